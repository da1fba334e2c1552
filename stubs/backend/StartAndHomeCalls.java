// Stand-in for the app's backend (https://www.app.example/wechat/api/): the calls the app makes when it starts
// (version config, user info and statistics, check-in, page logs, universal links, splash advertisement) and
// on its home tab (home structure, banners, hot words, article feeds, leadnews, random diaries and diary books,
// recommended votes, hot topics, main statistics, content-item search and recommendations, ranking lists, tag
// detail and tag articles). Every answer is computed from the call's parameters and the Store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

public final class StartAndHomeCalls {

    /** Keys of a user record that PUT users/me may change. */
    private static final Set<String> USER_FIELDS = new HashSet<>(Arrays.asList(
            "nickname", "headimgurl", "hdHeadimgurl", "sex", "birthday", "city", "registrationId", "coverImg",
            "userUniqueId", "mobile", "relationship", "relationshipDesc", "relationNickname"));

    private StartAndHomeCalls() {
    }

    public static void register(Router r) {
        r.get("version_configs/fetch_config_and_version_check_result", StartAndHomeCalls::versionConfig);
        r.get("version_configs/home/structure", StartAndHomeCalls::homeStructure);
        r.get("actions", StartAndHomeCalls::actions);
        r.get("hot_words", StartAndHomeCalls::hotWords);
        r.get("product_articles", StartAndHomeCalls::articles);
        r.get("product_articles/articles/recommend", StartAndHomeCalls::recommendedArticles);
        r.get("v1/diaries/index_latest", StartAndHomeCalls::randomDiaries);
        r.get("v1/diary_books/hot_diary_book", StartAndHomeCalls::randomDiaryBooks);
        r.get("v1/vote_activities/recommend", StartAndHomeCalls::recommendedVotes);
        r.get("diary_books/hot_topics", StartAndHomeCalls::hotTopics);
        r.get("users/me", StartAndHomeCalls::me);
        r.put("users/me", UserCalls::updateMe);
        r.get("diary_books/user_info", StartAndHomeCalls::userInfo);
        r.get("users/main_statistic", StartAndHomeCalls::mainStatistic);
        r.get("users/statistic_v3", StartAndHomeCalls::statistics);
        r.post("check_in_records/auto_check_in", StartAndHomeCalls::autoCheckIn);
        r.post("page_logs/logger", StartAndHomeCalls::pageLog);
        r.get("links/{id}", StartAndHomeCalls::universalLink);
        r.get("sagittarius/v1/items", StartAndHomeCalls::searchContentItems);
        r.get("v1/content_items/recommend", StartAndHomeCalls::recommendedContentItems);
        r.get("ranking_lists", RankingCalls::rankingList);
        r.get("tags/{id}", StartAndHomeCalls::tagDetail);
    }

    // ---- start ----

    /**
     * The config switches and the version check: an update is offered when the newest Android version in
     * the store is above the caller's versionNumber, forced when the caller is below its forceBelow.
     */
    static Answer versionConfig(ApiCall call, Store s) {
        String category = call.has("category") ? call.param("category") : "Android";
        JsonObject result = new JsonObject();
        JsonArray config = new JsonArray();
        for (JsonObject item : s.table("configs")) {
            String platform = Store.str(item, "category");
            if (platform == null || platform.equalsIgnoreCase(category)) {
                config.add(s.expandRecord(item, 1));
            }
        }
        result.add("config", config);

        JsonObject newest = null;
        for (JsonObject version : s.where("versions", v -> category.equalsIgnoreCase(Store.str(v, "category")))) {
            if (newest == null || compareVersions(Store.str(version, "versionNumber"), Store.str(newest, "versionNumber")) > 0) {
                newest = version;
            }
        }
        String current = call.param("versionNumber");
        boolean newer = newest != null && current != null && !current.isEmpty()
                && compareVersions(Store.str(newest, "versionNumber"), current) > 0;
        if (newest != null) {
            JsonObject update = s.expandRecord(newest, 2);
            update.remove("category");
            update.remove("forceBelow");
            String forceBelow = Store.str(newest, "forceBelow");
            boolean forced = newer && forceBelow != null && compareVersions(current, forceBelow) < 0;
            update.addProperty("state", newer ? 50 : 0);
            update.addProperty("forceUpdate", forced ? 10 : 0);
            result.add("versionConfig", update);
        }
        result.addProperty("isShow", newer);
        return Answer.ok(result);
    }

    static int compareVersions(String a, String b) {
        String[] left = (a == null ? "0" : a.replaceAll("[^0-9.]", "")).split("\\.");
        String[] right = (b == null ? "0" : b.replaceAll("[^0-9.]", "")).split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length && !left[i].isEmpty() ? Integer.parseInt(left[i]) : 0;
            int r = i < right.length && !right[i].isEmpty() ? Integer.parseInt(right[i]) : 0;
            if (l != r) {
                return Integer.compare(l, r);
            }
        }
        return 0;
    }

    static Answer me(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        return Answer.ok(Views.user(s, call.viewer, call.viewerId()));
    }

    static Answer updateMe(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        if (call.json != null) {
            for (Map.Entry<String, JsonElement> entry : call.json.entrySet()) {
                if (USER_FIELDS.contains(entry.getKey())) {
                    call.viewer.add(entry.getKey(), entry.getValue());
                }
            }
        }
        for (String key : USER_FIELDS) {
            if (call.form.containsKey(key)) {
                call.viewer.addProperty(key, call.param(key));
            }
        }
        return Answer.ok(new JsonObject());
    }

    static Answer userInfo(ApiCall call, Store s) {
        String id = call.has("user") ? call.param("user") : call.viewerId();
        if (id == null) {
            return Answer.notSignedIn();
        }
        JsonObject user = s.find("users", id);
        if (user == null) {
            return Answer.notFound("用户");
        }
        return Answer.ok(Views.user(s, user, call.viewerId()));
    }

    /**
     * The statistics of one user (the "user" parameter, else the caller): collections, diaries and their
     * pictures and likes, done items, coins, unread messages.
     */
    static Answer statistics(ApiCall call, Store s) {
        String id = call.has("user") ? call.param("user") : call.viewerId();
        if (id == null) {
            return Answer.notSignedIn();
        }
        if (s.find("users", id) == null) {
            return Answer.notFound("用户");
        }
        boolean self = id.equals(call.viewerId());
        JsonObject stats = new JsonObject();
        Predicate<JsonObject> mine = r -> id.equals(Store.idOf(r.get("user")));
        stats.addProperty("collectCount", s.count("collects", mine));
        stats.addProperty("articleCount", s.count("collects", r -> mine.test(r) && "Article".equals(Store.str(r, "collectableType"))));
        stats.addProperty("userCouponsCount", s.count("userCoupons", mine));
        List<JsonObject> diaries = s.where("diaries", r -> mine.test(r) && (self || Views.isPublic(r)));
        int pics = 0;
        int liked = 0;
        for (JsonObject diary : diaries) {
            pics += diary.has("pics") && diary.get("pics").isJsonArray() ? diary.getAsJsonArray("pics").size() : 0;
            liked += Views.likes(s, "Diary", Store.str(diary, "id"));
        }
        stats.addProperty("diariesCount", diaries.size());
        stats.addProperty("diaryPicsCount", pics);
        stats.addProperty("diariesLikedCount", liked);
        int feeds = 0;
        for (String category : new String[]{"Book", "Movie", "Shop"}) {
            String key = category.toLowerCase(Locale.ROOT);
            stats.addProperty(key + "Count", s.count("contentItemDones", r -> mine.test(r) && inCategory(s.find("contentItems", Store.idOf(r.get("item"))), category)));
            int categoryFeeds = 0;
            for (JsonObject diary : diaries) {
                for (String itemId : Store.idsOf(diary.get("relatedContents"))) {
                    if (inCategory(s.find("contentItems", itemId), category)) {
                        categoryFeeds++;
                        break;
                    }
                }
            }
            stats.addProperty(key + "FeedCount", categoryFeeds);
            feeds += categoryFeeds;
        }
        stats.addProperty("diaryFeedCount", diaries.size() - feeds);

        LocalDate today = LocalDate.now(Views.ZONE);
        double amount = 0;
        double acquired = 0;
        double todayAmount = 0;
        double week = 0;
        for (JsonObject record : s.where("coinRecords", mine)) {
            double value = Store.num(record, "amount");
            amount += value;
            if (value > 0) {
                acquired += value;
                LocalDate day = Views.date(Store.str(record, "createdAt"));
                if (day != null && day.equals(today)) {
                    todayAmount += value;
                }
                if (day != null && ChronoUnit.DAYS.between(day, today) < 7) {
                    week += value;
                }
            }
        }
        stats.addProperty("coinAmount", amount);
        stats.addProperty("coinAmountAcquired", acquired);
        stats.addProperty("coinAmountToday", todayAmount);
        stats.addProperty("coinAmountTheWeek", week);
        stats.addProperty("coinName", configValue(s, "coinName"));

        stats.addProperty("newUserMessage", s.count("userMessages", r -> id.equals(Store.idOf(r.get("toUser"))) && !Store.bool(r, "isRead")));
        List<JsonObject> unread = s.where("systemMessages", r -> (Store.idOf(r.get("toUser")) == null || id.equals(Store.idOf(r.get("toUser"))))
                && !Store.idsOf(r.get("readBy")).contains(id));
        stats.addProperty("systemMessageCount", unread.size());
        JsonObject newest = null;
        for (JsonObject message : s.where("systemMessages", r -> Store.idOf(r.get("toUser")) == null || id.equals(Store.idOf(r.get("toUser"))))) {
            if (newest == null || String.valueOf(Store.str(message, "createdAt")).compareTo(String.valueOf(Store.str(newest, "createdAt"))) > 0) {
                newest = message;
            }
        }
        if (newest != null) {
            stats.addProperty("newestNotificationDate", Store.str(newest, "createdAt"));
            stats.addProperty("newestSystemMessageTitle", Store.str(newest, "title"));
        }
        return Answer.ok(stats);
    }

    /**
     * Checks the caller in for today (China time) once: the first call of a day stores the check-in and its
     * coins (the CheckIn task's reward) and answers true; later calls that day answer false.
     */
    static Answer autoCheckIn(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String userId = call.viewerId();
        String today = LocalDate.now(Views.ZONE).toString();
        if (s.count("checkIns", r -> userId.equals(Store.idOf(r.get("user"))) && today.equals(Store.str(r, "date"))) > 0) {
            return Answer.ok(false);
        }
        JsonObject checkIn = new JsonObject();
        checkIn.addProperty("user", userId);
        checkIn.addProperty("date", today);
        checkIn.addProperty("createdAt", Views.now());
        s.insert("checkIns", checkIn);
        JsonObject task = null;
        for (JsonObject t : s.where("tasks", t -> "CheckIn".equals(Store.str(t, "type")))) {
            task = t;
        }
        int coins = task == null ? 0 : (int) Store.num(task, "coin");
        if (coins != 0) {
            JsonObject record = new JsonObject();
            record.addProperty("user", userId);
            record.addProperty("amount", coins);
            record.addProperty("title", Store.str(task, "name"));
            record.addProperty("source", "CheckIn");
            record.addProperty("createdAt", Views.now());
            s.insert("coinRecords", record);
        }
        return Answer.ok(true);
    }

    static Answer pageLog(ApiCall call, Store s) {
        JsonObject log = new JsonObject();
        if (call.viewerId() != null) {
            log.addProperty("user", call.viewerId());
        }
        log.add("body", call.json == null ? new JsonObject() : call.json);
        log.addProperty("createdAt", Views.now());
        s.insert("pageLogs", log);
        return Answer.ok(true);
    }

    static Answer universalLink(ApiCall call, Store s) {
        JsonObject link = s.find("links", call.param("id"));
        if (link == null) {
            return Answer.notFound("链接");
        }
        JsonObject result = s.expandRecord(link, 1);
        result.remove("id");
        return Answer.ok(result);
    }

    /**
     * GET actions/: with adContainerType, that container's advertisements (the splash "WalkThrough" ones);
     * otherwise the banners of a category (and location q) that are shown, in their order.
     */
    static Answer actions(ApiCall call, Store s) {
        if (call.has("adContainerType")) {
            String container = call.param("adContainerType");
            List<JsonObject> ads = s.where("advertisements", a -> container.equals(Store.str(a, "adContainerType")));
            return Answer.page(call, ads, 10, false, a -> advertisement(s, a));
        }
        String category = call.param("category");
        String location = call.param("q");
        List<JsonObject> banners = s.where("banners", b -> (category == null || category.equals(Store.str(b, "category")))
                && (location == null || location.isEmpty() || location.equals(Store.str(b, "location")))
                && Store.bool(b, "isShow"));
        banners.sort(Comparator.comparingDouble(b -> Store.num(b, "order")));
        return Answer.page(call, banners, 10, false, b -> s.expandRecord(b, 2));
    }

    static JsonObject advertisement(Store s, JsonObject row) {
        JsonObject ad = s.expandRecord(row, 2);
        ad.remove("adContainerType");
        return ad;
    }

    static Answer hotWords(ApiCall call, Store s) {
        String type = call.has("type") ? call.param("type") : "index";
        JsonArray words = new JsonArray();
        List<JsonObject> rows = s.where("hotWords", h -> type.equals(Store.str(h, "type")));
        rows.sort(Comparator.comparingDouble(h -> Store.num(h, "order")));
        for (JsonObject row : rows) {
            words.add(Store.str(row, "word"));
        }
        JsonObject result = new JsonObject();
        result.add("words", words);
        return Answer.ok(result);
    }

    /**
     * The home structure of a page ("home", "article", "book", "movie", "shop"): its tabs, tiles and subject
     * tags as stored, each statistics entry counting the page's records.
     */
    static Answer homeStructure(ApiCall call, Store s) {
        String category = call.has("category") ? call.param("category") : "home";
        JsonObject found = null;
        for (JsonObject row : s.where("homeStructures", h -> category.equalsIgnoreCase(Store.str(h, "category")))) {
            found = row;
        }
        if (found == null) {
            return Answer.notFound("页面结构");
        }
        JsonObject structure = s.expandRecord(found, 2);
        structure.remove("category");
        if (structure.has("statisticsShow") && structure.get("statisticsShow").isJsonArray()) {
            int count = modelCount(s, modelOfPage(category));
            for (JsonElement entry : structure.getAsJsonArray("statisticsShow")) {
                entry.getAsJsonObject().addProperty("count", count);
            }
        }
        return Answer.ok(structure);
    }

    private static String modelOfPage(String page) {
        switch (page.toLowerCase(Locale.ROOT)) {
            case "article":
                return "Article";
            case "book":
                return "Book";
            case "movie":
                return "Movie";
            case "shop":
                return "Shop";
            default:
                return "Diary";
        }
    }

    private static int modelCount(Store s, String model) {
        switch (model) {
            case "Article":
                return s.table("articles").size();
            case "Diary":
                return s.count("diaries", Views::isPublic);
            default:
                return s.count("contentItems", i -> inCategory(i, model));
        }
    }

    /**
     * Per model (Article, Book, Movie, Shop, Diary): how many there are (sum), how many readers or doers they
     * had (people) and how many came in the last day (newMsg), with the model's icon.
     */
    static Answer mainStatistic(ApiCall call, Store s) {
        JsonArray result = new JsonArray();
        Instant dayAgo = Instant.now().minus(1, ChronoUnit.DAYS);
        for (JsonObject row : s.table("mainStatistics")) {
            String model = Store.str(row, "model");
            List<JsonObject> records;
            int people = 0;
            if ("Article".equals(model)) {
                records = s.table("articles");
                for (JsonObject article : records) {
                    people += (int) Store.num(article, "readsCount");
                }
            } else if ("Diary".equals(model)) {
                records = s.where("diaries", Views::isPublic);
                Set<String> authors = new HashSet<>();
                for (JsonObject diary : records) {
                    authors.add(Store.idOf(diary.get("user")));
                }
                people = authors.size();
            } else {
                records = s.where("contentItems", i -> inCategory(i, model));
                for (JsonObject item : records) {
                    people += Views.fulfilled(s, Store.str(item, "id"));
                }
            }
            int fresh = 0;
            for (JsonObject record : records) {
                Instant created = Views.instant(Store.str(record, "createdAt"));
                if (created != null && created.isAfter(dayAgo)) {
                    fresh++;
                }
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("model", model);
            entry.addProperty("icon", Store.str(row, "icon"));
            entry.addProperty("sum", records.size());
            entry.addProperty("people", people);
            entry.addProperty("newMsg", fresh);
            result.add(entry);
        }
        return Answer.ok(result);
    }

    // ---- articles ----

    /**
     * Whether an article belongs to a feed key: "Recommend" takes every article; any other key is an article
     * category or a tag id.
     */
    private static boolean inFeed(JsonObject article, String key) {
        return "Recommend".equalsIgnoreCase(key) || key.equals(Store.str(article, "category"))
                || Store.idsOf(article.get("tags")).contains(key);
    }

    /**
     * GET product_articles: articles of the categories (any of them) and tags (any of them), ordered by
     * sortType (a field, "-" first for descending; newest first by default), paged.
     */
    static Answer articles(ApiCall call, Store s) {
        List<String> categories = call.params("categories");
        List<String> tags = call.params("tags");
        List<JsonObject> rows = s.where("articles", a -> (categories.isEmpty() || categories.stream().anyMatch(c -> inFeed(a, c)))
                && (tags.isEmpty() || tags.stream().anyMatch(t -> Store.idsOf(a.get("tags")).contains(t))));
        List<String> sort = call.params("sortType");
        rows.sort(order(sort.isEmpty() ? "-createdAt" : sort.get(0)));
        return Answer.page(call, rows, 20, false, a -> Views.article(s, a, call.viewerId()));
    }

    /**
     * The home article feeds: the articles of the feed keys in categories less noExpectedIds, newest first,
     * paged by page or by the scrollId the previous page handed out ("page-N"); the first page carries the
     * advertisements of adCategory in metadata.ads; metadata.scrollId names the next page while there is one.
     */
    static Answer recommendedArticles(ApiCall call, Store s) {
        List<String> categories = call.params("categories");
        List<String> excluded = call.params("noExpectedIds");
        // A key naming an article (the article screen's "related" list) stands for the tags of that article.
        JsonObject related = categories.size() == 1 ? s.find("articles", categories.get(0)) : null;
        if (related != null) {
            excluded.add(Store.str(related, "id"));
            categories = Store.idsOf(related.get("tags"));
        }
        List<String> keys = categories;
        List<JsonObject> rows = s.where("articles", a -> (keys.isEmpty() || keys.stream().anyMatch(c -> inFeed(a, c)))
                && !excluded.contains(Store.str(a, "id")));
        rows.sort(order("-createdAt"));
        String scrollId = call.param("scrollId");
        if (scrollId != null && scrollId.startsWith("page-")) {
            call.query.put("page", Collections.singletonList(scrollId.substring(5)));
            call.query.remove("offset");
        }
        Answer answer = Answer.page(call, rows, 20, false, a -> Views.article(s, a, call.viewerId()));
        int page = answer.metadata.get("currentPage").getAsInt();
        answer.metadata.add("scrollId", answer.hasMore() ? new JsonPrimitive("page-" + (page + 1)) : null);
        String adCategory = call.param("adCategory");
        JsonArray ads = new JsonArray();
        if (adCategory != null && page == 1) {
            for (JsonObject ad : s.where("advertisements", a -> adCategory.equals(Store.str(a, "adContainerType")))) {
                ads.add(advertisement(s, ad));
            }
        }
        answer.metadata.add("ads", ads);
        return answer;
    }

    /**
     * A comparator on a record field, "-field" for descending, numbers by value and other values as text.
     */
    static Comparator<JsonObject> order(String sortKey) {
        boolean descending = sortKey.startsWith("-");
        String field = descending ? sortKey.substring(1) : sortKey;
        Comparator<JsonObject> comparator = (a, b) -> {
            JsonElement x = a.get(field);
            JsonElement y = b.get(field);
            if (x != null && y != null && x.isJsonPrimitive() && y.isJsonPrimitive()
                    && x.getAsJsonPrimitive().isNumber() && y.getAsJsonPrimitive().isNumber()) {
                return Double.compare(x.getAsDouble(), y.getAsDouble());
            }
            return String.valueOf(Store.str(a, field)).compareTo(String.valueOf(Store.str(b, field)));
        };
        return descending ? comparator.reversed() : comparator;
    }

    static Answer tagDetail(ApiCall call, Store s) {
        String id = call.param("id");
        JsonObject tag = s.find("tags", id);
        if (tag == null) {
            return Answer.notFound("标签");
        }
        JsonObject result = s.expandRecord(tag, 2);
        result.addProperty("articlesCount", s.count("articles", a -> Store.idsOf(a.get("tags")).contains(id)));
        result.addProperty("diariesCount", s.count("diaries", d -> Views.isPublic(d) && Store.idsOf(d.get("tags")).contains(id)));
        // Read as EventBean by the diary tag page: its diaries' counts and views (one user's, when "user" is sent).
        String user = call.param("user");
        DiaryCalls.addDiaryTotals(s, result, s.where("diaries", d -> DiaryCalls.visible(d, call.viewerId()) && Store.idsOf(d.get("tags")).contains(id)
                && (user == null || user.equals(Store.idOf(d.get("user"))))));
        result.addProperty("sumViewsCount", (int) Store.num(tag, "viewsCount"));
        return Answer.ok(result);
    }

    // ---- diaries, diary books, votes, topics ----

    /**
     * Public diaries (of one user when "user" is sent), hottest first (likes, comments and views); with
     * viewType randomHot a page past the end starts again, so every page is a batch.
     */
    static Answer randomDiaries(ApiCall call, Store s) {
        String user = call.param("user");
        List<JsonObject> rows = s.where("diaries", d -> Views.isPublic(d) && (user == null || user.equals(Store.idOf(d.get("user")))));
        if ("heat".equals(call.param("sortBy")) || !call.has("sortBy")) {
            rows.sort(Comparator.comparingInt((JsonObject d) -> Views.heat(s, d)).reversed());
        } else {
            rows.sort(order("-createdAt"));
        }
        boolean random = "randomHot".equals(call.param("viewType"));
        return Answer.page(call, rows, 10, random, d -> Views.diary(s, d, call.viewerId(), true));
    }

    /**
     * Diary books with public diaries, hottest first (views plus their diaries' heat), each with its newest
     * diaries; a page past the end starts again.
     */
    static Answer randomDiaryBooks(ApiCall call, Store s) {
        List<JsonObject> rows = s.where("diaryBooks", b -> s.count("diaries",
                d -> Views.isPublic(d) && Store.str(b, "id").equals(Store.idOf(d.get("diaryBook")))) > 0);
        Map<String, Integer> heat = new LinkedHashMap<>();
        for (JsonObject book : rows) {
            int value = (int) Store.num(book, "viewsCount");
            for (JsonObject diary : s.where("diaries", d -> Store.str(book, "id").equals(Store.idOf(d.get("diaryBook"))))) {
                value += Views.heat(s, diary);
            }
            heat.put(Store.str(book, "id"), value);
        }
        rows.sort(Comparator.comparingInt((JsonObject b) -> heat.get(Store.str(b, "id"))).reversed());
        return Answer.page(call, rows, 10, true, b -> Views.diaryBook(s, b, call.viewerId(), true));
    }

    /**
     * Open public votes less noExpectedIds: the mostPopularCount with most participants and the latestCount
     * newest; with neither, all of them, most participants first.
     */
    static Answer recommendedVotes(ApiCall call, Store s) {
        List<String> excluded = call.params("noExpectedIds");
        String viewer = call.viewerId();
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject row : s.where("votes", v -> Store.num(v, "privateLevel") < 2 && !excluded.contains(Store.str(v, "id")))) {
            JsonObject vote = Views.vote(s, row, viewer);
            if (!vote.getAsJsonObject("state").get("isEnd").getAsBoolean()) {
                open.add(vote);
            }
        }
        List<JsonObject> popular = new ArrayList<>(open);
        popular.sort(Comparator.comparingInt((JsonObject v) -> v.get("participation").getAsInt()).reversed());
        List<JsonObject> chosen = new ArrayList<>();
        if (!call.has("mostPopularCount") && !call.has("latestCount")) {
            chosen.addAll(popular);
        } else {
            int mostPopular = call.intParam("mostPopularCount", 0);
            int latest = call.intParam("latestCount", 0);
            chosen.addAll(popular.subList(0, Math.min(mostPopular, popular.size())));
            List<JsonObject> newest = new ArrayList<>(open);
            newest.sort(order("-startAt"));
            for (JsonObject vote : newest) {
                if (latest <= 0) {
                    break;
                }
                if (!chosen.contains(vote)) {
                    chosen.add(vote);
                    latest--;
                }
            }
        }
        return Answer.page(call, chosen, Math.max(1, chosen.size()), false, v -> v);
    }

    /**
     * The hot diary themes (hot "tags") and shown events as topics, most viewed first; the feature "disorder"
     * shuffles them, the same way all day.
     */
    static Answer hotTopics(ApiCall call, Store s) {
        List<JsonObject> topics = new ArrayList<>();
        for (JsonObject tag : s.where("tags", t -> "DiaryTheme".equals(Store.str(t, "kind")) && Store.bool(t, "isHot"))) {
            topics.add(Views.topic(s, tag, false));
        }
        for (JsonObject event : s.where("events", e -> Store.num(e, "isShow") == 1)) {
            topics.add(Views.topic(s, event, true));
        }
        topics.sort(Comparator.comparingInt((JsonObject t) -> t.get("viewsCount").getAsInt()).reversed());
        if (call.params("features").contains("disorder")) {
            Collections.shuffle(topics, new Random(LocalDate.now(Views.ZONE).toEpochDay()));
        }
        return Answer.page(call, topics, 10, false, t -> t);
    }

    // ---- content items and rankings ----

    /**
     * Whether a content item is of a category: "Book", "Movie" (films and series, "Tv"), "Shop"; a plural
     * ("Books") means the same.
     */
    static boolean inCategory(JsonObject item, String category) {
        if (item == null || category == null) {
            return false;
        }
        String wanted = category.endsWith("s") ? category.substring(0, category.length() - 1) : category;
        String actual = Store.str(item, "category");
        return wanted.equalsIgnoreCase(actual) || ("Movie".equalsIgnoreCase(wanted) && "Tv".equalsIgnoreCase(actual));
    }

    /**
     * Whether a content item matches a keyword: in its Chinese or English name, sub-category, abstract or
     * a tag's name.
     */
    static boolean matches(Store s, JsonObject item, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String word = keyword.trim().toLowerCase(Locale.ROOT);
        List<String> texts = new ArrayList<>();
        for (String key : new String[]{"name", "abstract"}) {
            JsonElement value = item.get(key);
            if (value != null && value.isJsonObject()) {
                texts.add(Store.str(value.getAsJsonObject(), "zh_cn"));
                texts.add(Store.str(value.getAsJsonObject(), "en"));
            }
        }
        texts.add(Store.str(item, "subCategory"));
        for (String tagId : Store.idsOf(item.get("tags"))) {
            texts.add(Store.str(s.find("tags", tagId), "name"));
        }
        for (String text : texts) {
            if (text != null && text.toLowerCase(Locale.ROOT).contains(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Content items of the categories that match the keyword q, highest weight first, paged.
     */
    static Answer searchContentItems(ApiCall call, Store s) {
        List<String> categories = call.params("categories");
        String keyword = call.param("q");
        List<JsonObject> rows = s.where("contentItems", i -> (categories.isEmpty() || categories.stream().anyMatch(c -> inCategory(i, c)))
                && matches(s, i, keyword));
        rows.sort(order("-weight"));
        return Answer.page(call, rows, 10, false, i -> Views.contentItem(s, i, call.viewerId()));
    }

    /**
     * The itemNumber recommended items of the (plural) categories: the most popular first, then by weight.
     */
    static Answer recommendedContentItems(ApiCall call, Store s) {
        List<String> categories = call.params("categories");
        int number = call.intParam("itemNumber", 6);
        List<JsonObject> rows = s.where("contentItems", i -> categories.isEmpty() || categories.stream().anyMatch(c -> inCategory(i, c)));
        rows.sort(Comparator.comparing((JsonObject i) -> !Store.bool(i, "isMostPopular")).thenComparing(order("-weight")));
        List<JsonObject> chosen = rows.subList(0, Math.min(number, rows.size()));
        return Answer.page(call, new ArrayList<>(chosen), Math.max(1, chosen.size()), false, i -> Views.contentItem(s, i, call.viewerId()));
    }

    /**
     * A ranking board of content items of referenceType (and of the tag in "category" when sent): most done
     * and collected first, then by score, as FeedItemBean rows.
     */
    static Answer rankingList(ApiCall call, Store s) {
        String type = call.param("referenceType");
        String tag = call.param("category");
        List<JsonObject> rows = s.where("contentItems", i -> (type == null || inCategory(i, type))
                && (tag == null || tag.isEmpty() || Store.idsOf(i.get("tags")).contains(tag)));
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject item : rows) {
            String id = Store.str(item, "id");
            counts.put(id, Views.fulfilled(s, id) + Views.collects(s, "ContentItem", id));
        }
        rows.sort(Comparator.comparingInt((JsonObject i) -> counts.get(Store.str(i, "id"))).reversed()
                .thenComparing(order("-score")));
        List<JsonObject> ranked = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            ranked.add(rankingRow(s, rows.get(i), call.viewerId()));
        }
        return Answer.page(call, ranked, 10, false, row -> row);
    }

    private static JsonObject rankingRow(Store s, JsonObject row, String viewerId) {
        JsonObject item = Views.contentItem(s, row, viewerId);
        String id = Store.str(row, "id");
        JsonObject reference = new JsonObject();
        String title = item.has("name") && item.get("name").isJsonObject() ? Store.str(item.getAsJsonObject("name"), "zh_cn") : null;
        reference.addProperty("id", id);
        reference.addProperty("title", title);
        reference.addProperty("name", title);
        if (item.has("cover")) {
            reference.add("cover", item.get("cover"));
        }
        if (item.has("images")) {
            reference.add("pics", item.get("images"));
        }
        double score = Store.num(row, "score");
        reference.addProperty("score", score);
        reference.addProperty("scoreFix", String.format(Locale.ROOT, "%.1f", score));
        reference.addProperty("subCategory", Store.str(row, "subCategory"));
        JsonObject feed = new JsonObject();
        feed.addProperty("id", "ranking-" + id);
        feed.addProperty("referenceType", Store.str(row, "category"));
        feed.add("reference", reference);
        feed.addProperty("collectCount", item.get("collectsCount").getAsInt());
        feed.addProperty("doneCount", item.get("fulfilledCount").getAsInt());
        feed.addProperty("likesCount", item.get("likesCount").getAsInt());
        feed.addProperty("viewsCount", (int) Store.num(row, "viewsCount"));
        JsonArray tagNames = new JsonArray();
        for (String tagId : Store.idsOf(row.get("tags"))) {
            String name = Store.str(s.find("tags", tagId), "name");
            if (name != null) {
                tagNames.add(name);
            }
        }
        feed.add("tagNameCount", tagNames);
        feed.addProperty("actionState", item.get("isFulfilled").getAsBoolean());
        return feed;
    }

    static String configValue(Store s, String name) {
        for (JsonObject config : s.table("configs")) {
            if (name.equals(Store.str(config, "name"))) {
                return Store.str(config, "value");
            }
        }
        return null;
    }
}
