/*
 * Builds the home screen: a collapsible header with four category cards, a horizontal strip of
 * popular diaries and a strip of hot search words, above a five-tab pager of HomeRCFragment lists.
 * initView wires the views, lists and pager. loadData and onStart then reach loadAll, which
 * requests diaries and hot words through ApiRequests and HomeRequest, with callbacks that receive
 * this fragment, and statistics through the presenter. showDiaries, showHotSearch and
 * showStatistics fill the matching sections. The first hot word is kept and reused as the keyword
 * when a category card opens search results, and the loaded flag decides whether onStart reloads.
 */
package com.renvemex.neo.module.Home.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvemex.basic.core.adapter.FixedFragmentPagerAdapter;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.mvp.home.contract.HomePresenter;
import com.renvemex.neo.mvp.home.contract.HomeView;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.View.CustomBigTitleView;
import com.renvemex.neo.common.View.CustomSearchView;
import com.renvemex.neo.module.Coin.view.MyCoinActivity;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryBookNewBean;
import com.renvemex.neo.module.Diary.view.DiaryDetailActivity;
import com.renvemex.neo.module.Diary.view.adapter.diary.DiaryPopularAdapter;
import com.renvemex.neo.module.Home.model.MainStatisticBean;
import com.renvemex.neo.module.Search.view.adapter.SearchTagAdapter;
import com.renvemex.neo.module.Home.view.other.CustomHomeCategoryView;
import com.renvemex.neo.module.Home.view.other.HomeTapsView;
import com.renvemex.neo.module.Search.view.SearchActivity;
import com.renvemex.neo.module.Search.view.SearchResultActivity;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.kennyc.view.MultiStateView;

import io.github.iamyours.flingappbarlayout.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import per.goweii.actionbarex.ActionBarEx;

/**
 * Serves as the HomeView the presenter reports to, and as the click listener for the icons of the
 * collapsed title bar.
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeView, View.OnClickListener {

    /**
     * The annotated view fields are filled by HomeFragment_ViewBinding from these ids and set back
     * to null when it unbinds.
     */
    @BindView(R.id.actionBarEx)
    ActionBarEx mActionBarEx;
    @BindView(R.id.msv)
    MultiStateView mMsv;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.htv_taps)
    HomeTapsView mHtvTaps;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.ll_category)
    LinearLayout mLlCategory;
    @BindView(R.id.chcv_article)
    CustomHomeCategoryView mChcvArticle;
    @BindView(R.id.chcv_book)
    CustomHomeCategoryView mChcvBook;
    @BindView(R.id.chcv_movie)
    CustomHomeCategoryView mChcvMovie;
    @BindView(R.id.chcv_shop)
    CustomHomeCategoryView mChcvShop;
    @BindView(R.id.ll_diaries)
    LinearLayout mLlDiaries;
    @BindView(R.id.cbtv_diaries)
    CustomBigTitleView mCbtvDiaries;
    @BindView(R.id.rv_diaries)
    RecyclerView mRvDiaries;
    @BindView(R.id.rv_hotSearchs)
    RecyclerView mRvHotSearchs;

    /**
     * searchView and titleBar come from the action bar and trade visibility as the header scrolls;
     * the six icons belong to titleBar.
     */
    private CustomSearchView searchView;

    private RelativeLayout titleBar;
    private ImageView refreshIcon;
    private ImageView searchIcon;
    private ImageView articleIcon;
    private ImageView bookIcon;
    private ImageView movieIcon;
    private ImageView shopIcon;

    /**
     * The five pages are created by initViewPager, and refresh calls into each of them, so they
     * must exist before a refresh click.
     */
    private HomeRCFragment allFragment;
    private HomeRCFragment knowledgeFragment;
    private HomeRCFragment yanXuanFragment;
    private HomeRCFragment travelFragment;
    private HomeRCFragment eduTourFragment;

    private FixedFragmentPagerAdapter pagerAdapter;
    private DiaryPopularAdapter diaryAdapter;

    /**
     * Replaced as a whole by showHotSearch; hot-word item clicks index into whichever list was
     * passed last.
     */
    private List<String> hotSearchKeys = new ArrayList<>();
    private SearchTagAdapter hotSearchAdapter;

    /**
     * Null until showHotSearch receives a non-empty list. The book, movie and shop handlers pass
     * it as the search keyword.
     */
    private String hotSearchWord;
    /**
     * Set true at the end of initView and cleared in showStatistics, so after the first statistics
     * response every onStart reloads all sections until initView runs again.
     */
    private boolean loaded;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    public void showLoadState(boolean loading, String msg) {
        // Hands the loading state to AppHelper together with retryListener, so the error state can
        // trigger a full reload.
        AppHelper.showStateErrorWithType(mMsv, loading, false, retryListener);
    }

    @Override
    protected void initView() {
        // The lookups below must come before setupAppBarListener and setupEvents, whose listeners
        // use titleBar, searchView and the icons.
        StatusBarUtil.setStatusBarLightMode(getActivity());

        searchView = (CustomSearchView) mActionBarEx.a(R.id.searchView);
        titleBar = (RelativeLayout) mActionBarEx.a(R.id.included_titleBar);
        refreshIcon = titleBar.findViewById(R.id.refresh_iv);
        searchIcon = titleBar.findViewById(R.id.search_iv);
        articleIcon = titleBar.findViewById(R.id.article_iv);
        bookIcon = titleBar.findViewById(R.id.book_iv);
        movieIcon = titleBar.findViewById(R.id.movie_iv);
        shopIcon = titleBar.findViewById(R.id.shop_iv);


        setupAppBarListener();
        initHotSearchList();
        initDiaryList();
        initViewPager();

        // Assigned after initViewPager because it calls pagerAdapter, which that method creates. A
        // retry reloads the header sections and asks the pager to refresh its pages.
        retryListener = () -> {
            loadData();
            pagerAdapter.notifyDataSetChanged();
        };
        MultiStateViewUtils.setErrorClickListener(mMsv, retryListener);

        loaded = true;
    }


    @Override
    protected void loadData() {
        // The loading state stays until showStatistics switches the state view to content.
        MultiStateViewUtils.showLoading(mMsv);

        loadAll();

    }

    /**
     * Creates one HomeRCFragment per tab, each given the node names it lists. The tab strip and
     * the pager use the same indexes 0 to 4.
     */
    private void initViewPager() {
        mViewPager.clearDisappearingChildren();

        String[] tabTitles = new String[]{"全部", "育儿", "好物", "亲子游", "游学"};
        String knowledgeNode = "Knowledge_Article";
        String yanXuanNode = "YanXuan_Article";
        String travelProductNode = "Travel_Product";
        String travelNode = "Travel_Article";
        String edu_productNode = "EduTour_Product";
        String eduNode = "EduTour_Article";

        // The first tab combines all six nodes. The travel and study-tour tabs each pair a product
        // node with an article node.
        allFragment = HomeRCFragment.newInstance(knowledgeNode, yanXuanNode, travelProductNode, travelNode, edu_productNode, eduNode);
        knowledgeFragment = HomeRCFragment.newInstance(new String[]{knowledgeNode});
        yanXuanFragment = HomeRCFragment.newInstance(new String[]{yanXuanNode});
        travelFragment = HomeRCFragment.newInstance(travelProductNode, travelNode);
        eduTourFragment = HomeRCFragment.newInstance(edu_productNode, eduNode);

        pagerAdapter = new FixedFragmentPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragmentList(allFragment, knowledgeFragment, yanXuanFragment, travelFragment, eduTourFragment);
        pagerAdapter.setTitles(tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of length minus one (4) keeps all five pages alive when the user switches tabs.
        mViewPager.setOffscreenPageLimit(tabTitles.length - 1);

        mViewPager.addOnPageChangeListener(new HomePageChangeListener(this));
        mViewPager.setCurrentItem(0);

        // A tapped tab index is used directly as the page index.
        mHtvTaps.setOnHomeTapsListener(index -> mViewPager.setCurrentItem(index));
    }

    private void initDiaryList() {
        // Sizes two diary cells to share the screen width left after a 90dp coin view and a 10dp
        // divider. On a 1080px screen at density 3 this gives (1080 - 30 - 270) / 2 = 390px per
        // cell.
        float coinViewWidth = DisplayInfoUtils.getInstance().dp2px(90f);
        float dividerWidth = DisplayInfoUtils.getInstance().dp2px(10f);
        int cellWidth = (int) ((DisplayInfoUtils.getInstance().getWidthPixels() - dividerWidth - coinViewWidth) / 2f);
        diaryAdapter = new DiaryPopularAdapter(cellWidth);
        diaryAdapter.setOnItemClickListener((adapter1, view, position) -> {
            // Index 5 is the sixth cell; loadDiaries asks for 6 items. A tap there opens main tab
            // 1 instead of a diary detail page.
            if (position == 5) {
                BmyApp.openMainTab(1, getContext());
            } else {
                DiaryBean diaryBean = (DiaryBean) adapter1.getData().get(position);
                DiaryDetailActivity.start(getContext(), diaryBean.getId(), false);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRvDiaries.setLayoutManager(manager);
        mRvDiaries.setAdapter(diaryAdapter);

    }

    private void initHotSearchList() {
        // Header and footer are inflated against the list's parent for layout parameters but not
        // attached; the adapter adds them.
        View headView = getLayoutInflater().inflate(R.layout.search_hot_list_view_head, (ViewGroup) mRvHotSearchs.getParent(), false);
        View footView = getLayoutInflater().inflate(R.layout.search_hot_list_view_foot, (ViewGroup) mRvHotSearchs.getParent(), false);

        hotSearchAdapter = new SearchTagAdapter(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRvHotSearchs.setLayoutManager(manager);

        hotSearchAdapter.addHeaderView(headView, 0, 0);
        hotSearchAdapter.addFooterView(footView, 0, 0);

        hotSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens search results for the tapped word, read from the current hotSearchKeys.
            String hotSearchWord = hotSearchKeys.get(position);
            SearchResultActivity.start(getContext(), hotSearchWord);
        });
        mRvHotSearchs.setAdapter(hotSearchAdapter);
    }

    private void setupAppBarListener() {
        // Swap the search box for the compact title bar once the category row has scrolled away
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int categoryBottom = mLlCategory.getBottom();
            int totalRange = appBarLayout.getTotalScrollRange();
            if (Math.abs(verticalOffset) >= categoryBottom) {
                titleBar.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.INVISIBLE);
            } else {
                titleBar.setVisibility(View.INVISIBLE);
                searchView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void refresh() {
        // Expands the header with animation, then asks every tab page to reload its own data.
        mAppBarLayout.setExpanded(true, true);

        allFragment.refreshData();
        eduTourFragment.refreshData();
        knowledgeFragment.refreshData();
        travelFragment.refreshData();
        yanXuanFragment.refreshData();
    }

    @OnClick(R.id.chcv_article)
    void onClickArticle() {
        // Collapses the header and requests the category statistics again.
        mAppBarLayout.setExpanded(false, true);
        presenter.loadStatistics();
    }


    @OnClick(R.id.chcv_book)
    void onClickBook() {
        // Requests the banner for the book model, then opens search results on tab index 1 with
        // the current hot word. The movie and shop handlers do the same with indexes 2 and 3.
        loadBanner("BookBanner");

        SearchResultActivity.startWithIndex(getContext(), hotSearchWord, 1);
    }

    @OnClick(R.id.chcv_movie)
    void onClickMovie() {
        loadBanner("MovieBanner");

        SearchResultActivity.startWithIndex(getContext(), hotSearchWord, 2);
    }

    @OnClick(R.id.chcv_shop)
    void onClickShop() {
        loadBanner("ShopBanner");

        SearchResultActivity.startWithIndex(getContext(), hotSearchWord, 3);
    }

    @OnClick(R.id.iv_coin)
    void onClickCoin() {
        // Returns early when the fragment is not attached, since both the login check and the
        // activity start need a context.
        if (getContext() == null) {
            return;
        }
        LoginManager.requireLogin(getContext(), () -> MyCoinActivity.start(getContext()));
    }

    @OnClick(R.id.tv_diaries_refresh)
    void onClickDiaryRefresh() {
        loadDiaries();
    }

    /**
     * Hides only the title and the list. showDiaries hides or shows the whole mLlDiaries
     * container.
     */
    void hideDiaries() {
        VisibleUtils.setGONE(mCbtvDiaries, mRvDiaries);
    }

    void hideHotSearch() {
        VisibleUtils.setGONE(mRvHotSearchs);
    }

    @Override
    public void showStatistics(List<MainStatisticBean> mainStatisticBeans) {
        // Clearing loaded here makes the next onStart run loadAll again.
        loaded = false;
        MultiStateViewUtils.showContent(mMsv);

        for (MainStatisticBean bean : mainStatisticBeans) {
            int count = bean.getPeople();
            int newCount = bean.getNewMsg();

            String model = bean.getModel();
            // Each statistic goes to the card whose model matches; models other than the four
            // listed are ignored.
            switch (model) {
                case "Article":
                    mChcvArticle.setCounts(count, newCount);
                    break;
                case "Book":
                    mChcvBook.setCounts(count, newCount);
                    break;
                case "Movie":
                    mChcvMovie.setCounts(count, newCount);
                    break;
                case "Shop":
                    mChcvShop.setCounts(count, newCount);
                    break;
                default:
            }
        }
    }

    void showDiaries(List<DiaryBookNewBean> bookNewBeans) {
        // An empty result hides the whole diary section. Otherwise the section is shown and the
        // adapter's data is replaced.
        if (!ArrayAndListUtils.isListEmpty(bookNewBeans)) {
            VisibleUtils.setVISIBLE(mLlDiaries);
            List<DiaryBean> diaryBeans = new ArrayList<>();
            for (DiaryBookNewBean bookNewBean : bookNewBeans) {
                List<DiaryBean> bookDiaryBeans = bookNewBean.getDiaries();
                // Books without diaries are skipped, so the strip can hold fewer cells than books.
                if (bookDiaryBeans == null || bookDiaryBeans.isEmpty()) {
                    continue;
                }

                // Shows each book through its first diary, and copies the book's view count onto
                // that diary so the cell displays the book's total.
                DiaryBean diaryBean = bookDiaryBeans.get(0);
                diaryBean.setViewsCount(bookNewBean.getViewsCount());
                diaryBeans.add(diaryBean);
            }

            diaryAdapter.setNewData(diaryBeans);
        } else {
            VisibleUtils.setGONE(mLlDiaries);
        }
    }

    void showHotSearch(List<String> hotSearchKeys) {
        // Makes the strip visible and replaces its data even when the list is empty.
        VisibleUtils.setVISIBLE(mRvHotSearchs);
        this.hotSearchKeys = hotSearchKeys;
        hotSearchAdapter.setNewData(this.hotSearchKeys);

        // With an empty list the earlier hotSearchWord and search hint stay as they were.
        // Otherwise the first word becomes both.
        if (!ArrayAndListUtils.isListEmpty(this.hotSearchKeys)) {
            hotSearchWord = this.hotSearchKeys.get(0);
            searchView.setHint("大家都在搜" + "\"" + hotSearchWord + "\"");
        }
    }

    private SimpleListener retryListener;

    private void loadAll() {
        // Diaries and hot words go through request helpers that are given the presenter or added
        // to its disposables; statistics go through the presenter itself.
        loadDiaries();
        loadHotSearchs();

        presenter.loadStatistics();
    }

    private void loadHotSearchs() {
        presenter.addDisposable(com.renvemex.neo.module.Home.model.HomeRequest.getHomeHotWords(new HotSearchCallback(this)));
    }

    private void loadDiaries() {
        // Requests six random diary books with a fresh Counter on every call, including each tap
        // on the refresh text.
        int size = 6;

        ApiRequests.loadRandomDiaryBooks(presenter, new Counter(), true, size, new DiaryCallback(this));
    }

    private void loadBanner(String model) {
        ApiRequests.loadBanners(presenter, model, null);
    }

    void openSearch() {
        SearchActivity.start(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped while loaded is still true from initView, so the first load comes from loadData.
        // Later starts reload once statistics have arrived.
        if (!loaded) {
            loadAll();
        }
    }

    @Override
    protected void setupEvents() {
        // Needs searchView and the icons from initView. The fragment itself handles clicks on all
        // six title-bar icons.
        searchView.setCustomSearchViewListener(new SearchViewListener(this));

        refreshIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        articleIcon.setOnClickListener(this);
        bookIcon.setOnClickListener(this);
        movieIcon.setOnClickListener(this);
        shopIcon.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Routes the collapsed title bar's icons to the same handlers as the refresh button, the
        // search entry and the four category cards in the expanded header.
        switch (v.getId()) {
            case R.id.refresh_iv:
                refresh();
                break;
            case R.id.search_iv:
                openSearch();
                break;
            case R.id.article_iv:
                onClickArticle();
                break;
            case R.id.book_iv:
                onClickBook();
                break;
            case R.id.movie_iv:
                onClickMovie();
                break;
            case R.id.shop_iv:
                onClickShop();
                break;
            default:
                break;
        }
    }

    @Override
    protected HomePresenter initPresenter() {
        return new HomePresenter();
    }

}
