// Stand-in for the app's backend (https://www.app.example/wechat/api/): the calls of one's own page, other users'
// pages, settings and children. A user's feeds (their diaries, the books, films and trips they did or want, the
// votes they took part in), their diaries by time or tag and their diary pictures; follows and fans with the
// follow toggle; the user's update (nickname of at most 16 characters, an ID changed once, avatar, cover from
// the preset covers or an uploaded picture); notification settings, feedback, and children (add, edit, delete)
// with their relationships.
// Every answer is computed from the call's parameters and the Store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Routes are bound in register, each path and verb pointing at a static handler that takes the
 * ApiCall and the Store and returns an Answer. Handlers first check the signed-in viewer and the
 * parameters, then read or change Store records in place, such as follow rows, userSettings,
 * feedbacks, children and the viewer's own record. Lists are sorted by their createdAt strings
 * before being paged with a fixed page size per call. updateMe is not registered here: it
 * validates first, then hands off to StartAndHomeCalls.updateMe, and only afterwards writes the ID
 * state, avatar and cover onto the viewer.
 */
public final class UserCalls {

    private static final int MAX_NICKNAME = 16;
    private static final int MAX_CHILDREN = 5;
    /** userUniqueIdUpdatedStateValue once the ID was changed (UserBean.isUserIdUpdated). */
    private static final int ID_UPDATED = 2;
    private static final String[] NOTIFICATIONS = {"likeStatus", "commentStatus", "followStatus", "newProductStatus", "recommendStatus"};

    private UserCalls() {
    }

    public static void register(Router r) {
        r.get("feeds", UserCalls::feeds);
        r.get("diaries/line", UserCalls::diaryLine);
        r.get("v1/diaries/pics", UserCalls::diaryPics);
        r.post("user_relationships/follow", UserCalls::follow);
        r.delete("user_relationships/follow", UserCalls::unfollow);
        r.get("user_relationships/list", UserCalls::followList);
        r.get("user_settings/{userId}", UserCalls::settings);
        r.put("user_settings/{userId}", UserCalls::updateSettings);
        r.post("users/feedback", UserCalls::feedback);
        r.get("users/existing_cover", UserCalls::presetCovers);
        r.post("children/children", UserCalls::createChild);
        r.put("children/children/{id}", UserCalls::updateChild);
        r.delete("children/children/{id}", UserCalls::deleteChild);
        r.get("children/child_relationship", UserCalls::childRelationships);
    }

    // ---- a user's page ----

    /**
     * The feeds of "user" (else the caller), newest first, of the feedableTypes asked for: a diary published
     * (public ones only for other viewers), a book, film or trip done ("Add") or wanted ("Like"), a vote taken
     * part in.
     */
    static Answer feeds(ApiCall call, Store s) {
        String userId = call.has("user") ? call.param("user") : call.viewerId();
        if (userId == null) {
            return Answer.notSignedIn();
        }
        JsonObject owner = s.find("users", userId);
        if (owner == null) {
            return Answer.notFound("用户");
        }
        List<String> types = call.params("feedableTypes");
        String viewer = call.viewerId();
        boolean self = userId.equals(viewer);
        List<JsonObject> feeds = new ArrayList<>();
        if (types.isEmpty() || types.contains("Diary")) {
            for (JsonObject diary : s.where("diaries", d -> userId.equals(Store.idOf(d.get("user"))) && (self || Views.isPublic(d)))) {
                JsonObject shown = Views.diary(s, diary, viewer, true);
                JsonObject feed = feed(s, "Diary", Store.str(diary, "id"), "Add", shown, owner, Store.str(diary, "createdAt"));
                feed.add("likesCount", shown.get("likesCount"));
                feed.add("isLiked", shown.get("isLiked"));
                feed.add("likeUsers", shown.get("likeUsers"));
                feed.add("commentsCount", shown.get("commentsCount"));
                feed.addProperty("content", Store.str(diary, "content"));
                feeds.add(feed);
            }
        }
        for (JsonObject done : s.where("contentItemDones", d -> userId.equals(Store.idOf(d.get("user"))))) {
            addItemFeed(s, feeds, types, Store.idOf(done.get("item")), "Add", done, owner, viewer);
        }
        for (JsonObject like : s.where("likes", l -> userId.equals(Store.idOf(l.get("user"))) && "ContentItem".equals(Store.str(l, "likeableType")))) {
            addItemFeed(s, feeds, types, Store.idOf(like.get("likeable")), "Like", like, owner, viewer);
        }
        if (types.isEmpty() || types.contains("VoteActivity")) {
            for (JsonObject record : s.where("voteRecords", v -> userId.equals(Store.idOf(v.get("user"))))) {
                JsonObject vote = s.find("votes", Store.idOf(record.get("vote")));
                if (vote != null) {
                    feeds.add(feed(s, "VoteActivity", Store.str(vote, "id"), "Vote", Views.vote(s, vote, viewer), owner, Store.str(record, "createdAt")));
                }
            }
        }
        feeds.sort(Comparator.comparing((JsonObject f) -> String.valueOf(Store.str(f, "createdAt"))).reversed());
        return Answer.page(call, feeds, 10, false, f -> f);
    }

    private static void addItemFeed(Store s, List<JsonObject> feeds, List<String> types, String itemId, String action,
                                    JsonObject record, JsonObject owner, String viewer) {
        JsonObject item = s.find("contentItems", itemId);
        if (item == null) {
            return;
        }
        String type = "Tv".equalsIgnoreCase(Store.str(item, "category")) ? "Movie" : Store.str(item, "category");
        if (!types.isEmpty() && !types.contains(type)) {
            return;
        }
        JsonObject feed = feed(s, type, itemId, action, Views.contentItem(s, item, viewer), owner, Store.str(record, "createdAt"));
        String comment = Store.str(record, "comment");
        feed.addProperty("content", comment == null ? "" : comment);
        if (record.has("score")) {
            double score = Store.num(record, "score");
            feed.addProperty("score", score);
            feed.addProperty("scoreText", String.format(java.util.Locale.ROOT, "%.1f", score));
        }
        feeds.add(feed);
    }

    private static JsonObject feed(Store s, String type, String id, String action, JsonObject feedable, JsonObject owner, String createdAt) {
        JsonObject feed = new JsonObject();
        feed.addProperty("id", type + "-" + action + "-" + id);
        feed.addProperty("feedableType", type);
        feed.addProperty("action", action);
        feed.add("feedable", feedable);
        feed.add("user", Views.userBrief(s, owner));
        feed.addProperty("createdAt", createdAt);
        feed.addProperty("createdAtText", Views.before(createdAt));
        return feed;
    }

    /**
     * The diaries of "user" (public ones for other viewers), of a tag and between startDate and endDate when
     * sent, newest first (sortBy -publishedAt or -createdAt) or oldest first.
     */
    static Answer diaryLine(ApiCall call, Store s) {
        List<JsonObject> rows = userDiaries(call, s);
        String sortBy = call.has("sortBy") ? call.param("sortBy") : "-publishedAt";
        Comparator<JsonObject> byDate = Comparator.comparing(d -> String.valueOf(Store.str(d, "createdAt")));
        rows.sort(sortBy.startsWith("-") ? byDate.reversed() : byDate);
        return Answer.page(call, rows, 10, false, d -> Views.diary(s, d, call.viewerId(), true));
    }

    /**
     * The pictures of those diaries, newest diary first, each with its diary.
     */
    static Answer diaryPics(ApiCall call, Store s) {
        List<JsonObject> rows = userDiaries(call, s);
        rows.sort(Comparator.comparing((JsonObject d) -> String.valueOf(Store.str(d, "createdAt"))).reversed());
        List<JsonObject> pics = new ArrayList<>();
        for (JsonObject diary : rows) {
            JsonElement list = diary.get("pics");
            if (list == null || !list.isJsonArray()) {
                continue;
            }
            JsonObject shown = null;
            for (JsonElement pic : list.getAsJsonArray()) {
                if (shown == null) {
                    shown = Views.diary(s, diary, call.viewerId(), false);
                }
                JsonObject resource = s.expand(pic, 1).getAsJsonObject();
                sizes(resource);
                resource.add("diary", shown);
                pics.add(resource);
            }
        }
        return Answer.page(call, pics, 100, false, p -> p);
    }

    /**
     * The picture's smaller sizes as the image host serves them (imageView2 links), where the record has none.
     */
    private static void sizes(JsonObject resource) {
        String file = Store.str(resource, "file");
        if (file == null) {
            return;
        }
        String[][] sizes = {{"large", "1080"}, {"medium", "750"}, {"wxShare", "500"}, {"wxApp", "375"}, {"thumb", "200"}};
        for (String[] size : sizes) {
            if (!resource.has(size[0])) {
                resource.addProperty(size[0], file + (file.contains("?") ? "|" : "?") + "imageView2/2/w/" + size[1]);
            }
        }
        if (!resource.has("thumbnail")) {
            resource.addProperty("thumbnail", Store.str(resource, "thumb"));
        }
    }

    private static List<JsonObject> userDiaries(ApiCall call, Store s) {
        String userId = call.has("user") ? call.param("user") : call.viewerId();
        boolean self = userId != null && userId.equals(call.viewerId());
        String tag = call.param("tag");
        java.time.LocalDate start = Views.date(call.param("startDate"));
        java.time.LocalDate end = Views.date(call.param("endDate"));
        return s.where("diaries", d -> (userId == null || userId.equals(Store.idOf(d.get("user"))))
                && (self || Views.isPublic(d))
                && (tag == null || tag.isEmpty() || Store.idsOf(d.get("tags")).contains(tag))
                && inRange(Views.date(Store.str(d, "createdAt")), start, end));
    }

    private static boolean inRange(java.time.LocalDate day, java.time.LocalDate start, java.time.LocalDate end) {
        if (start == null && end == null) {
            return true;
        }
        return day != null && (start == null || !day.isBefore(start)) && (end == null || !day.isAfter(end));
    }

    // ---- follows ----

    static Answer follow(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String userId = call.param("user");
        if (s.find("users", userId) == null) {
            return Answer.notFound("用户");
        }
        if (userId.equals(call.viewerId())) {
            return Answer.error(400, "不能关注自己");
        }
        if (!Views.follows(s, call.viewerId(), userId)) {
            JsonObject follow = new JsonObject();
            follow.addProperty("user", call.viewerId());
            follow.addProperty("followee", userId);
            if (call.has("fromChannel")) {
                follow.addProperty("fromChannel", call.param("fromChannel"));
            }
            follow.addProperty("createdAt", Views.now());
            s.table("follows").add(follow);
            MessageCalls.notify(s, userId, call.viewerId(), 11, null, null, null);
        }
        return Answer.ok(new JsonObject());
    }

    static Answer unfollow(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String userId = call.param("user");
        String viewer = call.viewerId();
        s.remove("follows", f -> viewer.equals(Store.idOf(f.get("user"))) && userId != null && userId.equals(Store.idOf(f.get("followee"))));
        return Answer.ok(new JsonObject());
    }

    /**
     * The users "user" follows (type followee) or who follow them (type follower), newest follow first.
     */
    static Answer followList(ApiCall call, Store s) {
        String userId = call.has("user") ? call.param("user") : call.viewerId();
        if (userId == null) {
            return Answer.notSignedIn();
        }
        boolean fans = "follower".equals(call.param("type"));
        List<JsonObject> follows = s.where("follows", f -> userId.equals(Store.idOf(f.get(fans ? "followee" : "user"))));
        List<JsonObject> users = new ArrayList<>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            JsonObject user = s.find("users", Store.idOf(follows.get(i).get(fans ? "user" : "followee")));
            if (user != null) {
                users.add(user);
            }
        }
        return Answer.page(call, users, 20, false, u -> Views.user(s, u, call.viewerId()));
    }

    // ---- the user's own record ----

    /**
     * PUT users/me: checks the nickname (1 to 16 characters) and a new ID (once, 6-15 letters, digits or
     * underscores with a letter, not taken), turns the avatar and cover resource ids into the user's pictures,
     * then stores the plain fields.
     */
    static Answer updateMe(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        JsonObject me = call.viewer;
        String nickname = call.param("nickname");
        if (nickname != null && (nickname.trim().isEmpty() || nickname.codePointCount(0, nickname.length()) > MAX_NICKNAME)) {
            return Answer.error(400, "昵称须为1-" + MAX_NICKNAME + "个字");
        }
        String uniqueId = call.param("userUniqueId");
        boolean newId = uniqueId != null && !uniqueId.equals(Store.str(me, "userUniqueId"));
        if (newId) {
            if (Store.num(me, "userUniqueIdUpdatedStateValue") == ID_UPDATED) {
                return Answer.error(400, "ID只能修改一次");
            }
            if (!uniqueId.matches("^(?![^a-zA-Z]+$)[A-Za-z0-9_]{6,15}$")) {
                return Answer.error(400, "必须包含6-15个字符，仅可使用英文（必须）、数字、下划线哦");
            }
            if (s.count("users", u -> uniqueId.equalsIgnoreCase(Store.str(u, "userUniqueId"))) > 0) {
                return Answer.error(400, "该ID已被使用");
            }
        }
        JsonObject avatar = null;
        if (call.has("avatar")) {
            avatar = resource(s, call.param("avatar"));
            if (avatar == null) {
                return Answer.notFound("头像图片");
            }
        }
        JsonObject cover = null;
        if (call.has("cover")) {
            cover = resource(s, call.param("cover"));
            if (cover == null) {
                return Answer.notFound("封面图片");
            }
        }
        Answer answer = StartAndHomeCalls.updateMe(call, s);
        if (newId) {
            me.addProperty("userUniqueIdUpdatedStateValue", ID_UPDATED);
        }
        if (avatar != null) {
            me.addProperty("hdHeadimgurl", Store.str(avatar, "file"));
            me.addProperty("headimgurl", Store.str(avatar, "file"));
        }
        if (cover != null) {
            me.add("coverImg", cover);
        }
        return answer;
    }

    /**
     * A picture by id: a preset cover or an uploaded resource.
     */
    private static JsonObject resource(Store s, String id) {
        JsonObject found = s.find("covers", id);
        if (found == null) {
            found = s.find("resources", id);
        }
        return found == null ? null : s.expandRecord(found, 1);
    }

    static Answer presetCovers(ApiCall call, Store s) {
        return Answer.page(call, s.table("covers"), 50, false, c -> s.expandRecord(c, 1));
    }

    // ---- settings and feedback ----

    /**
     * One's notification settings; a switch never set is on ("20"; off is "10").
     */
    static Answer settings(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        if (!call.viewerId().equals(call.param("userId"))) {
            return Answer.error(403, "无权查看");
        }
        JsonObject stored = settingsOf(s, call.viewerId());
        JsonObject setting = new JsonObject();
        setting.addProperty("user", call.viewerId());
        JsonObject notification = new JsonObject();
        JsonObject kept = stored != null && stored.has("notification") ? stored.getAsJsonObject("notification") : new JsonObject();
        for (String key : NOTIFICATIONS) {
            notification.addProperty(key, kept.has(key) ? kept.get(key).getAsString() : "20");
        }
        setting.add("notification", notification);
        return Answer.ok(setting);
    }

    static Answer updateSettings(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        if (!call.viewerId().equals(call.param("userId"))) {
            return Answer.error(403, "无权修改");
        }
        JsonObject stored = settingsOf(s, call.viewerId());
        if (stored == null) {
            stored = new JsonObject();
            stored.addProperty("user", call.viewerId());
            stored.add("notification", new JsonObject());
            s.insert("userSettings", stored);
        }
        JsonObject sent = call.json != null && call.json.has("notification") && call.json.get("notification").isJsonObject()
                ? call.json.getAsJsonObject("notification") : new JsonObject();
        for (String key : NOTIFICATIONS) {
            if (sent.has(key)) {
                String value = sent.get(key).getAsString();
                if (!"10".equals(value) && !"20".equals(value)) {
                    return Answer.error(400, "设置值无效");
                }
                stored.getAsJsonObject("notification").addProperty(key, value);
            }
        }
        return Answer.ok(new JsonObject());
    }

    private static JsonObject settingsOf(Store s, String userId) {
        List<JsonObject> found = s.where("userSettings", r -> userId.equals(Store.idOf(r.get("user"))));
        return found.isEmpty() ? null : found.get(0);
    }

    static Answer feedback(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Answer.error(400, "请填写反馈内容");
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("user", call.viewerId());
        feedback.addProperty("content", content);
        feedback.addProperty("client", call.param("client"));
        feedback.addProperty("app", call.param("app"));
        feedback.addProperty("contactInfo", call.param("contactInfo"));
        JsonArray imgs = new JsonArray();
        for (String img : call.params("imgs")) {
            imgs.add(img);
        }
        feedback.add("imgs", imgs);
        feedback.addProperty("createdAt", Views.now());
        s.insert("feedbacks", feedback);
        return Answer.ok("感谢您的反馈");
    }

    // ---- children ----

    static Answer createChild(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String viewer = call.viewerId();
        if (s.count("children", c -> viewer.equals(Store.idOf(c.get("user")))) >= MAX_CHILDREN) {
            return Answer.error(400, "最多添加" + MAX_CHILDREN + "个孩子");
        }
        JsonObject child = new JsonObject();
        child.addProperty("user", viewer);
        child.addProperty("childType", 0);
        child.addProperty("createdAt", Views.now());
        child.addProperty("totalFetchReportUserCount", 0);
        Answer refused = fillChild(call, s, child, true);
        if (refused != null) {
            return refused;
        }
        if (!child.has("avatar")) {
            // A child without a picture gets the default one of its sex (1 a boy).
            String kind = Store.num(child, "sex") == 1 ? "boy" : "girl";
            JsonObject avatar = new JsonObject();
            avatar.addProperty("id", "r-child-default-" + kind);
            avatar.addProperty("width", 300);
            avatar.addProperty("height", 300);
            avatar.addProperty("fileCategory", "image");
            avatar.addProperty("file", "https://images.example/child-default-" + kind + ".png");
            child.add("avatar", avatar);
        }
        s.insert("children", child);
        return Answer.ok(new JsonObject());
    }

    static Answer updateChild(ApiCall call, Store s) {
        JsonObject child = ownChild(call, s);
        if (child == null) {
            return call.viewer == null ? Answer.notSignedIn() : Answer.notFound("孩子");
        }
        Answer refused = fillChild(call, s, child, false);
        return refused != null ? refused : Answer.ok(new JsonObject());
    }

    static Answer deleteChild(ApiCall call, Store s) {
        JsonObject child = ownChild(call, s);
        if (child == null) {
            return call.viewer == null ? Answer.notSignedIn() : Answer.notFound("孩子");
        }
        String id = Store.str(child, "id");
        s.remove("children", c -> id.equals(Store.str(c, "id")));
        for (JsonObject diary : s.where("diaries", d -> id.equals(Store.idOf(d.get("child"))))) {
            diary.remove("child");
        }
        return Answer.ok(new JsonObject());
    }

    /**
     * The relationships to the children of the user "childParent" names, as ChildRelationshipBean reads them:
     * each child's parent, who added it and may see it, with the relationship the parent gave when it did.
     */
    static Answer childRelationships(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String userId = call.param("childParent");
        JsonObject parent = s.find("users", userId);
        if (parent == null) {
            return Answer.notFound("用户");
        }
        JsonArray relationships = new JsonArray();
        for (JsonObject child : s.where("children", c -> userId.equals(Store.idOf(c.get("user"))))) {
            JsonObject relationship = new JsonObject();
            relationship.addProperty("id", Store.str(child, "id") + "-" + userId);
            relationship.add("user", Views.userBrief(s, parent));
            for (String key : new String[]{"relationship", "relationshipDesc"}) {
                if (parent.has(key)) {
                    relationship.add(key, parent.get(key));
                }
            }
            relationship.addProperty("permissionLevel", 1);
            relationship.add("childParent", Views.child(s, child));
            relationship.addProperty("isCreate", true);
            relationships.add(relationship);
        }
        return Answer.ok(relationships);
    }

    private static JsonObject ownChild(ApiCall call, Store s) {
        JsonObject child = s.find("children", call.param("id"));
        if (child == null || call.viewer == null || !call.viewerId().equals(Store.idOf(child.get("user")))) {
            return null;
        }
        return child;
    }

    /**
     * Copies the sent nickname, birthday, sex and avatar into the child (a new one needs nickname and birthday)
     * and the relationship into the parent; answers the refusal, or null.
     */
    private static Answer fillChild(ApiCall call, Store s, JsonObject child, boolean isNew) {
        String nickname = call.param("nickname");
        String birthday = call.param("birthday");
        if ((isNew || nickname != null) && (nickname == null || nickname.trim().isEmpty())) {
            return Answer.error(400, "请填写孩子的昵称");
        }
        if ((isNew || birthday != null) && Views.date(birthday) == null) {
            return Answer.error(400, "请选择孩子的生日");
        }
        JsonObject avatar = null;
        if (call.has("avatar")) {
            avatar = resource(s, call.param("avatar"));
            if (avatar == null) {
                return Answer.notFound("头像图片");
            }
        }
        if (nickname != null) {
            child.addProperty("nickname", nickname.trim());
        }
        if (birthday != null) {
            child.addProperty("birthday", birthday);
        }
        if (call.has("sex")) {
            child.addProperty("sex", call.intParam("sex", 0));
        }
        if (avatar != null) {
            child.add("avatar", avatar);
        }
        if (call.has("relationship")) {
            call.viewer.addProperty("relationship", call.intParam("relationship", 0));
        }
        if (call.has("relationshipDesc")) {
            call.viewer.addProperty("relationshipDesc", call.param("relationshipDesc"));
        }
        return null;
    }
}
