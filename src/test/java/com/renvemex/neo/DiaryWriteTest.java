/*
 * Drives diary writing from the app's "+" button through Robolectric against the fake backend. The
 * tests cover publishing with photos and a theme, refusing empty posts, reopening a draft, and
 * editing with a retry after a server error. The app's screens are built by hand: next takes the
 * next started intent, startForResult takes the next screen started for a result, and giveBack
 * passes a finished screen's result code and data back to the screen that asked. These calls must
 * follow the order in which the app started the screens. The @Before method prepares storage,
 * permissions, the device id, an empty draft store and the picker for every test.
 */
package com.renvemex.neo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.view.DiaryCreateActivity;
import com.renvemex.neo.util.ConfigManager;
import com.renvemex.neo.util.DiaryDraftManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.BackendServer;
import backend.Store;

public class DiaryWriteTest extends AppTest {

    @Before
    public void phone() {
        // A phone with its storage mounted whose user allows the gallery; the push service gave this device an id.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConfigManager.getInstance().setRegistrationId("device-1");
        // Drafts are cleared before each test, so text left by one test cannot raise the draft
        // prompt in another.
        DiaryDraftManager.getInstance().clear2();
        // The no-argument call runs for every test; the publishing test calls supply again with
        // two photo paths.
        PictureSelector.supply();
    }

    @Test
    public void publishingTextTwoPhotosAndAThemeStoresTheDiaryFirstInItsBook() throws Exception {
        // The two photos are solid-colour 40×30 PNGs written to the cache directory.
        PictureSelector.supply(photo("a.png", 0xff336699), photo("b.png", 0xff996633));
        Activity create = openPhotoShortcut(launchLoggedIn());
        // The picker's result is handed back first; the image editor that this opens is then built
        // from create's next for-result start.
        Activity editor = pickedPhotosOpenTheEditor(create);
        assertTrue(AppDriver.screenText(editor).contains("1/2"));
        // saveEditor returns once both photos have been uploaded, so the diary can be published
        // with its pictures.
        saveEditor(editor, create);

        ((EditText) create.findViewById(R.id.id_et_content)).setText("今天和小鹿去公园放风筝");
        create.findViewById(R.id.id_rcrl_theme).performClick();
        AppDriver.settle();
        Dialog themes = ShadowDialog.getLatestDialog();
        // The theme is picked by its shown text, which climbs to the nearest view with a click
        // listener, and the dialog is then closed with its close button.
        click(themes.getWindow().getDecorView(), "宝宝辅食");
        themes.findViewById(R.id.closeBtn).performClick();
        AppDriver.settle();
        assertTrue(AppDriver.screenText(create).contains("宝宝辅食"));

        create.findViewById(R.id.id_rcrl_action).performClick();
        // Publishing waits up to 8000 ms, since it follows the uploads and runs asynchronously.
        assertTrue("published", AppDriver.waitFor(() -> BackendServer.calls().contains("POST diaries"), 8000));
        // The diary is found by its content, and a size of 1 shows the tap produced exactly one
        // post.
        List<JsonObject> mine = BackendServer.store().where("diaries", d -> "今天和小鹿去公园放风筝".equals(Store.str(d, "content")));
        assertEquals(1, mine.size());
        JsonObject diary = mine.get(0);
        // db1 is the book the photo shortcut opened the editor on; the diary is stored there
        // tagged dt4 from the chosen theme.
        assertEquals("db1", Store.idOf(diary.get("diaryBook")));
        assertEquals(2, diary.getAsJsonArray("pics").size());
        assertTrue(Store.idsOf(diary.get("tags")).contains("dt4"));
        assertFalse("a public diary is not sent as private", Store.bool(diary, "isPrivate"));

        // Publishing opens the book's page, which is built here from the intent the app started.
        Activity book = next(create);
        assertEquals("com.renvemex.neo.module.Diary.view.DiaryBookDetailActivity", book.getClass().getName());
        AppDriver.waitFor(() -> !diaries(book).isEmpty(), 3000);
        // The new diary's id must be the first entry in the book's adapter data, meaning it is
        // listed first.
        assertEquals(Store.str(diary, "id"), diaries(book).get(0).getId());
        assertEquals("今天和小鹿去公园放风筝", diaries(book).get(0).getContent());

        // The bottom tip offers to rename the book, which was never renamed.
        assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(book).contains("修改日记本名称"), 3000));
        click(book.getWindow().getDecorView(), "修改日记本名称");
        // The rename dialog is chosen by its et_name field among the shown dialogs, because the
        // latest dialog need not be this one.
        Dialog rename = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.et_name) != null)
                .findFirst().orElse(null);
        assertNotNull("the rename dialog is shown", rename);
        ((EditText) rename.findViewById(R.id.et_name)).setText("小鹿的童年");
        rename.findViewById(R.id.rl_submit).performClick();
        // The store is polled until db1's name changes, which shows the rename request reached the
        // backend.
        assertTrue(AppDriver.waitFor(() -> "小鹿的童年".equals(Store.str(BackendServer.store().find("diaryBooks", "db1"), "name")), 3000));
    }

    @Test
    public void publishingWithoutTextOrPhotoIsRefused() throws Exception {
        Activity create = openPhotoShortcut(launchLoggedIn());
        // The picker returns nothing, so the editor holds neither text nor pictures.
        giveBack(create, startForResult(create)); // the gallery had nothing to pick
        create.findViewById(R.id.id_rcrl_action).performClick();
        AppDriver.settle();
        // With nothing entered, the text check fires first; the picture check is reached only once
        // text is present.
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.id_et_content)).setText("只有文字");
        create.findViewById(R.id.id_rcrl_action).performClick();
        AppDriver.settle();
        assertEquals("请上传图片或视频", ShadowToast.getTextOfLatestToast());
        // Neither refused tap may reach the backend.
        assertFalse(BackendServer.calls().contains("POST diaries"));
    }

    @Test
    public void aDraftLeftUnsentIsOfferedAgain() throws Exception {
        Activity main = launchLoggedIn();
        Activity create = openPhotoShortcut(main);
        giveBack(create, startForResult(create));
        ((EditText) create.findViewById(R.id.id_et_content)).setText("写了一半的日记");
        ((per.goweii.actionbarex.common.ActionBarSuper) create.findViewById(R.id.id_abs)).l(0).performClick();
        AppDriver.settle();
        assertTrue(create.isFinishing());

        Activity again = openPhotoShortcut(main);
        giveBack(again, startForResult(again));
        // Opening the editor again from the same main screen must show the draft notice.
        assertTrue(AppDriver.screenText(again).contains("草稿箱有日记待完成..."));
        // Choosing "继续写" in the latest dialog has to restore the unsent text into the editor.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续写");
        AppDriver.settle();
        assertEquals("写了一半的日记", ((EditText) again.findViewById(R.id.id_et_content)).getText().toString());
    }

    @Test
    public void editingOnesDiaryChangesItsText() throws Exception {
        Activity main = launchLoggedIn();
        // Opens the editor on the existing diary d3 from the main screen; next then builds it.
        DiaryCreateActivity.startWithDiaryId(main, null, "d3");
        Activity edit = next(main);
        AppDriver.waitFor(() -> AppDriver.screenText(edit).contains("周末去公园喂鸽子"), 3000);
        ((EditText) edit.findViewById(R.id.id_et_content)).setText("周末去公园喂鸽子，还看到了松鼠。");
        // The first send meets a server error; the next tap sends it again.
        BackendServer.failNextHttp("diaries/d3", 500);
        edit.findViewById(R.id.id_rcrl_action).performClick();
        assertTrue(AppDriver.waitFor(() -> BackendServer.calls().contains("PUT diaries/d3"), 5000));
        AppDriver.settle();
        // After the failed PUT, the editor stays open so the user can send again.
        assertFalse(edit.isFinishing());
        edit.findViewById(R.id.id_rcrl_action).performClick();
        // Exactly two PUT calls show that the second tap resent the diary once.
        assertTrue(AppDriver.waitFor(() -> BackendServer.calls().stream().filter("PUT diaries/d3"::equals).count() == 2, 5000));
        AppDriver.settle();
        assertEquals("周末去公园喂鸽子，还看到了松鼠。", Store.str(BackendServer.store().find("diaries", "d3"), "content"));
        // The editor finishes only after the successful save.
        assertTrue(edit.isFinishing());
    }

    // ---- the way there ----

    private static Activity launchLoggedIn() throws Exception {
        // Unlike DiaryTabTest.startLoggedIn, this does not refresh user info; the device id is set
        // in the @Before method.
        Activity main = AppDriver.launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(R.id.rcrl_agree).performClick();
            AppDriver.settle();
        }
        Login.as("token-u1");
        return main;
    }

    /** "+" in the bottom bar, then the photo shortcut: the diary editor on one's first book, its picker asked for. */
    private static Activity openPhotoShortcut(Activity main) throws Exception {
        main.findViewById(R.id.btn_add).performClick();
        AppDriver.settle();
        Activity choose = next(main);
        // Waits until the chooser shows that text, so its data has loaded before the image entry
        // is tapped.
        AppDriver.waitFor(() -> AppDriver.screenText(choose).contains("夏日阅读打卡"), 3000);
        choose.findViewById(R.id.ll_diary_add_choose_image).performClick();
        AppDriver.settle();
        return next(choose);
    }

    private static Activity pickedPhotosOpenTheEditor(Activity create) throws Exception {
        // The first start for a result is the picker, whose result then makes create start the
        // editor.
        giveBack(create, startForResult(create));
        return startForResult(create);
    }

    private static void saveEditor(Activity editor, Activity create) {
        ((per.goweii.actionbarex.ActionBarEx) editor.findViewById(R.id.aty_image_edit_bm_abe)).b(R.id.ae_iv_right_btn).performClick();
        AppDriver.waitFor(editor::isFinishing, 5000);
        giveBack(create, editor);
        // Two upload calls are expected, one for each supplied photo.
        AppDriver.waitFor(() -> BackendServer.calls().stream().filter("POST resources/qiniu_upload"::equals).count() == 2, 5000);
    }

    @SuppressWarnings("unchecked")
    private static List<DiaryBean> diaries(Activity book) {
        RecyclerView list = book.findViewById(R.id.rv_diary_book_detail);
        // The adapter is cast to BaseQuickAdapter so its DiaryBean list can be read directly
        // instead of through the views.
        return ((BaseQuickAdapter<DiaryBean, ?>) list.getAdapter()).getData();
    }

    private static Activity next(Activity from) throws Exception {
        // peekNextStartedActivity waits without consuming; getNextStartedActivity then takes the
        // intent so it is built only once.
        AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 3000);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was opened from " + from.getClass().getSimpleName(), intent);
        // The screen's class comes from the intent's component name. asSubclass throws if that
        // class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        AppDriver.settle();
        return activity;
    }

    private static Activity startForResult(Activity from) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(started);
        // The same start is also taken off the application's queue, so a later call to next does
        // not build this screen again.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, started.intent).setup().get();
        AppDriver.settle();
        return activity;
    }

    private static void giveBack(Activity to, Activity finished) {
        ShadowActivity shadow = shadowOf(finished);
        // The finished screen's own intent is passed as the request, along with its recorded
        // result code and result data.
        shadowOf(to).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        AppDriver.settle();
    }

    /** Taps the shown text's nearest clickable view. */
    private static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("\"" + text + "\" is shown", view);
        // The search climbs to the nearest ancestor with a click listener. If none has one, the
        // topmost view reached is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }

        view.performClick();
        AppDriver.settle();
    }

    private static View find(View view, String text) {
        // Only an exact, currently shown text matches, and the depth-first search returns the
        // first such view.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String photo(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The bitmap is 40×30 pixels, filled with one colour and written as a PNG at quality 100;
        // the method returns the file path that supply is given.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
