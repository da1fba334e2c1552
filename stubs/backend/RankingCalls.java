// Stand-in for the app's backend (https://www.app.example/wechat/api/): the rankings. Boards of books, films and
// trips (most done and wanted first, by tag), diary books (most liked diaries in the period, by diary theme),
// users by the likes their diaries got in the period, talents (by talent tag) and products; the boards' tags,
// rules and participant count, and the main page's sections with the store's totals. A period ("day" or "week")
// is the last day or week on record: it ends on the day of the newest like. Every answer is computed from the
// call and the Store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RankingCalls {

    /** The main page's sections: name (as AppHelper.openRankingList reads it), reference type, title. */
    private static final String[][] SECTIONS = {
            {"diaryBooks", "DiaryBook", "日记本热榜"},
            {"books", "Book", "童书热榜"},
            {"movies", "Movie", "影视热榜"},
            {"shops", "Shop", "亲子游热榜"},
            {"users", "User", "用户获赞榜"},
            {"talents", "Talent", "达人榜"},
            {"youZans", "YouZan", "热门好物榜"},
    };
    private static final List<String> CONTENT_TYPES = Arrays.asList("Book", "Movie", "Shop");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    private RankingCalls() {
    }

    public static void register(Router r) {
        r.get("ranking_lists/tags", RankingCalls::tags);
        r.get("ranking_lists/rules", RankingCalls::rules);
        r.get("ranking_lists/home", RankingCalls::home);
        r.get("diary_books/hot_tags", RankingCalls::diaryBookHotTags);
    }

    // ---- one board ----

    /**
     * GET ranking_lists: one page of the board of referenceType (of the tag in "category", in the period
     * "timeCycle"); metadata.timeText names the period or the day of the newest count, and
     * metadata.parentsCount the number of users counted on the board.
     */
    static Answer rankingList(ApiCall call, Store s) {
        String type = call.param("referenceType");
        String tag = call.param("category");
        if (type == null) {
            return Answer.error(400, "缺少榜单类型");
        }
        Answer answer;
        Set<String> parents = new HashSet<>();
        if (CONTENT_TYPES.contains(type)) {
            answer = StartAndHomeCalls.rankingList(call, s);
            for (JsonElement element : answer.data.getAsJsonArray()) {
                JsonObject feed = element.getAsJsonObject();
                feed.addProperty("referenceType", type);
                JsonObject reference = feed.getAsJsonObject("reference");
                reference.addProperty("age", (int) Store.num(s.find("contentItems", Store.str(reference, "id")), "age"));
            }
            for (JsonObject done : s.table("contentItemDones")) {
                if (StartAndHomeCalls.inCategory(s.find("contentItems", Store.idOf(done.get("item"))), type)) {
                    parents.add(Store.idOf(done.get("user")));
                }
            }
            for (JsonObject collect : s.where("collects", c -> "ContentItem".equals(Store.str(c, "collectableType")))) {
                if (StartAndHomeCalls.inCategory(s.find("contentItems", Store.idOf(collect.get("collectable"))), type)) {
                    parents.add(Store.idOf(collect.get("user")));
                }
            }
            answer.metadata.addProperty("timeText", newest(s, "contentItemDones", "collects").format(DAY));
        } else {
            LocalDate[] period = period(s, call.param("timeCycle"));
            List<JsonObject> rows;
            switch (type) {
                case "DiaryBook":
                    rows = diaryBookBoard(s, tag, period, parents);
                    break;
                case "User":
                    rows = userBoard(s, null, period, parents, type);
                    break;
                case "Talent":
                    rows = userBoard(s, tag, null, parents, type);
                    break;
                case "YouZan":
                    rows = productBoard(s);
                    break;
                default:
                    return Answer.error(400, "没有这个榜单");
            }
            answer = Answer.page(call, rows, 10, false, row -> row);
            answer.metadata.addProperty("timeText", period == null ? newest(s, "likes").format(DAY)
                    : period[0].equals(period[1]) ? period[1].format(DAY) : period[0].format(DAY) + "-" + period[1].format(DAY));
        }
        answer.metadata.addProperty("parentsCount", parents.size());
        return answer;
    }

    /** {first, last} day of the period "day" or "week" ending on the day of the newest like; null for all time. */
    static LocalDate[] period(Store s, String timeCycle) {
        if (!"day".equals(timeCycle) && !"week".equals(timeCycle)) {
            return null;
        }
        LocalDate last = newest(s, "likes");
        return new LocalDate[]{"day".equals(timeCycle) ? last : last.minusDays(6), last};
    }

    /** The day of the newest record of the tables (today when they are empty). */
    static LocalDate newest(Store s, String... tables) {
        LocalDate newest = null;
        for (String table : tables) {
            for (JsonObject row : s.table(table)) {
                LocalDate day = Views.date(Store.str(row, "createdAt"));
                if (day != null && (newest == null || day.isAfter(newest))) {
                    newest = day;
                }
            }
        }
        return newest == null ? LocalDate.now(Views.ZONE) : newest;
    }

    private static boolean within(JsonObject row, LocalDate[] period) {
        if (period == null) {
            return true;
        }
        LocalDate day = Views.date(Store.str(row, "createdAt"));
        return day != null && !day.isBefore(period[0]) && !day.isAfter(period[1]);
    }

    /** Likes of the period on each diary's author and diary book. */
    private static int diaryLikes(Store s, JsonObject diary, LocalDate[] period, Set<String> likers) {
        String id = Store.str(diary, "id");
        int count = 0;
        for (JsonObject like : s.where("likes", l -> "Diary".equals(Store.str(l, "likeableType")) && id.equals(Store.idOf(l.get("likeable"))))) {
            if (within(like, period)) {
                count++;
                likers.add(Store.idOf(like.get("user")));
            }
        }
        return count;
    }

    /** Diary books (with the tag) by the likes of their public diaries in the period, then by views. */
    private static List<JsonObject> diaryBookBoard(Store s, String tag, LocalDate[] period, Set<String> parents) {
        Map<JsonObject, Integer> likes = new LinkedHashMap<>();
        for (JsonObject book : s.where("diaryBooks", b -> tag == null || tag.isEmpty() || Store.idsOf(b.get("tags")).contains(tag))) {
            String id = Store.str(book, "id");
            int count = 0;
            for (JsonObject diary : s.where("diaries", d -> Views.isPublic(d) && id.equals(Store.idOf(d.get("diaryBook"))))) {
                count += diaryLikes(s, diary, period, parents);
            }
            likes.put(book, count);
        }
        List<JsonObject> books = new ArrayList<>(likes.keySet());
        books.sort(Comparator.comparingInt((JsonObject b) -> likes.get(b)).reversed()
                .thenComparing(Comparator.comparingDouble((JsonObject b) -> Store.num(b, "viewsCount")).reversed()));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject book : books) {
            JsonObject view = Views.diaryBook(s, book, null, false);
            JsonObject reference = new JsonObject();
            reference.addProperty("id", Store.str(book, "id"));
            reference.addProperty("name", Store.str(book, "name"));
            reference.addProperty("title", Store.str(book, "name"));
            reference.add("pics", view.has("pics") ? view.get("pics") : new JsonArray());
            if (view.has("pics") && view.getAsJsonArray("pics").size() > 0) {
                reference.add("cover", view.getAsJsonArray("pics").get(0));
            }
            reference.add("user", view.get("user"));
            JsonObject feed = feed("DiaryBook", Store.str(book, "id"), reference);
            feed.addProperty("likesCount", likes.get(book));
            feed.addProperty("viewsCount", (int) Store.num(book, "viewsCount"));
            rows.add(feed);
        }
        return rows;
    }

    /**
     * Users by the likes their public diaries got in the period; for talents, the users with a talent tag
     * (the tag in "category" when sent), each with its tags.
     */
    private static List<JsonObject> userBoard(Store s, String tag, LocalDate[] period, Set<String> parents, String type) {
        boolean talents = "Talent".equals(type);
        Map<JsonObject, Integer> likes = new LinkedHashMap<>();
        for (JsonObject user : s.table("users")) {
            List<String> talentTags = strings(user.get("talentTags"));
            if (talents && (talentTags.isEmpty() || (tag != null && !tag.isEmpty() && !talentTags.contains(tag)))) {
                continue;
            }
            String id = Store.str(user, "id");
            int count = 0;
            for (JsonObject diary : s.where("diaries", d -> Views.isPublic(d) && id.equals(Store.idOf(d.get("user"))))) {
                count += diaryLikes(s, diary, period, parents);
            }
            if (talents || count > 0) {
                likes.put(user, count);
            }
        }
        List<JsonObject> users = new ArrayList<>(likes.keySet());
        users.sort(Comparator.comparingInt((JsonObject u) -> likes.get(u)).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject user : users) {
            JsonObject brief = Views.userBrief(s, user);
            JsonObject reference = new JsonObject();
            reference.addProperty("id", Store.str(user, "id"));
            reference.addProperty("nickname", Store.str(user, "nickname"));
            reference.addProperty("name", Store.str(user, "nickname"));
            reference.addProperty("headimgurl", Store.str(user, "headimgurl"));
            reference.add("children", brief.get("children"));
            JsonObject feed = feed(type, Store.str(user, "id"), reference);
            feed.addProperty("likesCount", likes.get(user));
            JsonArray tags = new JsonArray();
            strings(user.get("talentTags")).forEach(tags::add);
            feed.add("tagNameCount", tags);
            rows.add(feed);
        }
        return rows;
    }

    /** The store's products ("products"), best selling first. */
    private static List<JsonObject> productBoard(Store s) {
        List<JsonObject> products = new ArrayList<>(s.table("products"));
        products.sort(Comparator.comparingDouble((JsonObject p) -> Store.num(p, "saleCount")).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject product : products) {
            JsonObject feed = feed("YouZan", Store.str(product, "id"), s.expandRecord(product, 1));
            feed.addProperty("saleCount", String.valueOf((int) Store.num(product, "saleCount")));
            feed.addProperty("detail_url", Store.str(product, "detail_url"));
            rows.add(feed);
        }
        return rows;
    }

    private static JsonObject feed(String type, String id, JsonObject reference) {
        JsonObject feed = new JsonObject();
        feed.addProperty("id", "ranking-" + id);
        feed.addProperty("referenceType", type);
        feed.add("reference", reference);
        feed.add("tagNameCount", new JsonArray());
        return feed;
    }

    private static List<String> strings(JsonElement element) {
        List<String> values = new ArrayList<>();
        if (element != null && element.isJsonArray()) {
            for (JsonElement value : element.getAsJsonArray()) {
                values.add(value.getAsString());
            }
        }
        return values;
    }

    // ---- tags, rules, the main page ----

    /**
     * The tabs of a board: for books, films and trips the tags of its items, most used first; for talents the
     * talent tags of the users.
     */
    static Answer tags(ApiCall call, Store s) {
        String type = call.param("referenceType");
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        if ("Talent".equals(type)) {
            for (JsonObject user : s.table("users")) {
                for (String talent : strings(user.get("talentTags"))) {
                    counts.merge(talent, 1, Integer::sum);
                    names.put(talent, talent);
                }
            }
        } else if (CONTENT_TYPES.contains(type)) {
            for (JsonObject item : s.where("contentItems", i -> StartAndHomeCalls.inCategory(i, type))) {
                for (String tagId : Store.idsOf(item.get("tags"))) {
                    JsonObject tag = s.find("tags", tagId);
                    if (tag != null) {
                        counts.merge(tagId, 1, Integer::sum);
                        names.put(tagId, Store.str(tag, "name"));
                    }
                }
            }
        } else {
            return Answer.error(400, "这个榜单没有标签");
        }
        return tagAnswer(call, counts, names);
    }

    /** The diary themes of the diary books, on most books first. */
    static Answer diaryBookHotTags(ApiCall call, Store s) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (JsonObject book : s.table("diaryBooks")) {
            for (String tagId : Store.idsOf(book.get("tags"))) {
                JsonObject tag = s.find("tags", tagId);
                if (tag != null) {
                    counts.merge(tagId, 1, Integer::sum);
                    names.put(tagId, Store.str(tag, "name"));
                }
            }
        }
        return tagAnswer(call, counts, names);
    }

    private static Answer tagAnswer(ApiCall call, Map<String, Integer> counts, Map<String, String> names) {
        List<String> ids = new ArrayList<>(counts.keySet());
        ids.sort(Comparator.comparingInt((String id) -> counts.get(id)).reversed());
        List<JsonObject> tags = new ArrayList<>();
        for (String id : ids) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", id);
            tag.addProperty("name", names.get(id));
            tags.add(tag);
        }
        return Answer.page(call, tags, 10, false, t -> t);
    }

    /** The rules text of a board, from the store's rankingRules. */
    static Answer rules(ApiCall call, Store s) {
        String type = call.param("referenceType");
        for (JsonObject rule : s.table("rankingRules")) {
            if (Store.str(rule, "referenceType").equals(type)) {
                return Answer.ok(Store.str(rule, "text"));
            }
        }
        return Answer.notFound("榜单规则");
    }

    /**
     * The ranking sections, each with the top three of its board (for the main page's list and the diary
     * waterfall's ranking groups alike), and the totals: new diary books this month, diary books, books, films and trips.
     */
    static Answer home(ApiCall call, Store s) {
        int top = 3;
        List<JsonObject> sections = new ArrayList<>();
        for (String[] section : SECTIONS) {
            ApiCall board = boardCall(call, s, section[1], top);
            JsonArray data = rankingList(board, s).data.getAsJsonArray();
            if (data.size() == 0) {
                continue;
            }
            JsonObject feedSection = new JsonObject();
            feedSection.addProperty("name", section[0]);
            feedSection.addProperty("alias", section[2]);
            feedSection.addProperty("split", 6);
            feedSection.add("data", data);
            sections.add(feedSection);
        }
        Answer answer = Answer.page(call, sections, 30, false, section -> section);
        LocalDate today = LocalDate.now(Views.ZONE);
        answer.metadata.addProperty("month", s.count("diaryBooks", b -> {
            LocalDate start = Views.date(Store.str(b, "startAt"));
            return start != null && start.getYear() == today.getYear() && start.getMonth() == today.getMonth();
        }));
        answer.metadata.addProperty("totalDiaryBooks", s.table("diaryBooks").size());
        answer.metadata.addProperty("totalBooks", s.count("contentItems", i -> StartAndHomeCalls.inCategory(i, "Book")));
        answer.metadata.addProperty("totalMovies", s.count("contentItems", i -> StartAndHomeCalls.inCategory(i, "Movie")));
        answer.metadata.addProperty("totalShop", s.count("contentItems", i -> StartAndHomeCalls.inCategory(i, "Shop")));
        return answer;
    }

    /** The call of one board's first page, as the caller (and its token) would send it. */
    private static ApiCall boardCall(ApiCall call, Store store, String type, int perPage) {
        Headers headers = new Headers();
        if (call.token != null) {
            headers.add("Authorization", "Bearer " + call.token);
        }
        return new ApiCall("GET", "ranking_lists", "referenceType=" + type + "&page=1&perPage=" + perPage, headers, new byte[0], store);
    }
}
