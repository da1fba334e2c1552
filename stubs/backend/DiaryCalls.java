// Stand-in for the app's backend (https://www.app.example/wechat/api/): the calls of the diary tab and a diary's
// page: the follow feed and the recommended users to follow, the diary home list (waterfall), the diaries of a
// tag, event or book, diary detail, event detail, diary-book recommendations by tag, mini-program codes (an image
// the image host generates), likes and collects. Every answer is computed from the call's parameters and the Store;
// a like by another user becomes a message of the user it concerns (MessageCalls). The diaries in the follow feed
// carry their first comments, in the form of the comment calls (ContentItemCalls).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

public final class DiaryCalls {

    private DiaryCalls() {
    }

    public static void register(Router r) {
        r.get("diaries/follow", DiaryCalls::followFeed);
        r.get("diaries/followee_new_diary", DiaryCalls::followeeNewDiary);
        r.get("suggested_follows/{id}", DiaryCalls::suggestedFollows);
        r.get("v1/diaries/home", DiaryCalls::homeDiaries);
        r.get("diaries", DiaryCalls::diaries);
        r.get("diaries/{id}", DiaryCalls::diaryDetail);
        r.get("events/{id}", DiaryCalls::eventDetail);
        r.get("v1/diary_books/recommends/tag", DiaryCalls::bookRecommendsByTag);
        r.get("qr_codes/wxa_code", DiaryCalls::wxaCode);
        r.get("qr_codes/wxq_code", DiaryCalls::wxqCode);
        r.post("likes", DiaryCalls::like);
        r.delete("likes/{likeable}", DiaryCalls::unlike);
        r.get("collects", DiaryCalls::collects);
        r.post("collects", DiaryCalls::collect);
        r.delete("collects/{collectable}", DiaryCalls::uncollect);
    }

    // ---- who may see a diary ----

    /** Public diaries, and the viewer's own. */
    static boolean visible(JsonObject diary, String viewerId) {
        return Views.isPublic(diary) || (viewerId != null && viewerId.equals(Store.idOf(diary.get("user"))));
    }

    static List<String> followees(Store s, String userId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject follow : s.where("follows", f -> userId.equals(Store.idOf(f.get("user"))))) {
            ids.add(Store.idOf(follow.get("followee")));
        }
        return ids;
    }

    static Comparator<JsonObject> newestFirst() {
        return Comparator.comparing((JsonObject d) -> String.valueOf(Store.str(d, "createdAt"))).reversed();
    }

    static Comparator<JsonObject> hottestFirst(Store s) {
        return Comparator.comparingInt((JsonObject d) -> Views.heat(s, d)).reversed().thenComparing(newestFirst());
    }

    /**
     * The diaries in the order a sort key asks: "-createdAt" or "newest" newest first, "heat" (or "-heat",
     * "hot") hottest first; any other key ("comprehensive") mixes heat with how recent the diary is.
     */
    static void sort(Store s, List<JsonObject> rows, String sortKey) {
        String key = sortKey == null ? "" : sortKey;
        if (key.equals("-createdAt") || key.equals("newest") || key.equals("createdAt")) {
            rows.sort(newestFirst());
        } else if (key.contains("heat") || key.equals("hot")) {
            rows.sort(hottestFirst(s));
        } else {
            List<JsonObject> byDate = new ArrayList<>(rows);
            byDate.sort(newestFirst());
            Map<String, Integer> score = new LinkedHashMap<>();
            for (int i = 0; i < byDate.size(); i++) {
                JsonObject diary = byDate.get(i);
                score.put(Store.str(diary, "id"), Views.heat(s, diary) - i * 50);
            }
            rows.sort(Comparator.comparingInt((JsonObject d) -> score.get(Store.str(d, "id"))).reversed());
        }
    }

    /** A diary with its first comments (commentsLimit of them, each with repliesLimit replies, -1 for all). */
    static JsonObject diaryWithComments(Store s, JsonObject row, String viewerId, boolean withBook, int commentsLimit, int repliesLimit) {
        JsonObject diary = Views.diary(s, row, viewerId, withBook);
        JsonArray comments = new JsonArray();
        List<JsonObject> top = topComments(s, "Diary", Store.str(row, "id"), "-createdAt");
        for (JsonObject comment : top.subList(0, Math.max(0, Math.min(commentsLimit, top.size())))) {
            comments.add(comment(s, comment, viewerId, repliesLimit));
        }
        diary.add("comments", comments);
        return diary;
    }

    /** A diary as SimpleDiaryBean reads it: its book as the book's id, an empty event when it has none. */
    static JsonObject simpleDiary(Store s, JsonObject row, String viewerId) {
        JsonObject diary = Views.diary(s, row, viewerId, false);
        diary.addProperty("diaryBook", Store.idOf(row.get("diaryBook")));
        if (!diary.has("event") || !diary.get("event").isJsonObject()) {
            diary.add("event", new JsonObject());
        }
        return diary;
    }

    // ---- the follow feed ----

    /**
     * The diaries of the users the caller follows, newest first, each with its first comments. The first page's
     * message tells how many of them are new since the caller last opened the feed.
     */
    static Answer followFeed(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String viewerId = call.viewerId();
        List<String> followees = followees(s, viewerId);
        List<JsonObject> rows = s.where("diaries", d -> followees.contains(Store.idOf(d.get("user"))) && Views.isPublic(d));
        sort(s, rows, call.has("sortBy") ? call.param("sortBy") : "-createdAt");
        int commentsLimit = call.intParam("commentsLimit", 0);
        int repliesLimit = call.intParam("repliesLimit", -1);
        Answer answer = Answer.page(call, rows, 20, false, d -> diaryWithComments(s, d, viewerId, true, commentsLimit, repliesLimit));
        answer.message = "";
        if (answer.metadata.get("currentPage").getAsInt() == 1) {
            JsonObject read = s.find("followFeedReads", viewerId);
            String since = read == null ? null : Store.str(read, "readAt");
            int fresh = 0;
            for (JsonObject diary : rows) {
                String createdAt = Store.str(diary, "createdAt");
                if (since != null && createdAt != null && createdAt.compareTo(since) > 0) {
                    fresh++;
                }
            }
            if (fresh > 0) {
                answer.message = "为你更新了" + fresh + "篇日记";
            }
            if (read == null) {
                read = new JsonObject();
                read.addProperty("id", viewerId);
                s.insert("followFeedReads", read);
            }
            read.addProperty("readAt", Views.now());
        }
        return answer;
    }

    /** How many of the caller's followees wrote since the caller last opened the follow feed, and the newest diary. */
    static Answer followeeNewDiary(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String viewerId = call.viewerId();
        List<String> followees = followees(s, viewerId);
        JsonObject read = s.find("followFeedReads", viewerId);
        String since = read == null ? "" : String.valueOf(Store.str(read, "readAt"));
        List<JsonObject> fresh = s.where("diaries", d -> followees.contains(Store.idOf(d.get("user"))) && Views.isPublic(d)
                && String.valueOf(Store.str(d, "createdAt")).compareTo(since) > 0);
        fresh.sort(newestFirst());
        List<String> writers = new ArrayList<>();
        for (JsonObject diary : fresh) {
            String writer = Store.idOf(diary.get("user"));
            if (!writers.contains(writer)) {
                writers.add(writer);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("diaryCount", fresh.size());
        result.addProperty("followeeCount", writers.size());
        result.addProperty("followeeTotalNum", followees.size());
        if (!fresh.isEmpty()) {
            result.add("newestDiary", Views.diary(s, fresh.get(0), viewerId, true));
        }
        return Answer.ok(result);
    }

    /**
     * Users to follow: the others whom the caller does not follow yet (less followUsers) and who wrote public
     * diaries, most followed first, each with its newest diaries.
     */
    static Answer suggestedFollows(ApiCall call, Store s) {
        String viewerId = call.viewerId() != null ? call.viewerId() : call.param("id");
        List<String> excluded = call.params("followUsers");
        List<JsonObject> rows = s.where("users", u -> {
            String id = Store.str(u, "id");
            return !id.equals(viewerId) && !Views.follows(s, viewerId, id) && !excluded.contains(id)
                    && s.count("diaries", d -> id.equals(Store.idOf(d.get("user"))) && Views.isPublic(d)) > 0;
        });
        rows.sort(Comparator.comparingInt((JsonObject u) -> s.count("follows",
                f -> Store.str(u, "id").equals(Store.idOf(f.get("followee"))))).reversed());
        return Answer.page(call, rows, 10, false, u -> suggestedUser(s, u, viewerId));
    }

    static JsonObject suggestedUser(Store s, JsonObject row, String viewerId) {
        JsonObject user = Views.userBrief(s, row);
        String id = Store.str(row, "id");
        List<JsonObject> diaries = s.where("diaries", d -> id.equals(Store.idOf(d.get("user"))) && Views.isPublic(d));
        diaries.sort(newestFirst());
        user.addProperty("diariesCounts", diaries.size());
        user.addProperty("isFollowed", Views.follows(s, viewerId, id));
        JsonArray newest = new JsonArray();
        for (JsonObject diary : diaries.subList(0, Math.min(3, diaries.size()))) {
            newest.add(Views.diary(s, diary, viewerId, false));
        }
        user.add("diaries", newest);
        return user;
    }

    // ---- diary lists ----

    /**
     * The diary home list (SimpleDiaryBean): public diaries of a tag (or all), in the sortBy order; viewType
     * "follow" keeps the caller's followees', "video" those with a video, "sameAge" those of children born within
     * a year of the caller's first child. The unfiltered list's first page carries the "DiaryHomeFeeds"
     * advertisements in metadata.ads.
     */
    static Answer homeDiaries(ApiCall call, Store s) {
        String tag = call.param("tag");
        String viewType = call.param("viewType");
        String viewerId = call.viewerId();
        List<String> followees = viewerId == null ? new ArrayList<>() : followees(s, viewerId);
        java.time.LocalDate ownChild = null;
        if (viewerId != null) {
            for (JsonObject child : s.where("children", c -> viewerId.equals(Store.idOf(c.get("user"))))) {
                if (ownChild == null) {
                    ownChild = Views.date(Store.str(child, "birthday"));
                }
            }
        }
        java.time.LocalDate birthday = ownChild;
        List<JsonObject> rows = s.where("diaries", d -> {
            if (!Views.isPublic(d) || (tag != null && !tag.isEmpty() && !Store.idsOf(d.get("tags")).contains(tag))) {
                return false;
            }
            if ("follow".equals(viewType)) {
                return followees.contains(Store.idOf(d.get("user")));
            }
            if ("video".equals(viewType)) {
                return d.has("videos") && d.get("videos").isJsonArray() && d.getAsJsonArray("videos").size() > 0;
            }
            if ("sameAge".equals(viewType)) {
                JsonObject child = s.find("children", Store.idOf(d.get("child")));
                java.time.LocalDate born = child == null ? null : Views.date(Store.str(child, "birthday"));
                return birthday != null && born != null && Math.abs(java.time.temporal.ChronoUnit.DAYS.between(born, birthday)) <= 366;
            }
            return true;
        });
        sort(s, rows, call.param("sortBy"));
        Answer answer = Answer.page(call, rows, 20, false, d -> simpleDiary(s, d, viewerId));
        answer.message = "";
        // The recommended list's first page carries the advertisements to mix in.
        JsonArray ads = new JsonArray();
        if ((tag == null || tag.isEmpty()) && viewType == null && answer.metadata.get("currentPage").getAsInt() == 1) {
            for (JsonObject ad : s.where("advertisements", a -> "DiaryHomeFeeds".equals(Store.str(a, "adContainerType")))) {
                ads.add(StartAndHomeCalls.advertisement(s, ad));
            }
        }
        answer.metadata.add("ads", ads);
        return answer;
    }

    /**
     * GET diaries: the diaries of a book, tag or event that the caller may see, in the sortType order.
     */
    static Answer diaries(ApiCall call, Store s) {
        String book = call.param("diaryBook");
        String tag = call.param("tag");
        String event = call.param("event");
        String viewerId = call.viewerId();
        List<JsonObject> rows = s.where("diaries", d -> visible(d, viewerId)
                && (book == null || book.equals(Store.idOf(d.get("diaryBook"))))
                && (tag == null || Store.idsOf(d.get("tags")).contains(tag))
                && (event == null || event.equals(Store.idOf(d.get("event")))));
        sort(s, rows, call.param("sortType"));
        return Answer.page(call, rows, 20, false, d -> Views.diary(s, d, viewerId, true));
    }

    /** One diary the caller may see, with its book; the view is counted. */
    static Answer diaryDetail(ApiCall call, Store s) {
        JsonObject row = s.find("diaries", call.param("id"));
        if (row == null || !visible(row, call.viewerId())) {
            return Answer.error(404, "无此日记");
        }
        row.addProperty("viewsCount", (int) Store.num(row, "viewsCount") + 1);
        return Answer.ok(Views.diary(s, row, call.viewerId(), true));
    }

    /** An event as EventBean reads it: its diaries, pictures, videos, writers and whether the caller joined. */
    static Answer eventDetail(ApiCall call, Store s) {
        String id = call.param("id");
        JsonObject row = s.find("events", id);
        if (row == null) {
            return Answer.notFound("活动");
        }
        JsonObject event = s.expandRecord(row, 1);
        List<JsonObject> diaries = s.where("diaries", d -> Views.isPublic(d) && id.equals(Store.idOf(d.get("event"))));
        addDiaryTotals(s, event, diaries);
        String viewerId = call.viewerId();
        event.addProperty("isJoined", viewerId != null && s.count("diaries",
                d -> id.equals(Store.idOf(d.get("event"))) && viewerId.equals(Store.idOf(d.get("user")))) > 0);
        return Answer.ok(event);
    }

    /**
     * The counts a tag or event header shows (EventBean): diaries, their views, pictures and videos, and the
     * users who wrote them.
     */
    static void addDiaryTotals(Store s, JsonObject target, List<JsonObject> diaries) {
        int views = 0;
        int pics = 0;
        int videos = 0;
        List<String> writers = new ArrayList<>();
        JsonArray users = new JsonArray();
        for (JsonObject diary : diaries) {
            views += (int) Store.num(diary, "viewsCount");
            pics += diary.has("pics") && diary.get("pics").isJsonArray() ? diary.getAsJsonArray("pics").size() : 0;
            videos += diary.has("videos") && diary.get("videos").isJsonArray() ? diary.getAsJsonArray("videos").size() : 0;
            String writer = Store.idOf(diary.get("user"));
            if (writer != null && !writers.contains(writer)) {
                writers.add(writer);
                JsonObject user = s.find("users", writer);
                if (user != null) {
                    users.add(Views.userBrief(s, user));
                }
            }
        }
        target.addProperty("diariesCount", diaries.size());
        target.addProperty("diaryCount", diaries.size());
        target.addProperty("diarySumViewsCount", views);
        target.addProperty("sumPicsCount", pics);
        target.addProperty("sumVideosCount", videos);
        target.addProperty("joinUserCount", writers.size());
        target.add("users", users);
    }

    /**
     * Books to read after a diary (diaryId): other books with public diaries of the diary's first tag, hottest
     * first, each with its newest diary of that tag.
     */
    static Answer bookRecommendsByTag(ApiCall call, Store s) {
        String viewerId = call.viewerId();
        JsonObject source = s.find("diaries", call.param("diaryId"));
        String book = source == null ? call.param("diaryBookId") : Store.idOf(source.get("diaryBook"));
        List<String> sourceTags = source == null ? new ArrayList<>() : Store.idsOf(source.get("tags"));
        String tag = sourceTags.isEmpty() ? null : sourceTags.get(0);
        Map<String, JsonObject> newest = new LinkedHashMap<>();
        List<JsonObject> candidates = s.where("diaries", d -> Views.isPublic(d) && d != source
                && (tag == null || Store.idsOf(d.get("tags")).contains(tag))
                && Store.idOf(d.get("diaryBook")) != null && !Store.idOf(d.get("diaryBook")).equals(book));
        candidates.sort(newestFirst());
        for (JsonObject diary : candidates) {
            newest.putIfAbsent(Store.idOf(diary.get("diaryBook")), diary);
        }
        List<JsonObject> books = new ArrayList<>();
        for (String bookId : newest.keySet()) {
            JsonObject row = s.find("diaryBooks", bookId);
            if (row != null) {
                books.add(row);
            }
        }
        books.sort(Comparator.comparingInt((JsonObject b) -> Views.heat(s, newest.get(Store.str(b, "id")))).reversed());
        return Answer.page(call, books, 10, false, b -> {
            JsonObject view = Views.diaryBook(s, b, viewerId, false);
            JsonArray diaries = new JsonArray();
            diaries.add(Views.diary(s, newest.get(Store.str(b, "id")), viewerId, false));
            view.add("diaries", diaries);
            return view;
        });
    }

    // ---- mini-program codes ----

    /**
     * A mini-program code for a page and scene: an image at the image host, named from the page and scene (the
     * host draws it), as ResourceBean reads it.
     */
    static Answer wxaCode(ApiCall call, Store s) {
        String page = call.param("page");
        String scene = call.param("scene");
        if (page == null || page.isEmpty()) {
            return Answer.error(400, "缺少页面");
        }
        String file = codeUrl("wxa", call.param("mpName"), page, scene);
        JsonObject resource = new JsonObject();
        resource.addProperty("id", "wxa-" + checksum(page + "?" + scene));
        resource.addProperty("width", 430);
        resource.addProperty("height", 430);
        resource.addProperty("fileCategory", "image");
        resource.addProperty("file", file);
        resource.addProperty("link", file);
        resource.addProperty("wxApp", file);
        resource.addProperty("wxShare", file);
        resource.addProperty("large", file);
        resource.addProperty("medium", file);
        resource.addProperty("thumb", file);
        return Answer.ok(resource);
    }

    static Answer wxqCode(ApiCall call, Store s) {
        String page = call.param("page");
        if (page == null || page.isEmpty()) {
            return Answer.error(400, "缺少页面");
        }
        JsonObject result = new JsonObject();
        result.addProperty("url", codeUrl("wxq", call.param("mpName"), page, call.param("scene")));
        return Answer.ok(result);
    }

    static String codeUrl(String kind, String mpName, String page, String scene) {
        String key = String.valueOf(mpName) + "|" + page + "|" + scene;
        return "https://images.example/qr/" + kind + "-" + checksum(key) + ".png?w=430&h=430";
    }

    static String checksum(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return Long.toHexString(crc.getValue());
    }

    // ---- likes, collects, follows, shares ----

    /** The owner of a likeable, collectable or commentable record, or null. */
    static String ownerOf(Store s, String type, String id) {
        if ("Diary".equals(type)) {
            return Store.idOf(field(s.find("diaries", id), "user"));
        } else if ("DiaryBook".equals(type)) {
            return Store.idOf(field(s.find("diaryBooks", id), "user"));
        } else if ("Comment".equals(type)) {
            return Store.idOf(field(s.find("comments", id), "commenter"));
        }
        return null;
    }

    private static JsonElement field(JsonObject row, String key) {
        return row == null ? null : row.get(key);
    }

    static Answer like(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String type = call.param("likeableType");
        String id = call.param("likeable");
        if (type == null || id == null) {
            return Answer.error(400, "参数错误");
        }
        if (Views.liked(s, call.viewerId(), type, id)) {
            return Answer.error(422, "已经点过赞了");
        }
        JsonObject like = new JsonObject();
        like.addProperty("user", call.viewerId());
        like.addProperty("likeableType", type);
        like.addProperty("likeable", id);
        like.addProperty("createdAt", Views.now());
        s.insert("likes", like);
        int action = "Diary".equals(type) ? 8 : "DiaryBook".equals(type) ? 9 : "Comment".equals(type) ? 1 : 0;
        if (action != 0) {
            JsonObject comment = "Comment".equals(type) ? s.find("comments", id) : null;
            MessageCalls.notify(s, ownerOf(s, type, id), call.viewerId(), action, type, id, comment);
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
        boolean removed = s.remove("likes", r -> viewerId.equals(Store.idOf(r.get("user")))
                && id.equals(Store.idOf(r.get("likeable"))) && (type == null || type.equals(Store.str(r, "likeableType"))));
        return removed ? Answer.ok(new JsonObject()) : Answer.error(422, "还没有点赞");
    }

    /** The caller's collects of a type, newest first, each with the collected record (CollectBean). */
    static Answer collects(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String viewerId = call.viewerId();
        String type = call.param("collectableType");
        List<JsonObject> rows = s.where("collects", c -> viewerId.equals(Store.idOf(c.get("user")))
                && (type == null || type.equals(Store.str(c, "collectableType"))) && collected(s, c, viewerId) != null);
        rows.sort(Comparator.comparing((JsonObject c) -> String.valueOf(Store.str(c, "createdAt"))).reversed());
        return Answer.page(call, rows, 20, false, c -> {
            JsonObject view = new JsonObject();
            view.addProperty("id", Store.str(c, "collectableType") + "-" + Store.idOf(c.get("collectable")));
            view.addProperty("collectableType", Store.str(c, "collectableType"));
            view.addProperty("createAt", Store.str(c, "createdAt"));
            view.add("collectable", collected(s, c, viewerId));
            return view;
        });
    }

    private static JsonObject collected(Store s, JsonObject collect, String viewerId) {
        String id = Store.idOf(collect.get("collectable"));
        switch (String.valueOf(Store.str(collect, "collectableType"))) {
            case "Diary": {
                JsonObject diary = s.find("diaries", id);
                return diary == null || !visible(diary, viewerId) ? null : Views.diary(s, diary, viewerId, true);
            }
            case "Article": {
                JsonObject article = s.find("articles", id);
                return article == null ? null : Views.article(s, article, viewerId);
            }
            case "ContentItem": {
                JsonObject item = s.find("contentItems", id);
                return item == null ? null : Views.contentItem(s, item, viewerId);
            }
            default:
                return null;
        }
    }

    static Answer collect(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String type = call.param("collectableType");
        String id = call.param("collectable");
        if (type == null || id == null) {
            return Answer.error(400, "参数错误");
        }
        if (Views.collected(s, call.viewerId(), type, id)) {
            return Answer.error(422, "已经收藏过了");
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
        String viewerId = call.viewerId();
        boolean removed = s.remove("collects", r -> viewerId.equals(Store.idOf(r.get("user")))
                && id.equals(Store.idOf(r.get("collectable"))) && (type == null || type.equals(Store.str(r, "collectableType"))));
        return removed ? Answer.ok(new JsonObject()) : Answer.error(422, "还没有收藏");
    }

    // ---- comments ----

    /** The top-level comments of a target, pinned ones first (by pin order), then in the sort order. */
    static List<JsonObject> topComments(Store s, String type, String id, String sortBy) {
        List<JsonObject> rows = s.where("comments", c -> type.equals(Store.str(c, "commentableType"))
                && id.equals(Store.idOf(c.get("commentable"))) && Store.idOf(c.get("parent")) == null);
        Comparator<JsonObject> order = "hot".equals(sortBy) || "-likesCount".equals(sortBy)
                ? Comparator.comparingInt((JsonObject c) -> Views.likes(s, "Comment", Store.str(c, "id"))).reversed()
                : Comparator.comparing((JsonObject c) -> String.valueOf(Store.str(c, "createdAt")));
        if (sortBy == null || sortBy.startsWith("-") && !"-likesCount".equals(sortBy)) {
            order = Comparator.comparing((JsonObject c) -> String.valueOf(Store.str(c, "createdAt"))).reversed();
        }
        rows.sort(Comparator.comparing((JsonObject c) -> Store.num(c, "commentsTopOrder") == 0)
                .thenComparingDouble(c -> Store.num(c, "commentsTopOrder")).thenComparing(order));
        return rows;
    }

    /** A comment as CommentBean reads it, with its replies (the first repliesLimit of them, all when negative). */
    static JsonObject comment(Store s, JsonObject row, String viewerId, int repliesLimit) {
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
        comment.addProperty("commentsTopOrder", (int) Store.num(row, "commentsTopOrder"));
        List<JsonObject> replies = s.where("comments", c -> id.equals(Store.idOf(c.get("parent"))));
        replies.sort(Comparator.comparing((JsonObject c) -> String.valueOf(Store.str(c, "createdAt"))));
        JsonArray shown = new JsonArray();
        int limit = repliesLimit < 0 ? replies.size() : Math.min(repliesLimit, replies.size());
        for (JsonObject reply : replies.subList(0, limit)) {
            shown.add(comment(s, reply, viewerId, 0));
        }
        comment.add("replies", shown);
        comment.addProperty("repliesCount", replies.size());
        comment.addProperty("showReplyCount", limit);
        return comment;
    }
}
