// Stand-in for the app's backend (https://www.app.example/wechat/api/): the message tab's calls. A user's messages
// (the "userMessages" table) are written when another user likes their diary, diary book or comment, comments on
// their diary, replies to their comment or follows them (notify and notifyComment, called by the like, comment and
// follow calls);
// user_messages answers them newest first with their read state and then counts them read. System notices
// ("systemMessages", for everyone or one user) are answered page by page, grouped by their date (China time), and
// counted read by the caller once answered. The unread counts are in users/statistic_v3 (StartAndHomeCalls).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MessageCalls {

    private MessageCalls() {
    }

    public static void register(Router r) {
        r.get("user_messages", MessageCalls::userMessages);
        r.get("system_messages", MessageCalls::systemMessages);
    }

    /**
     * Writes a message to toUser from fromUser (nothing when either is missing or they are the same user):
     * action 1 comment liked, 5 comment replied, 8 diary liked, 9 diary book liked, 10 diary commented, 11
     * followed; the target is the record of targetType and targetId, comment the comment written or liked.
     */
    static void notify(Store s, String toUser, String fromUser, int action, String targetType, String targetId, JsonObject comment) {
        if (toUser == null || fromUser == null || toUser.equals(fromUser)) {
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("toUser", toUser);
        message.add("fromUser", Store.refTo("users", fromUser));
        message.addProperty("action", action);
        message.addProperty("isRead", false);
        message.addProperty("createdAt", Views.now());
        if (targetType != null) {
            message.addProperty("targetType", targetType);
            message.addProperty("target", targetId);
        }
        if (comment != null) {
            message.addProperty("comment", Store.str(comment, "id"));
        }
        s.insert("userMessages", message);
    }

    /**
     * The message a new comment makes: a reply (it has a replyToUser) tells the user replied to (action 5), a
     * comment on a diary its author (action 10).
     */
    static void notifyComment(Store s, JsonObject comment) {
        String commenter = Store.idOf(comment.get("commenter"));
        String type = Store.str(comment, "commentableType");
        String target = Store.idOf(comment.get("commentable"));
        if (Store.idOf(comment.get("replyToUser")) != null) {
            notify(s, Store.idOf(comment.get("replyToUser")), commenter, 5, type, target, comment);
        } else if ("Diary".equals(type)) {
            notify(s, DiaryCalls.ownerOf(s, type, target), commenter, 10, type, target, comment);
        }
    }

    private static final Map<Integer, String> ACTION_TEXTS = new LinkedHashMap<>();

    static {
        ACTION_TEXTS.put(1, "赞了你的评论");
        ACTION_TEXTS.put(5, "回复了你的评论");
        ACTION_TEXTS.put(8, "赞了你的日记");
        ACTION_TEXTS.put(9, "赞了你的日记本");
        ACTION_TEXTS.put(10, "评论了你的日记");
        ACTION_TEXTS.put(11, "关注了你");
    }

    /**
     * The caller's messages of the actions asked for (all when none), newest first; each is answered with the
     * read state it had, then counted read.
     */
    static Answer userMessages(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String viewerId = call.viewerId();
        List<String> actions = call.params("action");
        List<JsonObject> rows = s.where("userMessages", m -> viewerId.equals(Store.idOf(m.get("toUser")))
                && (actions.isEmpty() || actions.contains(String.valueOf((int) Store.num(m, "action")))));
        rows.sort(Comparator.comparing((JsonObject m) -> String.valueOf(Store.str(m, "createdAt"))).reversed());
        List<JsonObject> answered = new ArrayList<>();
        Answer answer = Answer.page(call, rows, 20, false, m -> {
            answered.add(m);
            return message(s, m);
        });
        for (JsonObject message : answered) {
            message.addProperty("isRead", true);
        }
        return answer;
    }

    /** A message as UserMessageBean reads it: sender, action text, target id and type, and its body. */
    static JsonObject message(Store s, JsonObject row) {
        int action = (int) Store.num(row, "action");
        JsonObject message = new JsonObject();
        message.addProperty("id", Store.str(row, "id"));
        message.addProperty("action", action);
        message.addProperty("actionDesc", ACTION_TEXTS.getOrDefault(action, ""));
        message.addProperty("createdAt", Store.str(row, "createdAt"));
        message.addProperty("createdAtText", Views.before(Store.str(row, "createdAt")));
        int read = Store.bool(row, "isRead") ? 1 : 0;
        message.addProperty("readStatus", read);
        JsonObject from = s.find("users", Store.idOf(row.get("fromUser")));
        if (from != null) {
            JsonObject user = Views.userBrief(s, from);
            user.addProperty("isFollowed", Views.follows(s, Store.idOf(row.get("toUser")), Store.str(from, "id")));
            message.add("fromUser", user);
        }

        String type = Store.str(row, "targetType");
        String target = Store.idOf(row.get("target"));
        if (target == null && row.has("diary")) {
            type = "Diary";
            target = Store.idOf(row.get("diary"));
        }
        JsonObject comment = s.find("comments", Store.idOf(row.get("comment")));
        if (type == null && comment != null) {
            type = Store.str(comment, "commentableType");
            target = Store.idOf(comment.get("commentable"));
        }
        JsonObject body = new JsonObject();
        body.addProperty("readStatus", read);
        if (target != null) {
            message.addProperty("actionTarget", target);
            if (type != null) {
                message.addProperty("commentableType", type);
            }
            JsonObject record = "Diary".equals(type) ? s.find("diaries", target)
                    : "DiaryBook".equals(type) ? s.find("diaryBooks", target)
                    : "Article".equals(type) ? s.find("articles", target) : null;
            if (record != null) {
                String text = Store.str(record, "contentText") != null ? Store.str(record, "contentText")
                        : Store.str(record, "content") != null ? Store.str(record, "content")
                        : Store.str(record, "name") != null ? Store.str(record, "name") : Store.str(record, "title");
                body.addProperty("toContent", text);
                JsonObject image = firstImage(s, record);
                if (image != null) {
                    body.add("img", image);
                }
            }
        }
        if (comment != null) {
            body.addProperty("content", Store.str(comment, "content"));
        }
        message.add("body", body);
        return message;
    }

    private static JsonObject firstImage(Store s, JsonObject record) {
        for (String key : new String[]{"pics", "cover"}) {
            if (record.has(key) && record.get(key).isJsonArray() && record.getAsJsonArray(key).size() > 0) {
                return s.expand(record.getAsJsonArray(key).get(0), 1).getAsJsonObject();
            }
            if (record.has(key) && record.get(key).isJsonObject()) {
                return s.expandRecord(record.getAsJsonObject(key), 1);
            }
        }
        return null;
    }

    /**
     * The system notices for the caller (for everyone or addressed to them), newest first, a page of them
     * grouped by date (NotificationDateBean); each is answered with its read state, then counted read.
     */
    static Answer systemMessages(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String viewerId = call.viewerId();
        List<JsonObject> rows = s.where("systemMessages", m -> Store.idOf(m.get("toUser")) == null
                || viewerId.equals(Store.idOf(m.get("toUser"))));
        rows.sort(Comparator.comparing((JsonObject m) -> String.valueOf(Store.str(m, "createdAt"))).reversed());
        List<JsonObject> answered = new ArrayList<>();
        Answer page = Answer.page(call, rows, 10, false, m -> {
            answered.add(m);
            return m;
        });
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        for (JsonObject row : answered) {
            LocalDate day = Views.date(Store.str(row, "createdAt"));
            String date = day == null ? "" : day.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            JsonObject notice = new JsonObject();
            notice.addProperty("id", Store.str(row, "id"));
            notice.addProperty("name", Store.str(row, "title"));
            notice.addProperty("title", Store.str(row, "content"));
            notice.addProperty("type", (int) Store.num(row, "type"));
            notice.addProperty("createdAt", Store.str(row, "createdAt"));
            notice.addProperty("createdAtText", Views.before(Store.str(row, "createdAt")));
            notice.addProperty("readStatus", Store.idsOf(row.get("readBy")).contains(viewerId) ? 1 : 0);
            byDate.computeIfAbsent(date, d -> new JsonArray()).add(notice);
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : byDate.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("date", entry.getKey());
            group.add("data", entry.getValue());
            groups.add(group);
        }
        for (JsonObject row : answered) {
            JsonArray readBy = row.has("readBy") && row.get("readBy").isJsonArray() ? row.getAsJsonArray("readBy") : new JsonArray();
            if (!Store.idsOf(readBy).contains(viewerId)) {
                readBy.add(viewerId);
            }
            row.add("readBy", readBy);
        }
        page.data = groups;
        return page;
    }
}
