/*
 * Drives the image editor the way a user reaches it: setup accepts the agreement dialog if it
 * shows, logs in, taps through add and choose-image to the diary editor, hands it the picker's two
 * generated 240x160 PNGs, then opens the editor that the diary editor starts next. Activities are
 * built by Robolectric from the intents the app started, so every hand-off goes through next(),
 * startForResult() and giveBack(). Each test then works on `editor`, and save() taps the action
 * bar's right button, waits for the editor to finish and reads the "medias" list from its result
 * intent. Because each photo is one solid colour, its centre pixel gives a known value to compare
 * against.
 */
package com.renvemex.neo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.renvemex.neo.module.ImageEdit.ImageEditActivity;
import com.renvemex.neo.util.ConfigManager;
import com.renvemex.neo.util.DiaryDraftManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.BackendServer;
import per.goweii.actionbarex.ActionBarEx;

/**
 * The image editor as the diary editor opens it for the photos picked. Its filters run on GPUImage, which
 * needs OpenGL that Robolectric does not give (see the README); adjustments, stickers and saving run here, on
 * Robolectric's native graphics, which draw real pixels.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditTest extends AppTest {

    /**
     * The red channel is 0x80, or 128, which is the baseline the brightness test compares against.
     */
    private static final int GRAY = 0xff808080;

    /**
     * The diary editor; the picker's result and the image editor's result are both delivered to
     * it.
     */
    private Activity create;
    private Activity editor;

    @Before
    public void openEditorWithTwoPhotos() throws Exception {
        // Mounted storage and granted read/write permissions let the app's storage steps run
        // without a prompt.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DiaryDraftManager.getInstance().clear2();
        // A photo loads as soon as its task starts (the order in which it once came back 1x1); the
        // filter thumbnails' task then fails without OpenGL, as it does on a worker thread.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            // Each AsyncTask runs inline on the calling thread; a RuntimeException ends only that
            // task, so setup goes on.
            try {
                task.run();
            } catch (RuntimeException noOpenGl) {
                // see the README
            }
        });
        // The gray photo comes first, so it is page "1/2" and saved.get(0), and the blue one is
        // saved.get(1).
        PictureSelector.supply(photo("gray.png", GRAY), photo("blue.png", 0xff3366cc));

        Activity main = AppDriver.launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The dialog may not show at all; a null or hidden dialog skips the tap.
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(R.id.rcrl_agree).performClick();
            AppDriver.settle();
        }
        // The device's push registration id, which the push service hands out once the app runs.
        ConfigManager.getInstance().setRegistrationId("device-1");
        Login.as("token-u1");
        main.findViewById(R.id.btn_add).performClick();
        AppDriver.settle();
        Activity choose = next();
        choose.findViewById(R.id.ll_diary_add_choose_image).performClick();
        AppDriver.settle();
        create = next();
        // The first activity the diary editor starts for a result is the picker, and its result
        // carries the two supplied photos.
        giveBack(create, startForResult(create)); // the picker hands back the two photos
        // After the picker's result arrives, the diary editor's next start-for-result is the image
        // editor.
        editor = startForResult(create);
    }

    @Test
    public void theEditorShowsBothPhotos() {
        // The page indicator reads "1/2" while the first of the two photos is shown.
        assertTrue(AppDriver.screenText(editor).contains("1/2"));
        ViewPager pager = editor.findViewById(R.id.aty_image_edit_bm_vp);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1, false);
        AppDriver.settle();
        assertTrue(AppDriver.screenText(editor).contains("2/2"));
    }

    @Test
    public void brightnessUpMakesTheSavedPhotoLighter() {
        editor.findViewById(R.id.aty_image_edit_ll_adjust).performClick();
        AppDriver.settle();
        View brightness = ShadowDialog.getLatestDialog().findViewById(R.id.brightnessBar);
        // Width - 1 keeps the touch inside the bar at its right end, which sets brightness to its
        // highest value.
        touch(brightness, brightness.getWidth() - 1);

        List<LocalMedia> saved = save();
        int before = Color.red(GRAY);
        int after = Color.red(centre(saved.get(0).getPath()));
        // The red channel must rise by more than 10, for example from 128 to at least 139.
        assertTrue("brighter: " + before + " -> " + after, after > before + 10);
    }

    @Test
    public void aStickerIsDrawnIntoTheSavedPhoto() {
        editor.findViewById(R.id.aty_image_edit_ll_sticker).performClick();
        AppDriver.settle();
        RecyclerView icons = ShadowDialog.getLatestDialog().findViewById(R.id.iconGrid);
        icons.getChildAt(0).performClick();
        AppDriver.settle();

        List<LocalMedia> saved = save();
        assertTrue("the centre is no longer the photo's gray", centre(saved.get(0).getPath()) != GRAY);
        // The sticker lands only on the current photo, so the blue photo's centre must keep its
        // exact colour.
        assertEquals("the other photo has no sticker", 0xff3366cc, centre(saved.get(1).getPath()));
    }

    @Test
    public void saveHandsTheFilesBackToTheDiaryEditor() {
        List<LocalMedia> saved = save();
        assertEquals(2, saved.size());
        for (LocalMedia media : saved) {
            Bitmap photo = BitmapFactory.decodeFile(media.getPath());
            // The saved files keep the generated size, 240 by 160.
            assertEquals(240, photo.getWidth());
            assertEquals(160, photo.getHeight());
        }
        giveBack(create, editor);
        // Waits for one upload call per photo before checking the list and the backend's resources
        // table.
        AppDriver.waitFor(() -> BackendServer.calls().stream().filter("POST resources/qiniu_upload"::equals).count() == 2, 5000);
        RecyclerView pictures = create.findViewById(R.id.id_rv_pics);
        assertEquals("two photos and the add tile", 3, pictures.getAdapter().getItemCount());
        assertEquals(2, BackendServer.store().table("resources").size());
    }

    @Test
    public void theEditorComesBackWhenTurnedWithAToolSheetOpen() {
        for (int tool : new int[]{R.id.aty_image_edit_ll_filter, R.id.aty_image_edit_ll_adjust}) {
            // Each tool gets a fresh editor built from the same intent, so a sheet opened in one
            // pass does not carry into the next.
            ActivityController<ImageEditActivity> turned = Robolectric.buildActivity(ImageEditActivity.class, editor.getIntent()).setup();
            AppDriver.settle();
            turned.get().findViewById(tool).performClick();
            AppDriver.settle();
            // Recreate stands for a rotation with the tool sheet still open; the page indicator
            // must render again afterwards.
            turned.recreate();
            AppDriver.settle();
            assertTrue(AppDriver.screenText(turned.get()).contains("1/2"));
        }
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private List<LocalMedia> save() {
        ((ActionBarEx) editor.findViewById(R.id.aty_image_edit_bm_abe)).b(R.id.ae_iv_right_btn).performClick();
        // waitFor reports whether the editor finished within 5000 ms; the assert fails the test if
        // it never does.
        assertTrue(AppDriver.waitFor(editor::isFinishing, 5000));
        Intent result = shadowOf(editor).getResultIntent();
        // The extra is read as a raw Serializable, so the cast to List<LocalMedia> is unchecked.
        return (List<LocalMedia>) result.getSerializableExtra("medias");
    }

    private static void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // A DOWN and an UP at the same point, 50 ms apart, make a tap at x, half-way down the
        // view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.settle();
    }

    private static int centre(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        assertNotNull(path, bitmap);
        // For a 240x160 photo this reads the pixel at (120, 80).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static Activity next() throws Exception {
        // Peeking waits without consuming; getNextStartedActivity then takes the intent so no
        // later call sees it again.
        AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 3000);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        // The activity class is loaded from the intent's component name, and setup() runs it
        // through create, start and resume.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        AppDriver.settle();
        return activity;
    }

    private static Activity startForResult(Activity from) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(started);
        // The same start also sits in the application's queue; taking it here keeps a later next()
        // from seeing it.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class),
                started.intent).setup().get();
        AppDriver.settle();
        return activity;
    }

    private static void giveBack(Activity to, Activity finished) {
        // Delivers the finished activity's own intent as the request, together with its result
        // code and result data.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppDriver.settle();
    }

    private static String photo(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A solid ARGB_8888 bitmap in the photo's colour; PNG keeps it lossless, so a pixel read
        // back gives the same colour.
        Bitmap bitmap = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
