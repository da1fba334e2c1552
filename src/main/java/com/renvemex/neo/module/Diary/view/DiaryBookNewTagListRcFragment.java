/*
 * Shows paged diary books either for a tag (the mode newInstance sets) or for a user (an isUser
 * argument), fetching pages of 10 through ApiRequests.loadDiaryBookNews. Pull-to-refresh via
 * RefreshHelper and the adapter's load-more both go through loadBooks. Results land in
 * onLoadSucceeded or onLoadFailed, which keep the last metaData. Follow, like and share events
 * from EventBus change the loaded items in place and hand the list back to the adapter.
 */
package com.renvemex.neo.module.Diary.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Bean.LikeType;
import com.renvemex.neo.common.Bean.ShareType;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.Other.DiaryListWithBooksCallback;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.event.FollowEvent;
import com.renvemex.neo.event.LikeAction;
import com.renvemex.neo.event.ShareAction;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryBookNewBean;
import com.renvemex.neo.module.Diary.view.adapter.book.DiaryBookNewViewAdapter;
import com.renvemex.neo.module.Mine.view.other.HomepageListHeaderView;
import com.renvemex.neo.util.RefreshHelper;
import com.renvemex.neo.util.ShareHelper;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiaryBookNewTagListRcFragment extends BaseFragment<BasePresenter> implements BaseView {

    private SimpleListener listener;

    /**
     * isTag and isUser pick the query in loadBooks. Tag mode is checked first, and with neither
     * flag set loadBooks sends no request.
     */
    private boolean isTag;
    private String tagId;
    private String sortBy;
    private boolean showComment;

    private boolean isUser;
    private String userId;

    private DiaryBookNewViewAdapter adapter;

    @BindView(R.id.dbntlr_srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.rl_diary_book_list_rv)
    RecyclerView mRv;
    @BindView(R.id.rl_diary_book_list_msv)
    MultiStateView mMsv;

    /**
     * Set only in user mode; chooses which empty view createEmptyView builds.
     */
    private boolean isOwnUser;
    private HomepageListHeaderView headerView;
    private int diaryCount = 0;
    private int bookCount = 0;
    /**
     * Formats the header text from bookCount and diaryCount; e.g. 3 books and 0 diaries give
     * "共3个日记本，0篇日记". It does nothing until a non-empty user-mode reload has created headerView.
     */
    private void updateCountText() {
        String countText = "共" + bookCount + "个日记本，" + diaryCount + "篇日记";
        if (headerView != null) {
            headerView.setCountData(countText);
        }
    }
    /**
     * On the current user's own page, tapping the empty view opens the diary book list. On another
     * user's page, tapping retries loadData, and a fixed message is shown.
     */
    private View createEmptyView() {
        if (isOwnUser) {
            final View zeroView = getLayoutInflater().inflate(R.layout.inc_empty_has_no_diary_book_new, (ViewGroup) mRv.getParent(), false);
            zeroView.setOnClickListener(new OnClickListener2() {
                @Override
                public void onClick2(View v) {
                    DiaryBookListActivity.launch(getContext());
                }
            });
            return zeroView;
        } else {
            final View zeroView = getLayoutInflater().inflate(R.layout.inc_empty_has_no_diary_book_other_home, (ViewGroup) mRv.getParent(), false);
            zeroView.setOnClickListener(new OnClickListener2() {
                @Override
                public void onClick2(View v) {
                    loadData();
                }
            });
            final TextView emptyText = zeroView.findViewById(R.id.rnufd_tv);
            emptyText.setText("还没有发布日记哟~");
            return zeroView;
        }
    }

    private RefreshHelper refreshHelper;
    private MetaDataBean metaData;
    private Counter pageRequest = new Counter();
    /**
     * Tag mode filters by tagId with the stored sortBy. User mode filters by userId and always
     * sorts by "newest". Both ask for 10 per page and ignore the diaries callback.
     */
    private void loadBooks(boolean isReload) {
        if (isTag) {
            ApiRequests.loadDiaryBookNews(presenter, pageRequest, isReload, 10, null, tagId, sortBy, null, new DiaryListWithBooksCallback() {
                @Override
                public void onRequestFailed(boolean isReloadData, String message) {
                    onLoadFailed(isReloadData, message);
                }

                @Override
                public void onDiaryBooksLoaded(List<DiaryBookNewBean> diaryBooks, MetaDataBean metaData) {
                    onLoadSucceeded(diaryBooks, metaData);
                }

                @Override
                public void onDiariesLoaded(List<DiaryBean> diaries, MetaDataBean metaData) {

                }
            });
        } else if (isUser) {
            ApiRequests.loadDiaryBookNews(presenter, pageRequest, isReload, 10, userId, null, "newest", null, new DiaryListWithBooksCallback() {
                @Override
                public void onRequestFailed(boolean isReloadData, String message) {
                    onLoadFailed(isReloadData, message);
                }

                @Override
                public void onDiaryBooksLoaded(List<DiaryBookNewBean> diaryBooks, MetaDataBean metaData) {
                    onLoadSucceeded(diaryBooks, metaData);
                }

                @Override
                public void onDiariesLoaded(List<DiaryBean> diaries, MetaDataBean metaData) {
                }
            });
        }
    }

    /**
     * Always builds tag mode; a null sortType is stored as "newest".
     */
    public static DiaryBookNewTagListRcFragment newInstance(String tagId, String sortType, boolean isShowComment) {
        DiaryBookNewTagListRcFragment fragment = new DiaryBookNewTagListRcFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("isTag", true);
        bundle.putString("tagId", tagId);
        bundle.putString("sortBy", sortType != null ? sortType : "newest");
        bundle.putBoolean("isShowComment", isShowComment);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diary_book_new_tag_list_rc;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Tag fields are read only when isTag is set, and userId and isOwnUser only when isUser is
     * set, so the other mode's fields stay at their defaults.
     */
    @Override
    protected void initVariable() {
        if (getArguments() != null) {
            isUser = getArguments().getBoolean("isUser");
            isTag = getArguments().getBoolean("isTag");
            if (isTag) {
                tagId = getArguments().getString("tagId");
                sortBy = getArguments().getString("sortBy");
                showComment = getArguments().getBoolean("isShowComment");
            }

            if (isUser) {
                userId = getArguments().getString("userId");
                isOwnUser = UserManager.isSelf(userId);
            }
        }
    }

    private void setupList() {
        // Wraps the SmartRefreshLayout; a pull-to-refresh reloads from the first page.
        refreshHelper = RefreshHelper.wrap(mSrl);
        refreshHelper.configureRefreshMode();
        refreshHelper.setRefreshCallback(new RefreshHelper.OnRefreshCallback() {
            @Override
            public void onRefresh() {
                loadBooks(true);
            }
        });

        adapter = new DiaryBookNewViewAdapter(showComment);
        adapter.setPreLoadNumber(5);
        adapter.setOnDiaryBookNewClickListener(new DiaryBookNewViewAdapter.OnDiaryBookNewClickListener() {
            @Override
            public void onUserClick(UserBean item) {
                AppHelper.openHomePage(item.getId());
            }

            @Override
            public void onDiaryBookNewClick(DiaryBookNewBean item) {
                // Opens the book's first diary and ignores books without diaries.
                if (!ArrayAndListUtils.isListEmpty(item.getDiaries())) {
                    AppHelper.openDiary(item.getDiaries().get(0));
                }
            }

            @Override
            public void onDiaryClick(DiaryBean item) {
                // Passes the diary's current liked state so ApiRequests can toggle it.
                ApiRequests.toggleLike(presenter, item.getId(), item.isLiked(), LikeType.Diary);
            }

            @Override
            public void onTagClick(TagBean item) {
                DiaryTagOrEventActivity.start(getContext(), false, item.getId());
            }

            @Override
            public void onTagSelected(TagBean item) {
                DiaryTagOrEventActivity.start(getContext(), true, item.getId());
            }

            // The book view reports its follow button here: toggles following of the book's user.
            // Books without a user are ignored.
            @Override
            public void onDiaryBookNewLike(DiaryBookNewBean item) {
                if (item.getUser() != null)
                    ApiRequests.toggleFollow(presenter, item.getUser());
            }

            @Override
            public void onDiaryBookNewComment(DiaryBookNewBean item) {
                if (!ArrayAndListUtils.isListEmpty(item.getDiaries()) &&
                        !ArrayAndListUtils.isListEmpty(item.getDiaries())) {
                    AppHelper.openDiaryDetail(item.getDiaries().get(0), true);
                }
            }

            @Override
            public void onDiaryBookNewShare(DiaryBookNewBean item) {
                ShareHelper.shareDiaryBookNew(item);
            }
        });
        adapter.setOnLoadMoreListener(() -> loadBooks(false), mRv);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(manager);
        mRv.setAdapter(adapter);
    }

    @Override
    protected void setupEvents() {

    }

    /**
     * Same split as the other list: the full error state before any success, otherwise load-more
     * failure plus a toast on a failed reload. Only this second branch stops the pull-to-refresh
     * indicator.
     */
    private void onLoadFailed(boolean isReloadData, String message) {
        if (metaData == null) {
            // 列表中第一次加载就失败
            AppHelper.showStateErrorWithType(this.mMsv, isReloadData, false, listener);
        } else {
            // 加载更多失败 才有loadMoreFailView
            adapter.loadMoreFail();
            refreshHelper.finishRefreshing();
            if (isReloadData) {
                ToastUtils.show(message);
            }
        }
    }

    /**
     * On a reload the data is replaced and load-more re-enabled. An empty result shows an in-list
     * empty view in user mode but the MultiStateView empty state in tag mode. A non-empty
     * user-mode result takes bookCount from metaData and attaches a fresh count header. A
     * next-page result is appended, and in every case the refresh indicator is finished at the
     * end.
     */
    private void onLoadSucceeded(List<DiaryBookNewBean> diaryBooks, MetaDataBean metaData) {
        this.metaData = metaData;

        MultiStateViewUtils.showContent(mMsv);

        if (metaData.isReload()) {
            adapter.setNewData(diaryBooks);
            adapter.setEnableLoadMore(true);

            if (ArrayAndListUtils.isListEmpty(diaryBooks)) {
                if (isUser) {
                    MultiStateViewUtils.showContent(mMsv);
                    final View emptyView = createEmptyView();
                    adapter.setEmptyView(emptyView);
                } else {
                    MultiStateViewUtils.showEmpty(mMsv);
                }
            } else {
                MultiStateViewUtils.showContent(mMsv);
                if (isUser) {
                    bookCount = metaData.getCount();
                    headerView = new HomepageListHeaderView(getContext());
                    adapter.setHeaderView(headerView);
                    updateCountText();
                }
            }
        } else {
            adapter.addData(diaryBooks);
        }

        // On the last page an end footer is added and the refresh layout is told no more data
        // remains; otherwise the load completes and footers are cleared.
        if (this.metaData != null && this.metaData.isLoadMoreEnd()) {
            adapter.loadMoreEnd(true);
            final CustomBmyFooterView customBmyFooterView = new CustomBmyFooterView(getContext());
            adapter.setFooterView(customBmyFooterView);
            mSrl.setNoMoreData(true);
        } else {
            adapter.loadMoreComplete();
            adapter.removeAllFooterView();
        }

        refreshHelper.finishRefreshing();
    }

    @Override
    protected void initView() {
        setupList();
        // Stored so the error state's retry runs loadData again.
        listener = () -> loadData();
        MultiStateViewUtils.setClickListeners(mMsv, listener);
    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);
        loadBooks(true);
    }

    /**
     * The event updates follower data inside the adapter's current list, which is then set back to
     * rebind. Load-more is switched off again when the last page has already arrived, so resetting
     * the data does not reopen paging past the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent event) {
        if (isDetached()) return;

        List<DiaryBookNewBean> books = adapter.getData();
        event.updateDiaryBookFollowers(books);
        adapter.setNewData(books);
        if (metaData != null && metaData.isLoadMoreEnd()) {
            adapter.setEnableLoadMore(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeEvent(LikeAction action) {
        if (isDetached()) return;
        // Only diary likes are applied to the loaded books; other like types are ignored.
        if (action.getType() == LikeType.Diary) {
            List<DiaryBookNewBean> books = adapter.getData();
            action.applyToDiaryBooks(books);
            adapter.setNewData(books);
            if (metaData != null && metaData.isLoadMoreEnd()) {
                adapter.setEnableLoadMore(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareAction action) {
        if (isDetached()) return;
        // Only diary-book shares are applied, followed by the same rebind and end-of-list check as
        // above.
        if (action.getType() == ShareType.DiaryBook) {
            List<DiaryBookNewBean> books = adapter.getData();
            action.applyToDiaryBooks(books);
            adapter.setNewData(books);
            if (metaData != null && metaData.isLoadMoreEnd()) {
                adapter.setEnableLoadMore(false);
            }
        }
    }
}
