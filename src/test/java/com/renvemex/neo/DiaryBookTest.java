/*
 * Exercises diary books and the user's diary space through the real screens: creating and renaming
 * books, following a book's author, the calendar and the photo album. Results are checked against
 * the backend store and its recorded calls. Screens that Robolectric only records as started are
 * built by hand with DiaryTabTest's startedActivity or with startForResult, and results go back
 * with giveBack. Order matters: data such as extra diaries is inserted into the store before the
 * app starts, and each helper settles the main looper after acting. Calendar days are found from
 * what the month view draws, and taps are computed from its grid geometry.
 */
package com.renvemex.neo;

import static com.renvemex.neo.DiaryTabTest.rowWith;
import static com.renvemex.neo.DiaryTabTest.startLoggedIn;
import static com.renvemex.neo.DiaryTabTest.startedActivity;
import static com.renvemex.neo.DiaryTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.renvemex.neo.module.Diary.view.DiaryAddChooseActivity;
import com.renvemex.neo.module.Diary.view.DiaryBookListActivity;
import com.renvemex.neo.module.Diary.view.DiaryCreateActivity;
import com.renvemex.neo.module.Diary.view.DiaryTagOrEventActivity;
import com.renvemex.neo.module.Diary.view.DiaryBookCreateActivity;
import com.renvemex.neo.module.Diary.view.DiaryBookDetailActivity;
import com.renvemex.neo.module.Diary.view.DiaryBookNewTagListActivity;
import com.renvemex.neo.module.Diary.view.DiaryDetailActivity;
import com.renvemex.neo.module.Diary.view.calendar.DiaryUserActivity;
import com.renvemex.neo.module.Mine.view.AlbumPreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import backend.BackendServer;
import backend.Store;
import per.goweii.actionbarex.ActionBarEx;

/**
 * Diary books and one's diary space ("+", then the calendar panel): the books tab, a book's edit screen and page,
 * the calendar with its diary list and photo album, and the album preview.
 */
public class DiaryBookTest extends AppTest {

    @Test
    public void creatingABookStoresItAndListsItAmongOnesBooks() throws Exception {
        // A phone with its storage mounted whose user lets the gallery hand back one photo.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The gallery flow checks these storage permissions, so they are granted before the app
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The gallery returns a 40×30 PNG filled with one colour, written to the app's cache
        // directory.
        PictureSelector.supply(photo("park.png", 0xff448844));
        Activity main = startLoggedIn();

        // The theme 周末去哪儿 (a tag of a diary in the following feed): "写日记" offers one's books and a new one.
        RecyclerView feed = DiaryTabTest.openFollowingTab(main).getView().findViewById(R.id.mRvDiary);
        ((RecyclerView) rowWith(feed, "豆豆在科技馆").findViewById(R.id.DiaryTagsView)).getChildAt(0).performClick();
        // The first tag chip of that diary opens the tag's page, whose write button leads to the
        // book choice.
        Activity tag = startedActivity(DiaryTagOrEventActivity.class);
        tag.findViewById(R.id.cbb_write).findViewById(R.id.ll_container).performClick();
        AppDriver.settle();
        Activity books = startedActivity(DiaryBookListActivity.class);
        RecyclerView list = books.findViewById(R.id.rv);
        // Waits for the user's existing books to load before tapping the new-book row.
        assertTrue(AppDriver.waitFor(() -> text(list).contains("小鹿的成长日记"), 3000));
        clickText(rowWith(list, "+ 新建日记本"), "+ 新建日记本");

        Activity create = startedActivity(DiaryBookCreateActivity.class);
        // The new book comes prefilled with the tag's theme as its title.
        assertTrue(AppDriver.screenText(create).contains("周末去哪儿"));
        // The name field opens from its settings row, and tapping the create layer saves the book
        // and moves on to writing a diary.
        create.findViewById(R.id.ll_diary_book_setting_name).performClick();
        AppDriver.settle();
        ((EditText) create.findViewById(R.id.et_diary_book_name)).setText("周末去哪儿了");
        create.findViewById(R.id.cl_diary_book_create_layer).performClick();
        AppDriver.settle();

        // Its first diary: text and a photo from the gallery, through the photo editor.
        Activity write = startedActivity(DiaryCreateActivity.class);
        ((EditText) write.findViewById(R.id.id_et_content)).setText("第一次带小鹿去植物园。");
        // The add tile is the last child of the pictures list. It is tapped with touch events sent
        // to the list at the tile's centre.
        RecyclerView pics = write.findViewById(R.id.id_rv_pics);
        View addTile = pics.getChildAt(pics.getChildCount() - 1);
        tap(pics, addTile.getLeft() + addTile.getWidth() / 2f, addTile.getTop() + addTile.getHeight() / 2f);
        View imageOption = null;
        // The image option is taken from whichever showing dialog contains it; if several do, the
        // last one wins.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.iv_option_image) != null) {
                imageOption = dialog.findViewById(R.id.iv_option_image);
            }
        }
        assertNotNull("the photo or video choice shows", imageOption);
        imageOption.performClick();
        AppDriver.settle();
        // The gallery is opened for a result, built by hand, and its result is handed straight
        // back. That result opens the photo editor for a result as well.
        giveBack(write, startForResult(write));
        Activity editor = startForResult(write);
        ((ActionBarEx) editor.findViewById(R.id.aty_image_edit_bm_abe)).b(R.id.ae_iv_right_btn).performClick();
        AppDriver.waitFor(editor::isFinishing, 5000);
        giveBack(write, editor);
        // The upload and publish calls are awaited in the backend's call log before the store is
        // checked.
        assertTrue("the photo is uploaded", AppDriver.waitFor(() -> BackendServer.calls().contains("POST resources/qiniu_upload"), 5000));
        write.findViewById(R.id.id_rcrl_action).performClick();
        assertTrue("published", AppDriver.waitFor(() -> BackendServer.calls().contains("POST diaries"), 8000));

        // Exactly one book with the new name must exist, owned by u1 and carrying tag dt2, the
        // theme chosen.
        List<JsonObject> stored = BackendServer.store().where("diaryBooks", b -> "周末去哪儿了".equals(Store.str(b, "name")));
        assertEquals(1, stored.size());
        assertEquals("u1", Store.idOf(stored.get(0).get("user")));
        assertTrue(Store.idsOf(stored.get(0).get("tags")).contains("dt2"));
        AppDriver.settle();
        // The books list from earlier is still alive and must now include the new book.
        assertTrue("one's books list it", String.join("\n", DiaryTabTest.rowTexts(list)).contains("周末去哪儿了"));
    }

    @Test
    public void aBookOfATagOpensItsDiaryAndItsFollowButtonFollowsItsAuthor() throws Exception {
        Activity main = startLoggedIn();
        // The tag's book list is opened directly with the extras it reads: a tag id and a title.
        Intent intent = new Intent(main, DiaryBookNewTagListActivity.class).putExtra("tagId", "dt2").putExtra("title", "周末去哪儿");
        Activity books = Robolectric.buildActivity(DiaryBookNewTagListActivity.class, intent).setup().get();
        RecyclerView list = books.findViewById(R.id.id_rv);
        assertTrue(AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 3000));

        rowWith(list, "旅行的猫").findViewById(R.id.followView).performClick();
        // Following must leave exactly one follow record from u1 to u4, the author of that book,
        // within 3 s.
        assertTrue(AppDriver.waitFor(() -> BackendServer.store().count("follows",
                f -> "u1".equals(Store.idOf(f.get("user"))) && "u4".equals(Store.idOf(f.get("followee")))) == 1, 3000));
        rowWith(list, "旅行的猫").findViewById(R.id.ll_container).performClick();
        Activity diary = startedActivity(DiaryDetailActivity.class);
        assertTrue(AppDriver.screenText(diary).contains("成都熊猫基地一日游"));
    }

    @Test
    public void renamingABookChangesTheTitleOnItsPage() throws Exception {
        // Book db2 starts out named 小鹿读绘本; its row's more button opens the same create screen in
        // edit mode.
        Activity space = openDiarySpace(startLoggedIn());
        RecyclerView books = showTab(space, 1).findViewById(R.id.rl_diary_book_list_rv);
        View row = rowWith(books, "小鹿读绘本");
        row.findViewById(R.id.diaryBookAdapter_ibMore).performClick();
        Activity edit = startedActivity(DiaryBookCreateActivity.class);
        assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(edit).contains("编辑日记本"), 3000));

        edit.findViewById(R.id.ll_diary_book_setting_name).performClick();
        AppDriver.settle();
        ((EditText) edit.findViewById(R.id.et_diary_book_name)).setText("小鹿的绘本时光");
        edit.findViewById(R.id.cl_diary_book_create_layer).performClick();
        // Saving closes the edit screen, and then the store's record for db2 must carry the new
        // name.
        assertTrue("the edit screen saves and closes", AppDriver.waitFor(edit::isFinishing, 4000));
        assertEquals("小鹿的绘本时光", Store.str(BackendServer.store().find("diaryBooks", "db2"), "name"));

        assertTrue("the books tab lists the new name",
                AppDriver.waitFor(() -> text(books).contains("小鹿的绘本时光"), 4000));
        rowWith(books, "小鹿的绘本时光").findViewById(R.id.diaryBookAdapter_llBg).performClick();
        Activity page = startedActivity(DiaryBookDetailActivity.class);
        assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(page).contains("小鹿的绘本时光"), 3000));
        // The book's page must show only the new name, with no trace of the old one.
        assertFalse(AppDriver.screenText(page).contains("小鹿读绘本"));
    }

    @Test
    public void theCalendarMarksTheDaysWithDiariesAndADayShowsOnlyItsDiaries() throws Exception {
        // Day one of the current month in China time. The three added diaries fall on days 1 and
        // 2, so the month grid marks exactly those two days.
        LocalDate first = LocalDate.now(ZoneId.of("Asia/Shanghai")).withDayOfMonth(1);
        addDiary("cal1", first, "月初去图书馆借了三本书。");
        addDiary("cal2", first.plusDays(1), "第二天读了其中一本。");
        addDiary("cal3", first.plusDays(1), "晚上又读了第二本。");

        View timeline = showTab(openDiarySpace(startLoggedIn()), 0);
        TextView monthCount = timeline.findViewById(R.id.tv_count_month);
        // With the three added diaries, the month count reads 3篇.
        assertTrue(AppDriver.waitFor(() -> "本月记录了3篇".contentEquals(monthCount.getText()), 3000));
        // The calendar opens on this week; the month count opens the whole month.
        timeline.findViewById(R.id.ll_count).performClick();
        AppDriver.settle();
        View month = monthView(timeline);
        assertEquals(View.VISIBLE, month.getVisibility());
        Set<Integer> expected = new TreeSet<>(List.of(1, 2));
        assertEquals("the marked days", expected, markedDays(month));

        // Tapping day 2 must list only its two diaries, and not day 1's or any other diary of u1.
        tapDay(month, first.plusDays(1));
        RecyclerView list = timeline.findViewById(R.id.recycler_diary);
        assertTrue(AppDriver.waitFor(() -> text(list).contains("该天共2篇日记"), 3000));
        String shown = String.join("\n", DiaryTabTest.rowTexts(list));
        assertTrue(shown, shown.contains("第二天读了其中一本。") && shown.contains("晚上又读了第二本。"));
        assertFalse(shown, shown.contains("月初去图书馆借了三本书。"));
        assertFalse(shown, shown.contains("小鹿会自己穿鞋了。"));
    }

    @Test
    public void theAlbumPreviewOpensAtThePictureTapped() throws Exception {
        Activity space = openDiarySpace(startLoggedIn());
        View timeline = showTab(space, 0);
        RecyclerView diaries = timeline.findViewById(R.id.recycler_diary);
        AppDriver.waitFor(() -> text(diaries).contains("相册"), 3000);
        // A finger on 相册 reaches the diary list's header: the album list lies hidden until then.
        int[] at = new int[2];
        // The tap lands 4 px inside 相册's top-left corner and is sent from the window's root, so it
        // passes through the real view hierarchy to the list header.
        find(diaries, "相册").getLocationInWindow(at);
        tap(space.getWindow().getDecorView(), at[0] + 4, at[1] + 4);
        RecyclerView album = timeline.findViewById(R.id.pic_recycler);
        // The album lists 11 photos once it opens.
        assertTrue(AppDriver.waitFor(() -> text(album).contains("共11张照片"), 3000));

        // Grouped by day, newest first: d1 has one picture, d2 two, d3 three; the fifth is d3's second.
        pictures(album).get(4).performClick();
        Activity preview = startedActivity(AlbumPreviewActivity.class);
        assertEquals("2/3", ((TextView) preview.findViewById(R.id.tv_index)).getText().toString());
        ViewPager pager = preview.findViewById(R.id.vp);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppDriver.screenText(preview).contains("周末去公园喂鸽子，小鹿一点都不害怕。"));
    }

    // ---- helpers ----

    private static Activity startForResult(Activity from) throws Exception {
        // Takes the most recent start-for-result of the screen, then also removes the next start
        // from the application-wide queue, so a later startedActivity lookup does not pick up this
        // launch.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("a screen was opened for a result", started);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class comes from the intent's component. It is built with that same intent, so
        // giveBack can match it later.
        Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, started.intent).setup().get();
        AppDriver.settle();
        return activity;
    }

    /**
     * receiveResult looks up the request by the finished screen's own intent. So finished must
     * have been built from the intent it was requested with, as startForResult does.
     */
    private static void giveBack(Activity to, Activity finished) {
        ShadowActivity shadow = shadowOf(finished);
        shadowOf(to).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        AppDriver.settle();
    }

    /**
     * Writes a 40×30 bitmap of one colour as a PNG into the cache directory, replacing any file of
     * that name, and returns its path.
     */
    private static String photo(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** "+" in the bottom bar, then the calendar panel: one's diary space. */
    static Activity openDiarySpace(Activity main) {
        main.findViewById(R.id.btn_add).performClick();
        AppDriver.settle();
        // The add-choice screen's calendar entry opens the diary space.
        Activity choose = startedActivity(DiaryAddChooseActivity.class);
        choose.findViewById(R.id.ll_diary_add_choose_calendar).performClick();
        AppDriver.settle();
        return startedActivity(DiaryUserActivity.class);
    }

    /** Selects a tab of the diary space (0 timeline, 1 books, 2 tags) by tapping its title; its page. */
    static View showTab(Activity space, int index) {
        String[] titles = {"时间轴", "日记本", "标签"};
        // Tapping the tab title must move the pager to that index, which the assert checks right
        // away.
        clickText(space.findViewById(R.id.sliding_tablayout), titles[index]);
        ViewPager pager = space.findViewById(R.id.vp);
        assertEquals(index, pager.getCurrentItem());
        AppDriver.settle();
        // Neighbouring pages are attached too, and child order does not follow position. So the
        // page is identified by a view only that tab has.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            int id = index == 0 ? R.id.calendarView : index == 1 ? R.id.rl_diary_book_list_rv : R.id.rv;
            if (page.findViewById(id) != null) {
                return page;
            }
        }
        throw new AssertionError("no page for tab " + index);
    }

    /**
     * Fails through find when the text is absent. Otherwise it clicks the nearest ancestor with a
     * listener, or the top view, and settles.
     */
    static void clickText(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.settle();
    }

    /**
     * Depth-first search for a TextView with exactly this text, with no visibility check.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
        // An unsuccessful search fails the test when it ends at a RecyclerView or at a view with
        // no parent; other views return null so the search continues with their siblings.
        if (view instanceof RecyclerView || view.getParent() == null) {
            throw new AssertionError("\"" + text + "\" is not shown");
        }
        return null;
    }

    /** A diary of u1 in db1, written at 10:00 (China time) on a day. */
    private static void addDiary(String id, LocalDate day, String content) {
        JsonObject diary = new JsonObject();
        diary.addProperty("id", id);
        // References to other records are strings of the form "@collection/id", as the store's
        // idOf helpers read them.
        diary.addProperty("user", "@users/u1");
        diary.addProperty("diaryBook", "@diaryBooks/db1");
        diary.addProperty("child", "@children/c1");
        diary.addProperty("content", content);
        diary.addProperty("contentText", content);
        diary.add("pics", new JsonArray());
        diary.add("videos", new JsonArray());
        diary.add("tags", new JsonArray());
        // 10:00 in Shanghai is 02:00Z on the same date, so the diary stays on that local day
        // whichever zone reads it.
        diary.addProperty("createdAt", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .format(day.atTime(10, 0).atZone(ZoneId.of("Asia/Shanghai")).withZoneSameInstant(ZoneId.of("UTC"))));
        diary.addProperty("isPrivate", false);
        diary.addProperty("privateLevel", 0);
        BackendServer.store().insert("diaries", diary);
    }

    /** The month grid of the calendar (the first child of the cells' holder). */
    private static View monthView(View timeline) {
        ViewGroup calendar = timeline.findViewById(R.id.calendarView);
        // Child 1 of the calendar holds the grids, and its first child is the month grid.
        return ((ViewGroup) calendar.getChildAt(1)).getChildAt(0);
    }

    /** The days the month grid draws a diary dot under, read from what it draws. */
    private static Set<Integer> markedDays(View month) {
        List<float[]> numbers = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<float[]> dots = new ArrayList<>();
        // A recording Canvas collects each drawn text with its position, and each circle painted
        // 0xFFD8D8D8 as a dot.
        month.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labels.add(text);
                numbers.add(new float[]{x, y});
            }

            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                if (paint.getColor() == 0xFFD8D8D8) {
                    dots.add(new float[]{cx, cy});
                }
            }
        });
        Set<Integer> marked = new TreeSet<>();
        // Each dot belongs to the closest day label above it in the same column. For example, a
        // dot at (50, 130) with labels "2" at (50, 100) and "9" at (50, 160) maps to day 2.
        for (float[] dot : dots) {
            int nearest = -1;
            for (int i = 0; i < numbers.size(); i++) {
                float[] n = numbers.get(i);
                // The x positions must match within 1 px. Among labels above the dot, the one with
                // the largest y is the closest.
                if (Math.abs(n[0] - dot[0]) < 1 && dot[1] > n[1]
                        && (nearest < 0 || n[1] > numbers.get(nearest)[1])) {
                    nearest = i;
                }
            }
            marked.add(Integer.parseInt(labels.get(nearest)));
        }
        return marked;
    }

    /** A finger's tap at a point of a view. */
    static void tap(View view, float x, float y) {
        // Down and up share one down time and one point, 50 ms apart, and the looper settles after
        // the gesture.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.settle();
    }

    /** Taps a day's cell of the month grid: seven cells a row from Sunday, as the grid lays them out. */
    private static void tapDay(View month, LocalDate day) {
        // getValue counts Monday as 1 through Sunday as 7, so the remainder after dividing by 7 is
        // the number of blank cells before day 1 in a grid that starts on Sunday.
        int blanks = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        int index = blanks + day.getDayOfMonth() - 1;
        float cellWidth = month.getWidth() / 7f;
        // The row count is cells rounded up to whole weeks. For a 31-day month starting Wednesday,
        // blanks are 3 and (3+31+6)/7 gives 5 rows. Day 2 is index 4, so the tap lands at 4.5 cell
        // widths across and half a cell height down.
        float cellHeight = month.getHeight() / (float) ((blanks + day.lengthOfMonth() + 6) / 7);
        float x = (index % 7 + 0.5f) * cellWidth;
        float y = (index / 7 + 0.5f) * cellHeight;
        tap(month, x, y);
    }

    /** The picture cells of the album, day after day, in order. */
    private static List<View> pictures(RecyclerView album) {
        List<View> cells = new ArrayList<>();
        // Each day's row is scrolled into view and laid out before its holder is read. A row that
        // still has no holder adds no cells.
        for (int i = 0; i < album.getAdapter().getItemCount(); i++) {
            album.scrollToPosition(i);
            AppDriver.settle();
            RecyclerView.ViewHolder holder = album.findViewHolderForAdapterPosition(i);
            RecyclerView grid = holder == null ? null : findGrid(holder.itemView);
            // Only the grid's attached children are collected, in layout order.
            for (int j = 0; grid != null && j < grid.getChildCount(); j++) {
                cells.add(grid.getChildAt(j));
            }
        }
        return cells;
    }

    /**
     * Returns the view itself if it is a RecyclerView, otherwise the first RecyclerView found
     * depth-first, or null.
     */
    private static RecyclerView findGrid(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
