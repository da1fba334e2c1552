// Stand-in for the app's backend (https://www.app.example/wechat/api/): diary books and a user's diary space:
// deleting a book, the books of a tag, the users who wrote diaries today, a user's calendar month and the themes
// their diaries carry. (A user's books, a book's detail, update and diaries, and new diaries are DiaryWriteCalls';
// a user's diaries by day, theme or publish time and their pictures are UserCalls'.) Every answer is computed from
// the call's parameters and the Store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DiaryBookCalls {

    private DiaryBookCalls() {
    }

    public static void register(Router r) {
        r.delete("diary_books/{id}", DiaryBookCalls::deleteBook);
        r.get("diary_books/contain_diary", DiaryBookCalls::tagBooks);
        r.get("users/written_diary_users", DiaryBookCalls::writtenDiaryUsers);
        r.get("v1/diaries/user_calendar", DiaryBookCalls::userCalendar);
        r.get("tags/user_tags", DiaryBookCalls::userTags);
    }

    // ---- books ----

    /** The diaries of a book that the caller may see. */
    static List<JsonObject> diariesOf(Store s, String bookId, String viewerId) {
        return s.where("diaries", d -> bookId.equals(Store.idOf(d.get("diaryBook"))) && DiaryCalls.visible(d, viewerId));
    }

    /**
     * A book as DiaryBookNewBean reads it: Views' book with the users who liked it and its diaries' pictures.
     */
    static JsonObject bookView(Store s, JsonObject row, String viewerId) {
        JsonObject book = Views.diaryBook(s, row, viewerId, false);
        String id = Store.str(row, "id");
        book.add("likeUsers", Views.array(Views.likeUsers(s, "DiaryBook", id, 8)));
        List<JsonObject> diaries = diariesOf(s, id, viewerId);
        diaries.sort(DiaryCalls.newestFirst());
        JsonArray pictures = new JsonArray();
        for (JsonObject diary : diaries) {
            if (diary.has("pics") && diary.get("pics").isJsonArray()) {
                for (JsonElement pic : diary.getAsJsonArray("pics")) {
                    pictures.add(s.expand(pic, 1));
                }
            }
        }
        book.add("diaryPics", pictures);
        return book;
    }

    /** The owner deletes a book and the diaries in it. */
    static Answer deleteBook(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String id = call.param("id");
        JsonObject row = s.find("diaryBooks", id);
        if (row == null) {
            return Answer.error(404, "无此日记本");
        }
        if (!call.viewerId().equals(Store.idOf(row.get("user")))) {
            return Answer.error(403, "只能删除自己的日记本");
        }
        s.remove("diaries", d -> id.equals(Store.idOf(d.get("diaryBook"))));
        s.remove("diaryBooks", b -> id.equals(Store.str(b, "id")));
        return Answer.ok(new JsonObject());
    }

    /**
     * Books with public diaries of a tag (or of a user), hottest ("heat") or last written first, each with its
     * newest three of those diaries (DiaryBookNewBean).
     */
    static Answer tagBooks(ApiCall call, Store s) {
        String tag = call.param("tag");
        String user = call.param("user");
        String viewerId = call.viewerId();
        Map<String, List<JsonObject>> byBook = new LinkedHashMap<>();
        List<JsonObject> diaries = s.where("diaries", d -> Views.isPublic(d)
                && (tag == null || Store.idsOf(d.get("tags")).contains(tag))
                && (user == null || user.equals(Store.idOf(d.get("user")))));
        diaries.sort(DiaryCalls.newestFirst());
        for (JsonObject diary : diaries) {
            String bookId = Store.idOf(diary.get("diaryBook"));
            if (bookId != null && s.find("diaryBooks", bookId) != null) {
                byBook.computeIfAbsent(bookId, k -> new ArrayList<>()).add(diary);
            }
        }
        List<JsonObject> books = new ArrayList<>();
        for (String bookId : byBook.keySet()) {
            books.add(s.find("diaryBooks", bookId));
        }
        if ("heat".equals(call.param("sortBy")) || "hot".equals(call.param("sortBy"))) {
            books.sort(Comparator.comparingInt((JsonObject b) -> byBook.get(Store.str(b, "id")).stream()
                    .mapToInt(d -> Views.heat(s, d)).sum()).reversed());
        }
        return Answer.page(call, books, 10, false, b -> {
            JsonObject view = bookView(s, b, viewerId);
            JsonArray newest = new JsonArray();
            List<JsonObject> ofBook = byBook.get(Store.str(b, "id"));
            for (JsonObject diary : ofBook.subList(0, Math.min(3, ofBook.size()))) {
                newest.add(Views.diary(s, diary, viewerId, false));
            }
            view.add("diaries", newest);
            return view;
        });
    }

    /** How many users wrote public diaries today (China time), with the avatars of the first five. */
    static Answer writtenDiaryUsers(ApiCall call, Store s) {
        LocalDate today = LocalDate.now(Views.ZONE);
        List<String> writers = new ArrayList<>();
        List<JsonObject> diaries = s.where("diaries", d -> Views.isPublic(d) && today.equals(Views.date(Store.str(d, "createdAt"))));
        diaries.sort(DiaryCalls.newestFirst());
        for (JsonObject diary : diaries) {
            String writer = Store.idOf(diary.get("user"));
            if (writer != null && !writers.contains(writer)) {
                writers.add(writer);
            }
        }
        JsonArray avatars = new JsonArray();
        for (String writer : writers.subList(0, Math.min(5, writers.size()))) {
            avatars.add(Store.str(s.find("users", writer), "headimgurl"));
        }
        JsonObject result = new JsonObject();
        result.addProperty("userCount", writers.size());
        result.add("userImgs", avatars);
        return Answer.ok(result);
    }

    // ---- a user's diary space ----

    /** The diaries of a user that the caller may see. */
    static List<JsonObject> userDiaries(Store s, String userId, String viewerId) {
        return s.where("diaries", d -> userId.equals(Store.idOf(d.get("user"))) && DiaryCalls.visible(d, viewerId));
    }

    /**
     * A calendar month (the month of "day", moved by offset months) of a user's diaries: each day of the month
     * with its count, the week of "day", and the month's and the whole calendar's totals (CalendarBean).
     */
    static Answer userCalendar(ApiCall call, Store s) {
        String userId = call.has("user") ? call.param("user") : call.viewerId();
        if (userId == null) {
            return Answer.notSignedIn();
        }
        // The device writes its local midnight with its offset ("2020-09-01T00:00:00.000+0800"): the date as written.
        LocalDate day = Views.date(call.param("day"));
        if (day == null) {
            day = LocalDate.now(Views.ZONE);
        }
        YearMonth month = YearMonth.from(day).plusMonths(call.intParam("offset", 0));
        Map<LocalDate, Integer> counts = new LinkedHashMap<>();
        List<JsonObject> diaries = userDiaries(s, userId, call.viewerId());
        for (JsonObject diary : diaries) {
            LocalDate date = Views.date(Store.str(diary, "createdAt"));
            if (date != null) {
                counts.merge(date, 1, Integer::sum);
            }
        }
        LocalDate today = LocalDate.now(Views.ZONE);
        JsonArray days = new JsonArray();
        int monthCount = 0;
        for (int i = 1; i <= month.lengthOfMonth(); i++) {
            LocalDate date = month.atDay(i);
            int count = counts.getOrDefault(date, 0);
            monthCount += count;
            days.add(calendarDay(date, count, today));
        }
        JsonArray week = new JsonArray();
        LocalDate sunday = day.minusDays(day.getDayOfWeek().getValue() % 7);
        for (int i = 0; i < 7; i++) {
            LocalDate date = sunday.plusDays(i);
            week.add(calendarDay(date, counts.getOrDefault(date, 0), today));
        }
        JsonObject result = new JsonObject();
        result.add("calendarDays", days);
        result.add("weekDays", week);
        result.addProperty("monthDiariesCount", monthCount);
        result.addProperty("calendarDiariesCount", diaries.size());
        return Answer.ok(result);
    }

    private static JsonObject calendarDay(LocalDate date, int count, LocalDate today) {
        JsonObject day = new JsonObject();
        day.addProperty("day", date.format(DateTimeFormatter.ISO_LOCAL_DATE));
        day.addProperty("dayOfWeek", date.getDayOfWeek().getValue() % 7);
        day.addProperty("dayOfMonth", date.getDayOfMonth());
        day.addProperty("diariesCount", count);
        day.addProperty("isChecked", date.equals(today));
        day.addProperty("isNowMonth", YearMonth.from(date).equals(YearMonth.from(today)));
        LocalDate sunday = today.minusDays(today.getDayOfWeek().getValue() % 7);
        day.addProperty("isNowWeek", !date.isBefore(sunday) && date.isBefore(sunday.plusDays(7)));
        return day;
    }

    /** The themes a user's diaries carry, the most used first, each with the newest picture under it. */
    static Answer userTags(ApiCall call, Store s) {
        String userId = call.has("userId") ? call.param("userId") : call.viewerId();
        if (userId == null) {
            return Answer.notSignedIn();
        }
        List<JsonObject> diaries = userDiaries(s, userId, call.viewerId());
        diaries.sort(DiaryCalls.newestFirst());
        Map<String, Integer> uses = new LinkedHashMap<>();
        Map<String, JsonObject> covers = new LinkedHashMap<>();
        for (JsonObject diary : diaries) {
            for (String tagId : Store.idsOf(diary.get("tags"))) {
                uses.merge(tagId, 1, Integer::sum);
                if (!covers.containsKey(tagId) && diary.has("pics") && diary.get("pics").isJsonArray()
                        && diary.getAsJsonArray("pics").size() > 0) {
                    covers.put(tagId, s.expand(diary.getAsJsonArray("pics").get(0), 1).getAsJsonObject());
                }
            }
        }
        List<String> tagIds = new ArrayList<>(uses.keySet());
        tagIds.removeIf(id -> s.find("tags", id) == null);
        tagIds.sort(Comparator.comparingInt((String id) -> uses.get(id)).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (String id : tagIds) {
            JsonObject row = new JsonObject();
            row.addProperty("tag", id);
            row.addProperty("name", Store.str(s.find("tags", id), "name"));
            if (covers.containsKey(id)) {
                row.add("cover", covers.get(id));
            }
            rows.add(row);
        }
        return Answer.page(call, rows, 10, false, row -> row);
    }

}
