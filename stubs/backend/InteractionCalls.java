// Stand-in for the app's backend (https://www.app.example/wechat/api/): the calls that run across the screens:
// comments (list, post, reply, delete, pin, unpin), emoji (the panels and their use), likes, collects (and the
// caller's collections), follows and shares. Every answer is computed from the call and the Store; replies are
// comment records with "parent" (the comment they hang under) and "replyTo" (the comment or reply they answer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class InteractionCalls {

    /** The table of each likeable, collectable, commentable or shareable type the app sends. */
    private static final Map<String, String> TABLES = new HashMap<>();

    static {
        TABLES.put("Article", "articles");
        TABLES.put("Diary", "diaries");
        TABLES.put("DiaryBook", "diaryBooks");
        TABLES.put("ContentItem", "contentItems");
        TABLES.put("Comment", "comments");
        TABLES.put("VoteActivity", "votes");
        TABLES.put("Topic", "tags");
    }

    private InteractionCalls() {
    }

    public static void register(Router r) {
        r.get("v1/comments/list", InteractionCalls::comments);
        r.post("comments", InteractionCalls::postComment);
        r.delete("comments/{id}", InteractionCalls::deleteComment);
        r.post("comments/top/{id}", InteractionCalls::pinComment);
        r.delete("comments/top/cancel/{id}", InteractionCalls::unpinComment);
        r.get("emoji", InteractionCalls::emojis);
        r.post("emoji/use", InteractionCalls::useEmoji);
        r.post("likes", InteractionCalls::like);
        r.delete("likes/{likeable}", InteractionCalls::unlike);
        r.get("collects", InteractionCalls::collects);
        r.post("collects", InteractionCalls::collect);
        r.delete("collects/{collectable}", InteractionCalls::uncollect);
        r.post("user_relationships/follow", InteractionCalls::follow);
        r.delete("user_relationships/follow", InteractionCalls::unfollow);
        r.post("shares", InteractionCalls::share);
    }

    private static JsonObject target(Store s, String type, String id) {
        String table = TABLES.get(type);
        return table == null || id == null ? null : s.find(table, id);
    }

    // ---- comments ----

    /**
     * A comment as CommentBean reads it: its commenter, the user it answers, likes, the time text and (for a
     * comment, not a reply) its replies, oldest first, the first repliesLength of them (all when negative).
     */
    static JsonObject comment(Store s, JsonObject row, String viewerId, int repliesLength) {
        JsonObject comment = s.expandRecord(row, 0);
        String id = Store.str(row, "id");
        JsonObject commenter = s.find("users", Store.idOf(row.get("commenter")));
        if (commenter != null) {
            comment.add("commenter", Views.userBrief(s, commenter));
        }
        JsonObject replyToUser = s.find("users", Store.idOf(row.get("replyToUser")));
        if (replyToUser != null) {
            comment.add("replyToUser", Views.userBrief(s, replyToUser));
        } else {
            comment.remove("replyToUser");
        }
        comment.addProperty("likesCount", Views.likes(s, "Comment", id));
        comment.addProperty("isLiked", Views.liked(s, viewerId, "Comment", id));
        comment.addProperty("createdFormat", Views.before(Store.str(row, "createdAt")));
        comment.addProperty("commentsTopOrder", (int) Store.num(row, "commentsTopOrder"));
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
        if (row.has("parent")) {
            comment.remove("replies");
            return comment;
        }
        List<JsonObject> replies = replies(s, id);
        JsonArray shown = new JsonArray();
        for (JsonObject reply : replies) {
            if (repliesLength >= 0 && shown.size() >= repliesLength) {
                break;
            }
            shown.add(comment(s, reply, viewerId, 0));
        }
        comment.add("replies", shown);
        comment.addProperty("repliesCount", replies.size());
        return comment;
    }

    private static List<JsonObject> replies(Store s, String commentId) {
        List<JsonObject> replies = s.where("comments", c -> commentId.equals(Store.str(c, "parent")));
        replies.sort(Comparator.comparing(c -> String.valueOf(Store.str(c, "createdAt"))));
        return replies;
    }

    private static int heat(Store s, JsonObject comment) {
        String id = Store.str(comment, "id");
        return Views.likes(s, "Comment", id) * 2 + replies(s, id).size();
    }

    /**
     * GET v1/comments/list: the comments (not replies) on one commentable, pinned ones first, then by sortBy
     * ("-createdAt" newest first, "-heat" most liked and answered first), less noExpectedIds, of the
     * subCommentable when sent. The page starts at offset + (page - 1) * perPage; totalPages counts the rows
     * after offset, so a page after a first page of another size reads on from where that one stopped.
     */
    static Answer comments(ApiCall call, Store s) {
        String targetId = call.param("commentable");
        String type = call.param("commentableType");
        List<String> excluded = call.params("noExpectedIds");
        String subType = call.param("subCommentableType");
        String sub = call.param("subCommentable");
        List<JsonObject> rows = s.where("comments", c -> !c.has("parent")
                && (targetId == null || targetId.equals(Store.idOf(c.get("commentable"))))
                && (type == null || type.equals(Store.str(c, "commentableType")))
                && !excluded.contains(Store.str(c, "id"))
                && (subType == null || subType.equals(Store.str(c, "subCommentableType")))
                && (sub == null || sub.equals(Store.str(c, "subCommentable"))));
        Comparator<JsonObject> order = "-heat".equals(call.param("sortBy"))
                ? Comparator.comparingInt((JsonObject c) -> heat(s, c)).reversed().thenComparing(StartAndHomeCalls.order("-createdAt"))
                : StartAndHomeCalls.order("-createdAt");
        rows.sort(Comparator.comparingInt((JsonObject c) -> -(int) Store.num(c, "commentsTopOrder")).thenComparing(order));

        int perPage = Math.max(1, call.intParam("perPage", 10));
        int page = Math.max(1, call.intParam("page", 1));
        int offset = Math.max(0, call.intParam("offset", 0));
        int start = offset + (page - 1) * perPage;
        int repliesLength = call.intParam("repliesLength", -1);
        JsonArray items = new JsonArray();
        for (int i = start; i < Math.min(rows.size(), start + perPage); i++) {
            items.add(comment(s, rows.get(i), call.viewerId(), repliesLength));
        }
        Answer answer = Answer.ok(items);
        answer.metadata.addProperty("count", rows.size());
        answer.metadata.addProperty("currentPage", page);
        answer.metadata.addProperty("totalPages", (Math.max(0, rows.size() - offset) + perPage - 1) / perPage);
        answer.metadata.addProperty("offset", offset);
        answer.metadata.addProperty("perPage", perPage);
        return answer;
    }

    /**
     * POST comments: a comment on commentable (of commentableType), or with replyTo a reply to that comment or
     * reply, which hangs under the comment it belongs to. Text or pictures are needed; score is a rating.
     */
    static Answer postComment(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String type = call.param("commentableType");
        String targetId = call.param("commentable");
        if (target(s, type, targetId) == null) {
            return Answer.notFound("评论对象");
        }
        String content = call.param("content") == null ? "" : call.param("content");
        List<String> pics = call.params("pics");
        if (content.trim().isEmpty() && pics.isEmpty()) {
            return Answer.error(400, "评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("content", content);
        comment.add("commenter", Store.refTo("users", call.viewerId()));
        comment.addProperty("commentable", targetId);
        comment.addProperty("commentableType", type);
        comment.addProperty("createdAt", Views.now());
        comment.addProperty("score", call.intParam("score", 0));
        JsonArray picIds = new JsonArray();
        pics.forEach(picIds::add);
        comment.add("pics", picIds);
        if (call.has("subCommentableType")) {
            comment.addProperty("subCommentableType", call.param("subCommentableType"));
        }
        if (call.has("subCommentable")) {
            comment.addProperty("subCommentable", call.param("subCommentable"));
        }
        if (call.has("replyTo")) {
            JsonObject answered = s.find("comments", call.param("replyTo"));
            if (answered == null || !targetId.equals(Store.idOf(answered.get("commentable")))) {
                return Answer.notFound("评论");
            }
            comment.addProperty("parent", answered.has("parent") ? Store.str(answered, "parent") : Store.str(answered, "id"));
            comment.addProperty("replyTo", Store.str(answered, "id"));
            comment.add("replyToUser", Store.refTo("users", Store.idOf(answered.get("commenter"))));
        }
        s.insert("comments", comment);
        return Answer.ok(comment(s, comment, call.viewerId(), -1));
    }

    /**
     * Who may manage a comment: its commenter, and the owner of what it is on.
     */
    private static boolean owns(Store s, JsonObject comment, String viewerId) {
        JsonObject target = target(s, Store.str(comment, "commentableType"), Store.idOf(comment.get("commentable")));
        return viewerId != null && viewerId.equals(Store.idOf(target == null ? null : target.get("user")));
    }

    static Answer deleteComment(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        JsonObject comment = s.find("comments", call.param("id"));
        if (comment == null) {
            return Answer.notFound("评论");
        }
        String id = Store.str(comment, "id");
        if (!call.viewerId().equals(Store.idOf(comment.get("commenter"))) && !owns(s, comment, call.viewerId())) {
            return Answer.error(403, "没有权限删除这条评论");
        }
        List<String> gone = new ArrayList<>();
        gone.add(id);
        for (JsonObject reply : replies(s, id)) {
            gone.add(Store.str(reply, "id"));
        }
        s.remove("comments", c -> gone.contains(Store.str(c, "id")));
        s.remove("likes", l -> "Comment".equals(Store.str(l, "likeableType")) && gone.contains(Store.idOf(l.get("likeable"))));
        return Answer.ok(new JsonObject());
    }

    /**
     * Pins a comment (not a reply) above the others on its target: only the target's owner may; the newest pin
     * comes first.
     */
    static Answer pinComment(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        JsonObject comment = s.find("comments", call.param("id"));
        if (comment == null || comment.has("parent")) {
            return Answer.notFound("评论");
        }
        if (!owns(s, comment, call.viewerId())) {
            return Answer.error(403, "只有作者可以置顶评论");
        }
        String targetId = Store.idOf(comment.get("commentable"));
        int top = 0;
        for (JsonObject other : s.where("comments", c -> targetId.equals(Store.idOf(c.get("commentable"))))) {
            top = Math.max(top, (int) Store.num(other, "commentsTopOrder"));
        }
        comment.addProperty("commentsTopOrder", top + 1);
        return Answer.ok(new JsonObject());
    }

    static Answer unpinComment(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        JsonObject comment = s.find("comments", call.param("id"));
        if (comment == null) {
            return Answer.notFound("评论");
        }
        if (!owns(s, comment, call.viewerId())) {
            return Answer.error(403, "只有作者可以取消置顶");
        }
        comment.addProperty("commentsTopOrder", 0);
        return Answer.ok(new JsonObject());
    }

    // ---- emoji ----

    /**
     * GET emoji: one page of the emoji panel ("data"), the caller's recentNum most recently used ones and the
     * hotNum most used by everyone.
     */
    static Answer emojis(ApiCall call, Store s) {
        List<JsonObject> all = s.table("emojis");
        int perPage = Math.max(1, call.intParam("perPage", 100));
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) {
            data.add(emoji(Store.str(all.get(i), "unicode")));
        }
        List<JsonObject> uses = s.table("emojiUses");
        JsonArray recent = new JsonArray();
        String viewerId = call.viewerId();
        List<String> seen = new ArrayList<>();
        for (int i = uses.size() - 1; i >= 0 && viewerId != null && recent.size() < call.intParam("recentNum", 6); i--) {
            String unicode = Store.str(uses.get(i), "unicode");
            if (viewerId.equals(Store.idOf(uses.get(i).get("user"))) && !seen.contains(unicode)) {
                seen.add(unicode);
                recent.add(emoji(unicode));
            }
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject use : uses) {
            counts.merge(Store.str(use, "unicode"), 1, Integer::sum);
        }
        List<String> hot = new ArrayList<>(counts.keySet());
        hot.sort(Comparator.comparingInt((String u) -> counts.get(u)).reversed());
        JsonArray hotEmoji = new JsonArray();
        for (String unicode : hot.subList(0, Math.min(hot.size(), call.intParam("hotNum", 6)))) {
            hotEmoji.add(emoji(unicode));
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        result.add("recentEmoji", recent);
        result.add("hotEmoji", hotEmoji);
        Answer answer = Answer.ok(result);
        answer.metadata.addProperty("count", all.size());
        answer.metadata.addProperty("currentPage", page);
        answer.metadata.addProperty("totalPages", (all.size() + perPage - 1) / perPage);
        return answer;
    }

    private static JsonObject emoji(String unicode) {
        JsonObject emoji = new JsonObject();
        emoji.addProperty("unicode", unicode);
        return emoji;
    }

    /**
     * POST emoji/use: records each panel emoji that the sent text (an emoji or a whole comment) holds.
     */
    static Answer useEmoji(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String content = call.param("content") == null ? "" : call.param("content");
        for (JsonObject emoji : s.table("emojis")) {
            String unicode = Store.str(emoji, "unicode");
            int from = unicode == null || unicode.isEmpty() ? -1 : content.indexOf(unicode);
            while (from >= 0) {
                JsonObject use = new JsonObject();
                use.addProperty("user", call.viewerId());
                use.addProperty("unicode", unicode);
                use.addProperty("createdAt", Views.now());
                s.table("emojiUses").add(use);
                from = content.indexOf(unicode, from + unicode.length());
            }
        }
        return Answer.ok(new JsonObject());
    }

    // ---- likes, collects, follows, shares ----

    static Answer like(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String type = call.param("likeableType");
        String id = call.param("likeable");
        if (target(s, type, id) == null) {
            return Answer.notFound("点赞对象");
        }
        if (!Views.liked(s, call.viewerId(), type, id)) {
            JsonObject like = new JsonObject();
            like.addProperty("user", call.viewerId());
            like.addProperty("likeableType", type);
            like.addProperty("likeable", id);
            like.addProperty("createdAt", Views.now());
            s.table("likes").add(like);
        }
        return Answer.ok(new JsonObject());
    }

    static Answer unlike(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String type = call.param("likeableType");
        String id = call.param("likeable");
        String viewerId = call.viewerId();
        s.remove("likes", l -> viewerId.equals(Store.idOf(l.get("user"))) && type != null
                && type.equals(Store.str(l, "likeableType")) && id.equals(Store.idOf(l.get("likeable"))));
        return Answer.ok(new JsonObject());
    }

    /**
     * GET collects: the caller's collections of collectableType, newest first, each with the collected record
     * as its own answers show it.
     */
    static Answer collects(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String viewerId = call.viewerId();
        String type = call.param("collectableType");
        List<JsonObject> rows = s.where("collects", c -> viewerId.equals(Store.idOf(c.get("user")))
                && (type == null || type.equals(Store.str(c, "collectableType")))
                && target(s, Store.str(c, "collectableType"), Store.idOf(c.get("collectable"))) != null);
        rows.sort(StartAndHomeCalls.order("-createdAt"));
        return Answer.page(call, rows, 10, false, c -> {
            String collectableType = Store.str(c, "collectableType");
            JsonObject record = target(s, collectableType, Store.idOf(c.get("collectable")));
            JsonObject collect = new JsonObject();
            collect.addProperty("id", collectableType + "-" + Store.str(record, "id"));
            collect.addProperty("collectableType", collectableType);
            collect.addProperty("createAt", Store.str(c, "createdAt"));
            collect.add("collectable", view(s, collectableType, record, viewerId));
            return collect;
        });
    }

    private static JsonObject view(Store s, String type, JsonObject record, String viewerId) {
        switch (type) {
            case "Article":
                return Views.article(s, record, viewerId);
            case "Diary":
                return Views.diary(s, record, viewerId, true);
            case "DiaryBook":
                return Views.diaryBook(s, record, viewerId, true);
            case "ContentItem":
                return Views.contentItem(s, record, viewerId);
            case "VoteActivity":
                return Views.vote(s, record, viewerId);
            default:
                return s.expandRecord(record, 1);
        }
    }

    static Answer collect(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String type = call.param("collectableType");
        String id = call.param("collectable");
        if (target(s, type, id) == null) {
            return Answer.notFound("收藏对象");
        }
        if (!Views.collected(s, call.viewerId(), type, id)) {
            JsonObject collect = new JsonObject();
            collect.addProperty("user", call.viewerId());
            collect.addProperty("collectableType", type);
            collect.addProperty("collectable", id);
            collect.addProperty("createdAt", Views.now());
            s.table("collects").add(collect);
        }
        return Answer.ok(new JsonObject());
    }

    static Answer uncollect(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String type = call.param("collectableType");
        String id = call.param("collectable");
        String viewerId = call.viewerId();
        s.remove("collects", c -> viewerId.equals(Store.idOf(c.get("user"))) && type != null
                && type.equals(Store.str(c, "collectableType")) && id.equals(Store.idOf(c.get("collectable"))));
        return Answer.ok(new JsonObject());
    }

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
            follow.addProperty("fromChannel", call.param("fromChannel"));
            follow.addProperty("createdAt", Views.now());
            s.table("follows").add(follow);
        }
        return Answer.ok(new JsonObject());
    }

    static Answer unfollow(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String userId = call.param("user");
        String viewerId = call.viewerId();
        s.remove("follows", f -> viewerId.equals(Store.idOf(f.get("user"))) && userId != null && userId.equals(Store.idOf(f.get("followee"))));
        return Answer.ok(new JsonObject());
    }

    /**
     * POST shares: one share of a record (signed in or not), which the record's sharesCount then counts.
     */
    static Answer share(ApiCall call, Store s) {
        String type = call.param("shareableType");
        String id = call.param("shareable");
        if (target(s, type, id) == null) {
            return Answer.notFound("分享对象");
        }
        JsonObject share = new JsonObject();
        if (call.viewerId() != null) {
            share.addProperty("user", call.viewerId());
        }
        share.addProperty("shareableType", type);
        share.addProperty("shareable", id);
        share.addProperty("createdAt", Views.now());
        s.table("shares").add(share);
        return Answer.ok(new JsonObject());
    }
}
