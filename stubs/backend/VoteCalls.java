// Stand-in for the app's backend (https://www.app.example/wechat/api/): the calls of the vote screens
// (VoteActivity and its lists, VoteCreateActivity, VoteDetailActivity with its normal and PK pages): the vote
// lists (featured, hottest, newest, one's own, the ones one joined), a vote's detail with its comments by side
// and its coupon package, the create rule, create, update, delete, the vote itself and the poster snapshot.
// Every answer is computed from the call and the Store. A vote's privateLevel is 1 (or 0) for public and 2
// for private: private votes show only to their owner.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class VoteCalls {

    /** How long after one's vote the vote's coupon package can be claimed (the app counts down 8 hours). */
    static final Duration PACKAGE_TIME = Duration.ofHours(8);
    private static final DateTimeFormatter APP_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    private VoteCalls() {
    }

    public static void register(Router r) {
        r.get("vote_activity", VoteCalls::votes);
        r.get("vote_activity/rule", VoteCalls::rule);
        r.get("vote_activity/{id}", VoteCalls::detail);
        r.post("vote_activity", VoteCalls::create);
        r.put("vote_activity/{id}", VoteCalls::update);
        r.delete("vote_activity/{id}", VoteCalls::delete);
        r.post("vote_activity/vote", VoteCalls::vote);
        r.post("v1/print_uri", VoteCalls::snapshot);
    }

    static boolean isPrivate(JsonObject vote) {
        return Store.num(vote, "privateLevel") >= 2;
    }

    static boolean visibleTo(JsonObject vote, String viewerId) {
        return !isPrivate(vote) || (viewerId != null && viewerId.equals(Store.idOf(vote.get("user"))));
    }

    // ---- lists ----

    /**
     * GET vote_activity/ (page, perPage, showType, sortBy). showType "home": public votes, sortBy "handpick"
     * (the ones with an order, by it), "heat" (most participants first) or "newest"; "own": the caller's
     * votes, newest first; "join": the votes the caller voted in, latest vote first.
     */
    static Answer votes(ApiCall call, Store s) {
        String showType = call.has("showType") ? call.param("showType") : "home";
        String sortBy = call.has("sortBy") ? call.param("sortBy") : "newest";
        String viewerId = call.viewerId();
        List<JsonObject> rows;
        switch (showType) {
            case "own":
                if (viewerId == null) {
                    return Answer.notSignedIn();
                }
                rows = s.where("votes", v -> viewerId.equals(Store.idOf(v.get("user"))));
                rows.sort(StartAndHomeCalls.order("-startAt"));
                break;
            case "join":
                if (viewerId == null) {
                    return Answer.notSignedIn();
                }
                List<JsonObject> records = s.where("voteRecords", r -> viewerId.equals(Store.idOf(r.get("user"))));
                records.sort(StartAndHomeCalls.order("-createdAt"));
                rows = new ArrayList<>();
                for (JsonObject record : records) {
                    JsonObject vote = s.find("votes", Store.idOf(record.get("vote")));
                    if (vote != null && !rows.contains(vote) && visibleTo(vote, viewerId)) {
                        rows.add(vote);
                    }
                }
                break;
            default:
                rows = s.where("votes", v -> !isPrivate(v));
                if ("handpick".equals(sortBy)) {
                    rows.removeIf(v -> Store.num(v, "order") <= 0);
                    rows.sort(StartAndHomeCalls.order("order"));
                } else if ("heat".equals(sortBy)) {
                    rows.sort(Comparator.comparingInt((JsonObject v) -> participants(s, Store.str(v, "id"))).reversed()
                            .thenComparing(StartAndHomeCalls.order("-startAt")));
                } else {
                    rows.sort(StartAndHomeCalls.order("-startAt"));
                }
        }
        return Answer.page(call, rows, 10, false, v -> vote(s, v, viewerId, false));
    }

    static int participants(Store s, String voteId) {
        Set<String> users = new LinkedHashSet<>();
        for (JsonObject record : s.where("voteRecords", r -> voteId.equals(Store.idOf(r.get("vote"))))) {
            users.add(Store.idOf(record.get("user")));
        }
        return users.size();
    }

    /**
     * A vote as the lists and the detail show it: Views.vote plus its start date and time left, its two
     * hottest comments, and (detail) the hot comments of each of the two first options, the caller's own
     * comments, the linked articles, the poster and the coupon package.
     */
    static JsonObject vote(Store s, JsonObject row, String viewerId, boolean detail) {
        JsonObject vote = Views.vote(s, row, viewerId);
        String id = Store.str(row, "id");
        Instant start = Views.instant(Store.str(row, "startAt"));
        if (start != null) {
            vote.addProperty("startAtText", DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(Views.ZONE).format(start));
        }
        vote.addProperty("restTime", restTime(Store.str(row, "endAt")));
        List<JsonObject> comments = s.where("comments", c -> !c.has("parent") && "VoteActivity".equals(Store.str(c, "commentableType"))
                && id.equals(Store.idOf(c.get("commentable"))));
        comments.sort(Comparator.comparingInt((JsonObject c) -> Views.likes(s, "Comment", Store.str(c, "id"))).reversed()
                .thenComparing(StartAndHomeCalls.order("-createdAt")));
        JsonArray hottest = new JsonArray();
        for (JsonObject comment : comments.subList(0, Math.min(2, comments.size()))) {
            hottest.add(comment(s, comment, viewerId));
        }
        vote.add("comments", hottest);
        if (!detail) {
            return vote;
        }
        JsonArray options = vote.getAsJsonArray("options");
        if (options != null && options.size() >= 2) {
            JsonArray heat = new JsonArray();
            for (int i = 0; i < 2; i++) {
                String optionId = Store.str(options.get(i).getAsJsonObject(), "id");
                JsonObject side = new JsonObject();
                side.addProperty("optionId", optionId);
                JsonArray list = new JsonArray();
                for (JsonObject comment : comments) {
                    if (optionId.equals(Store.str(comment, "subCommentable")) && list.size() < 3
                            && !String.valueOf(viewerId).equals(Store.idOf(comment.get("commenter")))) {
                        list.add(comment(s, comment, viewerId));
                    }
                }
                side.add("commentsList", list);
                heat.add(side);
            }
            vote.add("heatComments", heat);
        }
        JsonArray mine = new JsonArray();
        if (viewerId != null) {
            for (JsonObject comment : comments) {
                if (viewerId.equals(Store.idOf(comment.get("commenter")))) {
                    mine.add(comment(s, comment, viewerId));
                }
            }
        }
        vote.add("userCommentsList", mine);
        JsonArray articles = new JsonArray();
        for (String articleId : Store.idsOf(row.get("articles"))) {
            JsonObject article = s.find("articles", articleId);
            if (article != null) {
                JsonObject shown = Views.article(s, article, viewerId);
                shown.remove("contentComponents");
                articles.add(shown);
            }
        }
        vote.add("articles", articles);
        JsonObject poster = new JsonObject();
        poster.addProperty("file", "https://images.example/vote-poster-" + id + ".png");
        poster.addProperty("width", 750);
        poster.addProperty("height", 1334);
        vote.add("posterV2", poster);
        addCouponPackage(s, row, vote, viewerId);
        return vote;
    }

    /**
     * A vote whose record names a coupon offers it, once, to each voter for PACKAGE_TIME after their vote:
     * couponId, the package images and amount (pageStructure), triggerTime (the caller's vote), expireStatus
     * and claimStatus (10 while it can be claimed, 20 once expired or claimed).
     */
    private static void addCouponPackage(Store s, JsonObject row, JsonObject vote, String viewerId) {
        vote.remove("coupon");
        JsonObject coupon = s.find("coupons", Store.idOf(row.get("coupon")));
        if (coupon == null) {
            return;
        }
        String couponId = Store.str(coupon, "id");
        vote.addProperty("couponId", couponId);
        JsonObject structure = row.has("pageStructure") && row.get("pageStructure").isJsonObject()
                ? s.expandRecord(row.getAsJsonObject("pageStructure"), 1) : new JsonObject();
        structure.addProperty("amount", (int) Store.num(coupon, "denominations") * 100);
        vote.add("pageStructure", structure);
        JsonObject record = viewerId == null ? null : voteRecord(s, Store.str(row, "id"), viewerId);
        if (record == null) {
            return;
        }
        String votedAt = Store.str(record, "createdAt");
        vote.addProperty("triggerTime", votedAt);
        Instant voted = Views.instant(votedAt);
        boolean open = voted != null && voted.plus(PACKAGE_TIME).isAfter(Instant.now());
        vote.addProperty("expireStatus", open ? 10 : 20);
        boolean claimed = s.count("userCoupons", u -> viewerId.equals(Store.idOf(u.get("user")))
                && couponId.equals(Store.idOf(u.get("coupon")))) > 0;
        vote.addProperty("claimStatus", claimed ? 20 : 10);
    }

    static JsonObject voteRecord(Store s, String voteId, String userId) {
        for (JsonObject record : s.table("voteRecords")) {
            if (voteId.equals(Store.idOf(record.get("vote"))) && userId.equals(Store.idOf(record.get("user")))) {
                return record;
            }
        }
        return null;
    }

    /**
     * "已结束", or the time left to endAt: "剩余3天", "剩余5小时", "剩余20分钟".
     */
    static String restTime(String endAt) {
        Instant end = Views.instant(endAt);
        if (end == null) {
            return "";
        }
        Duration left = Duration.between(Instant.now(), end);
        if (left.isNegative() || left.isZero()) {
            return "已结束";
        }
        if (left.toDays() > 0) {
            return "剩余" + left.toDays() + "天";
        }
        if (left.toHours() > 0) {
            return "剩余" + left.toHours() + "小时";
        }
        return "剩余" + Math.max(1, left.toMinutes()) + "分钟";
    }

    /**
     * A comment as CommentBean reads it inside a vote: its commenter, likes, time and pictures (records of
     * "resources" when stored by id), without replies.
     */
    static JsonObject comment(Store s, JsonObject row, String viewerId) {
        JsonObject comment = new JsonObject();
        String id = Store.str(row, "id");
        comment.addProperty("id", id);
        comment.addProperty("content", Store.str(row, "content"));
        comment.addProperty("createdAt", Store.str(row, "createdAt"));
        comment.addProperty("createdFormat", Views.before(Store.str(row, "createdAt")));
        comment.addProperty("score", (int) Store.num(row, "score"));
        comment.addProperty("commentsTopOrder", (int) Store.num(row, "commentsTopOrder"));
        comment.addProperty("likesCount", Views.likes(s, "Comment", id));
        comment.addProperty("isLiked", Views.liked(s, viewerId, "Comment", id));
        JsonObject commenter = s.find("users", Store.idOf(row.get("commenter")));
        if (commenter != null) {
            comment.add("commenter", Views.userBrief(s, commenter));
        }
        JsonArray pics = new JsonArray();
        if (row.has("pics") && row.get("pics").isJsonArray()) {
            for (JsonElement pic : row.getAsJsonArray("pics")) {
                JsonObject resource = pic.isJsonObject() ? pic.getAsJsonObject() : s.find("resources", Store.idOf(pic));
                if (resource != null) {
                    pics.add(s.expandRecord(resource, 1));
                }
            }
        }
        comment.add("pics", pics);
        comment.add("replies", new JsonArray());
        comment.addProperty("repliesCount", s.count("comments", c -> id.equals(Store.str(c, "parent"))));
        return comment;
    }

    // ---- one vote ----

    /**
     * GET vote_activity/{id}: the vote as the caller sees it; a private vote only to its owner.
     */
    static Answer detail(ApiCall call, Store s) {
        JsonObject row = s.find("votes", call.param("id"));
        if (row == null || !visibleTo(row, call.viewerId())) {
            return Answer.notFound("投票");
        }
        JsonObject vote = vote(s, row, call.viewerId(), true);
        if (call.has("taskRewardId")) {
            vote.addProperty("taskRewardId", call.param("taskRewardId"));
        }
        return Answer.ok(vote);
    }

    static Answer rule(ApiCall call, Store s) {
        List<JsonObject> rules = s.table("voteRules");
        if (rules.isEmpty()) {
            return Answer.notFound("投票规则");
        }
        JsonObject rule = new JsonObject();
        rule.addProperty("rule", Store.str(rules.get(rules.size() - 1), "rule"));
        return Answer.ok(rule);
    }

    /**
     * The checks a created or edited vote must pass (the create screen's own rules): a title of 2 to 34
     * characters, at least two options, none empty, an end after now, type "one" or "more". Null when it
     * passes, else the message.
     */
    private static String invalid(ApiCall call) {
        String title = call.param("title") == null ? "" : call.param("title").trim();
        if (title.length() <= 1 || title.length() >= 35) {
            return "投票主题 长度应大于1个字，小于35个字";
        }
        JsonArray options = optionsOf(call);
        if (options.size() < 2) {
            return "至少要添加两个选项";
        }
        for (JsonElement option : options) {
            String content = option.isJsonObject() ? Store.str(option.getAsJsonObject(), "content") : null;
            if (content == null || content.trim().isEmpty()) {
                return "请完善空选项";
            }
        }
        Instant end = endOf(call);
        if (end == null) {
            return "请选择投票截止日期";
        }
        if (!end.isAfter(Instant.now())) {
            return "截止日期应晚于现在";
        }
        String type = call.param("type");
        if (!"one".equals(type) && !"more".equals(type)) {
            return "请选择单选或多选";
        }
        int level = call.intParam("privateLevel", 1);
        if (level != 1 && level != 2) {
            return "请选择是否公开";
        }
        return null;
    }

    /**
     * The end the call sends: an ISO instant, or the app's form yyyy-MM-dd'T'HH:mm:ss.SSSZ (a zone offset
     * such as +0800); null when it is neither.
     */
    private static Instant endOf(ApiCall call) {
        String text = call.param("endAt");
        Instant instant = Views.instant(text);
        if (instant != null || text == null) {
            return instant;
        }
        try {
            return OffsetDateTime.parse(text, APP_TIME).toInstant();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static JsonArray optionsOf(ApiCall call) {
        JsonElement options = call.json == null ? null : call.json.get("options");
        return options != null && options.isJsonArray() ? options.getAsJsonArray() : new JsonArray();
    }

    /**
     * Sets title, end, type, privacy and options from the call. Options sent with the id of one of the
     * vote's options keep that id (and its polls); others get a new id; options left out are dropped, and
     * with them the choices of them in the vote's records.
     */
    private static void apply(ApiCall call, Store s, JsonObject vote) {
        String voteId = Store.str(vote, "id");
        vote.addProperty("title", call.param("title").trim());
        vote.addProperty("endAt", endOf(call).toString());
        JsonObject type = new JsonObject();
        type.addProperty("isSingle", "one".equals(call.param("type")));
        vote.add("voteType", type);
        vote.addProperty("privateLevel", call.intParam("privateLevel", 1));
        Set<String> known = new LinkedHashSet<>();
        if (vote.has("options")) {
            for (JsonElement option : vote.getAsJsonArray("options")) {
                known.add(Store.str(option.getAsJsonObject(), "id"));
            }
        }
        Set<String> used = new LinkedHashSet<>();
        JsonArray options = new JsonArray();
        int next = 1;
        for (JsonElement sent : optionsOf(call)) {
            String id = Store.str(sent.getAsJsonObject(), "id");
            if (id == null || !known.contains(id) || used.contains(id)) {
                do {
                    id = voteId + "o" + next++;
                } while (known.contains(id) || used.contains(id));
            }
            used.add(id);
            JsonObject option = new JsonObject();
            option.addProperty("id", id);
            option.addProperty("content", Store.str(sent.getAsJsonObject(), "content").trim());
            options.add(option);
        }
        vote.add("options", options);
        for (JsonObject record : s.where("voteRecords", r -> voteId.equals(Store.idOf(r.get("vote"))))) {
            JsonArray kept = new JsonArray();
            for (String optionId : Store.idsOf(record.get("options"))) {
                if (used.contains(optionId)) {
                    kept.add(optionId);
                }
            }
            record.add("options", kept);
        }
        s.remove("voteRecords", r -> voteId.equals(Store.idOf(r.get("vote"))) && Store.idsOf(r.get("options")).isEmpty());
    }

    /**
     * POST vote_activity (JSON: title, endAt, type, privateLevel, options): the caller's new vote, starting
     * now.
     */
    static Answer create(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String problem = invalid(call);
        if (problem != null) {
            return Answer.error(400, problem);
        }
        JsonObject vote = new JsonObject();
        vote.addProperty("id", s.newId("votes"));
        vote.addProperty("showType", 0);
        vote.addProperty("startAt", Views.now());
        vote.add("user", Store.refTo("users", call.viewerId()));
        vote.add("pics", new JsonArray());
        vote.addProperty("order", 0);
        apply(call, s, vote);
        s.insert("votes", vote);
        return Answer.ok(vote(s, vote, call.viewerId(), true));
    }

    /**
     * PUT vote_activity/{id}: the owner changes their vote.
     */
    static Answer update(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        JsonObject vote = s.find("votes", call.param("id"));
        if (vote == null) {
            return Answer.notFound("投票");
        }
        if (!call.viewerId().equals(Store.idOf(vote.get("user")))) {
            return Answer.error(403, "只能修改自己发起的投票");
        }
        String problem = invalid(call);
        if (problem != null) {
            return Answer.error(400, problem);
        }
        apply(call, s, vote);
        return Answer.ok(vote(s, vote, call.viewerId(), true));
    }

    /**
     * DELETE vote_activity/{id}: the owner deletes their vote, with its records and comments.
     */
    static Answer delete(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String id = call.param("id");
        JsonObject vote = s.find("votes", id);
        if (vote == null) {
            return Answer.notFound("投票");
        }
        if (!call.viewerId().equals(Store.idOf(vote.get("user")))) {
            return Answer.error(403, "只能删除自己发起的投票");
        }
        s.remove("votes", v -> id.equals(Store.str(v, "id")));
        s.remove("voteRecords", r -> id.equals(Store.idOf(r.get("vote"))));
        s.remove("comments", c -> "VoteActivity".equals(Store.str(c, "commentableType")) && id.equals(Store.idOf(c.get("commentable"))));
        return Answer.ok(new JsonObject());
    }

    /**
     * POST vote_activity/vote (id, optionIds, voteSource): the caller's answer to an open vote, once; a
     * single-choice vote takes exactly one option. Answers the vote as the caller now sees it.
     */
    static Answer vote(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        JsonObject row = s.find("votes", call.param("id"));
        String viewerId = call.viewerId();
        if (row == null || !visibleTo(row, viewerId)) {
            return Answer.notFound("投票");
        }
        JsonObject current = Views.vote(s, row, viewerId);
        if (current.getAsJsonObject("state").get("isEnd").getAsBoolean()) {
            return Answer.error(400, "投票已结束");
        }
        if (current.get("voteState").getAsBoolean()) {
            return Answer.error(400, "你已经投过票了");
        }
        Set<String> known = new LinkedHashSet<>();
        for (JsonElement option : row.getAsJsonArray("options")) {
            known.add(Store.str(option.getAsJsonObject(), "id"));
        }
        List<String> chosen = new ArrayList<>(new LinkedHashSet<>(call.params("optionIds")));
        if (chosen.isEmpty() || !known.containsAll(chosen)) {
            return Answer.error(400, "请选择投票选项");
        }
        JsonObject type = row.has("voteType") && row.get("voteType").isJsonObject() ? row.getAsJsonObject("voteType") : null;
        if ((type == null || Store.bool(type, "isSingle") || Store.num(row, "showType") == 5) && chosen.size() != 1) {
            return Answer.error(400, "只能选择一项");
        }
        JsonObject record = new JsonObject();
        record.addProperty("vote", Store.str(row, "id"));
        record.addProperty("user", viewerId);
        JsonArray options = new JsonArray();
        chosen.forEach(options::add);
        record.add("options", options);
        record.addProperty("voteSource", call.param("voteSource"));
        record.addProperty("createdAt", Views.now());
        s.insert("voteRecords", record);
        return Answer.ok(vote(s, row, viewerId, true));
    }

    /**
     * POST v1/print_uri (uri, width, height): a picture of the page at uri (the share posters), kept in
     * "snapshots"; the same page and size give the same picture.
     */
    static Answer snapshot(ApiCall call, Store s) {
        String uri = call.param("uri");
        if (uri == null || uri.trim().isEmpty()) {
            return Answer.error(400, "缺少页面地址");
        }
        int width = call.intParam("width", 750);
        int height = call.intParam("height", 1334);
        for (JsonObject shot : s.table("snapshots")) {
            if (uri.equals(Store.str(shot, "uri")) && width == (int) Store.num(shot, "width") && height == (int) Store.num(shot, "height")) {
                return Answer.ok(snapshotOf(shot));
            }
        }
        JsonObject shot = new JsonObject();
        shot.addProperty("uri", uri);
        shot.addProperty("width", width);
        shot.addProperty("height", height);
        shot.addProperty("createdAt", Views.now());
        s.insert("snapshots", shot);
        return Answer.ok(snapshotOf(shot));
    }

    private static JsonObject snapshotOf(JsonObject shot) {
        int width = (int) Store.num(shot, "width");
        int height = (int) Store.num(shot, "height");
        JsonObject img = new JsonObject();
        img.addProperty("id", Store.str(shot, "id"));
        img.addProperty("width", width);
        img.addProperty("height", height);
        img.addProperty("fileCategory", "image");
        img.addProperty("file", "https://images.example/" + Store.str(shot, "id") + ".png?w=" + width + "&h=" + height);
        JsonObject result = new JsonObject();
        result.add("img", img);
        return result;
    }
}
