// Stand-in for the app's backend (https://www.app.example/wechat/api/): the calls of the coin screens
// (MyCoinActivity, CouponMoneyActivity, MyCouponActivity, MyCoinRecordActivity, MyTaskActivity,
// CoinExchangeRecordActivity, and the vote's coupon package): the tasks and the check-in calendar, the coin
// records, the coupons one can exchange and one's own coupons, the exchange itself (it spends coins and adds
// the coupon), and the SMS code that binds a phone (the code sent is kept in "smsRecords"). The balance is the
// sum of one's "coinRecords"; every answer is computed from the call and the Store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class CoinCalls {

    /** A code may be asked for again after this long; it stays good for CODE_TIME. */
    static final Duration RESEND_TIME = Duration.ofSeconds(60);
    static final Duration CODE_TIME = Duration.ofMinutes(10);
    private static final Pattern MOBILE = Pattern.compile("1[3-9][0-9]{9}");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(Views.ZONE);

    private CoinCalls() {
    }

    public static void register(Router r) {
        r.get("tasks/list", CoinCalls::tasks);
        r.get("tasks/check_in", CoinCalls::checkInTask);
        r.get("reward/coins/record", CoinCalls::coinRecords);
        r.get("coupon/users/all", CoinCalls::allCoupons);
        r.get("coupon/users/list", CoinCalls::myCoupons);
        r.post("coupon/users/exchange", CoinCalls::exchange);
        r.post("sms_records/send_code", CoinCalls::sendCode);
        r.post("sms_records/verify_code", CoinCalls::verifyCode);
    }

    static int balance(Store s, String userId) {
        int sum = 0;
        for (JsonObject record : s.where("coinRecords", r -> userId.equals(Store.idOf(r.get("user"))))) {
            sum += (int) Store.num(record, "amount");
        }
        return sum;
    }

    private static String coinName(Store s) {
        String name = StartAndHomeCalls.configValue(s, "coinName");
        return name == null ? "宝币" : name;
    }

    private static boolean today(String createdAt) {
        LocalDate day = Views.date(createdAt);
        return day != null && day.equals(LocalDate.now(Views.ZONE));
    }

    // ---- tasks and check-in ----

    /**
     * A task as TaskBean reads it for one user: statistic counts today's coin records of its type against
     * periodTimes (1 unless stored), and status is 3 (done) once they are reached.
     */
    static JsonObject task(Store s, JsonObject row, String userId) {
        JsonObject task = s.expandRecord(row, 1);
        String type = Store.str(row, "type");
        int times = row.has("periodTimes") ? (int) Store.num(row, "periodTimes") : 1;
        int count = s.count("coinRecords", r -> userId.equals(Store.idOf(r.get("user")))
                && type != null && type.equals(Store.str(r, "source")) && today(Store.str(r, "createdAt")));
        JsonObject statistic = new JsonObject();
        statistic.addProperty("periodTimes", times);
        statistic.addProperty("periodicalCount", Math.min(count, times));
        task.add("statistic", statistic);
        boolean done = count >= times;
        task.addProperty("status", done ? 3 : 0);
        if (done && row.has("doneButtonName")) {
            task.addProperty("buttonName", Store.str(row, "doneButtonName"));
        }
        return task;
    }

    static Answer tasks(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        JsonArray tasks = new JsonArray();
        for (JsonObject row : s.table("tasks")) {
            tasks.add(task(s, row, call.viewerId()));
        }
        return Answer.ok(tasks);
    }

    /**
     * The check-in task with its calendar: the run of days checked in up to today (or up to yesterday, when
     * today's check-in is still to come) and the week of that run, each day with the coins it gives.
     */
    static Answer checkInTask(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String userId = call.viewerId();
        JsonObject row = null;
        for (JsonObject t : s.where("tasks", t -> "CheckIn".equals(Store.str(t, "type")))) {
            row = t;
        }
        if (row == null) {
            return Answer.notFound("签到任务");
        }
        List<String> days = new ArrayList<>();
        for (JsonObject checkIn : s.where("checkIns", c -> userId.equals(Store.idOf(c.get("user"))))) {
            days.add(Store.str(checkIn, "date"));
        }
        LocalDate today = LocalDate.now(Views.ZONE);
        boolean checkedToday = days.contains(today.toString());
        LocalDate day = checkedToday ? today : today.minusDays(1);
        int run = 0;
        while (days.contains(day.toString())) {
            run++;
            day = day.minusDays(1);
        }
        int doneInWeek = run == 0 ? 0 : (run - 1) % 7 + 1;
        if (!checkedToday && doneInWeek == 7) {
            doneInWeek = 0;
        }
        LocalDate weekStart = (checkedToday ? today : today.minusDays(1)).minusDays(doneInWeek - 1L);
        if (doneInWeek == 0) {
            weekStart = today;
        }
        int coins = (int) Store.num(row, "coin");
        JsonArray week = new JsonArray();
        for (int i = 1; i <= 7; i++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("day", i);
            entry.addProperty("date", weekStart.plusDays(i - 1L).toString());
            entry.addProperty("coins", coins);
            entry.addProperty("extraCoins", 0);
            entry.addProperty("isCheckIn", i <= doneInWeek);
            week.add(entry);
        }
        JsonObject data = new JsonObject();
        data.addProperty("continuousCount", run);
        data.add("days", week);
        data.addProperty("desc", "每天签到+" + coins + coinName(s));
        JsonObject task = task(s, row, userId);
        task.add("checkInData", data);
        return Answer.ok(task);
    }

    /**
     * The caller's coin records, newest first, paged: income with isAdd, expense as a negative amount.
     */
    static Answer coinRecords(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String userId = call.viewerId();
        List<JsonObject> rows = s.where("coinRecords", r -> userId.equals(Store.idOf(r.get("user"))));
        rows.sort(StartAndHomeCalls.order("-createdAt"));
        DateTimeFormatter time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(Views.ZONE);
        return Answer.page(call, rows, 20, false, r -> {
            JsonObject record = new JsonObject();
            record.addProperty("id", Store.str(r, "id"));
            record.addProperty("name", Store.str(r, "title"));
            int amount = (int) Store.num(r, "amount");
            record.addProperty("amount", amount);
            record.addProperty("isAdd", amount > 0);
            Instant at = Views.instant(Store.str(r, "createdAt"));
            record.addProperty("createdAtText", at == null ? Store.str(r, "createdAt") : time.format(at));
            return record;
        });
    }

    // ---- coupons ----

    /**
     * A coupon one can exchange, as CoinExchangeBean reads it for one user: its terms, the user's and
     * everyone's exchanges today, what is left today, and isExchanged while the user holds a valid one.
     */
    static JsonObject coupon(Store s, JsonObject row, String userId) {
        JsonObject coupon = s.expandRecord(row, 1);
        String id = Store.str(row, "id");
        int userToday = s.count("userCoupons", u -> id.equals(Store.idOf(u.get("coupon"))) && userId.equals(Store.idOf(u.get("user")))
                && today(Store.str(u, "createdAt")));
        int allToday = s.count("userCoupons", u -> id.equals(Store.idOf(u.get("coupon"))) && today(Store.str(u, "createdAt")));
        int userLimit = (int) Store.num(row, "dailyUserExchangeCount");
        int totalLimit = (int) Store.num(row, "dailyTotalExchangeCount");
        coupon.addProperty("todayUserExchangedCount", userToday);
        coupon.addProperty("todayTotalExchangedCount", allToday);
        int left = Integer.MAX_VALUE;
        if (userLimit > 0) {
            left = Math.min(left, userLimit - userToday);
        }
        if (totalLimit > 0) {
            left = Math.min(left, totalLimit - allToday);
        }
        coupon.addProperty("exchangeableInToday", left == Integer.MAX_VALUE ? 999 : Math.max(0, left));
        coupon.addProperty("remainingDays", (int) Store.num(row, "fixedTerm"));
        coupon.addProperty("endAt", DAY.format(Instant.now().plus(Duration.ofDays((long) Store.num(row, "fixedTerm")))));
        coupon.addProperty("isExchanged", s.count("userCoupons", u -> id.equals(Store.idOf(u.get("coupon")))
                && userId.equals(Store.idOf(u.get("user"))) && status(u) == 1) > 0);
        coupon.addProperty("status", 0);
        return coupon;
    }

    /**
     * A user's coupon: 1 valid, -1 used, -5 expired (its end has passed).
     */
    static int status(JsonObject userCoupon) {
        if (Store.bool(userCoupon, "isUsed")) {
            return -1;
        }
        Instant end = Views.instant(Store.str(userCoupon, "endAt"));
        return end != null && end.isBefore(Instant.now()) ? -5 : 1;
    }

    /**
     * GET coupon/users/all: the coupons on offer for coins (not the ones only a vote's package gives). With
     * the feature sliceByCategory, a map from category ("1" cash coupons, "5" Youzan coupons, "10" free
     * exchanges) to its coupons; without it, one page of them all.
     */
    static Answer allCoupons(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String userId = call.viewerId();
        List<JsonObject> rows = s.where("coupons", c -> !Store.bool(c, "claimOnly"));
        rows.sort(StartAndHomeCalls.order("coinPrice"));
        if (!call.params("features").contains("sliceByCategory")) {
            return Answer.page(call, rows, 30, false, c -> coupon(s, c, userId));
        }
        Map<String, JsonArray> byCategory = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            String category = String.valueOf((int) Store.num(row, "category"));
            byCategory.computeIfAbsent(category, key -> new JsonArray()).add(coupon(s, row, userId));
        }
        JsonObject result = new JsonObject();
        byCategory.forEach(result::add);
        return Answer.ok(result);
    }

    /**
     * GET coupon/users/list (page, perPage, status, categories): the caller's coupons of those statuses and
     * categories (all when not sent), newest first, each with its own dates and status.
     */
    static Answer myCoupons(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String userId = call.viewerId();
        List<String> statuses = call.params("status");
        List<String> categories = call.params("categories");
        List<JsonObject> rows = s.where("userCoupons", u -> {
            JsonObject coupon = s.find("coupons", Store.idOf(u.get("coupon")));
            return userId.equals(Store.idOf(u.get("user"))) && coupon != null
                    && (statuses.isEmpty() || statuses.contains(String.valueOf(status(u))))
                    && (categories.isEmpty() || categories.contains(String.valueOf((int) Store.num(coupon, "category"))));
        });
        rows.sort(StartAndHomeCalls.order("-createdAt"));
        return Answer.page(call, rows, 30, false, u -> {
            JsonObject coupon = s.expandRecord(s.find("coupons", Store.idOf(u.get("coupon"))), 1);
            coupon.addProperty("id", Store.str(u, "id"));
            coupon.addProperty("status", status(u));
            coupon.addProperty("isExchanged", true);
            Instant start = Views.instant(Store.str(u, "createdAt"));
            Instant end = Views.instant(Store.str(u, "endAt"));
            coupon.addProperty("startAt", start == null ? null : DAY.format(start));
            coupon.addProperty("endAt", end == null ? null : DAY.format(end));
            coupon.addProperty("date", start == null ? null : DAY.format(start));
            coupon.addProperty("remainingDays", end == null ? 0 : (int) Math.max(0, Duration.between(Instant.now(), end).toDays()));
            return coupon;
        });
    }

    /**
     * POST coupon/users/exchange (couponId, mobile, taskRewardId): the caller, whose bound phone is mobile,
     * gets the coupon for its coin price, within the daily limits. A coupon only a vote's package gives goes,
     * once, to a voter of that vote while the package is open, for nothing.
     */
    static Answer exchange(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String userId = call.viewerId();
        JsonObject coupon = s.find("coupons", call.param("couponId"));
        if (coupon == null) {
            return Answer.notFound("优惠券");
        }
        String mobile = call.param("mobile");
        String bound = Store.str(call.viewer, "mobile");
        if (mobile == null || mobile.isEmpty() || bound == null || !bound.equals(mobile)) {
            return Answer.error(400, "请先绑定手机号");
        }
        String couponId = Store.str(coupon, "id");
        String voteId = null;
        if (Store.bool(coupon, "claimOnly")) {
            for (JsonObject vote : s.where("votes", v -> couponId.equals(Store.idOf(v.get("coupon"))))) {
                JsonObject record = VoteCalls.voteRecord(s, Store.str(vote, "id"), userId);
                Instant voted = record == null ? null : Views.instant(Store.str(record, "createdAt"));
                if (voted != null && voted.plus(VoteCalls.PACKAGE_TIME).isAfter(Instant.now())) {
                    voteId = Store.str(vote, "id");
                }
            }
            if (voteId == null) {
                return Answer.error(400, "投票后才能领取");
            }
            if (s.count("userCoupons", u -> couponId.equals(Store.idOf(u.get("coupon"))) && userId.equals(Store.idOf(u.get("user")))) > 0) {
                return Answer.error(400, "已经领取过了");
            }
        } else {
            JsonObject shown = coupon(s, coupon, userId);
            if (shown.get("exchangeableInToday").getAsInt() <= 0) {
                return Answer.error(400, "今日兑换次数已用完");
            }
            int price = (int) Store.num(coupon, "coinPrice");
            if (balance(s, userId) < price) {
                return Answer.error(400, coinName(s) + "不足");
            }
            if (price > 0) {
                JsonObject spent = new JsonObject();
                spent.addProperty("user", userId);
                spent.addProperty("amount", -price);
                spent.addProperty("title", "兑换" + Store.str(coupon, "name"));
                spent.addProperty("source", "Exchange");
                spent.addProperty("createdAt", Views.now());
                s.insert("coinRecords", spent);
            }
        }
        JsonObject userCoupon = new JsonObject();
        userCoupon.add("user", Store.refTo("users", userId));
        userCoupon.add("coupon", Store.refTo("coupons", couponId));
        userCoupon.addProperty("mobile", mobile);
        userCoupon.addProperty("createdAt", Views.now());
        userCoupon.addProperty("endAt", Instant.now().plus(Duration.ofDays(Math.max(1, (long) Store.num(coupon, "fixedTerm")))).toString());
        if (voteId != null) {
            userCoupon.addProperty("vote", voteId);
        }
        if (call.has("taskRewardId")) {
            userCoupon.addProperty("taskRewardId", call.param("taskRewardId"));
        }
        s.insert("userCoupons", userCoupon);
        return Answer.ok(new JsonObject());
    }

    // ---- SMS codes ----

    /**
     * POST sms_records/send_code (countryCode, mobile): sends the signed-in caller a six-digit code for the
     * phone, kept in "smsRecords"; the same phone may ask again after RESEND_TIME.
     */
    static Answer sendCode(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String mobile = call.param("mobile");
        if (mobile == null || !MOBILE.matcher(mobile).matches()) {
            return Answer.error(400, "请输入正确的手机号");
        }
        Instant now = Instant.now();
        for (JsonObject sent : s.where("smsRecords", r -> mobile.equals(Store.str(r, "mobile")))) {
            Instant at = Views.instant(Store.str(sent, "createdAt"));
            if (at != null && at.plus(RESEND_TIME).isAfter(now)) {
                return Answer.error(429, "验证码已发送，请稍后再试");
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("mobile", mobile);
        record.addProperty("countryCode", call.param("countryCode"));
        record.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        record.addProperty("user", call.viewerId());
        record.addProperty("createdAt", now.toString());
        record.addProperty("used", false);
        s.insert("smsRecords", record);
        return Answer.ok(new JsonObject());
    }

    /**
     * POST sms_records/verify_code (mobile, code): the newest unused code sent to the caller for the phone,
     * within CODE_TIME, binds the phone to the caller; any other code is refused and binds nothing.
     */
    static Answer verifyCode(ApiCall call, Store s) {
        if (call.viewer == null) {
            return Answer.notSignedIn();
        }
        String mobile = call.param("mobile");
        String code = call.param("code");
        String userId = call.viewerId();
        JsonObject newest = null;
        for (JsonObject sent : s.where("smsRecords", r -> mobile != null && mobile.equals(Store.str(r, "mobile"))
                && userId.equals(Store.str(r, "user")) && !Store.bool(r, "used"))) {
            if (newest == null || Store.str(sent, "createdAt").compareTo(Store.str(newest, "createdAt")) > 0) {
                newest = sent;
            }
        }
        Instant sentAt = newest == null ? null : Views.instant(Store.str(newest, "createdAt"));
        if (sentAt == null || sentAt.plus(CODE_TIME).isBefore(Instant.now()) || code == null || !code.equals(Store.str(newest, "code"))) {
            return Answer.error(400, "验证码错误");
        }
        if (s.count("users", u -> mobile.equals(Store.str(u, "mobile")) && !userId.equals(Store.str(u, "id"))) > 0) {
            return Answer.error(400, "该手机号已绑定其他账号");
        }
        newest.addProperty("used", true);
        call.viewer.addProperty("mobile", mobile);
        return Answer.ok(new JsonObject());
    }
}
