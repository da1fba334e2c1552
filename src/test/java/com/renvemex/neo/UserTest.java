/*
 * Drives the flows reached from the Mine tab and checks them against the backend store. These are
 * editing the nickname, adding and deleting a child, following a user from the fans list, keeping
 * a push switch off, and listing a user's feed. Every test starts with openMineTab, which sets the
 * base URL and the login token before launching, then moves from screen to screen with startNext.
 * startNext builds each requested activity and records it in the static openActivities list, which
 * backTo finishes to return to the main screen. Checks read either the shown text through lines or
 * the records in BackendServer.store().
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
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.ui.bottomNavigationBar.BottomNavigationBar;
import com.renvemex.neo.module.Mine.view.ChildrenInfoActivity;
import com.renvemex.neo.module.Mine.view.ChildrenListActivity;
import com.renvemex.neo.module.Mine.view.FansActivity;
import com.renvemex.neo.module.Mine.view.HomePageActivity;
import com.renvemex.neo.module.Mine.view.SettingActivity;
import com.renvemex.neo.module.Mine.view.SettingNotificationActivity;
import com.renvemex.neo.module.Mine.view.UserInfoEditActivity;
import com.renvemex.neo.module.Mine.view.adapter.FeedAdapter;
import com.renvemex.neo.util.ConfigManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class UserTest extends AppTest {

    @Test
    public void anEditedNicknameShowsOnOnesPage() throws Exception {
        Activity main = openMineTab();
        Activity edit = openProfileEdit(main);

        typeNickname(edit, "小鹿的妈妈");
        // Success is the 更新成功 toast, polled for up to 15 s. The failure message carries the latest
        // toast, so a failing run shows what appeared instead.
        assertTrue("saved: " + ShadowToast.getTextOfLatestToast(), AppDriver.waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertTrue("the edit screen closes", AppDriver.waitFor(edit::isFinishing, 3000));
        // backTo closes the screens opened from main and resumes it, and the Mine tab must then
        // show the new name.
        backTo(main);
        assertTrue("one's page shows the new name",
                AppDriver.waitFor(() -> lines(main).contains("小鹿的妈妈"), 15000));
    }

    @Test
    public void aNicknameOfSeventeenCharactersIsKeptToSixteen() throws Exception {
        Activity main = openMineTab();
        Activity edit = openProfileEdit(main);

        // Seventeen characters go in, and the stored nickname for u1 keeps only the first 16,
        // dropping the final 七.
        typeNickname(edit, "一二三四五六七八九十一二三四五六七");
        assertTrue("saved: " + ShadowToast.getTextOfLatestToast(), AppDriver.waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals("一二三四五六七八九十一二三四五六",
                backend.BackendServer.store().find("users", "u1").get("nickname").getAsString());
    }

    @Test
    public void anEmptiedNicknameIsRefusedAndTheNextEditIsSaved() throws Exception {
        Activity main = openMineTab();
        Activity edit = openProfileEdit(main);

        typeNickname(edit, "");
        // An empty name is refused with the 昵称不能为空 toast, and the same edit screen then accepts
        // and stores a valid name.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        typeNickname(edit, "小鹿的妈妈");
        assertTrue("saved: " + ShadowToast.getTextOfLatestToast(), AppDriver.waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals("小鹿的妈妈", backend.BackendServer.store().find("users", "u1").get("nickname").getAsString());
    }

    @Test
    public void anAddedChildIsListedAndADeletedOneIsGone() throws Exception {
        Activity main = openMineTab();
        Activity edit = openProfileEdit(main);
        edit.findViewById(R.id.mLlChildren).performClick();
        AppDriver.settle();
        // The child that already exists is listed before anything is added.
        Activity list = startNext(ChildrenListActivity.class);
        assertTrue(lines(list).contains("小鹿"));

        list.findViewById(R.id.cbb_add).findViewById(R.id.ll_container).performClick();
        AppDriver.settle();
        Activity info = startNext(ChildrenInfoActivity.class);
        // The form is filled in the order a user would: the name field, the male choice, then the
        // birthday picker, accepted with 确定 at the date it offers.
        info.findViewById(R.id.tv_common_hint).performClick();
        ((EditText) info.findViewById(R.id.et_common_input)).setText("小松");
        info.findViewById(R.id.iv_children_info_male_normal).performClick();
        info.findViewById(R.id.tv_common_birthday_hint).performClick();
        clickText(info, "确定");
        info.findViewById(R.id.cisv_save).performClick();
        // The form finishing signals that the save completed, and the list must then show the new
        // child within 15 s.
        assertTrue("the child is created and the form closes", AppDriver.waitFor(info::isFinishing, 15000));
        assertTrue("the list shows the new child", AppDriver.waitFor(() -> lines(list).contains("小松"), 15000));

        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.rv);
        // The new child is expected in the second row, after the existing one at index 0. The
        // nickname check makes sure the right row gets deleted.
        View row = rows.getChildAt(1);
        assertEquals("小松", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        row.findViewById(R.id.iv_delete).performClick();
        AppDriver.settle();
        // Deletion asks for confirmation, and clickText searches the open dialog for 确定 before the
        // list screen.
        clickText(list, "确定");
        assertTrue("the deleted child is gone", AppDriver.waitFor(() -> !lines(list).contains("小松"), 15000));
        assertTrue(lines(list).contains("小鹿"));
        // Exactly one child of u1 remains in the store: the one listed before the test began.
        assertEquals(1, backend.BackendServer.store().count("children", c -> "u1".equals(c.get("user").getAsString())));
    }

    @Test
    public void followingAUserRaisesTheirFansCount() throws Exception {
        Activity main = openMineTab();
        main.findViewById(R.id.followersLayout).performClick();
        AppDriver.settle();
        Activity fans = startNext(FansActivity.class);
        androidx.recyclerview.widget.RecyclerView rows = fans.findViewById(R.id.rv);
        View travelCat = null;
        // The loop keeps the last row showing 旅行的猫, not the first. Only rows the RecyclerView has
        // laid out are searched.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (lines(rows.getChildAt(i)).contains("旅行的猫")) {
                travelCat = rows.getChildAt(i);
            }
        }
        assertNotNull(travelCat);
        travelCat.findViewById(R.id.iv_common_avatar).performClick();
        AppDriver.settle();
        Activity page = startNext(HomePageActivity.class);
        TextView fansCount = page.findViewById(R.id.followersCountText);
        assertTrue(AppDriver.waitFor(() -> lines(page).contains("旅行的猫"), 15000));
        // Before the follow, this user has 0 fans and follows 1 user.
        assertEquals("0", fansCount.getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.followeesCountText)).getText().toString());

        page.findViewById(R.id.followImage).performClick();
        assertTrue("the page shows one more fan", AppDriver.waitFor(() -> "1".equals(fansCount.getText().toString()), 15000));
        assertEquals("the user's own follows stay", "1", ((TextView) page.findViewById(R.id.followeesCountText)).getText().toString());
        // Exactly one follows record from u1 to u4 must exist, so a duplicate record would fail
        // the check.
        assertTrue(backend.BackendServer.store().count("follows",
                f -> "u1".equals(f.get("user").getAsString()) && "u4".equals(f.get("followee").getAsString())) == 1);
    }

    @Test
    public void aPushSwitchTurnedOffStaysOffWhenTheScreenReopens() throws Exception {
        Activity main = openMineTab();
        main.findViewById(R.id.tb_right).performClick();
        AppDriver.settle();
        Activity settings = startNext(SettingActivity.class);
        settings.findViewById(R.id.rl_notification).performClick();
        AppDriver.settle();
        Activity notifications = startNext(SettingNotificationActivity.class);
        Switch likes = notifications.findViewById(R.id.switch_like);
        assertTrue(likes.isChecked());

        likes.performClick();
        AppDriver.settle();
        assertFalse(likes.isChecked());
        // Only the notification screen is finished. Settings stays open and reopens it, so the new
        // instance has to read the saved switch state.
        notifications.finish();
        settings.findViewById(R.id.rl_notification).performClick();
        AppDriver.settle();
        Activity reopened = startNext(SettingNotificationActivity.class);
        assertFalse("the like notifications stay off", ((Switch) reopened.findViewById(R.id.switch_like)).isChecked());
        // The comment switch staying on shows that turning one switch off leaves the others alone.
        assertTrue(((Switch) reopened.findViewById(R.id.switch_comment)).isChecked());
    }

    @Test
    public void onesPageListsADoneFilmWithoutAComment() throws Exception {
        Activity main = openMineTab("token-u5", "米粒妈妈");
        RecyclerView feeds = feedList(main.getWindow().getDecorView());
        // More than four items means index 4 exists. RecyclerView binds only rows near the visible
        // area, so the scroll is needed before that row's text can be collected.
        assertTrue(AppDriver.waitFor(() -> feeds.getAdapter().getItemCount() > 4, 15000));
        // Below the header and her three votes: the film she has done.
        feeds.scrollToPosition(4);
        AppDriver.settle();
        assertTrue("the page lists 龙猫, done without a comment", lines(feeds).contains("龙猫"));
    }

    private Activity openMineTab() throws Exception {
        return openMineTab("token-u1", "小鹿妈妈");
    }

    private Activity openMineTab(String token, String nickname) throws Exception {
        // openActivities is static and so survives earlier tests. Clearing it keeps backTo from
        // finishing activities that belong to those tests.
        openActivities.clear();
        // The app has run before: its server address is kept, and the user is logged in.
        ConfigManager.getInstance().setBaseUrl("https://www.app.example/wechat/api/");
        // The token is set before launch, so the app starts already logged in.
        Login.as(token);
        Activity main = AppDriver.launch();
        // The wait's result is ignored because the dialog may not appear. The check below accepts
        // the dialog only when it is showing.
        AppDriver.waitFor(() -> AppDriver.screenText(main).contains("欢迎使用"), 3000);
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(R.id.rcrl_agree).performClick();
            AppDriver.settle();
        }
        BottomNavigationBar bar = main.findViewById(R.id.bnb);
        ((ViewGroup) bar).getChildAt(4).performClick();
        assertTrue(AppDriver.waitFor(() -> lines(main).contains(nickname), 15000));
        return main;
    }

    private Activity openProfileEdit(Activity main) {
        // tb_right opens settings, and its rl_editChildren row leads to UserInfoEditActivity. Each
        // start is checked by class.
        main.findViewById(R.id.tb_right).performClick();
        AppDriver.settle();
        Activity settings = startNext(SettingActivity.class);
        settings.findViewById(R.id.rl_editChildren).performClick();
        AppDriver.settle();
        return startNext(UserInfoEditActivity.class);
    }

    private void typeNickname(Activity edit, String name) {
        // mLlName is tapped before text goes into mEtName. The save click goes to the ll_container
        // inside mCbbSave.
        edit.findViewById(R.id.mLlName).performClick();
        EditText input = edit.findViewById(R.id.mEtName);
        input.setText(name);
        edit.findViewById(R.id.mCbbSave).findViewById(R.id.ll_container).performClick();
        AppDriver.settle();
    }

    /** Goes back to main: the screens above it close and it resumes, as after the back key. */
    private static void backTo(Activity main) {
        // Each tracked screen is finished, and then onResume is called on main through the
        // instrumentation. This takes the place of the screens closing by themselves, and the list
        // is emptied for the next call.
        for (Activity open : openActivities) {
            open.finish();
        }
        openActivities.clear();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        AppDriver.settle();
    }

    /**
     * Activities built by startNext, in start order. Cleared by openMineTab and by backTo.
     */
    private static final List<Activity> openActivities = new ArrayList<>();

    /** Starts the activity that the app asked to start last, which must be of the class given. */
    private static <T extends Activity> T startNext(Class<T> type) {
        // getNextStartedActivity takes the intent off the application's queue, so each call uses
        // up one start request. No start at all, or a start of the wrong class, fails the test at
        // once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        openActivities.add(activity);
        AppDriver.settle();
        return activity;
    }

    /** Clicks the shown view with this text, in the activity or an open dialog. */
    private static void clickText(Activity activity, String text) {
        List<View> roots = new ArrayList<>();
        // Showing dialogs are searched before the activity, so a dialog button wins over the same
        // text on the screen below it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        roots.add(activity.getWindow().getDecorView());
        for (View root : roots) {
            View found = find(root, text);
            if (found != null) {
                found.performClick();
                AppDriver.settle();
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the whole text, not on a substring.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched last to first, so among siblings the one drawn on top is found
            // first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView feedList(View view) {
        // Depth-first search for the RecyclerView whose adapter is a FeedAdapter. Returns null
        // when the tree has none.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof FeedAdapter) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = feedList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> lines(Activity activity) {
        return lines(activity.getWindow().getDecorView());
    }

    private static List<String> lines(View view) {
        // Each TextView becomes its own entry, so contains on this list is an exact whole-text
        // match. For example, 小鹿 does not match a view reading 小鹿的妈妈.
        List<String> lines = new ArrayList<>();
        collect(view, lines);
        return lines;
    }

    private static void collect(View view, List<String> lines) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            lines.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }
}
