/*
 * Drives the coin screen through its UI while reading and changing the backend store directly,
 * then compares what is shown with what is stored. Every screen test goes through start, which
 * launches the app, dismisses the agreement and loads u1's user. openCoins adds the tap on the
 * coin button and waits for the exchange list. Balances are never read from a counter: balance
 * sums u1's coin records, so each test takes its "before" value after the check-in that start
 * triggers. The view-tree helpers find text and click the nearest clickable ancestor, optionally
 * limited to one coupon's row.
 */
package com.renvemex.neo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.module.Coin.model.CoinExchangeBean;
import com.renvemex.neo.module.Coin.view.MyCoinActivity;
import com.renvemex.neo.module.Coin.view.MyCouponActivity;
import com.renvemex.neo.module.Coin.view.adapter.CouponYouzanAdapter;
import com.renvemex.neo.util.ConfigManager;
import com.renvemex.neo.util.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.Store;

/**
 * Coins, tasks and coupons from the home tab's coin button, logged in as u1, against the stand-in.
 */
@Config(qualifiers = "w400dp-h2400dp")
public class CoinTest extends AppTest {

    /**
     * The same number is written straight into the store by bindPhoneInStore and typed into the
     * bind dialog.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void theBalanceShownIsTheStandIns() throws Exception {
        Activity coins = openCoins();
        // The shown balance must equal the sum of u1's coin records, including the check-in that
        // start adds.
        assertEquals(String.valueOf(balance()), text(coins, R.id.tv_coin));
        assertTrue(AppDriver.screenText(coins).contains("满99减10现金券"));
    }

    @Test
    public void exchangingWithABoundPhoneSpendsThePriceAndListsTheCoupon() throws Exception {
        // The phone goes into the store before start loads the user. Without it, tapping exchange
        // opens the bind-phone dialog instead of the confirmation.
        bindPhoneInStore();
        Activity coins = openCoins();
        // Read after openCoins so the check-in coins from start are already in the sum.
        int before = balance();
        exchange(coins, "满99减10现金券");
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // The 满99减10 coupon costs 50 coins, recorded as a coin record of -50 that balance sums.
        assertEquals(before - 50, balance());
        // The screen updates its balance asynchronously after the exchange, so the test polls for
        // up to 3 s.
        assertTrue(AppDriver.waitFor(() -> text(coins, R.id.tv_coin).equals(String.valueOf(before - 50)), 3000));

        coins.findViewById(R.id.tv_coupon).performClick();
        Activity mine = startNext(MyCouponActivity.class);
        assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(mine).contains("满99减10现金券"), 3000));
    }

    @Test
    public void exchangingWithTooFewCoinsIsRefused() throws Exception {
        bindPhoneInStore();
        Activity coins = openCoins();
        int before = balance();
        exchange(coins, "满299减50现金券");
        assertEquals("宝币不足", ShadowToast.getTextOfLatestToast());
        assertEquals(before, balance());
        assertEquals(String.valueOf(before), text(coins, R.id.tv_coin));
        // A refused exchange must leave no user coupon referencing cp2 in the store.
        assertTrue(BackendServer.store().where("userCoupons", u -> "cp2".equals(Store.idOf(u.get("coupon")))).isEmpty());
    }

    @Test
    public void aWrongSmsCodeDoesNotBindThePhone() throws Exception {
        Activity coins = openCoins();
        assertTrue(clickText(coins.getWindow().getDecorView(), "立即兑换", "满99减10现金券"));
        AppDriver.settle();
        Dialog bind = shownDialog("获取验证码");
        ((EditText) bind.findViewById(R.id.et_dialog_coin_bind_phone)).setText(PHONE);
        bind.findViewById(R.id.tv_dialog_coin_bind_get_code).performClick();
        AppDriver.settle();
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
        // The code the app asked for is read back from the store's SMS records, and exactly one
        // send to this number is expected.
        List<JsonObject> sent = BackendServer.store().where("smsRecords", r -> PHONE.equals(Store.str(r, "mobile")));
        assertEquals(1, sent.size());
        String code = Store.str(sent.get(0), "code");
        // Adding one modulo a million and padding to six digits always gives a different six-digit
        // code, for example 123456 to 123457, or 999999 to 000000.
        String wrong = String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);

        ((EditText) bind.findViewById(R.id.et_dialog_coin_bind_code)).setText(wrong);
        bind.findViewById(R.id.tv_confirm).performClick();
        AppDriver.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The user's mobile field stays empty, so the wrong code bound nothing and the
        // confirmation never opened.
        assertEquals("", Store.str(BackendServer.store().find("users", "u1"), "mobile"));
        assertFalse(AppDriver.screenText(coins).contains("确认兑换"));

        // The code sent still binds the phone, and then the exchange asks for confirmation.
        assertTrue(clickText(coins.getWindow().getDecorView(), "立即兑换", "满99减10现金券"));
        AppDriver.settle();
        Dialog again = shownDialog("获取验证码");
        ((EditText) again.findViewById(R.id.et_dialog_coin_bind_phone)).setText(PHONE);
        ((EditText) again.findViewById(R.id.et_dialog_coin_bind_code)).setText(code);
        again.findViewById(R.id.tv_confirm).performClick();
        AppDriver.settle();
        // Entering the stored code writes the phone onto u1's record.
        assertEquals(PHONE, Store.str(BackendServer.store().find("users", "u1"), "mobile"));
        assertTrue(AppDriver.screenText(coins).contains("确认兑换"));
    }

    @Test
    public void theStartsCheckInAddsItsCoinsOnceADay() throws Exception {
        // Read before start, because start itself triggers the daily check-in worth 5 coins.
        int before = balance();
        start();
        assertEquals(1, checkInRecords());
        assertEquals(before + 5, balance());

        // Relaunching on the same day must not create a second CheckIn record or add coins.
        AppDriver.launch();
        AppDriver.settle();
        assertEquals("a second start the same day adds nothing", 1, checkInRecords());
        assertEquals(before + 5, balance());
    }

    @Test
    public void aRowThatShowedAUsedCouponShowsTheNextValidOneAsExchangeable() {
        CouponYouzanAdapter adapter = new CouponYouzanAdapter(false);
        Gson gson = new Gson();
        // Row 0 is a used coupon (status -1). Row 1 has only a price, so every other field takes
        // Gson's defaults.
        adapter.setNewData(new ArrayList<>(Arrays.asList(gson.fromJson("{\"status\":-1}", CoinExchangeBean.class),
                gson.fromJson("{\"coinPrice\":50}", CoinExchangeBean.class))));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        // One holder is bound to both positions, as happens when a row is recycled. This checks
        // that binding row 1 resets what row 0 changed.
        BaseViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.GONE, row.getView(R.id.rcrl_exchange).getVisibility());

        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.getView(R.id.rcrl_exchange).getVisibility());
        assertEquals(View.GONE, row.getView(R.id.iv_status).getVisibility());
        // Full opacity, visible exchange button and hidden status icon show that no used-coupon
        // styling remains.
        assertEquals(1f, row.getView(R.id.ll_container).getAlpha(), 0f);
    }

    // ---- helpers ----

    private static void bindPhoneInStore() {
        // Changes u1's stored record in place, so the next user-info load reports a bound phone.
        BackendServer.store().find("users", "u1").addProperty("mobile", PHONE);
    }

    /**
     * Sums the amount of each coin record whose user reference is u1, so spends (negative) and
     * gains both count.
     */
    private static int balance() {
        int sum = 0;
        for (JsonObject record : BackendServer.store().where("coinRecords", r -> "u1".equals(Store.idOf(r.get("user"))))) {
            sum += (int) Store.num(record, "amount");
        }
        return sum;
    }

    private static int checkInRecords() {
        // Counts only u1's records whose source is CheckIn, the entries the daily start check-in
        // creates.
        return BackendServer.store().count("coinRecords", r -> "u1".equals(Store.idOf(r.get("user"))) && "CheckIn".equals(Store.str(r, "source")));
    }

    /** Taps the coupon's exchange and confirms it in the dialog. */
    private static void exchange(Activity coins, String coupon) {
        // Each coupon row has its own 立即兑换, so the click is restricted to the row that also shows
        // the coupon's name.
        assertTrue(clickText(coins.getWindow().getDecorView(), "立即兑换", coupon));
        AppDriver.settle();
        assertTrue(AppDriver.screenText(coins).contains("确认兑换"));
        // A null row text accepts the first visible 确认兑换 anywhere on the screen.
        assertTrue(clickText(coins.getWindow().getDecorView(), "确认兑换", null));
        AppDriver.settle();
    }

    /** Starts the app, agrees to the terms and logs u1 in as the end of a login does (token, then user info). */
    private static Activity start() throws Exception {
        Activity main = AppDriver.launch();
        // The agreement dialog is clicked only when it is actually showing, so launches where it
        // does not appear still work.
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(R.id.rcrl_agree).performClick();
        }
        // The device's push registration id, which the push service hands out on a phone.
        ConfigManager.getInstance().setRegistrationId("device-1");
        Login.as("token-u1");
        UserManager.getInstance().refreshUserInfo(((BaseActivity) main).getBasePresenter(), null);
        // User info loads asynchronously; the wait is up to 4 s, and the later asserts show
        // whether it arrived.
        AppDriver.waitFor(() -> UserManager.getInstance().getUser() != null, 4000);
        AppDriver.settle();
        return main;
    }

    /** The coin screen, from the home tab's coin button. */
    private static Activity openCoins() throws Exception {
        Activity main = start();
        main.findViewById(R.id.cfab_coin).performClick();
        Activity coins = startNext(MyCoinActivity.class);
        // The exchange buttons appear only once the coupon list has loaded, so their text marks
        // the screen as ready.
        assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(coins).contains("立即兑换"), 3000));
        return coins;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first showing dialog with a visible TextView whose text is exactly the given
     * one, and fails the test if none has it.
     */
    private static Dialog shownDialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && containsText(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    private static <T extends Activity> T startNext(Class<T> type) {
        // Robolectric only records the start, so the intent is taken from the queue, checked, and
        // the activity is built and run through setup by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppDriver.settle();
        return activity;
    }

    private static boolean containsText(View root, String text) {
        // Depth-first search for a visible TextView with exactly this text; partial matches don't
        // count.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (containsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clicks the first shown view whose text is text (in the row that also shows rowText, when given), or
     * the clickable view that holds it.
     */
    private static boolean clickText(View root, String text, String rowText) {
        // The row check looks only at the TextView's direct parent, so rowText must sit in that
        // same container.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())
                && (rowText == null || containsText((View) root.getParent(), rowText))) {
            View target = root;
            // Climbs to the nearest ancestor with a click listener. If none has one, it stops at
            // the top view and clicks that.
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            // The first match ends the search, and the result of its click becomes the result of
            // the whole walk.
            return target.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text, rowText)) {
                    return true;
                }
            }
        }
        return false;
    }
}
