/*
 * Tests the book ranking board reached from the home tab's 童书 page. openBookBoard starts the app
 * through ScreenJobTest.startApp, taps that page's tab and the ranking block's more link, then
 * follows RankingItemActivity and waits for rows. titles reads book names from the shown page's
 * adapter data, not from laid-out views, so rows off screen count too. The tests change the
 * store's done counts before opening the board, so the backend's ordering reflects them when it is
 * computed. A tall screen is configured where a test needs every row laid out.
 */
package com.renvemex.neo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.renvemex.neo.feed.FeedItemWrapper;
import com.renvemex.neo.module.Ranking.view.RankingItemActivity;
import com.renvemex.neo.module.Ranking.view.adapter.RankingMultiItemAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.Store;

/**
 * Rankings: the book board, reached from the home tab's 童书 page ("more" of its ranking
 * block), computed by the backend stand-in from the store's done and want counts. A phone-sized screen,
 * so that the board's rows show below its header.
 */
@Config(qualifiers = "w360dp-h780dp")
public class RankingTest extends ScreenJobTest {

    @Test
    public void theBoardFollowsTheCountsAndATagTabShowsOnlyItsItems() throws Exception {
        // 人体的奥秘 (b13, last by seed counts) is marked read by all five users.
        for (String user : new String[]{"u1", "u2", "u3", "u4", "u5"}) {
            // One done record per user for b13, all five users in turn, lifts its count by 5 and
            // moves it from last to first.
            JsonObject done = new JsonObject();
            done.addProperty("user", user);
            done.addProperty("item", "b13");
            done.addProperty("createdAt", "2020-09-29T08:00:00.000Z");
            BackendServer.store().insert("contentItemDones", done);
        }
        RankingItemActivity board = openBookBoard(null);

        assertEquals(Arrays.asList("人体的奥秘", "猜猜我有多爱你", "好饿的毛毛虫", "神奇校车", "青蛙和蟾蜍"),
                titles(board).subList(0, 5));
        // The count of readers shows on the row as a label, here 5 for b13.
        assertTrue(AppDriver.screenText(board).contains("5 读过"));
        // The five users are the parents counted on the board: its counter shows it under the title.
        assertTrue("the counter shows", AppDriver.waitFor(board.findViewById(R.id.ll_count)::isShown, 3000));
        assertEquals("5", ((TextView) board.findViewById(R.id.tv0)).getText().toString());
        assertEquals(View.GONE, board.findViewById(R.id.rl1).getVisibility());
        assertTrue(board.findViewById(R.id.tv_title_top).isShown());

        // The 科普 tag tab shows only items carrying that tag, still ordered by count, so b13 leads
        // there too.
        clickText(board.findViewById(R.id.sliding_tab_layout), "科普");
        // Switching tabs loads a new page, so its rows are awaited before they are compared.
        AppDriver.waitFor(() -> !titles(board).isEmpty(), 3000);
        assertEquals(Arrays.asList("人体的奥秘", "好饿的毛毛虫", "神奇校车", "DK儿童百科全书", "这就是二十四节气"), titles(board));
    }

    @Test
    public void theRulesDialogShowsTheRules() throws Exception {
        RankingItemActivity board = openBookBoard(null);
        // The rules link sits on the shown page, not on the activity's header.
        clickText(currentPage(board), "榜单规则");
        String text = AppDriver.screenText(board);
        assertTrue(text, text.contains("童书热榜按读过和想读的家长人数之和排序"));
    }

    /** A screen tall enough to lay out every row of the board, its end included. */
    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void markingARankedBookReadTurnsItsButtonIntoTheDoneMark() throws Exception {
        // Logged in as u1, the rows show u1's own read state, and the tap below is stored for u1.
        RankingItemActivity board = openBookBoard("token-u1");
        RecyclerView list = currentPage(board).findViewById(R.id.rv);
        // Adapter position 1 holds the top book; without added dones that is the one asserted
        // below.
        View firstRow = list.getLayoutManager().findViewByPosition(1);
        assertEquals("猜猜我有多爱你", ((TextView) firstRow.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, firstRow.findViewById(R.id.tv_action).getVisibility());

        firstRow.findViewById(R.id.tv_action).performClick();
        // The done mark appearing on the row re-fetched at position 1 shows that the board was
        // redrawn after the tap.
        AppDriver.waitFor(() -> list.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_action).getVisibility() == View.VISIBLE, 3000);
        // The redrawn board asks again for a page after its last and lays out the answer.
        AppDriver.settle();

        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals(View.GONE, row.findViewById(R.id.tv_action).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_action).getVisibility());
        // Exactly one done record links u1 and that book (b1), so the tap stored it once and the
        // redraw added none.
        assertEquals(1, BackendServer.store().count("contentItemDones",
                d -> "u1".equals(Store.idOf(d.get("user"))) && "b1".equals(Store.idOf(d.get("item")))));
    }

    // ---- helpers ----

    /** From the app's start: the home tab's 童书 page, then "more" on its ranking block. */
    private RankingItemActivity openBookBoard(String token) throws Exception {
        // A null token leaves the app logged out.
        Activity main = startApp(token);
        clickText(main.findViewById(R.id.stl), "童书");
        View page = currentFragment(main.findViewById(R.id.vp)).getView();
        page.findViewById(R.id.ll_more).performClick();
        RankingItemActivity board = follow(RankingItemActivity.class);
        AppDriver.waitFor(() -> !titles(board).isEmpty(), 3000);
        return board;
    }

    private static Fragment currentFragment(ViewPager pager) {
        // This relies on the app's adapter returning, from getItem, the fragment already shown at
        // the current item rather than a fresh one, which would have no view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private static View currentPage(RankingItemActivity board) {
        return currentFragment(board.findViewById(R.id.view_pager)).getView();
    }

    /** The titles of the shown tab's rows, top to bottom (scrolling down the list). */
    private static List<String> titles(RankingItemActivity board) {
        RecyclerView list = currentPage(board).findViewById(R.id.rv);
        List<String> titles = new ArrayList<>();
        // Every data row is cast to FeedItemWrapper; a row of any other type would throw a
        // ClassCastException here.
        for (Object row : ((RankingMultiItemAdapter) list.getAdapter()).getData()) {
            titles.add(((FeedItemWrapper) row).getItem().getReference().getName());
        }
        return titles;
    }
}
