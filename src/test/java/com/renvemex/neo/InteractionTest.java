/*
 * Exercises comments on article and diary pages, and the links and prompts that act while the app
 * starts up. Tests log in with Login.as before AppDriver.launch where a user is needed, and clear
 * the agreement dialog through agree. Started screens are built from the recorded Intent by
 * started. Dialogs and overlays are found by a view id or a text they contain, waiting for them to
 * show, and results are checked both on screen and in BackendServer's store.
 */
package com.renvemex.neo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.module.Article.view.ArticleDetailActivity;
import com.renvemex.neo.module.Diary.view.DiaryDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.Store;

/**
 * Comments, links and start-up prompts across the screens. A like made on a diary's page showing
 * in the feed beneath it is DiaryTabTest's likingADiaryRaisesItsCountOnThePageAndInTheFeed.
 */
public class InteractionTest extends AppTest {

    @Test
    public void aReplyToACommentShowsUnderIt() throws Exception {
        Activity main = startLoggedIn();
        ArticleDetailActivity.start(main, "a27");
        Activity article = started(ArticleDetailActivity.class);
        RecyclerView comments = article.findViewById(R.id.common_comment_list_detail).findViewById(R.id.recyclerView);
        assertTrue(AppDriver.waitFor(() -> comments.getChildCount() > 0, 3000));

        // Tapping a comment row opens the reply dialog aimed at that comment's author.
        comments.getChildAt(0).performClick();
        AppDriver.settle();
        Dialog dialog = shownDialogWith(R.id.et_comment_dialog_content);
        EditText input = dialog.findViewById(R.id.et_comment_dialog_content);
        // The hint names the author being answered, so it shows the reply goes to the first
        // comment.
        assertEquals("回复 豆豆爸爸：", input.getHint().toString());
        input.setText("我们也是，读完才肯睡。");
        dialog.findViewById(R.id.rl_comment_dialog_send).performClick();

        View replies = comments.getChildAt(0).findViewById(R.id.rv_reply);
        // Waits until the reply list under the first comment is shown and holds the new text.
        assertTrue(AppDriver.waitFor(() -> replies.isShown() && text(replies).contains("我们也是，读完才肯睡。"), 3000));
        // Exactly one stored comment has the first comment as parent and the reply's text, so
        // sending saved the reply once.
        assertEquals(1, BackendServer.store().count("comments", c -> "cm-a27-1".equals(Store.str(c, "parent"))
                && "我们也是，读完才肯睡。".equals(Store.str(c, "content"))));
    }

    @Test
    public void theDiaryOwnerPinsACommentAboveTheOthersAndDeletesOne() throws Exception {
        startLoggedIn();
        AppHelper.openDiaryDetailById("d1", false);
        Activity page = started(DiaryDetailActivity.class);
        RecyclerView comments = page.findViewById(R.id.common_comment_list_detail).findViewById(R.id.recyclerView);
        // Diary d1 has exactly two comments when the page opens.
        assertTrue(AppDriver.waitFor(() -> comments.getChildCount() == 2, 3000));
        assertTrue("newest first", text(comments.getChildAt(0)).contains("请问几岁开始读的？"));

        // The older comment is second, and a long press on it opens the option layer whose first
        // option pins it.
        comments.getChildAt(1).performLongClick();
        shownOn(page, R.id.firstOptionView).performClick();
        assertTrue("the pinned comment moves first",
                AppDriver.waitFor(() -> text(comments.getChildAt(0)).contains("好可爱！我家也爱这本。"), 3000));
        // Pinning is kept in the store as a positive commentsTopOrder on cm1.
        assertTrue(Store.num(BackendServer.store().find("comments", "cm1"), "commentsTopOrder") > 0);

        // Waits for the first option layer to go away, so the next long press opens a fresh one.
        AppDriver.waitFor(() -> page.findViewById(R.id.firstOptionView) == null, 3000);
        // After pinning, the second row is the newer comment, the one deleted below.
        comments.getChildAt(1).performLongClick();
        TextView delete = (TextView) shownOn(page, R.id.secondOptionView);
        assertEquals("删除评论", delete.getText().toString());
        delete.performClick();
        AppDriver.settle();
        // The confirm dialog is found by its warning text, and its "确定" button is pressed.
        clickText(shownDialogWithText("删除评论后，评论下所有的回复都会被删除"), "确定");
        assertTrue("the deleted comment is gone", AppDriver.waitFor(() -> comments.getChildCount() == 1, 3000));
        assertFalse(text(comments).contains("请问几岁开始读的？"));
        // The comment is gone from the store as well as from the list.
        assertEquals(null, BackendServer.store().find("comments", "cm2"));
    }

    @Test
    public void aLinkOnTheClipboardAtStartOpensItsScreenAndIsCleared() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds a plain link before the app starts, so it is read during startup.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "bmylink://L1"));
        Activity main = AppDriver.launch();
        agree(main);

        // The link waits for the agreement and the version check, then opens links/L1: the article a1.
        assertTrue(AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("a1", opened.getStringExtra("id"));
        // Waits for the clipboard to be emptied, which keeps the same link from opening again on a
        // later start.
        assertTrue(AppDriver.waitFor(() -> clipboard.getPrimaryClip().getItemAt(0).getText().length() == 0, 3000));
    }

    @Test
    public void aPushThatOpensTheAppOpensTheScreenItNames() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Builds the Intent the launcher would use and adds the page path and JSON options that
        // name the content item b1.
        Intent push = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("page", "content/pages/detail/index").putExtra("options", "{\"id\":\"b1\"}");
        Robolectric.buildActivity(com.renvemex.neo.module.Main.MainActivity.class, push).setup();
        assertTrue(AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 3000));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.renvemex.neo.module.ContentItem.view.ContentItemDetailActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aForcedUpdateShowsADialogThatCannotBeDismissed() throws Exception {
        // The installed app is older than the stand-in's forceBelow (0.9.0) of its newest version (1.0.0).
        Context app = RuntimeEnvironment.getApplication();
        // Lowers the installed versionName through the shadow package manager, so the version
        // check sees an old app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.5.0";
        Activity main = AppDriver.launch();
        // The update dialog is identified by the banner view it contains.
        Dialog update = shownDialogWith(R.id.bvp_banner);
        assertEquals("no close button", View.GONE, update.findViewById(R.id.iv_close).getVisibility());
        update.onBackPressed();
        update.setCanceledOnTouchOutside(true);
        AppDriver.settle();
        // Pressing back must leave the forced-update dialog showing.
        assertTrue("back does not close it", update.isShowing());
        // The main screen with its bottom navigation stays loaded under the dialog.
        assertTrue(main.findViewById(R.id.bnb) != null);
    }

    // ---- helpers ----

    /** Starts the app, agrees to the terms and logs u1 in as the end of a login does. */
    private static Activity startLoggedIn() throws Exception {
        Login.as("token-u1");
        Activity main = AppDriver.launch();
        agree(main);
        return main;
    }

    private static void agree(Activity main) {
        // Waits for either the agreement dialog or the main activity finishing. In the second case
        // shownDialogWith below fails the test with a clear message.
        AppDriver.waitFor(() -> main.isFinishing() || hasDialogWith(R.id.rcrl_agree), 3000);
        shownDialogWith(R.id.rcrl_agree).findViewById(R.id.rcrl_agree).performClick();
        AppDriver.settle();
    }

    private static <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The next started screen must be the expected one. The wait after setup lets its first
        // loads arrive before the caller looks.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppDriver.waitFor(() -> false, 1500);
        return activity;
    }

    /** A view of a layer laid over the screen (AnyLayer's bottom sheets), once it shows. */
    private static View shownOn(Activity activity, int viewId) {
        // AnyLayer puts its views into the activity, not into a Dialog, so they are searched in
        // the activity's own tree.
        assertTrue(AppDriver.waitFor(() -> activity.findViewById(viewId) != null && activity.findViewById(viewId).isShown(), 3000));
        return activity.findViewById(viewId);
    }

    private static boolean hasDialogWith(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Both shown and containing the view are required, because getShownDialogs can still
            // list dialogs that were dismissed.
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return true;
            }
        }
        return false;
    }

    private static Dialog shownDialogWith(int viewId) {
        // Waits up to 3 seconds for such a dialog, then throws an AssertionError naming the view
        // id if there is none.
        AppDriver.waitFor(() -> hasDialogWith(viewId), 3000);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows view " + viewId);
    }

    private static Dialog shownDialogWithText(String text) {
        // Waits a fixed 500 ms rather than polling, then matches the text as a substring of
        // everything the dialog shows.
        AppDriver.waitFor(() -> false, 500);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && text(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    private static void clickText(Dialog dialog, String label) {
        // The label's own view is clicked, with no climb to a clickable parent, so the label
        // itself must handle the click.
        View view = find(dialog.getWindow().getDecorView(), label);
        if (view == null) {
            throw new AssertionError("no " + label);
        }
        view.performClick();
        AppDriver.settle();
    }

    private static View find(View view, String label) {
        // Needs an exact match but does not check visibility, so a hidden view with the label can
        // be returned.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Same rules as the text helpers elsewhere in these tests: hidden subtrees are skipped,
        // and each non-empty text ends with a newline.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
