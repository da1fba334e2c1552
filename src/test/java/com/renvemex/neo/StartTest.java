/*
 * Covers the screens right after launch. These are the agreement dialog on a first start, the
 * bottom bar's tabs with their login gate, and the start-up ad overlay on rl_banner. The overlay
 * is tested both with an ad in the backend store and with the WalkThrough ad records removed. Each
 * test launches through AppDriver and reads the app's start requests from the Robolectric
 * application shadow to learn which screen was opened.
 */
package com.renvemex.neo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvemex.basic.ui.bottomNavigationBar.BottomNavigationBar;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.module.Article.view.ArticleDetailActivity;
import com.renvemex.neo.module.Main.MainActivity;
import com.renvemex.neo.module.Diary.view.DiaryFragment;
import com.renvemex.neo.module.login.view.WXLoginActivity;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.Store;

public class StartTest extends AppTest {

    @Test
    public void firstStartAsksForAgreementThenShowsTheTabsAndGatesTheMessageTab() throws Exception {
        Activity main = AppDriver.launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof BmyApp);

        // The dialog is first recognised by its welcome text on screen, then taken from
        // ShadowDialog as the latest dialog.
        assertTrue("the agreement dialog shows on first start",
                AppDriver.waitFor(() -> AppDriver.screenText(main).contains("欢迎使用"), 3000));
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.rcrl_disagree).performClick();
        AppDriver.settle();
        assertTrue("disagreeing keeps it open", agreement.isShowing());
        agreement.findViewById(R.id.rcrl_agree).performClick();
        AppDriver.settle();
        assertFalse(agreement.isShowing());

        BottomNavigationBar bar = main.findViewById(R.id.bnb);
        assertEquals(0, bar.getCurrentPosition());
        assertTrue(AppDriver.screenText(main).contains("首页"));

        ((ViewGroup) bar).getChildAt(1).performClick();
        AppDriver.settle();
        assertEquals(1, bar.getCurrentPosition());
        // The diary screen is looked up among the activity's fragments, not by view id. It must be
        // both present and visible.
        DiaryFragment diary = (DiaryFragment) ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof DiaryFragment).findFirst().orElse(null);
        assertTrue("the diary screen shows", diary != null && diary.isVisible());

        ((ViewGroup) bar).getChildAt(3).performClick();
        AppDriver.settle();
        // With no user logged in, a tap on the message tab leaves the bar on tab 1 and starts
        // WXLoginActivity instead.
        assertEquals("logged out, the message tab asks for login first", 1, bar.getCurrentPosition());
        assertEquals(WXLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStartUpAdShowsFromTheNextStartWithItsCountdownAndATapOpensItsLink() throws Exception {
        // Glide outlives a test in the sandbox: this app's images go to this app's cache.
        Glide.tearDown();
        Activity first = AppDriver.launch();
        // On the very first launch no overlay shows. The picture is only fetched, and the test
        // waits up to 5 s for it to reach the image cache.
        assertEquals(View.GONE, first.findViewById(R.id.rl_banner).getVisibility());
        String picture = "https://images.example/splash-ad1.jpg";
        assertTrue("the ad's picture is loaded into the image cache",
                AppDriver.waitFor(() -> AppHelper.getCachedImageFile(first, picture) != null, 5000));

        // By this second start the picture is cached, and MainActivity comes up with the overlay
        // visible.
        Activity main = AppDriver.startApp();
        assertTrue(main instanceof MainActivity);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_banner).getVisibility());
        TextView skip = main.findViewById(R.id.tv_skip);
        // The skip label counts down, so either 2 or 1 is accepted, depending on when the check
        // runs.
        assertTrue(AppDriver.waitFor(() -> skip.getText().toString().matches("[12] 跳过"), 3000));

        // Tapping the picture hides the overlay and starts ArticleDetailActivity with the id extra
        // a1.
        main.findViewById(R.id.rl_banner).findViewById(R.id.iv_banner).performClick();
        AppDriver.settle();
        assertEquals(View.GONE, main.findViewById(R.id.rl_banner).getVisibility());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("a1", opened.getStringExtra("id"));
    }

    @Test
    public void withoutAStartUpAdTheMainScreenStartsWithoutTheOverlay() throws Exception {
        // Every WalkThrough ad is removed from the advertisements table before launch. The calls
        // check shows the ad request is still made, and the overlay stays GONE.
        BackendServer.store().table("advertisements").removeIf(ad -> "WalkThrough".equals(Store.str(ad, "adContainerType")));
        Activity main = AppDriver.launch();
        assertTrue(main instanceof MainActivity);
        assertTrue(BackendServer.calls().stream().anyMatch(call -> call.contains("adContainerType=WalkThrough")));
        assertEquals(View.GONE, main.findViewById(R.id.rl_banner).getVisibility());
    }
}
