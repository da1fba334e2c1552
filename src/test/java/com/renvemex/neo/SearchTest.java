/*
 * Drives the search flow from the home search box to the results pager. The setup opens the search
 * screen, and each test runs a search through searchFor, which returns the results screen. The
 * tests then read that screen's pager tab by tab: tab returns a page's view, and text flattens the
 * view's shown TextViews into one string for substring checks. next builds whichever activity the
 * app last asked to start, so every screen here is created by the test. In the assertions, tab 0
 * is the mixed list, tab 1 diaries, tab 2 articles and tab 6 users.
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
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvemex.neo.common.View.CustomSearchView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** On a tall screen, so that a results list shows all its rows. */
@Config(qualifiers = "w360dp-h1600dp")
public class SearchTest extends AppTest {

    /** In the store, "读的" is in one article (a桥梁书 article) and two diaries (d8, d9), nowhere else. */
    private static final String WORD = "读的";

    private Activity search;

    @Before
    public void openSearchFromTheHomeBox() throws Exception {
        // The agreement dialog is accepted only when it is showing, so the setup works whether or
        // not this start raises it.
        Activity main = AppDriver.launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(R.id.rcrl_agree).performClick();
            AppDriver.settle();
        }
        main.findViewById(R.id.csv).performClick();
        AppDriver.settle();
        // The search screen is built from the start request made by the csv click. The test then
        // waits up to 3 s for 亲子游, so each test begins after that text has appeared.
        search = next();
        AppDriver.waitFor(() -> AppDriver.screenText(search).contains("亲子游"), 3000);
    }

    @Test
    public void aWordShowsItsArticleAndDiariesOnTheirTabsAndDiariesRankFirst() throws Exception {
        Activity result = searchFor(search, R.id.search_view, WORD);
        // Results come back after the search request, so the test waits up to 3 s for a 更多 label
        // on the all tab before reading it.
        AppDriver.waitFor(() -> text(tab(result, 0)).contains("更多"), 3000);

        // The all tab: the kind with most hits (2 diaries) is its list, below the next kind (1 article) with "more".
        String all = text(tab(result, 0));
        // An indexOf of -1 means the label is missing. Both diary titles must then come later in
        // the collected text, which follows view order.
        int more = all.indexOf("更多1篇文章");
        assertTrue(all, more >= 0 && all.indexOf("《青蛙和蟾蜍》是最好的桥梁书之一") > more
                && all.indexOf("和孩子一起做了读书卡片") > more);
        assertFalse("diaries are not the section with more", all.contains("篇日记"));

        String diaryTab = text(tab(result, 1));
        // The count line on the diary tab reports both diaries that hold the word.
        assertTrue(diaryTab.contains("共 2 个搜索结果"));
        assertTrue(diaryTab.contains("《青蛙和蟾蜍》是最好的桥梁书之一"));
        assertTrue(diaryTab.contains("和孩子一起做了读书卡片"));
        assertTrue(text(tab(result, 2)).contains("严选：适合亲子共读的桥梁书"));
        assertFalse(text(tab(result, 6)).contains("严选"));
    }

    @Test
    public void theWordIsKeptInTheHistoryAndClearingEmptiesIt() throws Exception {
        searchFor(search, R.id.search_view, WORD);
        View history = search.findViewById(R.id.ll_history);
        // The history panel checked is on the search screen itself, not on the results screen.
        assertTrue(history.isShown());
        assertTrue(text(history).contains(WORD));

        search.findViewById(R.id.iv_delete).performClick();
        AppDriver.settle();
        assertFalse(history.isShown());

        search.finish();
        // A newly built instance of the same screen class has none of the old view state. An empty
        // history here therefore shows that clearing emptied the kept entries, not just the panel.
        Activity again = Robolectric.buildActivity(search.getClass(), new Intent(search, search.getClass())).setup().get();
        AppDriver.settle();
        assertFalse("nothing kept after clearing", again.findViewById(R.id.ll_history).isShown());
    }

    @Test
    public void anEmptySearchBoxDoesNotSearchAndANewWordReloadsTheTabs() throws Exception {
        Activity result = searchFor(search, R.id.search_view, WORD);
        AppDriver.settle();
        // The backend call count after the first search is the baseline, and an empty box must add
        // no call to it.
        int calls = BackendServer.calls().size();

        CustomSearchView box = result.findViewById(R.id.vu_Search);
        box.getETSearch().setText("");
        box.getETSearch().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle();
        assertEquals("no request", calls, BackendServer.calls().size());
        assertTrue(text(tab(result, 1)).contains("《青蛙和蟾蜍》是最好的桥梁书之一"));

        box.getETSearch().setText("豆豆");
        box.getETSearch().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The new word goes through the results screen's own box, vu_Search. The diary tab losing
        // the earlier title shows that the tabs were reloaded, not added to.
        AppDriver.waitFor(() -> text(tab(result, 6)).contains("豆豆爸爸"), 3000);
        assertTrue(text(tab(result, 6)).contains("豆豆爸爸"));
        assertFalse(text(tab(result, 1)).contains("《青蛙和蟾蜍》"));
    }

    @Test
    public void tappingMoreUsersOnTheAllTabOpensTheUsersTab() throws Exception {
        Activity result = searchFor(search, R.id.search_view, "豆豆");
        AppDriver.waitFor(() -> text(tab(result, 0)).contains("个用户"), 3000);
        TextView more = tab(result, 0).findViewById(R.id.tv_user_count);
        // The label must be shown and must match 更多, a count, then 个用户, e.g. 更多3个用户. Its actual
        // text is then used to find and click it.
        assertTrue(more.getText().toString(), more.isShown() && more.getText().toString().matches("更多\\d+个用户"));

        ScreenJobTest.clickText(tab(result, 0), more.getText().toString());
        assertEquals(6, ((ViewPager) result.findViewById(R.id.vu_ViewPager)).getCurrentItem());
        assertTrue(text(tab(result, 6)).contains("豆豆爸爸"));
    }

    // ---- helpers ----

    /** Types the word into the search box and presses the keyboard's search key; answers the results screen. */
    private static Activity searchFor(Activity on, int boxId, String word) throws Exception {
        // The result is the activity the app starts in reply to the search key, built by next.
        CustomSearchView box = on.findViewById(boxId);
        box.getETSearch().setText(word);
        box.getETSearch().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle();
        Activity result = next();
        AppDriver.settle();
        return result;
    }

    private static View tab(Activity result, int index) {
        ViewPager pager = result.findViewById(R.id.vu_ViewPager);
        // Reads the page through the adapter's getItem and returns that fragment's root view,
        // which is null if the fragment has no view.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return page.getView();
    }

    private static String text(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is not VISIBLE, whether INVISIBLE or GONE, is skipped together with its
        // whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // EditText and Button extend TextView, so typed text and button labels are collected
            // too.
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static Activity next() throws Exception {
        // Waits up to 3 s for a start request, then takes that intent off the queue, so the next
        // call sees the start request after it.
        AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 3000);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        // The class comes from the intent's component name, and asSubclass throws if it is not an
        // Activity. setup drives the new instance to a resumed, visible state.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        AppDriver.settle();
        return activity;
    }
}
