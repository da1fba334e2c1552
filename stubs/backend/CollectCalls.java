// Stand-in for the app's backend (https://www.app.example/wechat/api/): collections and content lists. A user's
// "want" lists (the collected books, films or trips, paged; other collections are DiaryCalls'), a user's done lists of books, films and
// trips (the list's detail in sections, the items of the list, the choices offered when making a list) and the
// list's share image (a mini-program code and a snapshot of the list page). Computed from the call and the Store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CollectCalls {

    private CollectCalls() {
    }

    public static void register(Router r) {
        r.get("collects", CollectCalls::collects);
        r.get("content_item_lists/detail", CollectCalls::listDetail);
        r.get("content_item_lists/init", CollectCalls::listInit);
        r.get("content_item_lists/items", CollectCalls::listItems);
    }

    // ---- done lists (书单, 影单, 清单) ----

    /** The section of a content item: its first tag. */
    private static String sectionOf(JsonObject item) {
        List<String> tags = Store.idsOf(item.get("tags"));
        return tags.isEmpty() ? null : tags.get(0);
    }

    /**
     * The sections of a category's lists: one per tag that is the first tag of some item of the category,
     * most items first, each with the given items of that tag (key: the tag id, relevantTag: its name, age:
     * the lowest age of its items).
     */
    private static JsonArray sections(Store s, String category, List<JsonObject> items, String viewerId) {
        List<JsonObject> all = s.where("contentItems", i -> StartAndHomeCalls.inCategory(i, category));
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject item : all) {
            if (sectionOf(item) != null) {
                counts.merge(sectionOf(item), 1, Integer::sum);
            }
        }
        List<String> tagIds = new ArrayList<>(counts.keySet());
        tagIds.sort(Comparator.comparingInt((String t) -> counts.get(t)).reversed());
        JsonArray sections = new JsonArray();
        for (String tagId : tagIds) {
            String name = Store.str(s.find("tags", tagId), "name");
            JsonObject section = new JsonObject();
            section.addProperty("key", tagId);
            section.addProperty("title", name);
            section.addProperty("relevantTag", name);
            section.addProperty("age", all.stream().filter(i -> tagId.equals(sectionOf(i)))
                    .mapToInt(i -> (int) Store.num(i, "age")).min().orElse(0));
            JsonArray sectionItems = new JsonArray();
            for (JsonObject item : items) {
                if (tagId.equals(sectionOf(item))) {
                    sectionItems.add(Views.contentItem(s, item, viewerId));
                }
            }
            section.add("items", sectionItems);
            sections.add(section);
        }
        return sections;
    }

    /** A user's done items of the category, newest first. */
    private static List<JsonObject> doneItems(Store s, String userId, String category) {
        List<JsonObject> dones = s.where("contentItemDones", d -> userId.equals(Store.idOf(d.get("user")))
                && StartAndHomeCalls.inCategory(s.find("contentItems", Store.idOf(d.get("item"))), category));
        dones.sort(StartAndHomeCalls.order("-createdAt"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject done : dones) {
            items.add(s.find("contentItems", Store.idOf(done.get("item"))));
        }
        return items;
    }

    /** One user's list of a category ("user", else the caller): the owner, the count and the sections. */
    static Answer listDetail(ApiCall call, Store s) {
        String userId = call.has("user") ? call.param("user") : call.viewerId();
        if (userId == null) {
            return Answer.notSignedIn();
        }
        JsonObject user = s.find("users", userId);
        String category = call.param("category");
        if (user == null || category == null) {
            return Answer.notFound("清单");
        }
        List<JsonObject> items = doneItems(s, userId, category);
        JsonObject list = new JsonObject();
        list.add("user", Views.userBrief(s, user));
        list.addProperty("count", items.size());
        list.add("data", sections(s, category, items, call.viewerId()));
        return Answer.ok(list);
    }

    /** What a new list of the category is made from: every item of the category in its section. */
    static Answer listInit(ApiCall call, Store s) {
        String category = call.param("category");
        if (category == null) {
            return Answer.error(400, "缺少清单类型");
        }
        List<JsonObject> items = s.where("contentItems", i -> StartAndHomeCalls.inCategory(i, category));
        items.sort(StartAndHomeCalls.order("-weight"));
        Answer answer = Answer.ok(sections(s, category, items, call.viewerId()));
        answer.metadata.addProperty("pageTitle", "创建我的" + ("Book".equals(category) ? "书单" : "Shop".equals(category) ? "清单" : "影单"));
        return answer;
    }

    /** A user's done items of the category, newest first, paged. */
    static Answer listItems(ApiCall call, Store s) {
        String userId = call.has("user") ? call.param("user") : call.viewerId();
        if (userId == null) {
            return Answer.notSignedIn();
        }
        String category = call.param("category");
        return Answer.page(call, doneItems(s, userId, category), 10, false, i -> Views.contentItem(s, i, call.viewerId()));
    }

    // ---- collects ----

    /**
     * GET collects: with collectableType Book, Movie or Shop (the "want" lists), the caller's collected content
     * items of that category, newest first; any other type is DiaryCalls' collection of that type.
     */
    static Answer collects(ApiCall call, Store s) {
        String category = call.param("collectableType");
        if (!Arrays.asList("Book", "Movie", "Shop").contains(category)) {
            return DiaryCalls.collects(call, s);
        }
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String userId = call.viewerId();
        List<JsonObject> rows = s.where("collects", c -> userId.equals(Store.idOf(c.get("user")))
                && "ContentItem".equals(Store.str(c, "collectableType"))
                && StartAndHomeCalls.inCategory(s.find("contentItems", Store.idOf(c.get("collectable"))), category));
        rows.sort(StartAndHomeCalls.order("-createdAt"));
        return Answer.page(call, rows, 10, false, c -> {
            JsonObject collect = new JsonObject();
            String itemId = Store.idOf(c.get("collectable"));
            collect.addProperty("id", "ContentItem-" + itemId);
            collect.addProperty("collectableType", "ContentItem");
            collect.addProperty("createAt", Store.str(c, "createdAt"));
            collect.add("collectable", Views.contentItem(s, s.find("contentItems", itemId), userId));
            return collect;
        });
    }
}
