// Stand-in for the app's backend (https://www.app.example/wechat/api/): the calls of a book, film, trip or course
// page (ContentItemDetailActivity): the item's detail with the caller's own rating, its comments (list, post,
// reply, delete), the done lists (mark done, undo, which also clears the caller's rating, and the list create),
// shares, the emoji panel and the search aggregate block. Every answer is computed from the call and the Store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ContentItemCalls {

    private ContentItemCalls() {
    }

    public static void register(Router r) {
        r.get("content_items/{id}", ContentItemCalls::detail);
        r.get("v1/comments/list", ContentItemCalls::comments);
        r.post("comments", ContentItemCalls::postComment);
        r.delete("comments/{id}", ContentItemCalls::deleteComment);
        r.post("content_item_lists", ContentItemCalls::addToList);
        r.delete("content_item_lists", ContentItemCalls::removeFromList);
        r.post("shares", ContentItemCalls::share);
        r.get("emoji", ContentItemCalls::emojis);
        r.post("emoji/use", ContentItemCalls::useEmoji);
        r.get("search/aggregate", ContentItemCalls::searchAggregate);
    }

    // ---- the item ----

    /**
     * A content item as its page reads it: Views.contentItem plus the ratings (each rated comment's score,
     * 2 to 10, is half stars) counted into userScoreCount/userScoreSum and the five-star spread, and the
     * caller's own newest rated comment as userComment.
     */
    static Answer detail(ApiCall call, Store s) {
        JsonObject row = s.find("contentItems", call.param("id"));
        if (row == null) {
            return Answer.notFound("内容");
        }
        return Answer.ok(detailView(s, row, call.viewerId()));
    }

    static JsonObject detailView(Store s, JsonObject row, String viewerId) {
        JsonObject item = Views.contentItem(s, row, viewerId);
        String id = Store.str(row, "id");
        List<JsonObject> rated = s.where("comments", c -> isOn(c, "ContentItem", id) && Store.num(c, "score") > 0);
        int[] stars = new int[6];
        int sum = 0;
        for (JsonObject comment : rated) {
            int score = (int) Store.num(comment, "score");
            sum += score;
            stars[Math.max(1, Math.min(5, score / 2))]++;
        }
        item.addProperty("userScoreCount", (int) Store.num(row, "userScoreCount") + rated.size());
        item.addProperty("userScoreSum", (int) Store.num(row, "userScoreSum") + sum);
        JsonArray percents = new JsonArray();
        for (int star = 1; star <= 5; star++) {
            JsonObject percent = new JsonObject();
            percent.addProperty("score", star);
            percent.addProperty("percent", rated.isEmpty() ? 0 : Math.round(stars[star] * 100f / rated.size()));
            percents.add(percent);
        }
        item.add("scoresPercent", percents);
        JsonObject own = null;
        for (JsonObject comment : rated) {
            if (viewerId != null && viewerId.equals(Store.idOf(comment.get("commenter")))
                    && (own == null || String.valueOf(Store.str(comment, "createdAt")).compareTo(String.valueOf(Store.str(own, "createdAt"))) > 0)) {
                own = comment;
            }
        }
        if (own != null) {
            item.add("userComment", comment(s, own, viewerId, 0));
        }
        return item;
    }

    // ---- comments ----

    static boolean isOn(JsonObject comment, String type, String id) {
        return type.equals(Store.str(comment, "commentableType")) && id.equals(Store.idOf(comment.get("commentable")))
                && Store.idOf(comment.get("parent")) == null;
    }

    /**
     * A comment as CommentBean reads it: commenter, the user replied to, likes, its replies (the first
     * repliesLength of them; all when negative) and their count.
     */
    static JsonObject comment(Store s, JsonObject row, String viewerId, int repliesLength) {
        JsonObject comment = s.expandRecord(row, 1);
        String id = Store.str(row, "id");
        JsonObject commenter = s.find("users", Store.idOf(row.get("commenter")));
        if (commenter != null) {
            comment.add("commenter", Views.userBrief(s, commenter));
        }
        JsonObject replyTo = s.find("users", Store.idOf(row.get("replyToUser")));
        if (replyTo != null) {
            comment.add("replyToUser", Views.userBrief(s, replyTo));
        }
        comment.remove("parent");
        comment.addProperty("likesCount", Views.likes(s, "Comment", id));
        comment.addProperty("isLiked", Views.liked(s, viewerId, "Comment", id));
        comment.addProperty("createdFormat", Views.before(Store.str(row, "createdAt")));
        List<JsonObject> replies = s.where("comments", c -> id.equals(Store.idOf(c.get("parent"))));
        replies.sort(StartAndHomeCalls.order("createdAt"));
        JsonArray shown = new JsonArray();
        for (JsonObject reply : replies) {
            if (repliesLength >= 0 && shown.size() >= repliesLength) {
                break;
            }
            shown.add(comment(s, reply, viewerId, 0));
        }
        comment.add("replies", shown);
        comment.addProperty("repliesCount", replies.size());
        comment.addProperty("showReplyCount", shown.size());
        if (!comment.has("pics")) {
            comment.add("pics", new JsonArray());
        }
        return comment;
    }

    /**
     * The top-level comments on one commentable, pinned ones first, then in sortBy order (-createdAt by
     * default), less noExpectedIds, paged.
     */
    static Answer comments(ApiCall call, Store s) {
        String type = call.param("commentableType");
        String id = call.param("commentable");
        if (type == null || id == null) {
            return Answer.error(400, "缺少评论对象");
        }
        List<String> excluded = call.params("noExpectedIds");
        List<JsonObject> rows = s.where("comments", c -> isOn(c, type, id) && !excluded.contains(Store.str(c, "id")));
        String sort = call.has("sortBy") ? call.param("sortBy") : "-createdAt";
        rows.sort(Comparator.comparingDouble((JsonObject c) -> -Store.num(c, "commentsTopOrder")).thenComparing(InteractionCalls.commentOrder(s, sort)));
        int repliesLength = call.intParam("repliesLength", 3);
        return InteractionCalls.commentPage(call, rows, c -> comment(s, c, call.viewerId(), repliesLength));
    }

    /**
     * A new comment, or with replyTo a reply to that comment (on the same commentable); a score (2 to 10)
     * rates a content item. pics are resource ids of uploaded files.
     */
    static Answer postComment(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Answer.error(400, "评论内容不能为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("content", content);
        row.add("commenter", Store.refTo("users", call.viewerId()));
        String replyTo = call.param("replyTo");
        if (replyTo != null && !replyTo.isEmpty()) {
            JsonObject parent = s.find("comments", replyTo);
            if (parent == null) {
                return Answer.notFound("评论");
            }
            while (Store.idOf(parent.get("parent")) != null && s.find("comments", Store.idOf(parent.get("parent"))) != null) {
                parent = s.find("comments", Store.idOf(parent.get("parent")));
            }
            row.addProperty("parent", Store.str(parent, "id"));
            row.add("replyToUser", Store.refTo("users", Store.idOf(s.find("comments", replyTo).get("commenter"))));
            row.addProperty("commentable", Store.idOf(parent.get("commentable")));
            row.addProperty("commentableType", Store.str(parent, "commentableType"));
        } else {
            String type = call.param("commentableType");
            String target = call.param("commentable");
            if (type == null || target == null) {
                return Answer.error(400, "缺少评论对象");
            }
            row.addProperty("commentable", target);
            row.addProperty("commentableType", type);
            int score = call.intParam("score", 0);
            if (score < 0 || score > 10) {
                return Answer.error(400, "评分无效");
            }
            row.addProperty("score", score);
        }
        JsonArray pics = new JsonArray();
        for (String picId : call.params("pics")) {
            JsonObject resource = s.find("resources", picId);
            if (resource != null) {
                pics.add(Store.refTo("resources", picId));
            }
        }
        row.add("pics", pics);
        row.addProperty("createdAt", Views.now());
        s.insert("comments", row);
        MessageCalls.notifyComment(s, row);
        return Answer.ok(comment(s, row, call.viewerId(), -1));
    }

    static Answer deleteComment(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String id = call.param("id");
        JsonObject row = s.find("comments", id);
        if (row == null) {
            return Answer.notFound("评论");
        }
        if (!call.viewerId().equals(Store.idOf(row.get("commenter"))) && !InteractionCalls.ownsTarget(s, row, call.viewerId())) {
            return Answer.error(403, "只能删除自己的评论");
        }
        s.remove("comments", c -> id.equals(Store.str(c, "id")) || id.equals(Store.idOf(c.get("parent"))));
        return Answer.ok(new JsonObject());
    }

    // ---- done lists (书单, 影单, 清单) ----

    /**
     * Adds the items to the caller's done list of the category ({category, isAdd: true, items: [{id}]}), or
     * with isAdd false makes the list exactly these items (the list create).
     */
    static Answer addToList(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String category = call.param("category");
        List<String> ids = new ArrayList<>();
        if (call.json != null && call.json.has("items") && call.json.get("items").isJsonArray()) {
            for (JsonElement item : call.json.getAsJsonArray("items")) {
                String id = Store.idOf(item);
                if (id != null && !ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        for (String id : ids) {
            if (!StartAndHomeCalls.inCategory(s.find("contentItems", id), category)) {
                return Answer.error(400, "内容不存在或不属于该清单");
            }
        }
        String userId = call.viewerId();
        boolean add = call.json == null || !call.json.has("isAdd") || call.json.get("isAdd").getAsBoolean();
        if (!add) {
            s.remove("contentItemDones", d -> userId.equals(Store.idOf(d.get("user")))
                    && StartAndHomeCalls.inCategory(s.find("contentItems", Store.idOf(d.get("item"))), category)
                    && !ids.contains(Store.idOf(d.get("item"))));
        }
        for (String id : ids) {
            if (s.count("contentItemDones", d -> userId.equals(Store.idOf(d.get("user"))) && id.equals(Store.idOf(d.get("item")))) == 0) {
                JsonObject done = new JsonObject();
                done.addProperty("user", userId);
                done.addProperty("item", id);
                done.addProperty("createdAt", Views.now());
                s.insert("contentItemDones", done);
            }
        }
        return Answer.ok(new JsonObject());
    }

    /**
     * Takes the items off the caller's done list; the caller's ratings of them go too.
     */
    static Answer removeFromList(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String userId = call.viewerId();
        List<String> ids = call.params("items");
        if (ids.isEmpty()) {
            return Answer.error(400, "请选择要移除的内容");
        }
        s.remove("contentItemDones", d -> userId.equals(Store.idOf(d.get("user"))) && ids.contains(Store.idOf(d.get("item"))));
        for (JsonObject comment : s.where("comments", c -> "ContentItem".equals(Store.str(c, "commentableType"))
                && ids.contains(Store.idOf(c.get("commentable"))) && userId.equals(Store.idOf(c.get("commenter"))))) {
            comment.addProperty("score", 0);
        }
        return Answer.ok(new JsonObject());
    }

    // ---- shares, emoji ----

    static Answer share(ApiCall call, Store s) {
        String type = call.param("shareableType");
        String id = call.param("shareable");
        if (type == null || id == null) {
            return Answer.error(400, "缺少分享对象");
        }
        JsonObject share = new JsonObject();
        if (call.viewerId() != null) {
            share.addProperty("user", call.viewerId());
        }
        share.addProperty("shareableType", type);
        share.addProperty("shareable", id);
        share.addProperty("createdAt", Views.now());
        s.insert("shares", share);
        return Answer.ok(new JsonObject());
    }

    /**
     * The emoji panel: every emoji of the store (paged), the caller's recentNum last used and the hotNum
     * most used by everyone.
     */
    static Answer emojis(ApiCall call, Store s) {
        List<JsonObject> all = s.table("emojis");
        JsonObject result = new JsonObject();
        Answer page = Answer.page(call, new ArrayList<>(all), 100, false, e -> s.expandRecord(e, 1));
        result.add("data", page.data);
        List<JsonObject> uses = s.where("emojiUses", u -> true);
        List<String> recent = new ArrayList<>();
        String viewer = call.viewerId();
        for (int i = uses.size() - 1; i >= 0 && recent.size() < call.intParam("recentNum", 6); i--) {
            String unicode = Store.str(uses.get(i), "unicode");
            if (viewer != null && viewer.equals(Store.idOf(uses.get(i).get("user"))) && !recent.contains(unicode)) {
                recent.add(unicode);
            }
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject use : uses) {
            counts.merge(Store.str(use, "unicode"), 1, Integer::sum);
        }
        List<String> hot = new ArrayList<>(counts.keySet());
        hot.sort(Comparator.comparingInt((String u) -> counts.get(u)).reversed());
        result.add("recentEmoji", emojiList(recent, call.intParam("recentNum", 6)));
        result.add("hotEmoji", emojiList(hot, call.intParam("hotNum", 6)));
        Answer answer = Answer.ok(result);
        answer.metadata = page.metadata;
        return answer;
    }

    private static JsonArray emojiList(List<String> unicodes, int max) {
        JsonArray list = new JsonArray();
        for (String unicode : unicodes.subList(0, Math.min(max, unicodes.size()))) {
            JsonObject emoji = new JsonObject();
            emoji.addProperty("unicode", unicode);
            list.add(emoji);
        }
        return list;
    }

    /**
     * Records the use of each of the store's emoji that the sent text contains.
     */
    static Answer useEmoji(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String content = call.param("content");
        if (content == null) {
            return Answer.error(400, "缺少内容");
        }
        for (JsonObject emoji : new ArrayList<>(s.table("emojis"))) {
            String unicode = Store.str(emoji, "unicode");
            if (unicode != null && content.contains(unicode)) {
                JsonObject use = new JsonObject();
                use.addProperty("user", call.viewerId());
                use.addProperty("unicode", unicode);
                use.addProperty("createdAt", Views.now());
                s.insert("emojiUses", use);
            }
        }
        return Answer.ok(new JsonObject());
    }

    // ---- search aggregate ----

    /**
     * For each category asked (Book, Movie, Shop): an image row opening the category's ranking board, and a
     * word row of its tags, most used first, each opening the search for the tag.
     */
    static Answer searchAggregate(ApiCall call, Store s) {
        List<String> categories = call.params("categories");
        JsonArray result = new JsonArray();
        for (String category : categories) {
            List<JsonObject> items = s.where("contentItems", i -> StartAndHomeCalls.inCategory(i, category));
            if (items.isEmpty()) {
                continue;
            }
            Map<String, Integer> tagCounts = new LinkedHashMap<>();
            for (JsonObject item : items) {
                for (String tagId : Store.idsOf(item.get("tags"))) {
                    tagCounts.merge(tagId, 1, Integer::sum);
                }
            }
            List<String> tagIds = new ArrayList<>(tagCounts.keySet());
            tagIds.sort(Comparator.comparingInt((String t) -> tagCounts.get(t)).reversed());
            items.sort(StartAndHomeCalls.order("-weight"));

            JsonArray contents = new JsonArray();
            JsonObject images = new JsonObject();
            images.addProperty("type", "img");
            JsonArray banners = new JsonArray();
            JsonObject ranking = aggregateDetail(Store.str(items.get(0).getAsJsonObject("cover"), "file"), categoryName(category) + "榜单",
                    "ranking/pages/list/index", "type", category);
            banners.add(ranking);
            images.add("details", banners);
            contents.add(images);
            JsonObject words = new JsonObject();
            words.addProperty("type", "word");
            JsonArray tags = new JsonArray();
            for (String tagId : tagIds) {
                String name = Store.str(s.find("tags", tagId), "name");
                if (name != null) {
                    tags.add(aggregateDetail(null, name, "search/pages/result/index", "keyword", name));
                }
            }
            words.add("details", tags);
            contents.add(words);

            JsonObject group = new JsonObject();
            group.addProperty("category", category);
            group.addProperty("name", categoryName(category));
            group.add("contents", contents);
            result.add(group);
        }
        return Answer.ok(result);
    }

    private static JsonObject aggregateDetail(String banner, String display, String page, String option, String value) {
        JsonObject detail = new JsonObject();
        detail.addProperty("banner", banner);
        detail.addProperty("display", display);
        detail.addProperty("page", page);
        JsonObject options = new JsonObject();
        options.addProperty(option, value);
        detail.add("options", options);
        return detail;
    }

    static String categoryName(String category) {
        switch (category) {
            case "Book":
                return "童书";
            case "Movie":
                return "影视";
            case "Shop":
                return "亲子游";
            default:
                return category;
        }
    }
}
