// Stand-in for the app's backend (https://www.app.example/wechat/api/): collections and content lists. A user's
// collects (collect, uncollect, the collections of one kind, paged), a user's done lists of books, films and
// trips (the list's detail in sections, the items of the list, the choices offered when making a list) and the
// list's share image (a mini-program code and a snapshot of the list page). Computed from the call and the Store.
package backend;

import com.google.gson.JsonObject;

import java.util.List;

public final class CollectCalls {

    private CollectCalls() {
    }

    public static void register(Router r) {
        r.get("collects", CollectCalls::collects);
        r.post("collects", CollectCalls::collect);
        r.delete("collects/{collectable}", CollectCalls::uncollect);
    }

    // ---- collects ----

    /** The table of each collectable type, and how the collection shows one of its records. */
    static JsonObject collectableView(Store s, String type, String id, String viewerId) {
        switch (type) {
            case "Article": {
                JsonObject row = s.find("articles", id);
                return row == null ? null : Views.article(s, row, viewerId);
            }
            case "ContentItem": {
                JsonObject row = s.find("contentItems", id);
                return row == null ? null : Views.contentItem(s, row, viewerId);
            }
            case "Diary": {
                JsonObject row = s.find("diaries", id);
                return row == null ? null : Views.diary(s, row, viewerId, true);
            }
            case "DiaryBook": {
                JsonObject row = s.find("diaryBooks", id);
                return row == null ? null : Views.diaryBook(s, row, viewerId, false);
            }
            default:
                return null;
        }
    }

    /**
     * The caller's collects of collectableType (with ContentItem, of one category when "category" is sent),
     * newest first, each with its record as the collection shows it.
     */
    static Answer collects(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String userId = call.viewerId();
        String type = call.param("collectableType");
        String category = call.param("category");
        List<JsonObject> rows = s.where("collects", c -> userId.equals(Store.idOf(c.get("user")))
                && (type == null || type.equals(Store.str(c, "collectableType")))
                && collectableView(s, Store.str(c, "collectableType"), Store.idOf(c.get("collectable")), null) != null
                && (category == null || StartAndHomeCalls.inCategory(s.find("contentItems", Store.idOf(c.get("collectable"))), category)));
        rows.sort(StartAndHomeCalls.order("-createdAt"));
        return Answer.page(call, rows, 10, false, c -> {
            JsonObject collect = new JsonObject();
            String kind = Store.str(c, "collectableType");
            collect.addProperty("id", Store.str(c, "id") != null ? Store.str(c, "id") : kind + "-" + Store.idOf(c.get("collectable")));
            collect.addProperty("collectableType", kind);
            collect.addProperty("createAt", Store.str(c, "createdAt"));
            collect.add("collectable", collectableView(s, kind, Store.idOf(c.get("collectable")), userId));
            return collect;
        });
    }

    static Answer collect(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String type = call.param("collectableType");
        String id = call.param("collectable");
        if (type == null || id == null || collectableView(s, type, id, null) == null) {
            return Answer.notFound("收藏的内容");
        }
        if (Views.collected(s, call.viewerId(), type, id)) {
            return Answer.error(400, "已经收藏过了");
        }
        JsonObject collect = new JsonObject();
        collect.addProperty("user", call.viewerId());
        collect.addProperty("collectableType", type);
        collect.addProperty("collectable", id);
        collect.addProperty("createdAt", Views.now());
        s.insert("collects", collect);
        return Answer.ok(new JsonObject());
    }

    static Answer uncollect(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String type = call.param("collectableType");
        String id = call.param("collectable");
        String userId = call.viewerId();
        boolean removed = s.remove("collects", c -> userId.equals(Store.idOf(c.get("user")))
                && (type == null || type.equals(Store.str(c, "collectableType"))) && id.equals(Store.idOf(c.get("collectable"))));
        return removed ? Answer.ok(new JsonObject()) : Answer.error(400, "没有收藏过");
    }
}
