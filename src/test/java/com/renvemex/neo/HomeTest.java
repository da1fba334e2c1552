/*
 * Robolectric tests that launch the app, agree to the terms and drive the home screen: its tab
 * strip, banner, ticker, paged feed, filters and children tab. UI text and opened intents are
 * compared with the backend store and with the list of calls the backend received. Most tests
 * begin with launchAgreed; fragments are then found by walking the activity's fragment tree in
 * depth first order. Text is gathered from visible TextViews with one newline after each, and
 * clickText turns a text match into a click on its nearest clickable ancestor. Several waits only
 * pass time so that asynchronous loads can finish before the next check.
 */
package com.renvemex.neo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.renvemex.neo.module.Home.view.ArticleSubjectActivity;
import com.renvemex.neo.module.Home.view.HomeArticleFragment;
import com.renvemex.neo.module.Home.view.HomeBmyFragment;
import com.renvemex.neo.module.Home.view.HomeChildrenFragment;
import com.renvemex.neo.module.Home.view.HomeContentItemFragment;
import com.renvemex.neo.module.Home.view.HomeRCFragment;
import com.renvemex.neo.module.Home.view.NewHomeFragment;
import com.renvemex.neo.module.Coin.view.MyCoinActivity;
import com.renvemex.neo.module.Mine.view.ChildrenInfoActivity;
import com.renvemex.neo.module.Search.view.SearchActivity;
import com.renvemex.neo.module.login.view.WXLoginActivity;
import com.renvemex.neo.util.ConfigManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Store;

public class HomeTest extends AppTest {

    @Test
    public void theHomeTabShowsTheTabsBannerTickerAndFeedOfTheStandIn() throws Exception {
        FragmentActivity main = launchAgreed();
        String screen = AppDriver.screenText(main);
        for (String tab : new String[]{"孩子", "文章", "童书", "影视", "亲子游"}) {
            assertTrue("tab " + tab, screen.contains(tab + "\n"));
        }
        HomeBmyFragment home = fragment(main, HomeBmyFragment.class);
        assertTrue("the banner shows", home.getView().findViewById(R.id.mBannerViewPager).isShown());
        assertTrue("the recommended items show", home.getView().findViewById(R.id.mLlContentItems).isShown());
        // The recommended items list is expected to hold six items.
        assertEquals(6, ((RecyclerView) home.getView().findViewById(R.id.mRvContentItems)).getAdapter().getItemCount());
        // The feed's first rows are the newest articles of the data file.
        List<JsonObject> articles = new ArrayList<>(BackendServer.store().table("articles"));
        // Sorts newest first by comparing the createdAt strings, so indexes 0 and 1 are the two
        // newest articles.
        articles.sort((a, b) -> Store.str(b, "createdAt").compareTo(Store.str(a, "createdAt")));
        assertTrue(screen.contains(Store.str(articles.get(0), "title")));
        assertTrue(screen.contains(Store.str(articles.get(1), "title")));
        // The ticker holds the lead news; tapping it opens the article shown.
        ViewFlipper ticker = home.getView().findViewById(R.id.mVfLeadnews);
        assertTrue(ticker.getChildCount() > 0);
        // The click goes to the ticker's surrounding layout; the next started intent must be the
        // article detail screen.
        home.getView().findViewById(R.id.mLlLeadnews).performClick();
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.renvemex.neo.module.Article.view.ArticleDetailActivity", article.getComponent().getClassName());
    }

    @Test
    public void aTouchOnTheSearchBoxFieldOpensTheSearchScreen() throws Exception {
        FragmentActivity main = launchAgreed();
        View field = main.findViewById(R.id.csv).findViewById(R.id.et_search);
        int[] at = new int[2];
        field.getLocationInWindow(at);
        float x = at[0] + field.getWidth() / 2f;
        float y = at[1] + field.getHeight() / 2f;
        // Dispatches a down and an up 80 ms apart at the centre of the field through the activity,
        // as a real tap would arrive.
        long down = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.settle();

        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen opens", search);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The tap must open search without the field taking focus.
        assertFalse("the field takes no focus", field.hasFocus());
    }

    @Test
    public void aFailedHomeStructureShowsTheErrorPageAndRetryLoadsTheTabs() throws Exception {
        // Only the next request to the home structure path fails, with status 500, so the retry
        // below gets a normal answer.
        BackendServer.failNext("version_configs/home/structure", 500);
        FragmentActivity main = launchAgreed();
        NewHomeFragment home = fragment(main, NewHomeFragment.class);
        assertTrue(AppDriver.screenText(main).startsWith("加载失败，点击重试\n"));
        // With no structure loaded, the tab pager never gets an adapter.
        assertNull(((ViewPager) home.getView().findViewById(R.id.vp)).getAdapter());

        assertTrue(clickText(home.getView(), "加载失败，点击重试"));
        AppDriver.waitFor(() -> AppDriver.screenText(main).contains("亲子游"), 3000);
        assertFalse(AppDriver.screenText(main).contains("加载失败"));
        // After the retry, the pager holds six pages.
        assertEquals(6, ((ViewPager) home.getView().findViewById(R.id.vp)).getAdapter().getCount());
    }

    @Test
    public void loadMoreAppendsTheNextPageOfTheFeedAndStopsAtTheEnd() throws Exception {
        FragmentActivity main = launchAgreed();
        HomeRCFragment feed = fragment(fragment(main, HomeBmyFragment.class), HomeRCFragment.class);
        // The feed list is looked up by a raw resource id number rather than by an R field.
        RecyclerView list = feed.getView().findViewById(2131362971);
        List<JsonObject> articles = new ArrayList<>(BackendServer.store().table("articles"));
        // Sorts oldest first, so index 0 is the oldest article, which should be on the last page
        // only.
        articles.sort((a, b) -> Store.str(a, "createdAt").compareTo(Store.str(b, "createdAt")));
        String oldest = Store.str(articles.get(0), "title");
        assertTrue("the data file has more than one page of 20", articles.size() > 20);
        assertFalse(textOf(list).contains(oldest));

        scrollToEnd(list);
        // Reaching the end of the first page must request page 2 exactly once.
        assertEquals(1, recommendCalls("page=2"));
        scrollToEnd(list);
        assertTrue("the last page shows the oldest article", textOf(list).contains(oldest));
        // Once the last page has loaded, no request for a third page may follow.
        assertEquals("no page after the last", 0, recommendCalls("page=3"));
    }

    @Test
    public void theArticleTabShowsArticleRowsUnderItsHeader() throws Exception {
        FragmentActivity main = launchAgreed();
        assertTrue(clickText(fragment(main, NewHomeFragment.class).getView().findViewById(R.id.stl), "文章"));
        AppDriver.settle();
        ViewPager pages = fragment(main, HomeArticleFragment.class).getView().findViewById(R.id.mArticleViewPager);
        // The shown page is the pager child aligned with the pager's scroll position; its list
        // must be laid out with rows.
        RecyclerView rows = shownPage(pages).findViewById(R.id.recycler_view);
        assertTrue("the list has height", rows.getHeight() > 0);
        assertTrue("article rows with height", rows.getChildCount() > 0 && rows.getChildAt(0).getHeight() > 0);
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.title_text)).getText().length() > 0);
    }

    @Test
    public void aBookFilterRequeriesAndShowsOnlyMatchingItems() throws Exception {
        FragmentActivity main = launchAgreed();
        assertTrue(clickText(fragment(main, NewHomeFragment.class).getView().findViewById(R.id.stl), "童书"));
        AppDriver.settle();
        HomeContentItemFragment books = fragment(main, HomeContentItemFragment.class);
        RecyclerView grid = books.getView().findViewById(R.id.base_lh_rec_rv);
        assertTrue(clickText(grid, "科普"));
        // Waits for a backend call carrying the filter's encoded q parameter, then settles so the
        // new results are bound.
        AppDriver.waitFor(() -> BackendServer.calls().stream().anyMatch(c -> c.contains("q=%E7%A7%91%E6%99%AE")), 3000);
        AppDriver.settle();

        // Starting at the adapter's header count skips the header rows, so only item rows are
        // read.
        String shown = itemRowsText(grid, ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getHeaderLayoutCount());
        for (String match : new String[]{"好饿的毛毛虫", "神奇校车", "DK儿童百科全书", "这就是二十四节气", "人体的奥秘"}) {
            // The trailing newline makes each title match end where a TextView's text ends.
            assertTrue(match, shown.contains(match + "\n"));
        }
        for (String other : new String[]{"猜猜我有多爱你", "我爸爸", "母鸡萝丝去散步", "小猪唏哩呼噜"}) {
            assertFalse(other, shown.contains(other + "\n"));
        }
    }

    @Test
    public void aBannerTapOpensTheScreenItsLinkNames() throws Exception {
        FragmentActivity main = launchAgreed();
        HomeBmyFragment home = fragment(main, HomeBmyFragment.class);
        BannerViewPager<?> banner = home.getView().findViewById(R.id.mBannerViewPager);
        // The banner plays on by itself: the first one is brought in and tapped once it rests there.
        banner.setCurrentItem(0);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // Held in a one-element array so the lambda can update it between polls; -1 makes the
        // first poll only record a position.
        int[] lastScroll = {-1};
        assertTrue(AppDriver.waitFor(() -> {
            // The banner counts as resting once its scroll offset has not changed between two
            // polls, it is on item 0, and a page is aligned.
            boolean resting = pages.getScrollX() == lastScroll[0];
            lastScroll[0] = pages.getScrollX();
            return resting && banner.getCurrentItem() == 0 && shownPage(pages) != null;
        }, 10000));
        shownPage(pages).performClick();

        // The first banner of the data file links to the article subject at1.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleSubjectActivity.class.getName(), opened.getComponent().getClassName());
        // The banner's link must open the article subject at1, passed as the "id" extra.
        assertEquals("at1", opened.getStringExtra("id"));
        Activity subject = Robolectric.buildActivity(ArticleSubjectActivity.class, opened).setup().get();
        AppDriver.waitFor(() -> AppDriver.screenText(subject).contains("篇内容"), 3000);
        // The count shown on the subject page must equal the number of articles tagged at1 in the
        // store.
        int count = BackendServer.store().count("articles", a -> Store.idsOf(a.get("tags")).contains("at1"));
        String screen = AppDriver.screenText(subject);
        assertTrue(screen.startsWith("绘本共读\n"));
        assertTrue(screen.contains(count + "篇内容"));
    }

    @Test
    public void pullToRefreshReloadsTheHomeAndKeepsOneTickerRowPerArticle() throws Exception {
        FragmentActivity main = launchAgreed();
        HomeBmyFragment home = fragment(main, HomeBmyFragment.class);
        ViewFlipper ticker = home.getView().findViewById(R.id.mVfLeadnews);
        int rows = ticker.getChildCount();
        // Backend calls made before the refresh are counted, so only the refresh's own calls are
        // searched below.
        int before = BackendServer.calls().size();

        ((SmartRefreshLayout) home.getView().findViewById(R.id.mSrl)).autoRefresh();
        // Waits until the refresh has made more than five calls, then settles so the reload is
        // fully applied.
        AppDriver.waitFor(() -> BackendServer.calls().size() > before + 5, 3000);
        AppDriver.settle();
        assertTrue(BackendServer.calls().subList(before, BackendServer.calls().size()).stream()
                .anyMatch(c -> c.startsWith("GET actions?category=MainPageBanner")));
        // The ticker must end with as many rows as before, so reloading does not add the lead news
        // a second time.
        assertEquals(rows, ticker.getChildCount());
    }

    @Test
    public void loggedOutTheChildrenTabOffersToAddAChildAfterLogin() throws Exception {
        FragmentActivity main = launchAgreed();
        assertTrue(clickText(fragment(main, NewHomeFragment.class).getView().findViewById(R.id.stl), "孩子"));
        AppDriver.settle();
        HomeChildrenFragment children = fragment(main, HomeChildrenFragment.class);
        // Logged out, the children tab offers to add a child, and tapping that offer opens the
        // login screen.
        assertTrue(textOf(children.getView()).contains("添加孩子"));
        assertTrue(clickText(children.getView(), "添加孩子"));
        assertEquals(WXLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInTheCoinButtonOpensTheCoinsAndTheChildrenTabShowsTheChildren() throws Exception {
        // The app has run before (its server address is kept) and the user is logged in.
        ConfigManager.getInstance().setBaseUrl("https://www.app.example/wechat/api/");
        Login.as("token-u1");
        FragmentActivity main = launchAgreed();
        NewHomeFragment home = fragment(main, NewHomeFragment.class);
        home.getView().findViewById(R.id.cfab_coin).performClick();
        assertEquals(MyCoinActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        assertTrue(clickText(home.getView().findViewById(R.id.stl), "孩子"));
        HomeChildrenFragment children = fragment(main, HomeChildrenFragment.class);
        JsonObject child = BackendServer.store().find("children", "c1");
        // The tab must show the nickname of child c1 from the store as a whole TextView's text.
        assertTrue(textOf(children.getView()).contains(Store.str(child, "nickname") + "\n"));
        assertTrue(clickText(children.getView(), "报告"));
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChildrenInfoActivity.class.getName(), edit.getComponent().getClassName());
    }

    // ---- helpers ----

    private static FragmentActivity launchAgreed() throws Exception {
        // Waits up to 3000 ms for the welcome text, taps agree on the latest dialog, then waits
        // for the home tabs to appear.
        Activity main = AppDriver.launch();
        AppDriver.waitFor(() -> AppDriver.screenText(main).contains("欢迎使用"), 3000);
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.rcrl_agree).performClick();
        AppDriver.waitFor(() -> AppDriver.screenText(main).contains("亲子游"), 3000);
        AppDriver.settle();
        return (FragmentActivity) main;
    }

    /**
     * Searches the whole fragment tree under the activity and fails the test, naming the type,
     * when nothing matches.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = find(activity.getSupportFragmentManager().getFragments(), type);
        assertNotNull(type.getSimpleName(), found);
        return found;
    }

    /**
     * Like the activity version, but searches from the given fragment's child fragments down.
     */
    private static <T extends Fragment> T fragment(Fragment parent, Class<T> type) {
        T found = find(parent.getChildFragmentManager().getFragments(), type);
        assertNotNull(type.getSimpleName(), found);
        return found;
    }

    /**
     * Depth first search: each fragment is tested before its own children, then the search moves
     * to the next sibling; null means no match anywhere.
     */
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inner = find(fragment.getChildFragmentManager().getFragments(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The page that fills the pager, when one does. */
    private static View shownPage(ViewPager pages) {
        // A child whose left edge equals the pager's scroll offset fills the pager; while the
        // pager is between pages, none does and null is returned.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                return pages.getChildAt(i);
            }
        }
        return null;
    }

    private static long recommendCalls(String page) {
        return BackendServer.calls().stream()
                .filter(c -> c.startsWith("GET product_articles/articles/recommend?categories=Recommend&") && c.contains("&" + page + "&"))
                .count();
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolls to the last adapter position, then waits a fixed 1500 ms for any next-page load
        // to land.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.waitFor(() -> false, 1500);
    }

    /** The text of the list's rows from position first on (below its header row), scrolling down to each. */
    private static String itemRowsText(RecyclerView list, int first) {
        StringBuilder text = new StringBuilder();
        for (int i = first; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // A short fixed wait after each scroll lets the row at position i be laid out before
            // its holder is read.
            AppDriver.waitFor(() -> false, 200);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null) {
                text.append(textOf(row.itemView));
            }
        }
        return text.toString();
    }

    private static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    /**
     * Same walk as DiaryTabTest's collect: views that are not VISIBLE are skipped with their
     * subtrees, and empty texts are left out.
     */
    private static void collect(View view, StringBuilder text) {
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

    /** Clicks the shown text's nearest clickable view, as a tap on the text would. */
    private static boolean clickText(View view, String wanted) {
        // Only a shown TextView whose text equals wanted exactly qualifies; the first one found in
        // depth first order is used.
        if (view instanceof TextView && wanted.contentEquals(((TextView) view).getText()) && view.isShown()) {
            View target = view;
            // Climbs from the text view to the first clickable view, itself included, because the
            // text is often inside a clickable row or tab.
            while (target != null && !target.isClickable()) {
                target = (View) target.getParent();
            }
            // A match with no clickable ancestor is not clicked and the search goes on through the
            // rest of the tree.
            if (target != null) {
                target.performClick();
                AppDriver.settle();
                return true;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), wanted)) {
                    return true;
                }
            }
        }
        return false;
    }
}
