// Stand-in for the app's backend (https://www.app.example/wechat/api/): how it shows a stored record to one
// caller. Each view copies the record with its "@table/id" references expanded and adds what the server
// computes from the other tables: counts (likes, comments, collects, shares, follows, diaries, votes), the
// caller's own state (isLiked, isCollected, isFollowed, voteState, ...) and texts derived from dates. The
// field names are those of the app's beans (UserBean, ChildBean, DiaryBean, DiaryBookNewBean, ArticleBean,
// ContentItemBean, VoteBean, TopicBean).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class Views {

    public static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    private Views() {
    }

    // ---- relations kept in tables: likes, collects, comments, shares, follows ----

    public static int likes(Store s, String type, String id) {
        return s.count("likes", r -> type.equals(Store.str(r, "likeableType")) && id.equals(Store.idOf(r.get("likeable"))));
    }

    public static boolean liked(Store s, String viewerId, String type, String id) {
        return viewerId != null && s.count("likes", r -> viewerId.equals(Store.idOf(r.get("user")))
                && type.equals(Store.str(r, "likeableType")) && id.equals(Store.idOf(r.get("likeable")))) > 0;
    }

    public static int collects(Store s, String type, String id) {
        return s.count("collects", r -> type.equals(Store.str(r, "collectableType")) && id.equals(Store.idOf(r.get("collectable"))));
    }

    public static boolean collected(Store s, String viewerId, String type, String id) {
        return viewerId != null && s.count("collects", r -> viewerId.equals(Store.idOf(r.get("user")))
                && type.equals(Store.str(r, "collectableType")) && id.equals(Store.idOf(r.get("collectable")))) > 0;
    }

    public static int comments(Store s, String type, String id) {
        return s.count("comments", r -> type.equals(Store.str(r, "commentableType")) && id.equals(Store.idOf(r.get("commentable"))));
    }

    public static int shares(Store s, String type, String id) {
        return s.count("shares", r -> type.equals(Store.str(r, "shareableType")) && id.equals(Store.idOf(r.get("shareable"))));
    }

    public static boolean follows(Store s, String followerId, String userId) {
        return followerId != null && s.count("follows", r -> followerId.equals(Store.idOf(r.get("user")))
                && userId.equals(Store.idOf(r.get("followee")))) > 0;
    }

    public static List<JsonObject> likeUsers(Store s, String type, String id, int max) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject like : s.where("likes", r -> type.equals(Store.str(r, "likeableType")) && id.equals(Store.idOf(r.get("likeable"))))) {
            JsonObject user = s.find("users", Store.idOf(like.get("user")));
            if (user != null && users.size() < max) {
                users.add(userBrief(s, user));
            }
        }
        return users;
    }

    // ---- users and children ----

    /**
     * A user as UserBean reads it, with children, counts and whether the viewer follows them.
     */
    public static JsonObject user(Store s, JsonObject row, String viewerId) {
        JsonObject user = userBrief(s, row);
        String id = Store.str(row, "id");
        boolean self = id.equals(viewerId);
        user.addProperty("followersCount", s.count("follows", r -> id.equals(Store.idOf(r.get("followee")))));
        user.addProperty("followeesCount", s.count("follows", r -> id.equals(Store.idOf(r.get("user")))));
        List<JsonObject> diaries = s.where("diaries", r -> id.equals(Store.idOf(r.get("user"))) && (self || isPublic(r)));
        user.addProperty("diariesCount", diaries.size());
        int likesCount = 0;
        for (JsonObject diary : diaries) {
            likesCount += likes(s, "Diary", Store.str(diary, "id"));
        }
        user.addProperty("likesCount", likesCount);
        user.addProperty("isFollowed", follows(s, viewerId, id));
        return user;
    }

    /**
     * A user with its children, without the counts: the form embedded in diaries, books and lists.
     */
    public static JsonObject userBrief(Store s, JsonObject row) {
        JsonObject user = s.expandRecord(row, 1);
        String id = Store.str(row, "id");
        JsonArray children = new JsonArray();
        for (JsonObject child : s.where("children", r -> id.equals(Store.idOf(r.get("user"))))) {
            children.add(child(s, child));
        }
        user.add("children", children);
        return user;
    }

    /**
     * A child as ChildBean reads it, with the age and date texts computed from its birthday and registry date.
     */
    public static JsonObject child(Store s, JsonObject row) {
        JsonObject child = s.expandRecord(row, 1);
        LocalDate today = LocalDate.now(ZONE);
        LocalDate birthday = date(Store.str(row, "birthday"));
        if (birthday != null) {
            Period age = Period.between(birthday, today);
            child.addProperty("ageNo", age.getYears());
            child.addProperty("age", age.getYears() > 0 ? age.getYears() + "岁" + age.getMonths() + "个月" : age.getMonths() + "个月");
            child.addProperty("birthdayText", birthday.format(DateTimeFormatter.ofPattern("yyyy年M月d日")));
        }
        LocalDate registered = date(Store.str(row, "createdAt"));
        if (registered != null) {
            child.addProperty("registryAtText", String.valueOf(ChronoUnit.DAYS.between(registered, today) + 1));
        }
        return child;
    }

    // ---- diaries and diary books ----

    /** Public: not private, and of privacy level 0 or 1 (the app's "公开"; 2 is family only, 3 oneself). */
    public static boolean isPublic(JsonObject diary) {
        return !Store.bool(diary, "isPrivate") && Store.num(diary, "privateLevel") <= 1;
    }

    public static int heat(Store s, JsonObject diary) {
        String id = Store.str(diary, "id");
        return likes(s, "Diary", id) * 3 + comments(s, "Diary", id) * 5 + (int) Store.num(diary, "viewsCount");
    }

    /**
     * A diary as DiaryBean reads it: its author, book (withBook) and child, tags and event, counts and the
     * viewer's like and collect.
     */
    public static JsonObject diary(Store s, JsonObject row, String viewerId, boolean withBook) {
        JsonObject diary = s.expandRecord(row, 2);
        String id = Store.str(row, "id");
        JsonObject author = s.find("users", Store.idOf(row.get("user")));
        if (author != null) {
            diary.add("user", userBrief(s, author));
            diary.getAsJsonObject("user").addProperty("isFollowed", follows(s, viewerId, Store.str(author, "id")));
        }
        JsonObject book = s.find("diaryBooks", Store.idOf(row.get("diaryBook")));
        if (book != null && withBook) {
            diary.add("diaryBook", diaryBook(s, book, viewerId, false));
        } else {
            diary.remove("diaryBook");
        }
        JsonObject child = s.find("children", Store.idOf(row.get("child")));
        if (child != null) {
            diary.add("child", child(s, child));
        }
        diary.addProperty("likesCount", likes(s, "Diary", id));
        diary.addProperty("commentsCount", comments(s, "Diary", id));
        diary.addProperty("collectsCount", collects(s, "Diary", id));
        diary.addProperty("sharesCount", shares(s, "Diary", id));
        diary.addProperty("isLiked", liked(s, viewerId, "Diary", id));
        diary.addProperty("isCollected", collected(s, viewerId, "Diary", id));
        diary.add("likeUsers", array(likeUsers(s, "Diary", id, 8)));
        String createdAt = Store.str(row, "createdAt");
        LocalDate created = date(createdAt);
        if (created != null) {
            diary.addProperty("createdAtText", created.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
            diary.addProperty("pubBeforeText", before(createdAt));
        }
        return diary;
    }

    /**
     * A diary book as DiaryBookBean and DiaryBookNewBean read it: owner, child, counts, dates and (withDiaries)
     * its three newest public diaries.
     */
    public static JsonObject diaryBook(Store s, JsonObject row, String viewerId, boolean withDiaries) {
        JsonObject book = s.expandRecord(row, 1);
        String id = Store.str(row, "id");
        JsonObject owner = s.find("users", Store.idOf(row.get("user")));
        if (owner != null) {
            book.add("user", userBrief(s, owner));
            book.getAsJsonObject("user").addProperty("isFollowed", follows(s, viewerId, Store.str(owner, "id")));
        }
        JsonObject child = s.find("children", Store.idOf(row.get("child")));
        if (child != null) {
            book.add("child", child(s, child));
        }
        List<JsonObject> diaries = s.where("diaries", r -> id.equals(Store.idOf(r.get("diaryBook"))));
        List<JsonObject> publicDiaries = new ArrayList<>();
        String latest = null;
        int likesCount = likes(s, "DiaryBook", id);
        for (JsonObject diary : diaries) {
            likesCount += likes(s, "Diary", Store.str(diary, "id"));
            if (isPublic(diary)) {
                publicDiaries.add(diary);
            }
            String createdAt = Store.str(diary, "createdAt");
            if (createdAt != null && (latest == null || createdAt.compareTo(latest) > 0)) {
                latest = createdAt;
            }
        }
        book.addProperty("diariesCount", diaries.size());
        book.addProperty("publicDiariesCount", publicDiaries.size());
        book.addProperty("likesCount", likesCount);
        book.addProperty("commentsCount", comments(s, "DiaryBook", id));
        book.addProperty("collectsCount", collects(s, "DiaryBook", id));
        book.addProperty("sharesCount", shares(s, "DiaryBook", id));
        book.addProperty("isLiked", liked(s, viewerId, "DiaryBook", id));
        book.addProperty("isCollected", collected(s, viewerId, "DiaryBook", id));
        if (latest != null) {
            book.addProperty("latestDiaryPublishedAt", latest);
        }
        LocalDate startAt = date(Store.str(row, "startAt"));
        if (startAt != null) {
            // The app reads startAt as an instant (yyyy-MM-dd'T'HH:mm:ss.SSS'Z'); a stored day is its start in China.
            if (instant(Store.str(row, "startAt")) == null) {
                book.addProperty("startAt", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        .withZone(ZoneId.of("UTC")).format(startAt.atStartOfDay(ZONE)));
            }
            book.addProperty("startAtText", startAt.format(DateTimeFormatter.ofPattern("yyyy.MM.dd")));
        }
        if (withDiaries) {
            publicDiaries.sort(Comparator.comparing((JsonObject d) -> String.valueOf(Store.str(d, "createdAt"))).reversed());
            JsonArray newest = new JsonArray();
            for (JsonObject diary : publicDiaries.subList(0, Math.min(3, publicDiaries.size()))) {
                newest.add(diary(s, diary, viewerId, false));
            }
            book.add("diaries", newest);
        }
        return book;
    }

    // ---- articles, content items, votes, topics ----

    /**
     * An article as ArticleBean reads it: its tags, counts and the viewer's like and collect.
     */
    public static JsonObject article(Store s, JsonObject row, String viewerId) {
        JsonObject article = s.expandRecord(row, 2);
        String id = Store.str(row, "id");
        article.addProperty("likesCount", likes(s, "Article", id));
        article.addProperty("collectsCount", collects(s, "Article", id));
        article.addProperty("commentsCount", comments(s, "Article", id));
        article.addProperty("sharesCount", shares(s, "Article", id));
        article.addProperty("isLiked", liked(s, viewerId, "Article", id));
        article.addProperty("isCollected", collected(s, viewerId, "Article", id));
        article.add("likeUsers", array(likeUsers(s, "Article", id, 8)));
        return article;
    }

    /**
     * A content item (book, film, trip) as ContentItemBean reads it: its tags, counts and the viewer's state.
     */
    public static JsonObject contentItem(Store s, JsonObject row, String viewerId) {
        JsonObject item = s.expandRecord(row, 2);
        String id = Store.str(row, "id");
        item.addProperty("collectsCount", collects(s, "ContentItem", id));
        item.addProperty("likesCount", likes(s, "ContentItem", id));
        item.addProperty("commentsCount", comments(s, "ContentItem", id));
        item.addProperty("sharesCount", shares(s, "ContentItem", id));
        item.addProperty("fulfilledCount", fulfilled(s, id));
        item.addProperty("isCollected", collected(s, viewerId, "ContentItem", id));
        item.addProperty("isLiked", liked(s, viewerId, "ContentItem", id));
        item.addProperty("isFulfilled", viewerId != null && s.count("contentItemDones",
                r -> id.equals(Store.idOf(r.get("item"))) && viewerId.equals(Store.idOf(r.get("user")))) > 0);
        return item;
    }

    /**
     * How many users marked the item done.
     */
    public static int fulfilled(Store s, String itemId) {
        return s.count("contentItemDones", r -> itemId.equals(Store.idOf(r.get("item"))));
    }

    /**
     * A vote as VoteBean reads it: per-option polls and percent, participation, the viewer's choice, its state.
     */
    public static JsonObject vote(Store s, JsonObject row, String viewerId) {
        JsonObject vote = s.expandRecord(row, 2);
        String id = Store.str(row, "id");
        List<JsonObject> records = s.where("voteRecords", r -> id.equals(Store.idOf(r.get("vote"))));
        Set<String> voters = new LinkedHashSet<>();
        for (JsonObject record : records) {
            voters.add(Store.idOf(record.get("user")));
        }
        int totalPolls = 0;
        JsonArray options = vote.has("options") ? vote.getAsJsonArray("options") : new JsonArray();
        for (JsonElement option : options) {
            totalPolls += polls(records, Store.str(option.getAsJsonObject(), "id"));
        }
        for (JsonElement element : options) {
            JsonObject option = element.getAsJsonObject();
            String optionId = Store.str(option, "id");
            int polls = polls(records, optionId);
            option.addProperty("polls", polls);
            option.addProperty("percent", totalPolls == 0 ? 0 : Math.round(polls * 100f / totalPolls));
            option.addProperty("voteState", viewerId != null && records.stream().anyMatch(r ->
                    viewerId.equals(Store.idOf(r.get("user"))) && Store.idsOf(r.get("options")).contains(optionId)));
        }
        vote.addProperty("participation", voters.size());
        vote.addProperty("voteState", viewerId != null && voters.contains(viewerId));
        vote.addProperty("commentsCount", comments(s, "VoteActivity", id));
        vote.addProperty("sharesCount", shares(s, "VoteActivity", id));
        JsonObject owner = s.find("users", Store.idOf(row.get("user")));
        if (owner != null) {
            vote.add("user", userBrief(s, owner));
        }
        String endAt = Store.str(row, "endAt");
        boolean ended = endAt != null && instant(endAt) != null && instant(endAt).isBefore(Instant.now());
        JsonObject state = vote.has("state") && vote.get("state").isJsonObject() ? vote.getAsJsonObject("state") : new JsonObject();
        state.addProperty("isEnd", ended);
        vote.add("state", state);
        return vote;
    }

    private static int polls(List<JsonObject> records, String optionId) {
        int polls = 0;
        for (JsonObject record : records) {
            if (Store.idsOf(record.get("options")).contains(optionId)) {
                polls++;
            }
        }
        return polls;
    }

    /**
     * A diary theme (a "tags" record) or an event (an "events" record) as TopicBean reads it, with the number
     * of public diaries under it.
     */
    public static JsonObject topic(Store s, JsonObject row, boolean isEvent) {
        String id = Store.str(row, "id");
        JsonObject topic = new JsonObject();
        topic.addProperty("id", id);
        topic.addProperty("name", Store.str(row, "name"));
        String shortName = Store.str(row, "shortName");
        topic.addProperty("shortName", shortName != null ? shortName : Store.str(row, "name"));
        topic.addProperty("isEvent", isEvent);
        topic.addProperty("diariesCount", s.count("diaries", d -> isPublic(d)
                && (isEvent ? id.equals(Store.idOf(d.get("event"))) : Store.idsOf(d.get("tags")).contains(id))));
        topic.addProperty("viewsCount", (int) Store.num(row, isEvent ? "sumViewsCount" : "viewsCount"));
        return topic;
    }

    // ---- helpers ----

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    /**
     * The calendar date (in China time) of "yyyy-MM-dd" or an ISO instant such as 2020-09-01T08:00:00.000Z.
     */
    public static LocalDate date(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        Instant instant = instant(text);
        if (instant != null) {
            return instant.atZone(ZONE).toLocalDate();
        }
        try {
            return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    public static Instant instant(String text) {
        try {
            return Instant.parse(text);
        } catch (DateTimeParseException | NullPointerException e) {
            // The app writes its dates with a numeric offset: 2015-03-07T16:00:00.000+0000.
            try {
                return java.time.OffsetDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).toInstant();
            } catch (DateTimeParseException | NullPointerException e2) {
                return null;
            }
        }
    }

    /**
     * "刚刚", "5分钟前", "3小时前", "2天前" or the date, from an ISO instant to now.
     */
    public static String before(String createdAt) {
        Instant instant = instant(createdAt);
        if (instant == null) {
            return createdAt;
        }
        long minutes = ChronoUnit.MINUTES.between(instant, Instant.now());
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30L * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return instant.atZone(ZONE).toLocalDate().toString();
    }

    /**
     * Now as the app's dates are written: yyyy-MM-dd'T'HH:mm:ss.SSS'Z' in UTC.
     */
    public static String now() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneId.of("UTC")).format(Instant.now());
    }
}
