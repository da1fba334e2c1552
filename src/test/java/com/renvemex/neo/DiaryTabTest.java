/*
 * Robolectric tests that drive the diary tab from app launch through the real screens, then check
 * what the UI shows against the records in the backend store. Each test logs in through
 * startLoggedIn and opens the following feed with openFollowingTab. It then finds rows by their
 * visible text, taps them, and builds each launched activity from the intent the app started.
 * Backend state is read through BackendServer.store() both before and after UI actions, so the
 * assertions compare screen text with stored likes and diaries. The static helpers are also
 * package-visible for reuse.
 */
package com.renvemex.neo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.renvemex.basic.ui.bottomNavigationBar.BottomNavigationBar;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.module.Diary.view.DiaryDetailActivity;
import com.renvemex.neo.module.Diary.view.DiaryFollowListFragment;
import com.renvemex.neo.module.Diary.view.DiaryFragment;
import com.renvemex.neo.module.Diary.view.DiaryTagOrEventActivity;
import com.renvemex.neo.util.ConfigManager;
import com.renvemex.neo.util.UserManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import backend.BackendServer;
import backend.Store;

/**
 * The diary tab (following and recommended feeds), a diary's page and a tag's page, from the app's start.
 */
public class DiaryTabTest extends AppTest {

    /**
     * Follows an author from a recommended diary, then pulls the following feed to refresh so it
     * reloads with that author's diaries.
     */
    @Test
    public void followingTheAuthorOfADiaryBringsTheirDiariesIntoTheFollowingTab() throws Exception {
        Activity main = startLoggedIn();
        DiaryFollowListFragment following = openFollowingTab(main);
        RecyclerView feed = following.getView().findViewById(R.id.mRvDiary);
        // The feed's text is searched before anything is followed, so the later appearance of the
        // same diary proves the follow changed the feed.
        assertFalse("旅行的猫 is not followed yet", String.join("\n", rowTexts(feed)).contains("成都熊猫基地一日游"));

        // 豆豆爸爸's diary, then the diary of 旅行的猫 recommended beneath it (same theme, another book).
        Activity page = openRow(feed, "豆豆在科技馆", DiaryDetailActivity.class);
        RecyclerView recommended = page.findViewById(R.id.mRv);
        Activity other = openRow(recommended, "旅行的猫", DiaryDetailActivity.class);
        assertTrue(AppDriver.screenText(other).contains("成都熊猫基地一日游"));
        TextView followText = other.findViewById(R.id.diary_detail_header_fv).findViewById(R.id.tv_follow);
        assertEquals("关注", followText.getText().toString());
        // The click goes to the whole follow header view, not the label inside it; the label is
        // then polled until it no longer reads the unfollowed text.
        other.findViewById(R.id.diary_detail_header_fv).performClick();
        assertTrue("the page shows the author followed",
                AppDriver.waitFor(() -> !"关注".contentEquals(followText.getText()), 3000));
        // Both detail pages are closed and the looper settled so the diary fragment is back in
        // front before the pull gesture is dispatched to it.
        other.finish();
        page.finish();
        AppDriver.settle();

        pullToRefresh(following.getView().findViewById(R.id.mSrl));
        List<String> rows = rowTexts(feed);
        String all = String.join("\n", rows);
        // Each expected title is checked against all row texts joined together, so the order of
        // the rows does not matter.
        for (String text : new String[]{"成都熊猫基地一日游", "带娃第一次露营", "海边捡贝壳"}) {
            assertTrue("the following tab lists " + text + ": " + rows, all.contains(text));
        }
    }

    @Test
    public void aDiarysPageShowsItsTextAndPictures() throws Exception {
        Activity main = startLoggedIn();
        RecyclerView feed = openFollowingTab(main).getView().findViewById(R.id.mRvDiary);
        Activity page = openRow(feed, "和豆豆一起读《神奇校车》", DiaryDetailActivity.class);
        String screen = AppDriver.screenText(page);
        assertTrue(screen, screen.contains("和豆豆一起读《神奇校车》，他问了好多关于太阳系的问题。"));
        assertTrue(screen, screen.contains("豆豆爸爸"));
        assertEquals("the author is followed", "已关注",
                ((TextView) page.findViewById(R.id.diary_detail_header_fv).findViewById(R.id.tv_follow)).getText().toString());
        // d5 has two pictures: the picture pager counts them and shows the first.
        View pictures = page.findViewById(R.id.diary_detail_header_image_videos_view);
        // The indicator reads current position over total, so "1/2" means the first of the two
        // pictures is showing.
        assertEquals("1/2", ((TextView) pictures.findViewById(R.id.tv_indicator)).getText().toString());
        assertEquals(View.VISIBLE, pictures.getVisibility());
        // The first photo fills the banner at the top of the pictures, under the header, with no block above it.
        View banner = pictures.findViewById(R.id.banner_pager);
        int[] top = new int[2];
        int[] bannerTop = new int[2];
        pictures.getLocationInWindow(top);
        banner.getLocationInWindow(bannerTop);
        // Only the vertical window coordinates are compared: equal tops mean nothing is laid out
        // between the pictures view and its banner.
        assertEquals(top[1], bannerTop[1]);
        View photo = banner.findViewById(R.id.iv);
        assertTrue(photo.getHeight() > 0);
        assertEquals(banner.getWidth(), photo.getWidth());
    }

    @Test
    public void likingADiaryRaisesItsCountOnThePageAndInTheFeed() throws Exception {
        Activity main = startLoggedIn();
        RecyclerView feed = openFollowingTab(main).getView().findViewById(R.id.mRvDiary);
        String diary = "和豆豆一起读《神奇校车》";
        // The feed row starts at one like, so a single new like should raise it to "2" on both the
        // page and the feed.
        assertEquals("1", ((TextView) rowWith(feed, diary).findViewById(R.id.tv_like)).getText().toString());

        Activity page = openRow(feed, diary, DiaryDetailActivity.class);
        View bottom = page.findViewById(R.id.mCbdvBottom);
        TextView count = bottom.findViewById(R.id.tv_likeCount);
        assertEquals("1", count.getText().toString());
        bottom.findViewById(R.id.rl_like).performClick();
        assertTrue("the page counts the like", AppDriver.waitFor(() -> "2".contentEquals(count.getText()), 3000));
        // The store must hold exactly one like by u1 on d5, which also rules out a doubled request
        // from the click.
        assertEquals(1, BackendServer.store().count("likes", r -> "u1".equals(Store.str(r, "user")) && "d5".equals(Store.str(r, "likeable"))));

        page.finish();
        AppDriver.settle();
        // The feed row is looked up again after the page closes because the earlier row view may
        // have been rebound.
        assertEquals("the feed it came from counts it too", "2",
                ((TextView) rowWith(feed, diary).findViewById(R.id.tv_like)).getText().toString());
    }

    @Test
    public void theLikeUnderAFeedDiaryLikesItAndTheRowKeepsItsLook() throws Exception {
        Activity main = startLoggedIn();
        RecyclerView feed = openFollowingTab(main).getView().findViewById(R.id.mRvDiary);
        String diary = "和豆豆一起读《神奇校车》";
        // The colour is read before the like so the later check shows the row did not switch to
        // another text colour once liked.
        int colour = ((TextView) rowWith(feed, diary).findViewById(R.id.tv_like)).getCurrentTextColor();
        rowWith(feed, diary).findViewById(R.id.ll_like).performClick();
        assertTrue(AppDriver.waitFor(() -> BackendServer.store().count("likes",
                r -> "u1".equals(Store.str(r, "user")) && "d5".equals(Store.str(r, "likeable"))) == 1, 3000));
        AppDriver.settle();
        // The row is fetched again after settling because the adapter may rebind a new view for
        // the updated item.
        TextView likes = rowWith(feed, diary).findViewById(R.id.tv_like);
        assertEquals("2", likes.getText().toString());
        assertEquals(colour, likes.getCurrentTextColor());
    }

    @Test
    public void likeAndCollectOnADiaryThatDidNotLoadDoNothing() throws Exception {
        startLoggedIn();
        // d-none is an id with no diary record, so the detail page opens with no diary loaded
        // behind its buttons.
        AppHelper.openDiaryDetailById("d-none", false);
        View bottom = startedActivity(DiaryDetailActivity.class).findViewById(R.id.mCbdvBottom);
        bottom.findViewById(R.id.rl_like).performClick();
        bottom.findViewById(R.id.rl_collect).performClick();
        AppDriver.settle();
        // Only the like table is checked; any like with d-none as its target counts as a failure.
        assertEquals(0, BackendServer.store().count("likes", r -> "d-none".equals(Store.str(r, "likeable"))));
    }

    @Test
    public void aTagPageListsOnlyThatTagsDiaries() throws Exception {
        Activity main = startLoggedIn();
        RecyclerView feed = openFollowingTab(main).getView().findViewById(R.id.mRvDiary);
        View row = rowWith(feed, "豆豆在科技馆");
        RecyclerView tags = row.findViewById(R.id.DiaryTagsView);
        // Tapping the first tag chip of the row opens that tag's page; the tag is expected to be
        // dt2, as the store query below shows.
        tags.getChildAt(0).performClick();
        Activity tagPage = startedActivity(DiaryTagOrEventActivity.class);
        assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(tagPage).contains("周末去哪儿"), 3000));

        Set<String> expected = new TreeSet<>();
        // Expected contents are every non-private diary whose tag ids include dt2, read straight
        // from the store.
        for (JsonObject diary : BackendServer.store().where("diaries", d -> Store.idsOf(d.get("tags")).contains("dt2")
                && !d.get("isPrivate").getAsBoolean())) {
            expected.add(Store.str(diary, "content"));
        }
        ViewPager pager = tagPage.findViewById(R.id.viewPager);
        assertEquals("the newest tab opens", 1, pager.getCurrentItem());
        // The current page is taken as the pager's child at the current item's index, which
        // assumes the child order matches the page order.
        RecyclerView list = (RecyclerView) ((ViewGroup) pager.getChildAt(pager.getCurrentItem())).findViewById(R.id.rv);
        Set<String> shown = new TreeSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Idling the main looper lets the RecyclerView lay out and bind the row it just
            // scrolled to before its holder is looked up.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView content = holder == null ? null : holder.itemView.findViewById(R.id.tv_content);
            if (content != null) {
                shown.add(content.getText().toString());
            }
        }
        // Both sides are TreeSets, so this checks the same set of contents regardless of order or
        // repeats.
        assertEquals(expected, shown);
    }

    // ---- helpers ----

    /** Starts the app, agrees to the terms and logs u1 in as the end of a login does (user info loaded). */
    static Activity startLoggedIn() throws Exception {
        // The agreement dialog is only tapped when one is showing, so the helper also works when
        // no dialog appears at launch.
        Activity main = AppDriver.launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(R.id.rcrl_agree).performClick();
            AppDriver.settle();
        }
        // The push service hands the device its registration id, which the app then keeps on the user.
        ConfigManager.getInstance().setRegistrationId("device-1");
        Login.as("token-u1");
        // Refreshes user info through the main activity's presenter with no callback, then settles
        // so the logged-in state reaches the UI.
        UserManager.getInstance().refreshUserInfo(((BaseActivity) main).getBasePresenter(), null);
        AppDriver.settle();
        return main;
    }

    /**
     * Switches the bottom bar to its second entry, checks the diary tab opens on the recommended
     * page (index 1), moves to page 0 and waits up to 3000 ms for the following feed to hold rows.
     */
    static DiaryFollowListFragment openFollowingTab(Activity main) {
        BottomNavigationBar bar = main.findViewById(R.id.bnb);
        ((ViewGroup) bar).getChildAt(1).performClick();
        AppDriver.settle();
        // Looks the diary fragment up among the activity's top-level fragments, then the following
        // fragment among the diary fragment's child fragments.
        DiaryFragment diary = (DiaryFragment) find(((FragmentActivity) main).getSupportFragmentManager().getFragments(), DiaryFragment.class);
        ViewPager pager = diary.getView().findViewById(R.id.vp);
        assertEquals("the recommended feed opens first", 1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        AppDriver.settle();
        DiaryFollowListFragment following = (DiaryFollowListFragment) find(diary.getChildFragmentManager().getFragments(), DiaryFollowListFragment.class);
        RecyclerView feed = following.getView().findViewById(R.id.mRvDiary);
        assertTrue("the following feed loads", AppDriver.waitFor(() -> feed.getAdapter().getItemCount() > 0, 3000));
        return following;
    }

    /**
     * Returns the first fragment of the given type in this list only, without looking into child
     * fragment managers, and fails the test when there is none.
     */
    static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The text of every row of a list, scrolling to each in turn. */
    static List<String> rowTexts(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            rows.add(holder == null ? "" : text(holder.itemView));
        }
        return rows;
    }

    /** The row of a list showing the text, scrolled into view. */
    static View rowWith(RecyclerView list, String text) {
        // Returns the first row, in adapter order, whose collected text contains the text; an
        // AssertionError names the text when no row matches.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && text(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the row showing the text and returns the screen it opens. */
    static <T extends Activity> T openRow(RecyclerView list, String text, Class<T> type) {
        View row = rowWith(list, text);
        // The click goes to the row's ll_container child, not to the row view itself.
        row.findViewById(R.id.ll_container).performClick();
        return startedActivity(type);
    }

    /**
     * Takes the next intent the application recorded as started, so each call uses up one start,
     * then checks its class and builds the activity with it.
     */
    static <T extends Activity> T startedActivity(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs the built activity through its lifecycle to resumed, so its views exist
        // when it is returned.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // The condition never holds, so this waits the full 1500 ms to let the page's loads
        // finish.
        AppDriver.waitFor(() -> false, 1500);
        return activity;
    }

    /** Pulls the list down past the header and lets go, as a finger does. */
    static void pullToRefresh(SmartRefreshLayout layout) {
        // All events share one down time; each move's event time grows with its y, so the gesture
        // reads as one continuous drag.
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 20, 0));
        // Moves run from y 40 to 420 in steps of 20, which is 20 moves and a 400 pixel drag from
        // the first touch at y 20.
        for (int y = 40; y <= 420; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, 100, 420, 0));
        // A fixed 3000 ms wait for the refresh and its reload to finish.
        AppDriver.waitFor(() -> false, 3000);
    }

    /**
     * Joins the text of every visible TextView under the view, depth first, each followed by a
     * newline.
     */
    static String text(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden or gone text
        // never reaches the result.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so they add no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
