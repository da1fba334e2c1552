/*
 * Checks, as user u5, that an account without collections sees the empty state on the articles
 * tab. It also checks that creating a book list from two ticked books stores two done records and
 * opens the new list with both books. Each test starts the app logged in and launches its screen
 * through that screen's static starter with the home activity. It then checks both the view tree
 * and BackendServer.store().
 */
package com.renvemex.neo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.kennyc.view.MultiStateView;

import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.module.Mine.view.CollectActivity;
import com.renvemex.neo.module.Mine.view.ContentItemListActivity;
import com.renvemex.neo.module.Mine.view.ContentItemListCreateActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import backend.BackendServer;
import backend.Store;

/**
 * Collections and content lists, logged in, from the own page's entries (the collections,
 * and the "add" of a list type, which the own page's header opens through CollectActivity.start and
 * ContentItemListCreateActivity.launch).
 */
@Config(qualifiers = "w360dp-h780dp")
public class CollectTest extends ScreenJobTest {

    @Test
    public void aUserWithNoCollectionsSeesTheEmptyState() throws Exception {
        // The test expects u5's account to have no collections.
        Activity main = startApp("token-u5");
        CollectActivity.start(main);
        AppDriver.settle();
        CollectActivity collections = follow(CollectActivity.class);
        clickText(collections.findViewById(R.id.stl), "文章");
        AppDriver.settle();
        ViewPager pager = collections.findViewById(R.id.vp);
        // The articles page is taken from the adapter at the pager's current position, once the
        // tab tap has moved the pager there.
        View articles = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        MultiStateView state = articles.findViewById(R.id.msv);
        // The MultiStateView must be showing its empty view, and that view must carry the no-data
        // label.
        assertEquals(View.VISIBLE, state.getView(MultiStateView.ViewState.EMPTY).getVisibility());
        assertTrue(ScreenJobTest.findText(articles, "暂无数据") != null);
    }

    @Test
    public void creatingAListWithTwoTickedBooksOpensItShowingBoth() throws Exception {
        Activity main = startApp("token-u5");
        ContentItemListCreateActivity.launch(main, ContentItemRealType.Book);
        AppDriver.settle();
        ContentItemListCreateActivity create = follow(ContentItemListCreateActivity.class);
        AppDriver.waitFor(() -> ScreenJobTest.findText(create.getWindow().getDecorView(), "猜猜我有多爱你") != null, 3000);
        // Each tap ticks one book in the right-hand list; both must be ticked before create is
        // pressed.
        clickText(create.findViewById(R.id.rv_right), "猜猜我有多爱你");
        clickText(create.findViewById(R.id.rv_right), "我爸爸");
        create.findViewById(R.id.cbb_create).findViewById(R.id.ll_container).performClick();
        // The condition never holds, so this only lets 2 s pass for the create calls to finish
        // before the store is read.
        AppDriver.waitFor(() -> false, 2000);

        // Creating the list records a done entry for u5 on each ticked book, b1 and b3.
        assertEquals(2, BackendServer.store().count("contentItemDones", d -> "u5".equals(Store.idOf(d.get("user")))
                && Arrays.asList("b1", "b3").contains(Store.idOf(d.get("item")))));
        ContentItemListActivity list = follow(ContentItemListActivity.class);
        AppDriver.waitFor(() -> AppDriver.screenText(list).contains("我爸爸"), 3000);
        String text = AppDriver.screenText(list);
        assertTrue(text, text.contains("猜猜我有多爱你"));
        assertTrue(text, text.contains("我爸爸"));
    }
}
