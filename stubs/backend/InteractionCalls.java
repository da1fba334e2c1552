// Stand-in for the app's backend (https://www.app.example/wechat/api/): what the comment lists of every screen
// need beside the comment calls ContentItemCalls serves (list, post, reply, delete): pinning a comment above the
// others and taking the pin off, who may manage a comment (its commenter and the owner of what it is on), the
// hot order, and the list's paging, in which a page after a first page of another size reads on from where that
// one stopped. Likes, collects and follows are served by DiaryCalls and UserCalls, emoji and shares by
// ContentItemCalls.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class InteractionCalls {

    /** The table of each commentable type the app sends. */
    private static final Map<String, String> TABLES = new HashMap<>();

    static {
        TABLES.put("Article", "articles");
        TABLES.put("Diary", "diaries");
        TABLES.put("DiaryBook", "diaryBooks");
        TABLES.put("ContentItem", "contentItems");
        TABLES.put("VoteActivity", "votes");
    }

    private InteractionCalls() {
    }

    public static void register(Router r) {
        r.post("comments/top/{id}", InteractionCalls::pinComment);
        r.delete("comments/top/cancel/{id}", InteractionCalls::unpinComment);
    }

    /**
     * Whether the user owns what the comment is on (a diary's author may pin and delete every comment on it).
     */
    static boolean ownsTarget(Store s, JsonObject comment, String userId) {
        String table = TABLES.get(Store.str(comment, "commentableType"));
        JsonObject target = table == null ? null : s.find(table, Store.idOf(comment.get("commentable")));
        return userId != null && target != null && userId.equals(Store.idOf(target.get("user")));
    }

    /**
     * The order of a comment list's sortBy: "-heat" puts the most liked and answered first (newest first among
     * equals); any other key is a field of the comment ("-createdAt", newest first).
     */
    static Comparator<JsonObject> commentOrder(Store s, String sortBy) {
        if (!"-heat".equals(sortBy)) {
            return StartAndHomeCalls.order(sortBy);
        }
        return Comparator.comparingInt((JsonObject c) -> {
            String id = Store.str(c, "id");
            return Views.likes(s, "Comment", id) * 2 + s.count("comments", r -> id.equals(Store.idOf(r.get("parent"))));
        }).reversed().thenComparing(StartAndHomeCalls.order("-createdAt"));
    }

    /**
     * One page of a comment list as CommentListView asks for it: the first page is page 1 at offset 0 of its
     * own size; the later ones send the first page's size as offset and count pages of their size from there,
     * so the page starts at offset + (page - 1) * perPage and totalPages counts the rows after offset.
     */
    static Answer commentPage(ApiCall call, List<JsonObject> rows, Function<JsonObject, JsonElement> view) {
        int perPage = Math.max(1, call.intParam("perPage", 10));
        int page = Math.max(1, call.intParam("page", 1));
        int offset = Math.max(0, call.intParam("offset", 0));
        int start = offset + (page - 1) * perPage;
        JsonArray items = new JsonArray();
        for (int i = start; i < Math.min(rows.size(), start + perPage); i++) {
            items.add(view.apply(rows.get(i)));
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
     * Pins a comment (not a reply) above the others on its target: only the target's owner may; the newest pin
     * comes first.
     */
    static Answer pinComment(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        JsonObject comment = s.find("comments", call.param("id"));
        if (comment == null || Store.idOf(comment.get("parent")) != null) {
            return Answer.notFound("评论");
        }
        if (!ownsTarget(s, comment, call.viewerId())) {
            return Answer.error(403, "只有作者可以置顶评论");
        }
        String type = Store.str(comment, "commentableType");
        String targetId = Store.idOf(comment.get("commentable"));
        int top = 0;
        for (JsonObject other : s.where("comments", c -> ContentItemCalls.isOn(c, type, targetId))) {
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
        if (!ownsTarget(s, comment, call.viewerId())) {
            return Answer.error(403, "只有作者可以取消置顶");
        }
        comment.addProperty("commentsTopOrder", 0);
        return Answer.ok(new JsonObject());
    }
}
