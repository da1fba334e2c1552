/*
 * Shows one search result page that covers six content types: diaries, articles, books, movies,
 * shops and users. refreshAll sends one search per type. Each first-page response stores its list
 * and meta and calls updateList. Once all six metas are present, updateList ranks the types by
 * result count, places the second and third in the shared header view, and builds the RecyclerView
 * adapter for the top type. Later pages come back through the same callbacks with a non-reload
 * meta and are appended to the visible adapter. A FollowEvent refreshes follow status in the user
 * list.
 */
package com.renvemex.neo.module.Search.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.LogUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.ArticleCallback;
import com.renvemex.neo.common.Other.ContentItemListCallback;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.Other.DiaryPageCallback;
import com.renvemex.neo.common.Other.UserListCallback;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.event.FollowEvent;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.Article.view.ArticleDetailActivity;
import com.renvemex.neo.module.Article.view.feed.ArticleHorizontalProvider;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.view.ContentItemDetailActivity;
import com.renvemex.neo.module.ContentItem.view.adapter.ContentItemKeywordAdapter;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.view.adapter.diary.DiaryPictureGridAdapter;
import com.renvemex.neo.module.Mine.view.adapter.FollowFansAdapter;
import com.renvemex.neo.module.Search.model.SearchType;
import com.renvemex.neo.module.Search.view.other.SearchAllHeaderView;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.RefreshHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchAllFragment extends BaseFragment<BasePresenter> implements BaseView {

    /**
     * These are filled from the layout by SearchAllFragment_ViewBinding and set back to null when
     * it unbinds.
     */
    @BindView(R.id.msv) MultiStateView mMsv;
    @BindView(R.id.srl) SmartRefreshLayout mSrl;
    @BindView(R.id.rv) RecyclerView mRv;

    /**
     * Wraps mSrl for pull-to-refresh; finishLoadMore re-enables its interaction after each
     * load-more round.
     */
    private RefreshHelper refreshHelper;

    /**
     * Built once in initHeader and moved into whichever adapter setupList creates; it shows the
     * runner-up result sections.
     */
    private SearchAllHeaderView headerView;
    /**
     * A 15dp white gap placed under the header, but only in the article and content-item lists.
     */
    private View headerSpacer;

    private String searchKey;

    /**
     * setupList creates a new adapter for the current top type each time; contentItemAdapter is
     * shared by books, movies and shops.
     */
    private DiaryPictureGridAdapter diaryAdapter;
    private ArticleHorizontalProvider articleAdapter;
    private ContentItemKeywordAdapter contentItemAdapter;
    private FollowFansAdapter userAdapter;

    /**
     * Holds the latest first page for each type, replaced on every reload response and handed to
     * the header or the list adapter.
     */
    private List<DiaryBean> diaryList;
    private List<ArticleBean> articleList;
    private List<ContentItemBean> movieList;
    private List<ContentItemBean> bookList;
    private List<ContentItemBean> shopList;
    private List<UserBean> userList;

    /**
     * Paging meta from the latest response for each type; refreshAll resets it to null, and
     * updateList waits until all six are set again.
     */
    private MetaDataBean diaryMeta;
    private MetaDataBean articleMeta;
    private MetaDataBean movieMeta;
    private MetaDataBean bookMeta;
    private MetaDataBean shopMeta;
    private MetaDataBean userMeta;

    private SearchAllHeaderView.SearchAllHeaderListener headerListener;
    private SimpleListener loadListener;

    /**
     * Set only when a reload for that type returns an empty list; onAllLoaded checks all six
     * together.
     */
    private boolean diaryLoaded = false;
    private boolean articleLoaded = false;
    private boolean bookLoaded = false;
    private boolean movieLoaded = false;
    private boolean shopLoaded = false;
    private boolean userLoaded = false;

    /**
     * One per type, passed to ApiRequests with every request of that type.
     */
    private Counter diaryRequest = new Counter();
    private Counter articleRequest = new Counter();
    private Counter movieRequest = new Counter();
    private Counter bookRequest = new Counter();
    private Counter shopRequest = new Counter();
    private Counter userRequest = new Counter();

    /**
     * Recomputed by sortTypesByCount; a slot stays null when fewer than that many types have a
     * positive count.
     */
    private SearchType primaryType = null; //第一个负责显示全部
    private SearchType secondaryType = null; //第二个显示在头部
    private SearchType tertiaryType = null; //第三个显示在头部

    /**
     * Runs after each empty first page. The expression is true while any flag is still unset, so
     * the empty state appears only after the sixth type has also come back empty.
     */
    private void onAllLoaded() {
        boolean isAllEmpty = !(diaryLoaded) || !(articleLoaded) || !(bookLoaded) || !(movieLoaded) || !(shopLoaded) || !(userLoaded);
        if (!isAllEmpty) {
            MultiStateViewUtils.showEmpty(mMsv);
        }
    }

    /**
     * Pushes one type's list and total count into its header section; Book, Movie and Shop share
     * setContentItems and pass the type along. The type's meta must be non-null, which updateList
     * guarantees.
     */
    private void bindSection(SearchType type) {
        switch (type) {
            case Book:
                headerView.setContentItems(bookList, bookMeta.getCount(), type);
                break;
            case Movie:
                headerView.setContentItems(movieList, movieMeta.getCount(), type);
                break;
            case Shop:
                headerView.setContentItems(shopList, shopMeta.getCount(), type);
                break;
            case Diary:
                headerView.setDiaries(diaryList, diaryMeta.getCount());
                break;
            case Article:
                headerView.setArticles(articleList, articleMeta.getCount());
                break;
            case User:
                headerView.setUsers(userList, userMeta.getCount());
                break;
            default:
                break;
        }
    }

    // 按结果数量选出前三个类型
    private void sortTypesByCount() {
        // Ranks the six counts by insertion, in the fixed order Diary, Article, Book, Movie, Shop,
        // User. A type moves up only when its count is strictly greater, so on a tie the earlier
        // type keeps the higher place, and a zero count is never ranked. Example: counts 5, 8, 3,
        // 8, 0, 10 give Article then Diary, Book takes third, Movie takes second and pushes Diary
        // to third and Book out, and User takes first, ending with User, Article, Movie.
        int diaryCount = diaryMeta.getCount();
        int articleCount = articleMeta.getCount();
        int bookCount = bookMeta.getCount();
        int movieCount = movieMeta.getCount();
        int shopCount = shopMeta.getCount();
        int userCount = userMeta.getCount();

        int first = 0;
        int second = 0;
        int third = 0;

        // Cleared so that a type ranked in an earlier round cannot survive when fewer types have
        // results now.
        primaryType = null;
        secondaryType = null;
        tertiaryType = null;

        if (diaryCount > 0) {
            primaryType = SearchType.Diary;
            first = diaryCount;
        }
        // At most one type is ranked at this point, so no third place has to shift yet.
        if (articleCount > 0) {
            if (articleCount > first) {
                secondaryType = primaryType;
                primaryType = SearchType.Article;
                second = first;
                first = articleCount;
            } else {
                secondaryType = SearchType.Article;
                second = articleCount;
            }
        }
        // At most two types are ranked here, so the final branch can take third without comparing
        // against it.
        if (bookCount > 0) {
            if (bookCount > first) {
                tertiaryType = secondaryType;
                secondaryType = primaryType;
                primaryType = SearchType.Book;
                third = second;
                second =first;
                first = bookCount;
            } else if (bookCount > second) {
                tertiaryType = secondaryType;
                secondaryType = SearchType.Book;
                third = second;
                second = bookCount;
            } else {
                tertiaryType = SearchType.Book;
                third = bookCount;
            }
        }
        // From here third place may already be taken, so the last branch compares against third,
        // and a type that does not beat it stays unranked.
        if (movieCount > 0) {
            if (movieCount > first) {
                tertiaryType = secondaryType;
                secondaryType = primaryType;
                primaryType = SearchType.Movie;
                third = second;
                second =first;
                first = movieCount;
            } else if (movieCount > second) {
                tertiaryType = secondaryType;
                secondaryType = SearchType.Movie;
                third = second;
                second = movieCount;
            } else if (movieCount > third) {
                tertiaryType = SearchType.Movie;
                third = movieCount;
            }
        }
        if (shopCount > 0) {
            if (shopCount > first) {
                tertiaryType = secondaryType;
                secondaryType = primaryType;
                primaryType = SearchType.Shop;
                third = second;
                second =first;
                first = shopCount;
            } else if (shopCount > second) {
                tertiaryType = secondaryType;
                secondaryType = SearchType.Shop;
                third = second;
                second = shopCount;
            } else if (shopCount > third) {
                tertiaryType = SearchType.Shop;
                third = shopCount;
            }
        }
        if (userCount > 0) {
            if (userCount > first) {
                tertiaryType = secondaryType;
                secondaryType = primaryType;
                primaryType = SearchType.User;
                third = second;
                second =first;
                first = userCount;
            } else if (userCount > second) {
                tertiaryType = secondaryType;
                secondaryType = SearchType.User;
                third = second;
                second = userCount;
            } else if (userCount > third) {
                tertiaryType = SearchType.User;
                third = userCount;
            }
        }
        // Logs the three winning counts after ranking.
        LogUtils.e("===================first", first);
        LogUtils.e("===================second", second);
        LogUtils.e("===================third", third);
    }

    /**
     * A failed request of any type switches the whole page to the error state; its retry action is
     * loadListener, which is loadData.
     */
    private void onLoadError(boolean isError, String msg) {
        AppHelper.showStateErrorWithType(mMsv, isError, false, loadListener);
    }

    /**
     * Closes one load-more round on the visible adapter. On the last page it ends loading, puts in
     * a single CustomBmyFooterView and tells the refresh layout there is no more data. Otherwise
     * it completes loading and removes footers. In both cases refresh interaction is turned back
     * on.
     */
    private void finishLoadMore(MetaDataBean meta, BaseQuickAdapter adapter) {
        if (meta != null && meta.isLoadMoreEnd()) {
            adapter.loadMoreEnd(true);
            adapter.removeAllFooterView();
            adapter.setFooterView(new CustomBmyFooterView(getContext()));
            mSrl.setNoMoreData(true);
        } else {
            adapter.loadMoreComplete();
            adapter.removeAllFooterView();
        }
        refreshHelper.enableInteraction();
    }

    /**
     * When reload is true it asks for the first page. A first-page response replaces articleList
     * and reruns updateList. Any other page is appended to articleAdapter, whose load-more
     * listener is the only caller passing false.
     */
    private void loadArticles(boolean reload) {
        ApiRequests.searchArticles((BasePresenter) presenter, searchKey, reload, articleRequest, new ArticleCallback() {
            @Override
            public void onRequestFailed(boolean isError, String msg) {
                onLoadError(isError, msg);
            }

            @Override
            public void onArticlesLoaded(List<ArticleBean> list, MetaDataBean meta) {
                articleMeta = meta;
                if (meta.isReload()) {
                    articleList = list;
                    updateList();

                    // An empty first page marks this type as done for the all-empty check; a
                    // non-empty one leaves the flag false.
                    if (ArrayAndListUtils.isListEmpty(list)) {
                        articleLoaded = true;
                        onAllLoaded();
                    }
                } else {
                    articleAdapter.addData(list);
                    finishLoadMore(articleMeta, articleAdapter);
                }
            }
        });
    }

    /**
     * Works like loadArticles but uses the generic content search with the Book type string; later
     * pages go to the shared contentItemAdapter.
     */
    private void loadBooks(boolean reload) {
        ApiRequests.searchContentItemsByType((BasePresenter) presenter, bookRequest, reload, searchKey, SearchType.Book.toString(), new ContentItemListCallback() {
            @Override
            public void onRequestFailed(boolean isError, String msg) {
                onLoadError(isError, msg);
            }

            @Override
            public void onContentItemsLoaded(List<ContentItemBean> list, MetaDataBean meta) {
                bookMeta = meta;
                if (meta.isReload()) {
                    bookList = list;
                    updateList();

                    if (ArrayAndListUtils.isListEmpty(list)) {
                        bookLoaded = true;
                        onAllLoaded();
                    }
                } else {
                    contentItemAdapter.addData(list);
                    finishLoadMore(bookMeta, contentItemAdapter);
                }
            }
        });
    }

    /**
     * Works like loadArticles for diaries; later pages are appended to diaryAdapter.
     */
    private void loadDiaries(Boolean reload) {
        ApiRequests.searchDiaries((BasePresenter) presenter, searchKey, reload, diaryRequest, new DiaryPageCallback() {
            @Override
            public void onRequestFailed(boolean isError, String msg) {
                onLoadError(isError, msg);
            }

            @Override
            public void onDiariesLoaded(List<DiaryBean> list, MetaDataBean meta) {
                diaryMeta = meta;
                if (meta.isReload()) {
                    diaryList = list;
                    updateList();

                    if (ArrayAndListUtils.isListEmpty(list)) {
                        diaryLoaded = true;
                        onAllLoaded();
                    }
                } else {
                    diaryAdapter.addData(list);
                    finishLoadMore(diaryMeta, diaryAdapter);
                }
            }
        });
    }

    /**
     * Works like loadBooks with the Movie type string.
     */
    private void loadMovies(boolean reload) {
        ApiRequests.searchContentItemsByType((BasePresenter) presenter, movieRequest, reload, searchKey, SearchType.Movie.toString(), new ContentItemListCallback() {
            @Override
            public void onRequestFailed(boolean isError, String msg) {
                onLoadError(isError, msg);
            }

            @Override
            public void onContentItemsLoaded(List<ContentItemBean> list, MetaDataBean meta) {
                movieMeta = meta;
                if (meta.isReload()) {
                    movieList = list;
                    updateList();

                    if (ArrayAndListUtils.isListEmpty(list)) {
                        movieLoaded = true;
                        onAllLoaded();
                    }
                } else {
                    contentItemAdapter.addData(list);
                    finishLoadMore(movieMeta, contentItemAdapter);
                }
            }
        });
    }

    /**
     * Works like loadBooks with the Shop type string.
     */
    private void loadShops(boolean reload) {
        ApiRequests.searchContentItemsByType((BasePresenter) presenter, shopRequest, reload, searchKey, SearchType.Shop.toString(), new ContentItemListCallback() {
            @Override
            public void onRequestFailed(boolean isError, String msg) {
                onLoadError(isError, msg);
            }

            @Override
            public void onContentItemsLoaded(List<ContentItemBean> list, MetaDataBean meta) {
                shopMeta = meta;
                if (meta.isReload()) {
                    shopList = list;
                    updateList();

                    if (ArrayAndListUtils.isListEmpty(list)) {
                        shopLoaded = true;
                        onAllLoaded();
                    }
                } else {
                    contentItemAdapter.addData(list);
                    finishLoadMore(shopMeta, contentItemAdapter);
                }
            }
        });
    }

    /**
     * Works like loadArticles for users; later pages are appended to userAdapter.
     */
    private void loadUsers(boolean reload) {
        ApiRequests.searchUsers((BasePresenter) presenter, searchKey, reload, userRequest, new UserListCallback() {
            @Override
            public void onRequestFailed(boolean isError, String msg) {
                onLoadError(isError, msg);
            }

            @Override
            public void onUsersLoaded(List<UserBean> list, MetaDataBean meta) {
                userMeta = meta;
                if (meta.isReload()) {
                    userList = list;
                    updateList();

                    if (ArrayAndListUtils.isListEmpty(list)) {
                        userLoaded = true;
                        onAllLoaded();
                    }
                } else {
                    userAdapter.addData(list);
                    finishLoadMore(userMeta, userAdapter);
                }
            }
        });
    }



    /**
     * The keyword is stored under "key", which initVariable reads back into searchKey.
     */
    public static SearchAllFragment newInstance(String keyword) {
        SearchAllFragment fragment = new SearchAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Clearing every meta makes updateList ignore responses until all six types have answered this
     * round. Clearing the flags restarts the all-empty check.
     */
    private void refreshAll() {
        diaryLoaded = false;
        articleLoaded = false;
        bookLoaded = false;
        movieLoaded = false;
        shopLoaded = false;
        userLoaded = false;
        diaryMeta = null;
        articleMeta = null;
        bookMeta = null;
        movieMeta = null;
        shopMeta = null;
        userMeta = null;
        loadDiaries(true);
        loadArticles(true);
        loadBooks(true);
        loadMovies(true);
        loadShops(true);
        loadUsers(true);
    }

    /**
     * Called from initView before any request is sent, because updateList and bindSection use
     * headerView.
     */
    private void initHeader() {
        headerView = new SearchAllHeaderView(getContext(), (BasePresenter) presenter);
        headerView.setOnSearchAllHeaderViewListener(headerListener);
        headerView.setSearchKey(searchKey);

        headerSpacer = new LinearLayout(getContext());
        headerSpacer.setBackgroundColor(ResUtils.getColor(R.color.bg_white));
        LinearLayout.LayoutParams spacerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayInfoUtils.getInstance().dp2px(15.0F));
        headerSpacer.setLayoutParams(spacerLayoutParams);
    }

    /**
     * Builds the list for the top-ranked type with a new layout manager and shows content. The
     * header always sits at position 0, and for articles and content items the spacer sits at
     * position 1.
     */
    private void setupList(SearchType type) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(layoutManager);
        MultiStateViewUtils.showContent(mMsv);

        // A view can have only one parent, and the header may still belong to the adapter built on
        // the previous update, so it is detached before being added again.
        if (headerView.getParent() != null) {
            ViewGroup parent = (ViewGroup) headerView.getParent();
            parent.removeView(headerView);
        }

        if (headerSpacer.getParent() != null) {
            ViewGroup parent = (ViewGroup) headerSpacer.getParent();
            parent.removeView(headerSpacer);
        }

        if (type == SearchType.Diary) {
            diaryAdapter = new DiaryPictureGridAdapter();
            // Scrolling near the end requests the next diary page; setPreLoadNumber(10) starts
            // that load before the last item is reached.
            diaryAdapter.setOnLoadMoreListener(() -> loadDiaries(false), mRv);
            diaryAdapter.setPreLoadNumber(10);
            diaryAdapter.setOnItemClickListener((adapter, view, position) -> AppHelper.openDiary((DiaryBean) adapter.getData().get(position)));
            diaryAdapter.removeAllHeaderView();
            diaryAdapter.setHeaderView(headerView, 0);
            mRv.setAdapter(diaryAdapter);

            diaryAdapter.setKeyword(searchKey);
            diaryAdapter.setNewData(diaryList);
        } else if (type == SearchType.Article) {
            articleAdapter = new ArticleHorizontalProvider();
            articleAdapter.setOnLoadMoreListener(() -> loadArticles(false), mRv);
            articleAdapter.setPreLoadNumber(10);
            articleAdapter.setOnItemClickListener((adapter, view, position) -> {
                ArticleBean bean = (ArticleBean) adapter.getData().get(position);
                ArticleDetailActivity.start(getContext(), bean.getId());
            });
            articleAdapter.removeAllHeaderView();
            articleAdapter.setHeaderView(headerView, 0);
            articleAdapter.setHeaderView(headerSpacer, 1);
            mRv.setAdapter(articleAdapter);

            articleAdapter.setKeyword(searchKey);
            articleAdapter.setNewData(articleList);
        } else if (type == SearchType.Book || type == SearchType.Movie || type == SearchType.Shop) {
            contentItemAdapter = new ContentItemKeywordAdapter();
            contentItemAdapter.setPreLoadNumber(10);
            contentItemAdapter.setOnItemClickListener((adapter, view, position) -> {
                ContentItemBean bean = (ContentItemBean) adapter.getData().get(position);
                ContentItemDetailActivity.start(getContext(), bean.getId());
            });
            contentItemAdapter.removeAllHeaderView();
            contentItemAdapter.setHeaderView(headerView, 0);
            contentItemAdapter.setHeaderView(headerSpacer, 1);
            mRv.setAdapter(contentItemAdapter);
            contentItemAdapter.setKeyword(searchKey);

            switch (type) {
                case Book:
                    contentItemAdapter.setOnLoadMoreListener(() -> loadBooks(false), mRv);
                    contentItemAdapter.setNewData(bookList);
                    break;
                case Movie:
                    contentItemAdapter.setOnLoadMoreListener(() -> loadMovies(false), mRv);
                    contentItemAdapter.setNewData(movieList);
                    break;
                case Shop:
                    contentItemAdapter.setOnLoadMoreListener(() -> loadShops(false), mRv);
                    contentItemAdapter.setNewData(shopList);
                    break;
                default:
                    break;
            }
        } else if (type == SearchType.User) {
            // Follow taps go to ApiRequests.toggleFollow; avatar taps open that user's home page.
            userAdapter = new FollowFansAdapter(true);
            userAdapter.setOnLoadMoreListener(() -> loadUsers(false), mRv);
            userAdapter.setPreLoadNumber(10);
            userAdapter.setOnFollowOrFansListener(new FollowFansAdapter.FollowOrFansListener() {
                @Override
                public void onAvatarClick(UserBean bean) {
                    AppHelper.openHomePage(bean.getId());
                }

                @Override
                public void onFollowClick(UserBean bean) {
                    ApiRequests.toggleFollow((BasePresenter) presenter, bean);
                }
            });
            userAdapter.removeAllHeaderView();
            userAdapter.setHeaderView(headerView, 0);
            mRv.setAdapter(userAdapter);

            userAdapter.setHighlightText(searchKey);
            userAdapter.setNewData(userList);
        }
    }

    /**
     * Acts only when every type has a meta, so the layout is built once per round. Hidden header
     * sections are rebound from the new ranking.
     */
    private void updateList() {
        if (diaryMeta == null || articleMeta == null || bookMeta == null
                || movieMeta == null || shopMeta == null || userMeta == null) {
            return;
        }
        sortTypesByCount();
        headerView.hideAllSections();

        // With three ranked types, the third and second go to the header and the first fills the
        // list; with fewer, only the existing slots are used. When no type has results, nothing is
        // built here.
        if (tertiaryType != null) {
            bindSection(tertiaryType);
            bindSection(secondaryType);
            setupList(primaryType);
        } else if (secondaryType != null) {
            bindSection(secondaryType);
            setupList(primaryType);
        } else if (primaryType != null) {
            setupList(primaryType);
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_all;
    }

    @Override
    protected void initVariable() {
        // Reads the keyword stored by newInstance or setSearchKey.
        if (getArguments() != null) {
            searchKey = getArguments().getString("key");
        }
    }

    @Override
    protected void setupEvents() {}

    @Override
    protected void initView() {
        initHeader();

        // The same listener serves the state view's click actions and the error retry in
        // onLoadError.
        loadListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, loadListener);

        refreshHelper = RefreshHelper.wrap(mSrl);
        refreshHelper.configureRefreshMode();
        // Pull-to-refresh reruns refreshAll directly, without switching to the loading state that
        // loadData shows.
        refreshHelper.setRefreshCallback(this::refreshAll);
    }

    @Override
    protected void loadData() {
        // Shows the loading state, then restarts all six searches.
        MultiStateViewUtils.showLoading(mMsv);
        refreshAll();
    }

    /**
     * Turns on the base class's EventBus handling for this fragment, which is how onFollowEvent
     * receives FollowEvent.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The header keeps its own EventBus registration, so it is released here; it can be null
        // if the view was never set up.
        if (headerView != null) {
            headerView.unregisterEventBus();
        }
    }

    // EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent event) {
        // Exits when the fragment is detached, or when no user list has been built because User
        // never ranked first.
        if (isDetached() || userAdapter == null) {
            return;
        }

        // The event updates follow status in the adapter's current list, which is then set back so
        // the rows redraw.
        List<UserBean> oldList = userAdapter.getData();
        event.updateUserFollowers(oldList);
        userAdapter.setNewData(oldList);

        // After the last page, load-more is disabled again so that resetting the data does not
        // leave it active.
        if (userMeta != null && userMeta.isLoadMoreEnd()) {
            userAdapter.setEnableLoadMore(false);
        }
    }

    public void setOnSearchAllHeaderViewListener(SearchAllHeaderView.SearchAllHeaderListener listener) {
        this.headerListener = listener;
    }

    /**
     * Also writes the key into the arguments so that a recreated fragment reads it in
     * initVariable; it does not start a new search.
     */
    void setSearchKey(String key) {
        searchKey = key;
        if (getArguments() != null) {
            getArguments().putString("key", key);
        }
    }
}
