/*
 * Walks the app at a 360 by 740 dp size with real touch events. touch sends a down and up pair at
 * the middle of a view through its root view, so a control that lies elsewhere in the window does
 * not receive the tap. checkControls walks the view tree and asserts that each shown view with a
 * click listener has a size and lies within the window. It does not descend into scrolling
 * containers, whose children may lie off screen. The single test accepts the agreement, logs in
 * and visits bottom tabs. It then opens the add, search, article and settings screens through
 * follow, checking each.
 */
package com.renvemex.neo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renvemex.basic.ui.bottomNavigationBar.BottomNavigationBar;
import com.renvemex.neo.module.Article.view.ArticleDetailActivity;
import com.renvemex.neo.module.Diary.view.DiaryAddChooseActivity;
import com.renvemex.neo.module.Mine.view.SettingActivity;
import com.renvemex.neo.module.Search.view.SearchActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens on a phone of 360 by 740 dp: the walk from the start goes on by touches at the middle
 * of the controls, as a finger would, and each control that a screen offers outside its lists has a
 * size and lies on the screen.
 */
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends ScreenJobTest {

    @Test
    public void fromTheStartTouchesReachEachScreenAndItsControlsLieOnThePhone() throws Exception {
        Activity first = AppDriver.launch();
        assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(first).contains("欢迎使用"), 3000));
        Dialog agreement = ShadowDialog.getLatestDialog();
        checkControls(agreement.getWindow().getDecorView());
        touch(agreement.findViewById(R.id.rcrl_agree));
        // A touch at the button's middle, not performClick, must close the dialog.
        assertFalse(agreement.isShowing());
        // Signed in, the user comes back to the app.
        Login.as("token-u1");
        // The second launch happens after the login, so the main screen starts with the session.
        Activity main = AppDriver.launch();

        BottomNavigationBar bar = main.findViewById(R.id.bnb);
        // The walk ends on tab 0 because the controls touched next must be shown there; touch
        // asserts isShown first.
        for (int tab : new int[]{1, 3, 4, 0}) {
            touch(((ViewGroup) bar).getChildAt(tab));
            assertEquals(tab, bar.getCurrentPosition());
            checkControls(main.getWindow().getDecorView());
        }
        touch(main.findViewById(R.id.btn_add));
        checkControls(follow(DiaryAddChooseActivity.class).getWindow().getDecorView());
        touch(main.findViewById(R.id.csv).findViewById(R.id.et_search));
        checkControls(follow(SearchActivity.class).getWindow().getDecorView());
        touch(main.findViewById(R.id.mLlLeadnews));
        Activity article = follow(ArticleDetailActivity.class);
        // The bottom bar comes back once the loading skeleton gives way (at the latest after 8 s).
        View bottomBar = article.findViewById(R.id.cbdv_bottom);
        // The wait allows 10 s, covering the 8 s limit. A timeout is not asserted here, so
        // checkControls is left to fail if the bar is still empty.
        AppDriver.waitFor(() -> bottomBar.getHeight() > 0, 10000);
        checkControls(article.getWindow().getDecorView());
        touch(article.findViewById(R.id.rl_writeComment));
        // The article's comments open in a layer over the page.
        assertTrue(article.findViewById(R.id.fullContainer).isShown());
        checkControls(article.getWindow().getDecorView());

        // touch sends events to main's own root view, so this reaches main's bar even with other
        // screens started above it.
        touch(((ViewGroup) bar).getChildAt(4));
        touch(main.findViewById(R.id.tb_right));
        checkControls(follow(SettingActivity.class).getWindow().getDecorView());
    }

    /** A tap at the middle of the view, through the window, as a finger gives it. */
    private static void touch(View view) {
        assertControl(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The middle in window coordinates: a view at 20,100 sized 80 by 40 gets the tap at
        // 60,120.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share the same down time, and the up follows 50 ms later so the pair reads
        // as a tap.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.settle();
    }

    /** Every shown control outside the lists and scrolling parts has a size and lies within the window. */
    private static void checkControls(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.hasOnClickListeners()) {
            assertControl(view);
        }
        // Children of these containers may legitimately lie outside the window, so the walk does
        // not descend into them; their own click listeners are still checked.
        boolean scrolls = view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView || view instanceof ViewPager || view instanceof CoordinatorLayout;
        if (view instanceof ViewGroup && !scrolls) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkControls(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void assertControl(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        // The failure message names the view by its resource id when it has one, or by toString
        // otherwise.
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " has a size", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        // Every edge must lie in the root view: at 300,10 with width 80 in a 360-wide root, the
        // right edge reaches 380 and fails.
        assertTrue(name + " lies on the screen: " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + " in " + root.getWidth() + "x" + root.getHeight(), at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
    }
}
