package com.renvemex.neo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.renvemex.basic.ui.bottomNavigationBar.BottomNavigationBar;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.module.Diary.view.DiaryFragment;
import com.renvemex.neo.module.login.view.WXLoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

    @Test
    public void firstStartAsksForAgreementThenShowsTheTabsAndGatesTheMessageTab() throws Exception {
        Activity main = AppDriver.launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof BmyApp);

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
        DiaryFragment diary = (DiaryFragment) ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof DiaryFragment).findFirst().orElse(null);
        assertTrue("the diary screen shows", diary != null && diary.isVisible());

        ((ViewGroup) bar).getChildAt(3).performClick();
        AppDriver.settle();
        assertEquals("logged out, the message tab asks for login first", 1, bar.getCurrentPosition());
        assertEquals(WXLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
