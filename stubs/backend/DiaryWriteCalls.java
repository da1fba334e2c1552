// Stand-in for the app's backend (https://www.app.example/wechat/api/): the calls of writing and editing a diary
// (DiaryAddChooseActivity, DiaryCreateActivity and its dialogs): the top event and the events, one's diary books,
// the theme tree and custom themes, the province of a location, creating, updating and moving a diary, renaming a
// diary book, and a diary book's page (its detail and its diaries) where a new diary shows. (A diary's detail is
// DiaryCalls'.)
// Every answer is computed from the call and the Store; a new diary is kept in the store, so feeds, books and
// counts show it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class DiaryWriteCalls {

    private static final int MAX_PICS = 9;
    private static final int MAX_CONTENT_ITEMS = 5;
    private static final int MAX_TAG_NAME = 10;

    private DiaryWriteCalls() {
    }

    public static void register(Router r) {
        r.get("events/fetch_top_event", DiaryWriteCalls::topEvent);
        r.get("events", DiaryWriteCalls::events);
        r.get("v1/diary_books", DiaryWriteCalls::diaryBooks);
        r.get("diary_books/tags", DiaryWriteCalls::themeTree);
        r.post("tags", DiaryWriteCalls::createCustomTag);
        r.get("diaries/location", DiaryWriteCalls::location);
        r.post("diaries", DiaryWriteCalls::createDiary);
        r.put("diaries/{id}", DiaryWriteCalls::updateDiary);
        r.post("diaries/move", DiaryWriteCalls::moveDiary);
        r.put("diary_books/{id}", DiaryWriteCalls::updateDiaryBook);
        r.get("diary_books/{id}", DiaryWriteCalls::diaryBookDetail);
        r.get("v1/diaries/search_by_diary_book", DiaryWriteCalls::bookDiaries);
    }

    // ---- events ----

    static boolean running(JsonObject event) {
        Instant now = Instant.now();
        Instant start = Views.instant(Store.str(event, "startTime"));
        Instant end = Views.instant(Store.str(event, "endTime"));
        return Store.num(event, "isShow") == 1 && (start == null || !start.isAfter(now)) && (end == null || end.isAfter(now));
    }

    /**
     * An event as EventBean reads it, with its public diaries, the users who wrote them (the first five) and
     * whether the viewer joined (wrote a diary under it).
     */
    static JsonObject event(Store s, JsonObject row, String viewerId) {
        JsonObject event = s.expandRecord(row, 1);
        String id = Store.str(row, "id");
        List<JsonObject> diaries = s.where("diaries", d -> id.equals(Store.idOf(d.get("event"))));
        List<String> users = new ArrayList<>();
        int publicCount = 0;
        int pics = 0;
        for (JsonObject diary : diaries) {
            if (Views.isPublic(diary)) {
                publicCount++;
                pics += diary.has("pics") && diary.get("pics").isJsonArray() ? diary.getAsJsonArray("pics").size() : 0;
            }
            String user = Store.idOf(diary.get("user"));
            if (!users.contains(user)) {
                users.add(user);
            }
        }
        event.addProperty("diariesCount", publicCount);
        event.addProperty("diaryCount", publicCount);
        event.addProperty("sumPicsCount", pics);
        event.addProperty("joinUserCount", users.size());
        event.addProperty("isJoined", viewerId != null && users.contains(viewerId));
        JsonArray joined = new JsonArray();
        for (String user : users.subList(0, Math.min(5, users.size()))) {
            JsonObject author = s.find("users", user);
            if (author != null) {
                joined.add(Views.userBrief(s, author));
            }
        }
        event.add("users", joined);
        return event;
    }

    /**
     * The running shown event most viewed; null data when none runs.
     */
    static Answer topEvent(ApiCall call, Store s) {
        List<JsonObject> rows = s.where("events", DiaryWriteCalls::running);
        rows.sort(Comparator.comparingDouble((JsonObject e) -> Store.num(e, "sumViewsCount")).reversed());
        return Answer.ok(rows.isEmpty() ? null : event(s, rows.get(0), call.viewerId()));
    }

    /**
     * The shown events, newest start first, paged.
     */
    static Answer events(ApiCall call, Store s) {
        List<JsonObject> rows = s.where("events", e -> Store.num(e, "isShow") == 1);
        rows.sort(StartAndHomeCalls.order("-startTime"));
        return Answer.page(call, rows, 10, false, e -> event(s, e, call.viewerId()));
    }

    // ---- diary books ----

    /**
     * The diary books of "user" (else the caller), the most lately written first: all of one's own, of another
     * user those with public diaries.
     */
    static Answer diaryBooks(ApiCall call, Store s) {
        String userId = call.has("user") ? call.param("user") : call.viewerId();
        if (userId == null) {
            return Answer.notSignedIn();
        }
        boolean self = userId.equals(call.viewerId());
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject row : s.where("diaryBooks", b -> userId.equals(Store.idOf(b.get("user"))))) {
            JsonObject book = Views.diaryBook(s, row, call.viewerId(), false);
            if (self || book.get("publicDiariesCount").getAsInt() > 0) {
                books.add(book);
            }
        }
        books.sort(Comparator.comparing((JsonObject b) -> orEmpty(Store.str(b, "latestDiaryPublishedAt")))
                .thenComparing(b -> orEmpty(Store.str(b, "createdAt"))).reversed());
        return Answer.page(call, books, 20, false, b -> b);
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    static Answer diaryBookDetail(ApiCall call, Store s) {
        String id = call.param("id");
        if ("diary".equals(call.param("type"))) {
            JsonObject diary = s.find("diaries", id);
            if (diary == null || !visible(diary, call.viewerId())) {
                return Answer.notFound("日记");
            }
            id = Store.idOf(diary.get("diaryBook"));
        }
        JsonObject book = s.find("diaryBooks", id);
        if (book == null) {
            return Answer.notFound("日记本");
        }
        return Answer.ok(Views.diaryBook(s, book, call.viewerId(), false));
    }

    /**
     * A diary book's diaries that the caller may see, newest first. With diaryId: from that diary on
     * (offsetSort 0 or more), or the ones newer than it, nearest first (offsetSort below 0).
     */
    static Answer bookDiaries(ApiCall call, Store s) {
        String bookId = call.param("diaryBookId");
        String diaryId = call.param("diaryId");
        if (bookId == null && diaryId != null) {
            bookId = Store.idOf(s.find("diaries", diaryId) == null ? null : s.find("diaries", diaryId).get("diaryBook"));
        }
        String book = bookId;
        if (book == null || s.find("diaryBooks", book) == null) {
            return Answer.notFound("日记本");
        }
        List<JsonObject> rows = s.where("diaries", d -> book.equals(Store.idOf(d.get("diaryBook"))) && visible(d, call.viewerId()));
        rows.sort(StartAndHomeCalls.order("-createdAt"));
        if (diaryId != null) {
            int at = -1;
            for (int i = 0; i < rows.size(); i++) {
                if (diaryId.equals(Store.str(rows.get(i), "id"))) {
                    at = i;
                }
            }
            if (at >= 0) {
                if (call.intParam("offsetSort", 1) >= 0) {
                    rows = new ArrayList<>(rows.subList(at, rows.size()));
                } else {
                    rows = new ArrayList<>(rows.subList(0, at));
                    java.util.Collections.reverse(rows);
                }
            }
        }
        return Answer.page(call, rows, 20, false, d -> Views.diary(s, d, call.viewerId(), true));
    }

    /**
     * Renames or re-covers one's own diary book (form: name, pics, tags); a new name marks the book as renamed by
     * its owner (userUpdatedAt).
     */
    static Answer updateDiaryBook(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        JsonObject book = s.find("diaryBooks", call.param("id"));
        if (book == null) {
            return Answer.notFound("日记本");
        }
        if (!call.viewerId().equals(Store.idOf(book.get("user")))) {
            return Answer.error(403, "不能修改别人的日记本");
        }
        if (call.param("name") != null) {
            String name = call.param("name").trim();
            if (name.isEmpty()) {
                return Answer.error(422, "日记本名称不能为空");
            }
            book.addProperty("name", name);
            book.addProperty("userUpdatedAt", Views.now());
        }
        List<String> picIds = call.params("pics");
        if (!picIds.isEmpty()) {
            JsonArray pics = new JsonArray();
            for (String picId : picIds) {
                JsonElement kept = null;
                for (JsonElement pic : book.has("pics") ? book.getAsJsonArray("pics") : new JsonArray()) {
                    if (picId.equals(Store.idOf(pic))) {
                        kept = pic;
                    }
                }
                if (kept == null && UploadCalls.ownResources(s, call.viewerId(), List.of(picId)) == null) {
                    return Answer.error(422, "图片不存在");
                }
                pics.add(kept != null ? kept : Store.refTo("resources", picId));
            }
            book.add("pics", pics);
        }
        List<String> tagIds = call.params("tags");
        if (!tagIds.isEmpty()) {
            JsonArray tags = tagRefs(s, tagIds);
            if (tags == null) {
                return Answer.error(422, "主题不存在");
            }
            book.add("tags", tags);
        }
        return Answer.ok(new JsonObject());
    }

    // ---- themes ----

    /**
     * The theme tree of the theme chooser: each category (tags of kind DiaryThemeCategory) with its groups and
     * their themes; the caller's own custom themes follow under a category of their own.
     */
    static Answer themeTree(ApiCall call, Store s) {
        JsonArray tree = new JsonArray();
        for (JsonObject category : s.where("tags", t -> "DiaryThemeCategory".equals(Store.str(t, "kind")))) {
            tree.add(tagNode(s.expandRecord(category, 3)));
        }
        String viewer = call.viewerId();
        List<JsonObject> custom = viewer == null ? new ArrayList<>()
                : s.where("tags", t -> "DiaryTheme".equals(Store.str(t, "kind")) && viewer.equals(Store.str(t, "user")));
        if (!custom.isEmpty()) {
            JsonObject group = new JsonObject();
            group.addProperty("id", "custom-" + viewer);
            group.addProperty("name", "我的主题");
            JsonArray themes = new JsonArray();
            for (JsonObject tag : custom) {
                themes.add(tag);
            }
            group.add("children", themes);
            JsonObject category = new JsonObject();
            category.addProperty("id", "custom-category-" + viewer);
            category.addProperty("name", "自定义");
            JsonArray groups = new JsonArray();
            groups.add(group);
            category.add("children", groups);
            tree.add(tagNode(category));
        }
        return Answer.ok(tree);
    }

    /**
     * A tag as TagBean reads it: id, name and children, down the tree.
     */
    private static JsonObject tagNode(JsonObject tag) {
        JsonObject node = new JsonObject();
        node.addProperty("id", Store.str(tag, "id"));
        node.addProperty("name", Store.str(tag, "name"));
        JsonArray children = new JsonArray();
        if (tag.has("children") && tag.get("children").isJsonArray()) {
            for (JsonElement child : tag.getAsJsonArray("children")) {
                if (child.isJsonObject()) {
                    children.add(tagNode(child.getAsJsonObject()));
                }
            }
        }
        node.add("children", children);
        return node;
    }

    /**
     * A custom diary theme of the caller (form: tagName): an existing theme of that name (public, or the caller's
     * own) is answered as it is; otherwise a new one is kept.
     */
    static Answer createCustomTag(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String name = call.param("tagName") == null ? "" : call.param("tagName").trim();
        if (name.isEmpty()) {
            return Answer.error(422, "主题名称不能为空");
        }
        if (name.length() > MAX_TAG_NAME) {
            return Answer.error(422, "主题名称不能超过" + MAX_TAG_NAME + "个字");
        }
        String viewer = call.viewerId();
        for (JsonObject tag : s.where("tags", t -> "DiaryTheme".equals(Store.str(t, "kind")) && name.equals(Store.str(t, "name"))
                && (Store.str(t, "user") == null || viewer.equals(Store.str(t, "user"))))) {
            return Answer.ok(tagNode(tag));
        }
        JsonObject tag = new JsonObject();
        tag.addProperty("kind", "DiaryTheme");
        tag.addProperty("name", name);
        tag.addProperty("shortName", name);
        tag.addProperty("user", viewer);
        tag.addProperty("isHot", false);
        tag.addProperty("viewsCount", 0);
        tag.addProperty("createdAt", Views.now());
        s.insert("tags", tag);
        return Answer.ok(tagNode(tag));
    }

    private static JsonArray tagRefs(Store s, List<String> ids) {
        JsonArray refs = new JsonArray();
        for (String id : ids) {
            if (s.find("tags", id) == null) {
                return null;
            }
            refs.add(Store.refTo("tags", id));
        }
        return refs;
    }

    // ---- location ----

    /**
     * The province of a point (lat, lng), from the regions' bounds in the store.
     */
    static Answer location(ApiCall call, Store s) {
        if (!call.has("lat") || !call.has("lng")) {
            return Answer.error(422, "缺少经纬度");
        }
        JsonObject region = region(s, Double.parseDouble(call.param("lat")), Double.parseDouble(call.param("lng")));
        if (region == null) {
            return Answer.error(404, "无法识别当前位置");
        }
        JsonObject result = new JsonObject();
        result.addProperty("province", Store.str(region, "province"));
        return Answer.ok(result);
    }

    static JsonObject region(Store s, double lat, double lng) {
        for (JsonObject region : s.table("regions")) {
            if (lat >= Store.num(region, "minLat") && lat <= Store.num(region, "maxLat")
                    && lng >= Store.num(region, "minLng") && lng <= Store.num(region, "maxLng")) {
                return region;
            }
        }
        return null;
    }

    // ---- diaries ----

    static boolean visible(JsonObject diary, String viewerId) {
        return Views.isPublic(diary) || (viewerId != null && viewerId.equals(Store.idOf(diary.get("user"))));
    }

    /**
     * Writes a new diary of the caller (JSON body as DiaryCreateActivity sends it) into one of the caller's books,
     * or into a new book made from diaryBookInfo; answers its id and its book's id.
     */
    static Answer createDiary(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        if (call.json == null) {
            return Answer.error(422, "参数错误");
        }
        String viewer = call.viewerId();
        JsonObject diary = new JsonObject();
        diary.addProperty("user", "@users/" + viewer);
        String problem = fill(call, s, diary);
        if (problem != null) {
            return Answer.error(422, problem);
        }
        JsonObject child = s.find("children", Store.idOf(diary.get("child")));
        if (child == null) {
            return Answer.error(422, "请先添加孩子");
        }
        JsonObject book;
        if (call.json.has("diaryBookInfo") && call.json.get("diaryBookInfo").isJsonObject()) {
            JsonObject info = call.json.getAsJsonObject("diaryBookInfo");
            book = newBook(s, viewer, info, diary);
            if (book == null) {
                return Answer.error(422, "日记本信息有误");
            }
        } else {
            book = s.find("diaryBooks", call.param("diaryBook"));
            if (book == null) {
                return Answer.error(422, "请选择日记本");
            }
            if (!viewer.equals(Store.idOf(book.get("user")))) {
                return Answer.error(403, "不能写入别人的日记本");
            }
        }
        String bookId = Store.str(book, "id");
        diary.add("diaryBook", Store.refTo("diaryBooks", bookId));
        diary.addProperty("viewsCount", 0);
        diary.addProperty("publishedAt", Views.now());
        diary.addProperty("order", s.count("diaries", d -> bookId.equals(Store.idOf(d.get("diaryBook")))) + 1);
        s.insert("diaries", diary);
        JsonObject result = new JsonObject();
        result.addProperty("id", Store.str(diary, "id"));
        result.addProperty("diaryBookId", bookId);
        return Answer.ok(result);
    }

    /**
     * Changes one's own diary with the fields sent (a different diaryBook of one's own moves it there).
     */
    static Answer updateDiary(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        JsonObject diary = s.find("diaries", call.param("id"));
        if (diary == null) {
            return Answer.notFound("日记");
        }
        if (!call.viewerId().equals(Store.idOf(diary.get("user")))) {
            return Answer.error(403, "不能修改别人的日记");
        }
        if (call.json == null) {
            return Answer.error(422, "参数错误");
        }
        JsonObject changed = diary.deepCopy();
        String problem = fill(call, s, changed);
        if (problem != null) {
            return Answer.error(422, problem);
        }
        if (call.has("diaryBook") && !call.param("diaryBook").equals(Store.idOf(diary.get("diaryBook")))) {
            JsonObject book = s.find("diaryBooks", call.param("diaryBook"));
            if (book == null || !call.viewerId().equals(Store.idOf(book.get("user")))) {
                return Answer.error(422, "请选择日记本");
            }
            changed.add("diaryBook", Store.refTo("diaryBooks", call.param("diaryBook")));
        }
        for (String key : new ArrayList<>(diary.keySet())) {
            diary.remove(key);
        }
        for (String key : changed.keySet()) {
            diary.add(key, changed.get(key));
        }
        diary.addProperty("updatedAt", Views.now());
        JsonObject result = new JsonObject();
        result.addProperty("id", Store.str(diary, "id"));
        result.addProperty("diaryBookId", Store.idOf(diary.get("diaryBook")));
        result.addProperty("order", (int) Store.num(diary, "order"));
        return Answer.ok(result);
    }

    /**
     * Moves one's own diary (diaryId) into another of one's own books (diaryBookId).
     */
    static Answer moveDiary(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        JsonObject diary = s.find("diaries", call.param("diaryId"));
        JsonObject book = s.find("diaryBooks", call.param("diaryBookId"));
        if (diary == null || book == null) {
            return Answer.notFound(diary == null ? "日记" : "日记本");
        }
        String viewer = call.viewerId();
        if (!viewer.equals(Store.idOf(diary.get("user"))) || !viewer.equals(Store.idOf(book.get("user")))) {
            return Answer.error(403, "只能移动自己的日记");
        }
        String bookId = Store.str(book, "id");
        diary.add("diaryBook", Store.refTo("diaryBooks", bookId));
        diary.addProperty("order", s.count("diaries", d -> bookId.equals(Store.idOf(d.get("diaryBook")))));
        JsonObject moved = new JsonObject();
        moved.addProperty("id", Store.str(diary, "id"));
        moved.addProperty("diaryBook", bookId);
        moved.addProperty("order", (int) Store.num(diary, "order"));
        JsonObject result = new JsonObject();
        result.add("diary", moved);
        return Answer.ok(result);
    }

    /**
     * Puts the diary fields of the call's body into diary, checked against the store: the child and the
     * pictures and video must be the caller's, the themes, event and content items must exist. The privacy
     * level (0 or 1 public, 2 family, 3 oneself) is stored with the body's isPrivate, which the level gives when
     * absent. Answers the problem, or null.
     */
    private static String fill(ApiCall call, Store s, JsonObject diary) {
        String viewer = call.viewerId();
        JsonObject body = call.json;
        if (body.has("content")) {
            String content = call.param("content").trim();
            diary.addProperty("content", content);
            diary.addProperty("contentText", content.replaceAll("<[^>]*>", ""));
        }
        if (body.has("pics")) {
            List<String> pics = call.params("pics");
            JsonArray kept = media(s, viewer, diary.get("pics"), pics);
            if (pics.size() > MAX_PICS || kept == null) {
                return "图片有误";
            }
            diary.add("pics", kept);
        }
        if (body.has("videos")) {
            List<String> videos = call.params("videos");
            JsonArray kept = media(s, viewer, diary.get("videos"), videos);
            if (videos.size() > 1 || kept == null) {
                return "视频有误";
            }
            diary.add("videos", kept);
        }
        boolean hasMedia = diary.has("pics") && diary.getAsJsonArray("pics").size() > 0
                || diary.has("videos") && diary.getAsJsonArray("videos").size() > 0;
        if (Store.str(diary, "content") == null || Store.str(diary, "content").isEmpty()) {
            return "请填写内容";
        }
        if (!hasMedia) {
            return "请上传图片或视频";
        }
        if (body.has("child")) {
            JsonObject child = s.find("children", call.param("child"));
            if (child == null || !viewer.equals(Store.idOf(child.get("user")))) {
                return "请先添加孩子";
            }
            diary.add("child", Store.refTo("children", call.param("child")));
        }
        if (body.has("tags")) {
            JsonArray tags = tagRefs(s, call.params("tags"));
            if (tags == null || tags.size() == 0) {
                return "请至少选择一个日记主题";
            }
            diary.add("tags", tags);
        }
        if (body.has("event")) {
            if (s.find("events", call.param("event")) == null) {
                return "活动不存在";
            }
            diary.add("event", Store.refTo("events", call.param("event")));
        } else if (call.method.equals("PUT")) {
            diary.remove("event");
        }
        JsonArray related = new JsonArray();
        List<String> items = call.params("relatedContents");
        if (items.size() > MAX_CONTENT_ITEMS) {
            return "最多关联" + MAX_CONTENT_ITEMS + "个内容";
        }
        for (String itemId : items) {
            if (s.find("contentItems", itemId) == null) {
                return "关联内容不存在";
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("category", "ContentItem");
            entry.add("ContentItem", Store.refTo("contentItems", itemId));
            related.add(entry);
        }
        if (body.has("relatedContents") || !diary.has("relatedContents") || call.method.equals("PUT")) {
            diary.add("relatedContents", related);
        }
        if (body.has("lat") && body.has("lng") && !body.get("lat").isJsonNull() && !body.get("lng").isJsonNull()) {
            diary.addProperty("lat", body.get("lat").getAsDouble());
            diary.addProperty("lng", body.get("lng").getAsDouble());
        } else if (call.method.equals("PUT")) {
            diary.remove("lat");
            diary.remove("lng");
        }
        if (body.has("privateLevel")) {
            int level = call.intParam("privateLevel", 1);
            if (level < 0 || level > 3) {
                return "可见范围有误";
            }
            diary.addProperty("privateLevel", level);
            diary.addProperty("isPrivate", body.has("isPrivate") ? "true".equals(call.param("isPrivate")) : level > 1);
        } else if (!diary.has("privateLevel")) {
            diary.addProperty("privateLevel", 1);
            diary.addProperty("isPrivate", false);
        }
        String createdAt = call.param("createdAt");
        if (createdAt != null && Views.instant(createdAt) != null) {
            diary.addProperty("createdAt", createdAt);
        } else if (!diary.has("createdAt")) {
            diary.addProperty("createdAt", Views.now());
        }
        JsonObject child = s.find("children", Store.idOf(diary.get("child")));
        LocalDate birthday = child == null ? null : Views.date(Store.str(child, "birthday"));
        LocalDate day = Views.date(Store.str(diary, "createdAt"));
        if (birthday != null && day != null) {
            diary.addProperty("day", ChronoUnit.DAYS.between(birthday, day) + 1);
        }
        return null;
    }

    /**
     * A new book of the caller from diaryBookInfo (child, name, tags, pics, startAt); null when its child is not
     * the caller's or its cover is not the caller's upload.
     */
    private static JsonObject newBook(Store s, String viewer, JsonObject info, JsonObject diary) {
        String childId = info.has("child") && !info.get("child").isJsonNull() ? info.get("child").getAsString() : "";
        if (childId.isEmpty()) {
            childId = Store.idOf(diary.get("child"));
        }
        JsonObject child = s.find("children", childId);
        if (child == null || !viewer.equals(Store.idOf(child.get("user")))) {
            return null;
        }
        JsonObject book = new JsonObject();
        book.addProperty("user", "@users/" + viewer);
        book.add("child", Store.refTo("children", childId));
        String name = info.has("name") && !info.get("name").isJsonNull() ? info.get("name").getAsString().trim() : "";
        book.addProperty("name", name.isEmpty() ? Store.str(s.find("users", viewer), "nickname") + "的日记本" : name);
        List<String> tags = new ArrayList<>();
        List<String> pics = new ArrayList<>();
        for (String key : new String[]{"tags", "pics"}) {
            if (info.has(key) && info.get(key).isJsonArray()) {
                for (JsonElement id : info.getAsJsonArray(key)) {
                    (key.equals("tags") ? tags : pics).add(id.getAsString());
                }
            }
        }
        JsonArray tagRefs = tagRefs(s, tags);
        if (tagRefs == null || UploadCalls.ownResources(s, viewer, pics) == null) {
            return null;
        }
        book.add("tags", tagRefs);
        book.add("pics", refs("resources", pics));
        book.add("diaryPics", new JsonArray());
        String startAt = info.has("startAt") && !info.get("startAt").isJsonNull() ? info.get("startAt").getAsString() : null;
        book.addProperty("startAt", startAt != null && Views.date(startAt) != null ? startAt : Views.now());
        book.addProperty("viewsCount", 0);
        book.addProperty("createdAt", Views.now());
        return s.insert("diaryBooks", book);
    }

    /**
     * The pictures or videos of the ids, in their order: ones the diary already has (current) stay as they are,
     * others must be uploads of the caller; null when one is neither.
     */
    private static JsonArray media(Store s, String viewer, JsonElement current, List<String> ids) {
        JsonArray result = new JsonArray();
        for (String id : ids) {
            JsonElement kept = null;
            if (current != null && current.isJsonArray()) {
                for (JsonElement item : current.getAsJsonArray()) {
                    if (id.equals(Store.idOf(item))) {
                        kept = item;
                    }
                }
            }
            if (kept == null && UploadCalls.ownResources(s, viewer, List.of(id)) == null) {
                return null;
            }
            result.add(kept != null ? kept : Store.refTo("resources", id));
        }
        return result;
    }

    private static JsonArray refs(String table, List<String> ids) {
        JsonArray refs = new JsonArray();
        for (String id : ids) {
            refs.add(Store.refTo(table, id));
        }
        return refs;
    }
}
