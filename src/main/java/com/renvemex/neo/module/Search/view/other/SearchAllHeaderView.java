/*
 * Builds the header of the combined search results page, with six sections: diaries, articles,
 * books, movies, shops and users. Each section has a count label, a "more" row and a short
 * vertical list. The constructor inflates the layout, registers the view on the default EventBus,
 * hides every section and wires each list's adapter and its "more" row. The owner calls
 * setSearchKey first, then any of the set* methods; each of these only fills and reveals its own
 * section. FollowEvents refresh the user list on the main thread until the owner calls
 * unregisterEventBus.
 */
package com.renvemex.neo.module.Search.view.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.event.FollowEvent;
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
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// 综合类型搜索公共Header
public class SearchAllHeaderView extends LinearLayout {

    /**
     * Presenter passed to ApiRequests.toggleFollow when a follow button in the user list is
     * tapped.
     */
    private BasePresenter host;

    /**
     * Section containers start GONE and become visible only when their setter receives a non-empty
     * list.
     */
    private LinearLayout diaryLayout;
    private LinearLayout articleLayout;
    private LinearLayout bookLayout;
    private LinearLayout movieLayout;
    private LinearLayout shopLayout;
    private LinearLayout userLayout;

    /**
     * "More" rows only forward taps to the matching listener method; with no listener set, a tap
     * does nothing.
     */
    private LinearLayout diaryMoreLayout;
    private LinearLayout articleMoreLayout;
    private LinearLayout bookMoreLayout;
    private LinearLayout movieMoreLayout;
    private LinearLayout shopMoreLayout;
    private LinearLayout userMoreLayout;

    /**
     * Labels filled with the total count passed to each setter, not with the number of items
     * shown.
     */
    private TextView diaryCountText;
    private TextView articleCountText;
    private TextView bookCountText;
    private TextView movieCountText;
    private TextView shopCountText;
    private TextView userCountText;

    private RecyclerView diaryRecycler;
    private RecyclerView articleRecycler;
    private RecyclerView bookRecycler;
    private RecyclerView movieRecycler;
    private RecyclerView shopRecycler;
    private RecyclerView userRecycler;

    private SearchAllHeaderListener listener;

    private DiaryPictureGridAdapter diaryAdapter;
    private ArticleHorizontalProvider articleAdapter;
    private ContentItemKeywordAdapter bookAdapter;
    private ContentItemKeywordAdapter movieAdapter;
    private ContentItemKeywordAdapter shopAdapter;
    private FollowFansAdapter userAdapter;

    /**
     * Read each time a setter runs, so changing it later does not re-highlight sections that are
     * already shown.
     */
    private String searchKey;

    public SearchAllHeaderView(Context context, BasePresenter host) {
        this(context, null, host);
    }

    public SearchAllHeaderView(Context context, AttributeSet attrs, BasePresenter host) {
        this(context, attrs, 0, host);
    }

    /**
     * The two shorter constructors chain here; host is stored before initView wires the follow
     * callback that reads it.
     */
    public SearchAllHeaderView(Context context, AttributeSet attrs, int defStyleAttr, BasePresenter host) {
        super(context, attrs, defStyleAttr);
        this.host = host;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_search_all_header, this, true);
        // Registration starts in the constructor, so events arrive as soon as the view exists; the
        // isRegistered guard keeps a second registration from throwing.
        registerEventBus();

        diaryLayout = findViewById(R.id.ll_diary);
        articleLayout = findViewById(R.id.ll_article);
        bookLayout = findViewById(R.id.ll_book);
        movieLayout = findViewById(R.id.ll_movie);
        shopLayout = findViewById(R.id.ll_shop);
        userLayout = findViewById(R.id.ll_user);
        diaryMoreLayout = findViewById(R.id.ll_diary_more);
        articleMoreLayout = findViewById(R.id.ll_article_more);
        bookMoreLayout = findViewById(R.id.ll_book_more);
        movieMoreLayout = findViewById(R.id.ll_movie_more);
        shopMoreLayout = findViewById(R.id.ll_shop_more);
        userMoreLayout = findViewById(R.id.ll_user_more);
        diaryCountText = findViewById(R.id.tv_diary_count);
        articleCountText = findViewById(R.id.tv_article_count);
        bookCountText = findViewById(R.id.tv_book_count);
        movieCountText = findViewById(R.id.tv_movie_count);
        shopCountText = findViewById(R.id.tv_shop_count);
        userCountText = findViewById(R.id.tv_user_count);
        diaryRecycler = findViewById(R.id.rv_diary);
        articleRecycler = findViewById(R.id.rv_article);
        bookRecycler = findViewById(R.id.rv_book);
        movieRecycler = findViewById(R.id.rv_movie);
        shopRecycler = findViewById(R.id.rv_shop);
        userRecycler = findViewById(R.id.rv_user);

        // All sections stay hidden until data arrives, so a search with no diaries, for example,
        // shows no empty diary block.
        VisibleUtils.setGONE(diaryLayout, articleLayout, bookLayout, movieLayout, shopLayout, userLayout);
        initDiaryList();
        initArticleList();
        initBookAndMovieAndShopLists();
        initUserList();

        diaryMoreLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onMoreDiaries();
                }
            }
        });
        articleMoreLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onMoreArticles();
                }
            }
        });
        bookMoreLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onMoreBooks();
                }
            }
        });
        movieMoreLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onMoreMovies();
                }
            }
        });
        shopMoreLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onMoreShops();
                }
            }
        });
        userMoreLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onMoreUsers();
                }
            }
        });
    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initArticleList() {
        articleAdapter = new ArticleHorizontalProvider();
        // Opens the tapped article's detail screen, but the tap is ignored until a listener has
        // been set.
        articleAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) {
                ArticleBean article = (ArticleBean) articleAdapter.getData().get(position);
                ArticleDetailActivity.start(getContext(), article.getId());
            }
        });
        // A LinearLayoutManager built with only a context lays items out vertically; the other
        // lists use the same setup.
        RecyclerView.LayoutManager articleLayoutManager = new LinearLayoutManager(getContext());
        articleRecycler.setLayoutManager(articleLayoutManager);
        articleRecycler.setAdapter(articleAdapter);
    }

    private void initBookAndMovieAndShopLists() {
        // One listener is shared by the book, movie and shop adapters. It reads the item from the
        // adapter passed into the callback, so each tap resolves against the list that was tapped.
        BaseQuickAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> {
            ContentItemBean contentItem = (ContentItemBean) adapter.getData().get(position);
            ContentItemDetailActivity.start(getContext(), contentItem.getId());
        };

        bookAdapter = new ContentItemKeywordAdapter();
        bookAdapter.setOnItemClickListener(itemClickListener);
        RecyclerView.LayoutManager bookLayoutManager = new LinearLayoutManager(getContext());
        bookRecycler.setLayoutManager(bookLayoutManager);
        bookRecycler.setAdapter(bookAdapter);

        movieAdapter = new ContentItemKeywordAdapter();
        movieAdapter.setOnItemClickListener(itemClickListener);
        RecyclerView.LayoutManager movieLayoutManager = new LinearLayoutManager(getContext());
        movieRecycler.setLayoutManager(movieLayoutManager);
        movieRecycler.setAdapter(movieAdapter);

        shopAdapter = new ContentItemKeywordAdapter();
        shopAdapter.setOnItemClickListener(itemClickListener);
        RecyclerView.LayoutManager shopLayoutManager = new LinearLayoutManager(getContext());
        shopRecycler.setLayoutManager(shopLayoutManager);
        shopRecycler.setAdapter(shopAdapter);
    }

    private void initDiaryList() {
        diaryAdapter = new DiaryPictureGridAdapter();
        // As with articles, a diary tap opens the diary only when a listener has been set.
        diaryAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) {
                DiaryBean diary = (DiaryBean) diaryAdapter.getData().get(position);
                AppHelper.openDiary(diary);
            }
        });
        RecyclerView.LayoutManager diaryLayoutManager = new LinearLayoutManager(getContext());
        diaryRecycler.setLayoutManager(diaryLayoutManager);
        diaryRecycler.setAdapter(diaryAdapter);
    }

    private void initUserList() {
        userAdapter = new FollowFansAdapter(Boolean.TRUE);
        userAdapter.setOnFollowOrFansListener(new FollowFansAdapter.FollowOrFansListener() {
            @Override
            public void onAvatarClick(UserBean user) {
                // 跳转至个人主页
                AppHelper.openHomePage(user.getId());
            }

            @Override
            public void onFollowClick(UserBean user) {
                // The row is not changed here; onFollowEvent redraws the list when a FollowEvent
                // is posted.
                ApiRequests.toggleFollow(host, user);
            }
        });
        RecyclerView.LayoutManager userLayoutManager = new LinearLayoutManager(getContext());
        userRecycler.setLayoutManager(userLayoutManager);
        userRecycler.setAdapter(userAdapter);
    }

    /**
     * Only visibility changes; adapter data stays until the next setter call replaces it.
     */
    public void hideAllSections() {
        VisibleUtils.setGONE(diaryLayout, articleLayout, bookLayout, movieLayout, shopLayout, userLayout);
    }

    @SuppressLint("SetTextI18n")
    public void setArticles(List<ArticleBean> list, int totalCount) {
        // An empty list returns early, so the section keeps its current state, which is hidden
        // after construction or hideAllSections.
        if (ArrayAndListUtils.isListEmpty(list)) return;

        articleCountText.setText("更多" + totalCount + "篇文章");
        // Truncation is keyed on totalCount and capped at the list size. For example, totalCount
        // 10 with 5 items shows the first 3 under "更多10篇文章". subList is a view backed by the
        // caller's list.
        List<ArticleBean> showData = (totalCount > 3 ? list.subList(0, Math.min(3, list.size())) : list);
        articleAdapter.setNewData(showData);
        articleAdapter.setKeyword(searchKey);
        VisibleUtils.setVISIBLE(articleLayout);
    }

    @SuppressLint("SetTextI18n")
    public void setContentItems(List<ContentItemBean> list, int totalCount, SearchType type) {
        if (ArrayAndListUtils.isListEmpty(list)) return;

        // A type other than Book, Movie or Shop matches no branch and changes nothing.
        if (type == SearchType.Book) {
            bookCountText.setText("更多" + totalCount + "本童书");
            // Same rule as for articles: more than 3 in total shows at most 3 items from the
            // list.
            List<ContentItemBean> showData = (totalCount > 3 ? list.subList(0, Math.min(3, list.size())) : list);
            bookAdapter.setNewData(showData);
            bookAdapter.setKeyword(searchKey);
            VisibleUtils.setVISIBLE(bookLayout);
        } else if (type == SearchType.Movie) {
            movieCountText.setText("更多" + totalCount + "部影片");
            List<ContentItemBean> showData = (totalCount > 3 ? list.subList(0, Math.min(3, list.size())) : list);
            movieAdapter.setNewData(showData);
            movieAdapter.setKeyword(searchKey);
            VisibleUtils.setVISIBLE(movieLayout);
        } else if (type == SearchType.Shop) {
            shopCountText.setText("更多" + totalCount + "个亲子游");
            List<ContentItemBean> showData = (totalCount > 3 ? list.subList(0, Math.min(3, list.size())) : list);
            shopAdapter.setNewData(showData);
            shopAdapter.setKeyword(searchKey);
            VisibleUtils.setVISIBLE(shopLayout);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setDiaries(List<DiaryBean> list, int totalCount) {
        if (ArrayAndListUtils.isListEmpty(list)) return;

        diaryCountText.setText("更多" + totalCount + "篇日记");
        // With totalCount 3 or less, the whole list is shown whatever its size. For example,
        // totalCount 2 with 5 diaries shows all 5.
        List<DiaryBean> showData =  (totalCount > 3 ? list.subList(0, Math.min(3, list.size())) : list);
        diaryAdapter.setNewData(showData);
        diaryAdapter.setKeyword(searchKey);
        VisibleUtils.setVISIBLE(diaryLayout);
    }

    /**
     * Delivered on the main thread, so the adapter can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent event) {
        if (userAdapter == null) return;

        // The event updates the adapter's current user objects, and setNewData on that same list
        // re-renders the rows.
        List users = userAdapter.getData();
        event.updateUserFollowers(users);
        userAdapter.setNewData(users);
    }

    @SuppressLint("SetTextI18n")
    public void setUsers(List<UserBean> list, int totalCount) {
        if (ArrayAndListUtils.isListEmpty(list)) return;

        userCountText.setText("更多" + totalCount + "个用户");
        // Unlike the other sections, truncation here depends on the list size and not on
        // totalCount. For example, 5 users with totalCount 2 still show 3.
        List<UserBean> showData =  list.size() > 3 ? list.subList(0, 3) : list;
        userAdapter.setNewData(showData);
        userAdapter.setHighlightText(searchKey);
        VisibleUtils.setVISIBLE(userLayout);
    }

    /**
     * Counterpart to the registration in the constructor; without it the default EventBus keeps a
     * reference to this view.
     */
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void setOnSearchAllHeaderViewListener(SearchAllHeaderListener listener) {
        this.listener = listener;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Receives the "more" taps, one method per section.
     */
    public interface SearchAllHeaderListener {
        void onMoreArticles();
        void onMoreShops();
        void onMoreMovies();
        void onMoreUsers();
        void onMoreBooks();
        void onMoreDiaries();
    }
}
