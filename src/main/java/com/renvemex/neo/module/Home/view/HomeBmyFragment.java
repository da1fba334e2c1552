/*
 * Builds the home screen from several independent server requests: loadAllData fires seven loads,
 * and each callback fills and reveals its own section, all of which initView first hides. The
 * home-structure result supplies the category taps, which drive a ViewPager of HomeRCFragment
 * pages, and the four feature tiles. Pull-to-refresh and the error view's retry both rerun every
 * load, while successes re-enable the refresh layout and several failures disable it. An event-bus
 * subscription starts or stops the lead-news flipper, and a host-supplied listener receives the
 * "more articles" click. initView has to run before any load, because the callbacks use the
 * adapters and refreshHelper it creates.
 */
package com.renvemex.neo.module.Home.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvemex.basic.core.adapter.FixedFragmentPagerAdapter;
import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.event.IntegerAction;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.BannerBean;
import com.renvemex.neo.common.Bean.UniversalLinkBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.ArticleListCallback;
import com.renvemex.neo.common.Other.ContentItemCallback;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.Other.DiaryBookNewListCallback;
import com.renvemex.neo.common.Other.DiaryListLoadCallback;
import com.renvemex.neo.common.Other.HomeStructureCallback;
import com.renvemex.neo.common.Other.TopicListCallback;
import com.renvemex.neo.common.Other.VoteListLoadCallback;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.Article.view.ArticleDetailActivity;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.view.ContentItemDetailActivity;
import com.renvemex.neo.module.ContentItem.view.adapter.ContentItemCardAdapter;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryBookNewBean;
import com.renvemex.neo.module.Diary.model.TopicBean;
import com.renvemex.neo.module.Diary.view.DiaryTagOrEventActivity;
import com.renvemex.neo.module.Diary.view.adapter.book.DiaryBookNewCardAdapter;
import com.renvemex.neo.module.Diary.view.adapter.diary.DiaryPopularAdapter;
import com.renvemex.neo.module.Home.model.HomeStructureBean;
import com.renvemex.neo.module.Home.model.HomeVoteTopicsBean;
import com.renvemex.neo.module.Home.model.TapsBean;
import com.renvemex.neo.module.Home.view.adapter.VoteTopicsAdapter;
import com.renvemex.neo.module.Home.view.other.BannerImageHolder;
import com.renvemex.neo.module.Home.view.other.HomeNewTapsView;
import com.renvemex.neo.module.Home.view.other.LeadNewsItemView;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.renvemex.neo.module.Vote.view.VoteActivity;
import com.renvemex.neo.module.Vote.view.VoteDetailActivity;
import com.renvemex.neo.util.PageLogger;
import com.renvemex.neo.util.PageSnapper;
import com.renvemex.neo.util.RefreshHelper;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.basic.utils.ToastUtils;
import com.gcssloop.widget.RCRelativeLayout;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeBmyFragment extends BaseFragment<BasePresenter> implements BaseView {

    @BindView(2131362636)
    LinearLayout mLlFeature;
    @BindView(2131363031)
    RelativeLayout mRlRedDot;
    @BindView(2131362903)
    RCRelativeLayout mRcrlBanner;
    @BindView(2131361922)
    BannerViewPager mBannerViewPager;
    @BindView(2131362662)
    LinearLayout mLlLeadnews;
    @BindView(2131363633)
    ViewFlipper mVfLeadnews;

    @BindView(2131362328)
    HomeNewTapsView mHntvTaps;
    @BindView(2131363643)
    ViewPager mArticleViewPager;

    @BindView(2131362600)
    LinearLayout mLlContentItems;
    @BindView(2131363066)
    RecyclerView mRvContentItems;

    @BindView(2131362789)
    MultiStateView mMsv;
    @BindView(2131363176)
    SmartRefreshLayout mSrl;

    @BindView(2131362620)
    LinearLayout mLlDiaryAndDiaryBooks;
    @BindView(2131363580)
    TextView mTvTitleDiaries;
    @BindView(2131363069)
    RecyclerView mRvDiaries;
    @BindView(2131363581)
    TextView mTvTitleDiaryBooks;
    @BindView(2131363072)
    RecyclerView mRvDiaryBooks;

    @BindView(2131363110)
    RecyclerView mRvTopics;

    @BindView(2131362423)
    ImageView mIvFeature1;
    @BindView(2131362424)
    ImageView mIvFeature2;
    @BindView(2131362425)
    ImageView mIvFeature3;
    @BindView(2131362426)
    ImageView mIvFeature4;
    @BindView(2131363430)
    TextView mTvFeature1;
    @BindView(2131363431)
    TextView mTvFeature2;
    @BindView(2131363432)
    TextView mTvFeature3;
    @BindView(2131363433)
    TextView mTvFeature4;

    /**
     * Wraps mSrl. Load callbacks call enableInteraction when they succeed and disableInteraction
     * on several failures, so the last callback to arrive decides whether pull-to-refresh stays
     * usable.
     */
    private RefreshHelper refreshHelper;

    /**
     * One instance is handed to both loadRandomDiaries and loadRandomDiaryBooks, so whatever query
     * state ApiRequests keeps in it is shared by the two lists.
     */
    private Counter diaryQueryParams = new Counter();

    /**
     * Category taps from the home structure. showCategories stamps each one with its list
     * position, and that index maps a tap to its page and a page back to its tap.
     */
    private List<TapsBean> taps = new ArrayList<>();

    /**
     * Rebuilt by every setupArticlePager call. initView builds it once with no taps, so the retry
     * and refresh lambdas can call notifyDataSetChanged before the structure has loaded.
     */
    private FixedFragmentPagerAdapter pagerAdapter;

    private DiaryPopularAdapter diaryAdapter;

    private DiaryBookNewCardAdapter diaryBookAdapter;

    private ContentItemCardAdapter contentItemAdapter;

    /**
     * The four features last shown by showFeatures. The onClickFeature handlers read entries 0 to
     * 3 from it.
     */
    private List<HomeStructureBean.FeaturesBean> features = new ArrayList<>();
    /**
     * Set by the host through setOnHomeBmyListener. It stays null until then, which
     * onClickMoreArticle checks.
     */
    private OnMoreArticleListener moreArticleListener;

    private VoteTopicsAdapter voteTopicsAdapter;

    /**
     * Holds at most two cards: the vote card is inserted at index 0 and the topic card is
     * appended. The order is therefore the same whichever request answers first.
     */
    private List<HomeVoteTopicsBean> voteTopics = new ArrayList<>();

    private HomeStructureBean homeStructure;

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int getLayoutId() {
        return 2131558621;
    }

    @Override
    protected void initView() {
        // This must run before the first layout pass, because it sizes the banner container from
        // the screen width rather than from measured views.
        adjustBannerHeight();
        setupTopics();
        setupDiaries();
        setupDiaryBooks();
        setupContentItems();
        // Creates the pager adapter with an empty tap list, so pagerAdapter is non-null for the
        // lambdas below. showCategories rebuilds it once categories arrive.
        setupArticlePager();
        // Every section starts hidden. Each one is shown only by its own load callback when that
        // callback has data.
        VisibleUtils.setGONE(mRcrlBanner, mLlFeature, mLlLeadnews, mLlDiaryAndDiaryBooks, mRvTopics, mLlContentItems);
        // The error view's retry runs loadData, which also shows the loading state.
        // Pull-to-refresh instead calls loadAllData directly and leaves the content in place.
        retryListener = () -> {
            loadData();
            pagerAdapter.notifyDataSetChanged();
        };
        MultiStateViewUtils.setClickListeners(mMsv, retryListener);
        refreshHelper = RefreshHelper.wrap(mSrl);
        refreshHelper.setRefreshCallback(() -> {
            loadAllData();
            pagerAdapter.notifyDataSetChanged();
        });
    }

    private SimpleListener retryListener;

    @Override
    protected void setupEvents() {
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void loadData() {
        // The loading state is replaced only by the home-structure callback, either with content
        // or with an error view. The other sections never change mMsv.
        MultiStateViewUtils.showLoading(mMsv);
        loadAllData();
    }

    /**
     * The loads are independent and asynchronous, so their callbacks can arrive in any order. Each
     * section handles its own visibility.
     */
    private void loadAllData() {
        loadHomeStructure();
        loadBanner();
        loadLeadNews();
        loadDiaries(true);
        loadDiaryBooks(true);
        loadVoteTopics();
        loadContentItems();
    }

    private void loadHomeStructure() {
        ApiRequests.loadHomeStructure("home", presenter, new HomeStructureCallback() {
            @Override
            public void onHomeStructureLoaded(HomeStructureBean structure) {
                // Only this request decides between the content view and the full-screen error
                // view. A failure here blocks the whole page, even if other sections loaded.
                MultiStateViewUtils.showContent(mMsv);
                setupStructure(structure);
                refreshHelper.enableInteraction();
            }

            @Override
            public void onRequestFailed(boolean isServerError, String errorMessage) {
                AppHelper.showStateErrorWithType(mMsv, isServerError, false, retryListener);
                refreshHelper.disableInteraction();
            }
        });
    }

    private void loadBanner() {
        // Banners are passed through BmyApp.filterBanners before display. An empty result leaves
        // the banner hidden, because showBanner does nothing for an empty list.
        ApiRequests.loadBanners(presenter, "MainPageBanner", banners -> {
            banners = BmyApp.filterBanners(banners);
            showBanner(banners);
            refreshHelper.enableInteraction();
        });
    }

    private void loadVoteTopics() {
        // A fresh list is created on every reload, so a refresh never accumulates cards from
        // earlier loads.
        voteTopics = new ArrayList<>();
        ApiRequests.loadRecommendedVotes(presenter, new VoteListLoadCallback() {
            @Override
            public void onVotesLoaded(List<VoteBean> voteBeans, MetaDataBean metaDataBean) {
                if (!ArrayAndListUtils.isListEmpty(voteBeans)) {
                    // At most three votes go into the card. For example, five recommended votes
                    // become subList(0, 3).
                    if (voteBeans.size() > 3) {
                        voteBeans = voteBeans.subList(0, 3);
                    }
                    HomeVoteTopicsBean homeVoteTopicsBean = new HomeVoteTopicsBean(voteBeans, null);
                    // Inserting at index 0 keeps the vote card ahead of the topic card, even when
                    // the topic request answered first.
                    voteTopics.add(0, homeVoteTopicsBean);
                    refreshTopics();
                }
            }

            @Override
            public void onRequestFailed(boolean isServerError, String errorMessage) {
                // The row is hidden only if no card has arrived yet. A failed vote request after a
                // loaded topic card leaves the topic card showing.
                if (voteTopics.size() == 0) {
                    VisibleUtils.setGONE(mRvTopics);
                    refreshHelper.disableInteraction();
                }
            }
        });
        List<String> tagList = new ArrayList<>();
        // Hot topics are requested for the single tag "disorder".
        tagList.add("disorder");
        ApiRequests.loadHotTopics(tagList, presenter, new TopicListCallback() {
            @Override
            public void onRequestFailed(boolean isServerError, String errorMessage) {
                if (voteTopics.size() == 0) {
                    VisibleUtils.setGONE(mRvTopics);
                    refreshHelper.disableInteraction();
                }
            }

            @Override
            public void onTopicsLoaded(List<TopicBean> topicBeans, MetaDataBean metaDataBean) {
                if (!ArrayAndListUtils.isListEmpty(topicBeans)) {
                    if (topicBeans.size() > 3) {
                        topicBeans = topicBeans.subList(0, 3);
                    }
                    HomeVoteTopicsBean homeVoteTopicsBean = new HomeVoteTopicsBean(null, topicBeans);
                    // Appended, so it lands after the vote card, or first if the vote request
                    // failed or came back empty.
                    voteTopics.add(homeVoteTopicsBean);
                    refreshTopics();
                }
            }
        });
    }

    /**
     * Passes the shared voteTopics list itself to the adapter. The vote and topic callbacks each
     * call this after adding their card.
     */
    private void refreshTopics() {
        if (voteTopics.size() > 0) {
            VisibleUtils.setVISIBLE(mRvTopics);
            voteTopicsAdapter.setNewData(voteTopics);
            refreshHelper.enableInteraction();
        } else {
            VisibleUtils.setGONE(mRvTopics);
        }
    }

    private void loadLeadNews() {
        ApiRequests.loadLeadnewsArticles(presenter, new ArticleListCallback() {
            @Override
            public void onRequestFailed(boolean isServerError, String errorMessage) {
                VisibleUtils.setGONE(mLlLeadnews);
            }

            @Override
            public void onArticlesLoaded(List<ArticleBean> articles, MetaDataBean metaDataBean) {
                showLeadNews(articles);
                refreshHelper.enableInteraction();
            }
        });
    }

    private void loadDiaries(boolean isRefresh) {
        // Requests 8 random diaries. isRefresh is true for full page loads and false for the
        // section's own refresh button.
        ApiRequests.loadRandomDiaries(presenter, diaryQueryParams, isRefresh, 8, new DiaryListLoadCallback() {
            @Override
            public void onRequestFailed() {
                // Diaries and diary books share one container, so a failure of either request
                // hides both lists.
                VisibleUtils.setGONE(mLlDiaryAndDiaryBooks);
                refreshHelper.disableInteraction();
            }

            @Override
            public void onDiariesLoaded(List<DiaryBean> diaries) {
                // An empty list hides the shared container, even if the diary-book request has
                // already made it visible. The last callback to arrive wins.
                if (!ArrayAndListUtils.isListEmpty(diaries)) {
                    VisibleUtils.setVISIBLE(mLlDiaryAndDiaryBooks);
                    diaryAdapter.setNewData(diaries);
                } else {
                    VisibleUtils.setGONE(mLlDiaryAndDiaryBooks);
                }

                refreshHelper.enableInteraction();
            }
        });
    }

    private void loadDiaryBooks(boolean isRefresh) {
        // Requests 7 random diary books into the same container as the diaries.
        ApiRequests.loadRandomDiaryBooks(presenter, diaryQueryParams, isRefresh, 7, new DiaryBookNewListCallback() {
            @Override
            public void onRequestFailed() {
                VisibleUtils.setGONE(mLlDiaryAndDiaryBooks);
                refreshHelper.disableInteraction();
            }

            @Override
            public void onDiaryBooksLoaded(List<DiaryBookNewBean> diaryBooks) {
                if (!ArrayAndListUtils.isListEmpty(diaryBooks)) {
                    VisibleUtils.setVISIBLE(mLlDiaryAndDiaryBooks);
                    diaryBookAdapter.setNewData(diaryBooks);
                } else {
                    VisibleUtils.setGONE(mLlDiaryAndDiaryBooks);
                }
                refreshHelper.enableInteraction();
            }
        });
    }

    /**
     * Six recommended books and movies, the types the all-types recommendation page behind "more"
     * asks for; an empty list or a failure hides the section.
     */
    private void loadContentItems() {
        ApiRequests.loadRecommendedContentItems(6, true, true, false, presenter, new ContentItemCallback() {
            @Override
            public void onContentItemsLoaded(List<ContentItemBean> contentItems, MetaDataBean metaData) {
                if (!ArrayAndListUtils.isListEmpty(contentItems)) {
                    VisibleUtils.setVISIBLE(mLlContentItems);
                    contentItemAdapter.setNewData(contentItems);
                } else {
                    VisibleUtils.setGONE(mLlContentItems);
                }
                refreshHelper.enableInteraction();
            }

            @Override
            public void onRequestFailed(boolean showBlockingView, String errorMsg) {
                VisibleUtils.setGONE(mLlContentItems);
                refreshHelper.disableInteraction();
            }
        });
    }

    private void showBanner(List<BannerBean> list) {
        // An empty or null list leaves the banner container hidden and the pager unconfigured.
        if (!ArrayAndListUtils.isListEmpty(list)) {
            VisibleUtils.setVISIBLE(mRcrlBanner);

            int indicatorColor = ResUtils.getColor(R.color.bg_white);
            int checkedColor = ResUtils.getColor(2131099789);
            mBannerViewPager.C(0);
            mBannerViewPager.v(checkedColor, indicatorColor);
            mBannerViewPager.x(4);
            mBannerViewPager.A(4);
            mBannerViewPager.w(BannerUtils.dp2px(4.0F));
            mBannerViewPager.y(BannerUtils.dp2px(4.0F));
            mBannerViewPager.D(BannerUtils.dp2px(4.0F), BannerUtils.dp2px(8.0F));
            mBannerViewPager.z(0, 0, BannerUtils.dp2px(8.0F), BannerUtils.dp2px(8.0F));
            mBannerViewPager.u(BannerImageHolder::new);
            // The click handler reads from the list captured here, so positions refer to this
            // load's banners. Advertisement banners are logged before the shared click handling
            // runs.
            mBannerViewPager.H(position -> {
                if (getActivity() != null) {
                    // Only banners that report isAdvertisement are logged. Every banner,
                    // advertisement or not, then goes to handleBannerClick.
                    BannerBean banner = list.get(position);
                    if (banner.isAdvertisement()) {
                        PageLogger.getInstance().logAdBannerClick(banner.getId(), HomeBmyFragment.class.getName(), presenter);
                    }
                    BmyApp.handleBannerClick(banner);
                }
            });
            mBannerViewPager.E(3000);
            mBannerViewPager.s(true);
            mBannerViewPager.r(true);
            mBannerViewPager.a(list);
        }
    }

    private void showFeatures(List<HomeStructureBean.FeaturesBean> features) {
        // The tiles are filled only when exactly four features arrive. Any other count leaves the
        // row hidden and keeps the previous features list, so the tile click handlers can only be
        // reached after four entries were stored.
        if (!ArrayAndListUtils.isListEmpty(features) && features.size() == 4) {
            this.features = features;
            HomeStructureBean.FeaturesBean feature1 = this.features.get(0);
            HomeStructureBean.FeaturesBean feature2 = this.features.get(1);
            HomeStructureBean.FeaturesBean feature3 = this.features.get(2);
            HomeStructureBean.FeaturesBean feature4 = this.features.get(3);

            ImageLoader.loadImageOrGif(mIvFeature1, feature1.getBackgroundPic());
            ImageLoader.loadImageOrGif(mIvFeature2, feature2.getBackgroundPic());
            ImageLoader.loadImageOrGif(mIvFeature3, feature3.getBackgroundPic());
            ImageLoader.loadImageOrGif(mIvFeature4, feature4.getBackgroundPic());

            mTvFeature1.setText(feature1.getName());
            mTvFeature2.setText(feature2.getName());
            mTvFeature3.setText(feature3.getName());
            mTvFeature4.setText(feature4.getName());

            VisibleUtils.setVISIBLE(mLlFeature);
        }
    }

    private void setupStructure(HomeStructureBean structure) {
        this.homeStructure = structure;
        // Categories are handled before features. showCategories rebuilds the article pager
        // whenever the category list is non-empty.
        List<TapsBean> categories = structure.getCategories();
        showCategories(categories);

        List<HomeStructureBean.FeaturesBean> features = structure.getFeatures();
        showFeatures(features);
    }

    private void showLeadNews(List<ArticleBean> articles) {
        if (!ArrayAndListUtils.isListEmpty(articles)) {
            VisibleUtils.setVISIBLE(mLlLeadnews);
            // Clears the flipper's children so that a reload replaces the earlier articles instead
            // of appending to them. The flipper gets one child view per article, in list order.
            mVfLeadnews.removeAllViews();

            for (ArticleBean article : articles) {

                LeadNewsItemView leadNewsItemView = new LeadNewsItemView(getContext());
                leadNewsItemView.setData(article);
                leadNewsItemView.setOnClickListener(new OnClickListener2() {
                    @Override
                    public void onClick2(View v) {
                        // Opening any lead article hides the red dot.
                        VisibleUtils.setINVISIBLE(mRlRedDot);
                        ArticleDetailActivity.start(getContext(), article.getId());
                    }
                });
                mVfLeadnews.addView(leadNewsItemView);
            }

            mLlLeadnews.setOnClickListener(new OnClickListener2() {
                @Override
                public void onClick2(View v) {
                    // The container click opens the article the flipper is currently showing.
                    // Child index n is article n because views were added in list order. The
                    // bounds check guards against an index past the list.
                    int child = mVfLeadnews.getDisplayedChild();
                    int size = articles.size();
                    if (child < size) {
                        VisibleUtils.setINVISIBLE(mRlRedDot);
                        ArticleBean article = articles.get(child);
                        ArticleDetailActivity.start(getContext(), article.getId());
                    }
                }
            });
        }
    }

    private void showCategories(List<TapsBean> categories) {
        if (!ArrayAndListUtils.isListEmpty(categories)) {
            int size = categories.size();
            for (int i = 0; i < size; i++) {
                // Stores each tap's list position. For example, the third category gets index 2,
                // which is both its page number in the pager and the value onPageSelected compares
                // against.
                categories.get(i).setIndex(i);
            }
            taps = categories;
            mHntvTaps.setData(categories);
            // Rebuilds the pager, so the pages always match the latest category list.
            setupArticlePager();
        }
    }

    private void adjustBannerHeight() {
        // Banner keeps a 690:260 aspect ratio of the available width
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRcrlBanner.getLayoutParams();
        // With a 1080 px wide screen at density 3, 30 dp is 90 px, and (1080 − 90) × 260 / 690 =
        // 373, so the banner is 373 px high. Despite its name, the variable holds a height.
        int width = (int) ((DisplayInfoUtils.getInstance().getWidthPixels() - DisplayInfoUtils.getInstance().dp2px(30.0F)) * 260.0f / 690.0f);
        lp.height = width;
        mRcrlBanner.setLayoutParams(lp);
    }

    private void setupArticlePager() {
        List<HomeRCFragment> fragments = new ArrayList<>();
        // One HomeRCFragment per tap, created from the tap's id and kept in tap order. Page i
        // therefore belongs to the tap with index i.
        for (TapsBean bean : taps) {
            HomeRCFragment fragment = HomeRCFragment.newInstance(bean.getId());
            fragments.add(fragment);
        }
        // Uses the child fragment manager, so the article pages are nested in this fragment.
        pagerAdapter = new FixedFragmentPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragmentList(fragments.toArray(new HomeRCFragment[fragments.size()]));
        mArticleViewPager.setAdapter(pagerAdapter);
        // Keeps every page alive off screen. With four taps the limit is 3, so all four
        // HomeRCFragments stay created while the user swipes.
        mArticleViewPager.setOffscreenPageLimit(taps.size() - 1);
        mArticleViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Marks only the tap whose stored index equals the new page as selected and clears
                // all the others. mHntvTaps is then redrawn from the updated list.
                for (TapsBean tap : taps) {
                    tap.setSelected(false);
                    if (position == tap.getIndex()) {
                        tap.setSelected(true);
                    }
                }
                mHntvTaps.setData(taps);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mArticleViewPager.setCurrentItem(0);

        mHntvTaps.setOnHomeTapsViewListener(new HomeNewTapsView.HomeNewTapsViewListener() {
            @Override
            public void onTapClick(TapsBean tap) {
                // Tap clicks move the pager. The resulting onPageSelected then updates the tap
                // highlight, so selection state has a single source.
                mArticleViewPager.setCurrentItem(tap.getIndex());
            }

            @Override
            public void onMoreClick() {
            }
        });

    }

    private void setupContentItems() {
        // A grid of three columns. The six requested items fill two rows, and nested scrolling is
        // off so the outer page scrolls them.
        contentItemAdapter = new ContentItemCardAdapter(true);
        contentItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (getContext() != null) {
                // Reads from the adapter's current data, so the position always matches what is
                // displayed after a reload.
                ContentItemBean item = contentItemAdapter.getData().get(position);
                ContentItemDetailActivity.start(getContext(), item.getId());
            }
        });

        mRvContentItems.setNestedScrollingEnabled(false);
        mRvContentItems.setHasFixedSize(true);
        mRvContentItems.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRvContentItems.setAdapter(contentItemAdapter);
    }

    private void setupDiaries() {
        // Fits two cards per screen after 100 dp of margins. At 1080 px and density 3 this is
        // (1080 − 30 − 270) / 2 = 390 px per card.
        int itemWidth = (int) ((DisplayInfoUtils.getInstance().getWidthPixels()
                - DisplayInfoUtils.getInstance().dp2px(10.0F) - DisplayInfoUtils.getInstance().dp2px(90.0F)) / 2f);
        diaryAdapter = new DiaryPopularAdapter(itemWidth);
        diaryAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The item at position 7 opens the diary tab instead of a diary
            if (position == 7) {
                BmyApp.openMainTab(1, getContext());
            } else {
                // Removed diaries stay in the list but show a toast instead of opening.
                DiaryBean diary = (DiaryBean) adapter.getData().get(position);
                if (diary.isRemoved()) {
                    ToastUtils.show("该日记已删除");
                } else {
                    AppHelper.openDiary(diary);
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRvDiaries.setLayoutManager(manager);
        mRvDiaries.setAdapter(diaryAdapter);
    }

    private void setupDiaryBooks() {
        // One card nearly fills the screen: at 1080 px and density 3, 1080 − 30 − 105 = 945 px.
        // The PageSnapper below is given the same width, so scrolling settles on whole cards.
        int itemWidth = (int) (DisplayInfoUtils.getInstance().getWidthPixels()
                - DisplayInfoUtils.getInstance().dp2px(10.0F) - DisplayInfoUtils.getInstance().dp2px(35.0F));
        diaryBookAdapter = new DiaryBookNewCardAdapter(itemWidth);
        diaryBookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DiaryBookNewBean bean = (DiaryBookNewBean) adapter.getData().get(position);
                AppHelper.openDiaryBookDetail(bean.getId(), true);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRvDiaryBooks.setLayoutManager(manager);
        mRvDiaryBooks.setAdapter(diaryBookAdapter);

        PageSnapper pageSnapper = new PageSnapper();
        pageSnapper.setViewWidth(itemWidth);
        pageSnapper.attachToRecyclerView(mRvDiaryBooks);
    }

    private void setupTopics() {
        voteTopicsAdapter = new VoteTopicsAdapter();
        voteTopicsAdapter.setOnHomeVoteTopicListener(new VoteTopicsAdapter.VoteTopicListener() {
            @Override
            public void onVoteClicked(VoteBean voteBean) {
                // Each callback checks for an attached activity or context before starting a
                // screen, so clicks that arrive after detaching are ignored.
                if (getActivity() != null && getContext() != null) {
                    VoteDetailActivity.startWithId(getActivity(), voteBean.getId());
                }
            }

            @Override
            public void onMoreClicked() {
                if (getActivity() != null && getContext() != null) {
                    VoteActivity.start(getActivity());
                }
            }

            @Override
            public void onTopicClicked(TopicBean topicBean) {
                // Topic clicks also require a non-null topic. The topic's isEvent flag is passed
                // on to the opened screen.
                if (getContext() != null && topicBean != null) {
                    DiaryTagOrEventActivity.start(getContext(), topicBean.isEvent(), topicBean.getId());
                }
            }
        });

        mRvTopics.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvTopics.setAdapter(voteTopicsAdapter);
    }

    @OnClick(2131362555)
    void onClickMoreArticle() {
        if (moreArticleListener != null) {
            moreArticleListener.onMoreClick();
        }
    }

    @OnClick(2131363581)
    void onClickTitleDiaryBooks() {
        VisibleUtils.setVISIBLE(mRvDiaryBooks);
        VisibleUtils.setGONE(mRvDiaries);
        mTvTitleDiaryBooks.setTextColor(ResUtils.getColor(R.color.text_black));
        mTvTitleDiaries.setTextColor(ResUtils.getColor(R.color.text_gray_dark));

        mTvTitleDiaryBooks.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTvTitleDiaries.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @OnClick(2131363580)
    void onClickTitleDiaries() {
        VisibleUtils.setVISIBLE(mRvDiaries);
        VisibleUtils.setGONE(mRvDiaryBooks);
        mTvTitleDiaries.setTextColor(ResUtils.getColor(R.color.text_black));
        mTvTitleDiaryBooks.setTextColor(ResUtils.getColor(R.color.text_gray_dark));

        mTvTitleDiaries.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTvTitleDiaryBooks.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @OnClick(2131362599)
    void onClickMoreContentItem() {
        AppHelper.openRecommend(true, null);
    }

    @OnClick(2131362621)
    void onClickDiaryAndDiaryBookRefresh() {
        // Reloads only the list currently shown, with isRefresh false. The hidden list keeps its
        // data.
        if (mRvDiaries.getVisibility() == View.VISIBLE) {
            loadDiaries(false);
        } else {
            loadDiaryBooks(false);
        }
    }

    @OnClick(2131362632)
    void onClickFeature1() {
        // features holds four entries only after showFeatures accepted a four-item list, and the
        // tiles are visible only then. A feature without a universal link does nothing.
        UniversalLinkBean ul = features.get(0).getUniversalLink();
        if (ul != null && getContext() != null) {
            BmyApp.openUniversalLink(ul);
        }
    }

    @OnClick(2131362633)
    void onClickFeature2() {
        UniversalLinkBean ul = features.get(1).getUniversalLink();
        if (ul != null && getContext() != null) {
            BmyApp.openUniversalLink(ul);
        }
    }

    @OnClick(2131362634)
    void onClickFeature3() {
        UniversalLinkBean ul = features.get(2).getUniversalLink();
        if (ul != null && getContext() != null) {
            BmyApp.openUniversalLink(ul);
        }
    }

    @OnClick(2131362635)
    void onClickFeature4() {
        UniversalLinkBean ul = features.get(3).getUniversalLink();
        if (ul != null && getContext() != null) {
            BmyApp.openUniversalLink(ul);
        }
    }

    public static HomeBmyFragment newInstance() {
        // The arguments bundle is empty. The fragment reads nothing from it.
        HomeBmyFragment fragment = new HomeBmyFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Answers true. onTabBarClickEvent is the event subscriber this fragment declares.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabBarClickEvent(IntegerAction action) {
        // Events can arrive after the fragment has left its activity, and the flipper is not
        // touched then.
        if (isDetached()) {
            return;
        }

        if (mVfLeadnews != null) {
            // A value of 0 starts flipping and any other value stops it. The first flip is
            // scheduled with the 800 ms interval, and later flips use 2000 ms, because ViewFlipper
            // reads the interval each time it reposts.
            if (action.getValue() == 0) {
                mVfLeadnews.setFlipInterval(800);
                mVfLeadnews.startFlipping();
                mVfLeadnews.setFlipInterval(2000);
            } else {
                mVfLeadnews.stopFlipping();
            }
        }
    }

    public void setOnHomeBmyListener(OnMoreArticleListener listener) {
        // Only one listener is kept, and a later call replaces it. Passing null turns the "more
        // articles" click into a no-op.
        this.moreArticleListener = listener;
    }

    public interface OnMoreArticleListener {
        void onMoreClick();
    }
}
