// Stand-in for the app's backend (https://www.app.example/wechat/api/): the article screen's own call
// (ArticleDetailActivity): an article's detail with its body blocks (rich text, video, and links to articles,
// Youzan products, diary books, content items and votes, each shown as the server shows that record to the
// caller). Its related articles are StartAndHomeCalls' recommended articles; the vote answered in place from a
// vote block is VoteCalls' vote. Every answer is computed from the call and the Store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Function;

public final class ArticleCalls {

    private ArticleCalls() {
    }

    public static void register(Router r) {
        r.get("product_articles/{id}", ArticleCalls::articleDetail);
    }

    /**
     * An article as ArticleBean reads it, counted as one more read. An article that is not in the store, or is
     * marked deleted or offline, answers 404 "无此文章", the message the app closes the screen on.
     */
    static Answer articleDetail(ApiCall call, Store s) {
        JsonObject row = s.find("articles", call.param("id"));
        if (row == null || Store.bool(row, "isDeleted") || Store.bool(row, "isOffline")) {
            return Answer.error(404, "无此文章");
        }
        row.addProperty("readsCount", (int) Store.num(row, "readsCount") + 1);
        JsonObject article = Views.article(s, row, call.viewerId());
        JsonArray components = new JsonArray();
        JsonElement stored = row.get("contentComponents");
        if (stored != null && stored.isJsonArray()) {
            for (JsonElement element : stored.getAsJsonArray()) {
                components.add(component(s, element.getAsJsonObject(), call.viewerId()));
            }
        }
        article.add("contentComponents", components);
        return Answer.ok(article);
    }

    /**
     * One body block as ContentComponentBean reads it: a link block's records are each shown as their own
     * answers show them (a linked article without its own body).
     */
    private static JsonObject component(Store s, JsonObject row, String viewerId) {
        JsonObject component = s.expandRecord(row, 1);
        JsonObject link = row.has("linkData") && row.get("linkData").isJsonObject() ? row.getAsJsonObject("linkData") : null;
        if (link == null) {
            return component;
        }
        JsonObject linkData = new JsonObject();
        linkData.addProperty("type", Store.str(link, "type"));
        linkData.add("articles", linked(s, link, "articles", "articles", id -> {
            JsonObject article = Views.article(s, s.find("articles", id), viewerId);
            article.remove("contentComponents");
            return article;
        }));
        linkData.add("diaryBooks", linked(s, link, "diaryBooks", "diaryBooks", id -> Views.diaryBook(s, s.find("diaryBooks", id), viewerId, true)));
        linkData.add("contentItems", linked(s, link, "contentItems", "contentItems", id -> Views.contentItem(s, s.find("contentItems", id), viewerId)));
        linkData.add("votes", linked(s, link, "votes", "votes", id -> Views.vote(s, s.find("votes", id), viewerId)));
        JsonArray products = new JsonArray();
        if (link.has("products") && link.get("products").isJsonArray()) {
            for (JsonElement product : link.getAsJsonArray("products")) {
                products.add(s.expand(product, 1));
            }
        }
        linkData.add("products", products);
        component.add("linkData", linkData);
        return component;
    }

    private static JsonArray linked(Store s, JsonObject link, String key, String table, Function<String, JsonObject> view) {
        JsonArray result = new JsonArray();
        for (String id : Store.idsOf(link.get(key))) {
            if (s.find(table, id) != null) {
                result.add(view.apply(id));
            }
        }
        return result;
    }
}
