// Stand-in for the app's backend (https://www.app.example/wechat/api/): the search calls (SearchActivity,
// SearchResultActivity and its tabs): the link a keyword leads to, and the article, diary, user and mixed
// searches, each matching the keyword against the store's records and paged. Hot words and content-item searches
// are answered by StartAndHomeCalls, the aggregate block by ContentItemCalls, following by UserCalls.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class SearchCalls {

    private SearchCalls() {
    }

    public static void register(Router r) {
        r.get("v1/search/relevance_search", SearchCalls::relevance);
        r.get("sagittarius/articles", SearchCalls::articles);
        r.get("diaries/search/keyword", SearchCalls::diaries);
        r.get("v1/users/keyword/search", SearchCalls::users);
        r.get("sagittarius/common", SearchCalls::common);
    }

    /**
     * Whether any of the texts holds the keyword (ignoring case); an empty keyword matches nothing.
     */
    static boolean contains(String keyword, List<String> texts) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return false;
        }
        String word = keyword.trim().toLowerCase(Locale.ROOT);
        for (String text : texts) {
            if (text != null && text.toLowerCase(Locale.ROOT).contains(word)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> tagNames(Store s, JsonObject row) {
        List<String> names = new ArrayList<>();
        for (String id : Store.idsOf(row.get("tags"))) {
            names.add(Store.str(s.find("tags", id), "name"));
        }
        return names;
    }

    /** An article matches by its title, its text (less the markup) or a tag's name. */
    static boolean articleMatches(Store s, JsonObject article, String keyword) {
        List<String> texts = tagNames(s, article);
        texts.add(Store.str(article, "title"));
        String content = Store.str(article, "content");
        texts.add(content == null ? null : content.replaceAll("<[^>]*>", ""));
        return contains(keyword, texts);
    }

    /** A public diary matches by its text, a theme's name or its event's name. */
    static boolean diaryMatches(Store s, JsonObject diary, String keyword) {
        List<String> texts = tagNames(s, diary);
        texts.add(Store.str(diary, "content"));
        texts.add(Store.str(s.find("events", Store.idOf(diary.get("event"))), "name"));
        return Views.isPublic(diary) && contains(keyword, texts);
    }

    /** A user matches by nickname or unique id. */
    static boolean userMatches(JsonObject user, String keyword) {
        List<String> texts = new ArrayList<>();
        texts.add(Store.str(user, "nickname"));
        texts.add(Store.str(user, "userUniqueId"));
        return contains(keyword, texts);
    }

    /**
     * Articles matching q, newest first, paged (page, perPage).
     */
    static Answer articles(ApiCall call, Store s) {
        String keyword = call.param("q");
        List<JsonObject> rows = s.where("articles", a -> articleMatches(s, a, keyword));
        rows.sort(StartAndHomeCalls.order("-createdAt"));
        return Answer.page(call, rows, 10, false, a -> Views.article(s, a, call.viewerId()));
    }

    /**
     * Public diaries matching q, newest first, paged.
     */
    static Answer diaries(ApiCall call, Store s) {
        String keyword = call.param("q");
        List<JsonObject> rows = s.where("diaries", d -> diaryMatches(s, d, keyword));
        rows.sort(StartAndHomeCalls.order("-createdAt"));
        return Answer.page(call, rows, 10, false, d -> Views.diary(s, d, call.viewerId(), true));
    }

    /**
     * Users matching q, most followed first, paged, with whether the caller follows each.
     */
    static Answer users(ApiCall call, Store s) {
        String keyword = call.param("q");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject user : s.where("users", u -> userMatches(u, keyword))) {
            rows.add(Views.user(s, user, call.viewerId()));
        }
        rows.sort(Comparator.comparingInt((JsonObject u) -> u.get("followersCount").getAsInt()).reversed());
        return Answer.page(call, rows, 10, false, u -> u);
    }

    /**
     * Articles and content items matching q in one list, as SearchResultMixBean reads it ({category: "Article",
     * article} or {category: "ContentItem", item}): articles first, then items by weight; paged.
     */
    static Answer common(ApiCall call, Store s) {
        String keyword = call.param("q");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> articles = s.where("articles", a -> articleMatches(s, a, keyword));
        articles.sort(StartAndHomeCalls.order("-createdAt"));
        for (JsonObject article : articles) {
            JsonObject row = new JsonObject();
            row.addProperty("category", "Article");
            row.add("article", Views.article(s, article, call.viewerId()));
            rows.add(row);
        }
        List<JsonObject> items = keyword == null || keyword.trim().isEmpty() ? new ArrayList<>()
                : s.where("contentItems", i -> StartAndHomeCalls.matches(s, i, keyword));
        items.sort(StartAndHomeCalls.order("-weight"));
        for (JsonObject item : items) {
            JsonObject row = new JsonObject();
            row.addProperty("category", "ContentItem");
            row.add("item", Views.contentItem(s, item, call.viewerId()));
            rows.add(row);
        }
        return Answer.page(call, rows, 10, false, r -> r);
    }

    /**
     * The link a keyword leads to (the searchLinks records: keyword and link), or no link.
     */
    static Answer relevance(ApiCall call, Store s) {
        String keyword = call.param("q") == null ? "" : call.param("q").trim();
        JsonObject result = new JsonObject();
        for (JsonObject entry : s.where("searchLinks", e -> keyword.equalsIgnoreCase(Store.str(e, "keyword")))) {
            JsonObject link = s.find("links", Store.idOf(entry.get("link")));
            if (link != null) {
                JsonObject expanded = s.expandRecord(link, 1);
                expanded.remove("id");
                result.add("link", expanded);
            }
        }
        return Answer.ok(result);
    }
}
