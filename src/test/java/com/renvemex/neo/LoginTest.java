/*
 * Drives WeChat login end to end under Robolectric. Each test launches the app and accepts the
 * agreement with launchAgreed, then taps a bottom bar item or a settings control. It follows each
 * screen the app asked for with startNext, and answers the login with weChatAnswers, which sends
 * an authorisation response through the SDK's own channel. The code in that response decides the
 * outcome on the backend: a known user, a new user with no child, or a code nobody issued. The
 * tests read the shared LoginManager and UserManager singletons. startNext takes started intents
 * in the order the app fired them, so every start must be consumed in turn.
 */
package com.renvemex.neo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.renvemex.basic.ui.bottomNavigationBar.BottomNavigationBar;
import com.renvemex.neo.module.login.view.WXLoginActivity;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    /**
     * While logged out, tapping the fifth item (index 4) does not switch tabs; it starts
     * WXLoginActivity. Position 4 is expected only once the login succeeds.
     */
    @Test
    public void mineTabAsksForWeChatLoginThenShowsTheUsersName() throws Exception {
        Activity main = launchAgreed();
        BottomNavigationBar bar = main.findViewById(R.id.bnb);
        ((ViewGroup) bar).getChildAt(4).performClick();
        AppDriver.settle();
        // The tab tap must have fired exactly this intent; startNext fails on any other class.
        Activity login = startNext(WXLoginActivity.class);
        login.findViewById(R.id.btn_login).performClick();
        AppDriver.settle();

        // This code is one the backend resolves to an existing user. The wait allows up to 8 s for
        // the exchange and the profile load before the name must show.
        weChatAnswers("wx-code-u1");
        assertTrue("the mine tab shows the user's name", AppDriver.waitFor(
                () -> bar.getCurrentPosition() == 4 && AppDriver.screenText(main).contains("小鹿妈妈"), 8000));
        assertTrue(LoginManager.getInstance().isLoggedIn());
        // The login screen is expected to finish itself on success; the test never destroys it, so
        // isFinishing is what shows the close.
        assertTrue("the login screen closed", login.isFinishing());
    }

    @Test
    public void aNewWeChatUserWithNoChildIsAskedForTheChildFirst() throws Exception {
        Activity main = launchAgreed();
        BottomNavigationBar bar = main.findViewById(R.id.bnb);
        ((ViewGroup) bar).getChildAt(4).performClick();
        AppDriver.settle();
        Activity login = startNext(WXLoginActivity.class);
        login.findViewById(R.id.btn_login).performClick();
        AppDriver.settle();

        weChatAnswers("wx-code-new");
        assertTrue(AppDriver.waitFor(() -> LoginManager.getInstance().isLoggedIn() && login.isFinishing(), 8000));
        // The extra settle lets the screen started after the login land in the started intents
        // before startNext reads them.
        AppDriver.settle();
        // The nickname is read from the user that UserManager holds after the login, so the
        // profile must have been stored by this point.
        assertEquals("新来的妈妈", com.renvemex.neo.util.UserManager.getInstance().getUser().getNickname());
        Activity child = startNext(com.renvemex.neo.module.Mine.view.ChildrenInfoActivity.class);
        assertTrue(AppDriver.screenText(child).contains("快速选一下！"));
        assertEquals("the mine tab waits for the child", 0, bar.getCurrentPosition());
    }

    @Test
    public void aCodeWeChatNeverIssuedLeavesTheUserLoggedOut() throws Exception {
        Activity main = launchAgreed();
        BottomNavigationBar bar = main.findViewById(R.id.bnb);
        ((ViewGroup) bar).getChildAt(4).performClick();
        AppDriver.settle();
        Activity login = startNext(WXLoginActivity.class);
        login.findViewById(R.id.btn_login).performClick();
        AppDriver.settle();

        weChatAnswers("a-code-nobody-issued");
        assertTrue("the login screen says the login failed",
                AppDriver.waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
        assertEquals(0, bar.getCurrentPosition());
    }

    @Test
    public void logoutFromTheSettingsReturnsToTheHomeTabLoggedOut() throws Exception {
        // The app has run before: its server address is kept, and the user is logged in.
        com.renvemex.neo.util.ConfigManager.getInstance().setBaseUrl("https://www.app.example/wechat/api/");
        // The session exists before launch, so the app starts already logged in.
        Login.as("token-u1");
        Activity main = launchAgreed();
        BottomNavigationBar bar = main.findViewById(R.id.bnb);
        ((ViewGroup) bar).getChildAt(4).performClick();
        // The wait's result is not checked here; the position assertion below fails instead if the
        // tab never switched.
        AppDriver.waitFor(() -> AppDriver.screenText(main).contains("小鹿妈妈"), 5000);
        assertEquals(4, bar.getCurrentPosition());
        // tb_right on the mine tab opens the settings screen, which the next call picks up.
        main.findViewById(R.id.tb_right).performClick();
        AppDriver.settle();
        Activity settings = startNext(com.renvemex.neo.module.Mine.view.SettingActivity.class);

        // Logging out must close the settings screen, move the bar back to position 0 and clear
        // both the session and UserManager's user.
        settings.findViewById(R.id.rl_logout).performClick();
        assertTrue("back on the home tab", AppDriver.waitFor(() -> bar.getCurrentPosition() == 0, 5000));
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertTrue(com.renvemex.neo.util.UserManager.getInstance().getUser() == null);
        assertTrue("the settings closed", settings.isFinishing());
    }

    /**
     * Waits up to 3 s for the welcome text, ignoring a timeout. It taps agree only if an agreement
     * dialog is showing, so a run where it is not shown returns the main screen unchanged.
     */
    private static Activity launchAgreed() throws Exception {
        Activity main = AppDriver.launch();
        AppDriver.waitFor(() -> AppDriver.screenText(main).contains("欢迎使用"), 3000);
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(R.id.rcrl_agree).performClick();
            AppDriver.settle();
        }
        return main;
    }

    /** Starts the activity that the app asked to start last, which must be of the class given. */
    private static <T extends Activity> T startNext(Class<T> type) {
        // getNextStartedActivity removes and returns the oldest unconsumed started intent. If none
        // is left it returns null, and getComponent then throws a NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume with the same intent the app
        // sent, so its extras reach it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppDriver.settle();
        return activity;
    }

    /**
     * WeChat, once the user agreed, sends the app's WXEntryActivity an authorisation answer carrying the code,
     * through the SDK's own channel.
     */
    private static void weChatAnswers(String code) {
        // The SDK's send is given a context whose package name reads as WeChat's, so the message
        // appears to come from WeChat rather than from this app.
        Context app = RuntimeEnvironment.getApplication();
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields, such as code and state, into the bundle the
        // receiving activity reads back.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // targetPkgName routes the message to this app, whose WXEntryActivity receives it.
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        // send returns true once it has asked to start the activity. Robolectric only records that
        // start, so startNext builds WXEntryActivity from the recorded intent for the answer to be
        // handled.
        assertTrue(MMessageActV2.send(weChat, args));
        startNext(WXEntryActivity.class);
    }
}
