/*
 * Exercises the vote screens reached from the home tab's votes strip while logged in as u1. The
 * tests cover creating a vote, refusing a short title, voting on a normal vote and on a PK vote,
 * and deleting one's own vote. Each test goes through openVotes, which runs start and then taps
 * the strip's more link. startNext builds every screen the app asks for. Outcomes are checked
 * twice: on screen through AppDriver.screenText or AppDriverText, and in the backend through
 * BackendServer.store() records and its list of calls.
 */
package com.renvemex.neo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.module.Vote.view.VoteActivity;
import com.renvemex.neo.module.Vote.view.VoteCreateActivity;
import com.renvemex.neo.module.Vote.view.VoteDetailActivity;
import com.renvemex.neo.util.ConfigManager;
import com.renvemex.neo.util.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/**
 * The vote screens from the home tab's votes strip, logged in as u1, against the stand-in. A tall screen, so
 * that the lists lay out every card.
 */
@Config(qualifiers = "w400dp-h2400dp")
public class VoteTest extends AppTest {

    @Test
    public void aCreatedVoteShowsUnderIStarted() throws Exception {
        Activity votes = openVotes();
        mineTab(votes);
        // u1 already owns a vote, listed under 我发起的 before anything is created.
        assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(votes).contains("宝宝晚上几点睡觉？"), 15000));

        Activity create = createForm(votes, "周末带娃去哪玩？", "公园", "博物馆");
        // Submitting opens the new vote's detail screen, whose title carries the [单选] marker, with
        // the success dialog on top.
        clickDone(create);
        Activity detail = startNext(VoteDetailActivity.class);
        assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(detail).contains("周末带娃去哪玩？ [单选]"), 3000));
        assertTrue("the success dialog shows over the new vote",
                AppDriver.waitFor(() -> AppDriver.screenText(detail).contains("投票发起成功"), 3000));

        // The new vote is found in the store by its title, and its user field must point at u1.
        String created = Store.str(BackendServer.store().where("votes", v -> "周末带娃去哪玩？".equals(Store.str(v, "title"))).get(0), "id");
        assertEquals("u1", Store.idOf(BackendServer.store().find("votes", created).get("user")));
        // The list screen, still open under the detail, must show the new vote too.
        assertTrue("the open \"I started\" list shows the new vote",
                AppDriver.waitFor(() -> AppDriver.screenText(votes).contains("周末带娃去哪玩？"), 3000));
    }

    @Test
    public void aOneCharacterTitleIsRefused() throws Exception {
        Activity create = createForm(openVotes(), "好", "公园", "博物馆");
        clickDone(create);
        AppDriver.settle();
        // A one-character title breaks the length rule and gets this toast. No vote POST is
        // recorded, and the null intent shows no screen was started.
        assertEquals("投票主题 长度应大于1个字，小于35个字", ShadowToast.getTextOfLatestToast());
        assertFalse(BackendServer.calls().contains("POST vote_activity"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void votingOnANormalVoteShowsTheResultAndUnlocksComments() throws Exception {
        Activity votes = openVotes();
        View card = cardOf(votes, "孩子几岁开始读桥梁书合适？");
        assertTrue(AppDriverText.of(card).contains("去投票"));
        card.findViewById(R.id.item_layout).performClick();
        Activity detail = startNext(VoteDetailActivity.class);
        // Before voting, the comment box is GONE and the detail shows how many hot comments sit
        // behind the lock.
        assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(detail).contains("已有2条热评，投票后可参与评论"), 3000));
        assertEquals(View.GONE, detail.findViewById(R.id.mLlComment).getVisibility());

        // The option is chosen first, and then the 投票 button submits it.
        assertTrue(clickText(detail.getWindow().getDecorView(), "6岁以后"));
        assertTrue(clickText(detail.getWindow().getDecorView(), "投票"));
        assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(detail).contains("6岁以后 (已选)"), 3000));
        String screen = AppDriver.screenText(detail);
        // With u1's vote there are 5 votes in all. 4到5岁 holds 2 of 5, which is 40%, and the chosen
        // 6岁以后 holds 1 of 5, which is 20%. The joined text puts label, count and share on
        // consecutive lines.
        assertTrue(screen, screen.contains("4到5岁\n2票\n40%"));
        assertTrue(screen, screen.contains("6岁以后 (已选)\n1票\n20%"));
        // viewsWithId also returns hidden views, so each bar is checked for being shown and laid
        // out with a height.
        java.util.List<View> bars = viewsWithId(detail.getWindow().getDecorView(), R.id.progress_bar);
        assertFalse(bars.isEmpty());
        for (View bar : bars) {
            assertTrue("a result bar with height", bar.isShown() && bar.getHeight() > 0);
        }
        assertEquals(View.GONE, detail.findViewById(R.id.mLlLock).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.mLlComment).getVisibility());
        JsonObject record = BackendServer.store().where("voteRecords", r -> "v1".equals(Store.idOf(r.get("vote")))
                && "u1".equals(Store.idOf(r.get("user")))).get(0);
        // The stored record for u1 on v1 lists exactly one option, v1o3.
        assertEquals("[v1o3]", Store.idsOf(record.get("options")).toString());
        assertTrue("the vote list shows the vote as voted",
                AppDriver.waitFor(() -> AppDriverText.of(cardOf(votes, "孩子几岁开始读桥梁书合适？")).contains("已投票"), 3000));
    }

    @Test
    public void aPkVoteRecordsTheChosenSide() throws Exception {
        Activity votes = openVotes();
        assertTrue(clickText(votes.getWindow().getDecorView(), "孩子该不该玩手机游戏？"));
        Activity detail = startNext(VoteDetailActivity.class);
        assertTrue(AppDriver.waitFor(() -> detail.findViewById(R.id.voteDetail_pk_option_left_cardView).isShown(), 3000));
        TextView left = detail.findViewById(R.id.voteDetail_pk_option_left_cardView);
        assertEquals("该玩", left.getText().toString());

        // On a PK vote, one tap on a side casts the vote, with no separate submit.
        left.performClick();
        assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(detail).contains("已选「该玩」"), 3000));
        JsonObject record = BackendServer.store().where("voteRecords", r -> "v5".equals(Store.idOf(r.get("vote")))
                && "u1".equals(Store.idOf(r.get("user")))).get(0);
        assertEquals("[v5o1]", Store.idsOf(record.get("options")).toString());
        // After u1's vote, the left side's share reads 50%.
        assertEquals("50%", ((TextView) detail.findViewById(R.id.voteDetail_pk_option_left_value_textView)).getText().toString());
        assertEquals("the viewpoints open once one has voted", View.GONE, detail.findViewById(R.id.ll_lock).getVisibility());
    }

    @Test
    public void deletingOnesOwnVoteRemovesItFromTheList() throws Exception {
        Activity votes = openVotes();
        mineTab(votes);
        // The failure message carries the screen text, showing what was listed instead.
        assertTrue(AppDriver.screenText(votes), AppDriver.waitFor(() -> cardOf(votes, "宝宝晚上几点睡觉？") != null, 3000));
        View card = cardOf(votes, "宝宝晚上几点睡觉？");
        // layout_poll on one's own card raises the delete confirmation dialog.
        card.findViewById(R.id.layout_poll).performClick();
        AppDriver.settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.screenText(votes).contains("确认要删除吗？"));
        assertTrue(clickText(confirm.getWindow().getDecorView(), "确认删除"));
        assertTrue(AppDriver.waitFor(() -> !AppDriver.screenText(votes).contains("宝宝晚上几点睡觉？"), 3000));
        // The deleted card is v6, which must be gone from the store.
        assertNull(BackendServer.store().find("votes", "v6"));
    }

    // ---- helpers ----

    /** Starts the app, agrees to the terms and logs u1 in as the end of a login does (token, then user info). */
    private static Activity start() throws Exception {
        Activity main = AppDriver.launch();
        // The agreement is accepted only when its dialog is showing.
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(R.id.rcrl_agree).performClick();
        }
        // The device's push registration id, which the push service hands out on a phone.
        ConfigManager.getInstance().setRegistrationId("device-1");
        Login.as("token-u1");
        // refreshUserInfo is called directly with the main screen's presenter. The wait then needs
        // both a loaded user and the home votes strip text, for up to 4 s.
        UserManager.getInstance().refreshUserInfo(((BaseActivity) main).getBasePresenter(), null);
        AppDriver.waitFor(() -> UserManager.getInstance().getUser() != null
                && AppDriver.screenText(main).contains("孩子几岁开始读桥梁书合适？"), 4000);
        return main;
    }

    /** The vote screen, from the "more" of the home tab's votes strip. */
    private static Activity openVotes() throws Exception {
        Activity main = start();
        View strip = null;
        // Every ll_more is examined, and the one whose sibling title reads 投票 is kept. If several
        // match, the last one wins.
        for (View more : viewsWithId(main.getWindow().getDecorView(), R.id.ll_more)) {
            TextView title = ((View) more.getParent()).findViewById(R.id.tv_topic_title);
            // contentEquals compares against any CharSequence, including styled text.
            if (title != null && "投票".contentEquals(title.getText())) {
                strip = more;
            }
        }
        assertNotNull("the home tab shows the votes strip", strip);
        strip.performClick();
        Activity votes = startNext(VoteActivity.class);
        assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(votes).contains("精选"), 3000));
        return votes;
    }

    private static void mineTab(Activity votes) {
        ViewGroup bar = votes.findViewById(R.id.bottom_navigation_bar);
        // The bar's third child is the 我发起的 tab.
        bar.getChildAt(2).performClick();
        assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(votes).contains("我发起的"), 3000));
    }

    /** Opens the create screen with "+" and fills it: title, the two options, the end date picked as offered. */
    private static Activity createForm(Activity votes, String title, String option1, String option2) {
        votes.findViewById(R.id.btn_add).performClick();
        Activity create = startNext(VoteCreateActivity.class);
        ((EditText) create.findViewById(R.id.et_title)).setText(title);
        RecyclerView options = create.findViewById(R.id.rv);
        // Only option rows the RecyclerView has created are filled: the first gets option1 and
        // every later row gets option2. Each row is focused before its text is set and unfocused
        // after, as typing in one field and moving on would do.
        for (int i = 0; i < options.getChildCount(); i++) {
            EditText option = options.getChildAt(i).findViewById(R.id.et_option);
            option.requestFocus();
            option.setText(i == 0 ? option1 : option2);
            option.clearFocus();
        }
        create.findViewById(R.id.tv_date).performClick();
        AppDriver.settle();
        // The picker inside ll_datePicker is accepted with 确定, keeping the date it offers.
        assertTrue(clickText(create.findViewById(R.id.ll_datePicker), "确定"));
        AppDriver.settle();
        return create;
    }

    private static void clickDone(Activity create) {
        // The click goes to the ll_container inside cbb_donw.
        create.findViewById(R.id.cbb_donw).findViewById(R.id.ll_container).performClick();
        // The condition is never true, so this call waits out its full 1500 ms limit before the
        // caller goes on.
        AppDriver.waitFor(() -> false, 1500);
    }

    /** The card of the vote list that shows the title. */
    private static View cardOf(Activity activity, String title) {
        // Each item_layout's parent is treated as the whole card. The first shown card whose text
        // holds the title is returned, or null if none does.
        for (View card : viewsWithId(activity.getWindow().getDecorView(), R.id.item_layout)) {
            View parent = (View) card.getParent();
            if (parent.isShown() && AppDriverText.of(parent).contains(title)) {
                return parent;
            }
        }
        return null;
    }

    private static <T extends Activity> T startNext(Class<T> type) {
        // Consumes the next start request from the queue without tracking the built screen, so
        // nothing here finishes it later.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppDriver.settle();
        return activity;
    }

    /**
     * Collects every view with this id in pre-order, whether or not it is visible.
     */
    private static java.util.List<View> viewsWithId(View root, int id) {
        java.util.List<View> found = new java.util.ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(viewsWithId(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** Clicks the first shown view whose text is exactly text, or the clickable view that holds it. */
    private static boolean clickText(View root, String text) {
        // The match needs the exact text on a shown TextView. The click then goes to the nearest
        // view up the tree that has a click listener, or to the top view if none has one, and
        // returns that performClick result.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            View target = root;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The first match in child order ends the search.
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown text under one view. */
    private static final class AppDriverText {
        static String of(View view) {
            StringBuilder text = new StringBuilder();
            collect(view, text);
            return text.toString();
        }

        private static void collect(View view, StringBuilder text) {
            // A view that is not VISIBLE is skipped with its subtree, and each TextView adds its
            // text plus a newline.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                text.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), text);
                }
            }
        }
    }
}
