/*
 * Shows a paged list of comments for one target in a RecyclerView and keeps it in step with
 * comment events from EventBus. configure sets the target, type, page sizes and order, and must
 * come before refresh or loadMore; both of those call ApiRequests.loadComments through
 * requestComments. The first page is fetched at offset 0 with firstPageSize items. Later pages are
 * fetched with pageSize items at offset firstPageSize, and pageIndex numbers them from 1 after
 * that offset. Results pass through handleCommentsLoaded into showComments, which sets the adapter
 * data, totalCount and the multi-state view, then calls the CommentListener. The EventBus handlers
 * edit the adapter's list in place and push it back.
 */
package com.renvemex.neo.common.View.Comment.CommentList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.CommentableType;
import com.renvemex.neo.common.Bean.LikeType;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.CommentListCallback;
import com.renvemex.neo.common.View.Comment.WriteComment.CommentSubmitListener;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.event.CommentAddEvent;
import com.renvemex.neo.event.CommentDeleteEvent;
import com.renvemex.neo.event.CommentReplyDeleteEvent;
import com.renvemex.neo.event.LikeAction;
import com.renvemex.neo.event.PinCommentAction;
import com.renvemex.neo.event.ReplyAction;
import com.renvemex.neo.event.UnpinCommentAction;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.UserManager;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentListView extends LinearLayout {

    private String targetId;
    private boolean ownerMode;
    private CommentableType commentableType;

    /**
     * 1-based index of the next page to request. It goes up after a successful load and stays the
     * same after a failed one.
     */
    private int pageIndex = 1;
    /**
     * Item count of the first request at offset 0; every later request starts after this many
     * items.
     */
    private int firstPageSize = 10;
    /**
     * Item count of each request after the first page, and also the preload distance when auto
     * load-more is enabled.
     */
    private int pageSize = 10;

    /**
     * Sort key sent with every request; setOrder calls equals on it, so it must stay non-null.
     */
    private String order = "-createdAt";

    // 是否需要加载更多
    private boolean hasMore = false;
    // 加载到底时是否添加底部视图
    private boolean autoLoadMore = true;
    /**
     * Count passed to onCountChanged. It is taken from MetaDataBean.getCount on each load, then
     * goes up by one per added comment, and down by the comment plus its replies on delete.
     */
    private int totalCount;

    /**
     * Metadata of the latest loaded page; showComments treats the list as empty while this is
     * null.
     */
    private MetaDataBean metaData;
    private BasePresenter baseActivity;

    private CommentListAdapter commentAdapter;
    private CommentListener listListener;
    private CommentSubmitListener replyDialogListener;

    private MultiStateView stateView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_comment_list, this, true);
        // Registers as soon as the view is inflated, so whoever owns the view must call
        // unregisterEventBus when done, as CommentListDialogView does on detach.
        registerEventBus();

        //binding
        stateView = findViewById(R.id.stateView);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        initRecyclerView();
    }

    private void initRecyclerView() {
        commentAdapter = new CommentListAdapter();
        // Load-more is bound here, so it works without any call to setAutoLoadMoreEnable.
        commentAdapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        commentAdapter.setPicturesListener(AppHelper::showImageWatcher);
        // Long press acts only on diary comments. Owner mode gets the full action menu; otherwise
        // only the viewer's own comment gets a delete prompt. Returning true consumes the press in
        // every case.
        commentAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            CommentBean comment = commentAdapter.getData().get(position);
            boolean isMyComment = UserManager.isSelf(comment.getCommenter().getId());
            if (commentableType == CommentableType.Diary) {
                if (ownerMode) {
                    AppHelper.showCommentActions(baseActivity, comment);
                } else if (isMyComment) {
                    AppHelper.confirmDeleteComment(baseActivity, comment);
                }
            }
            return true;
        });
        commentAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A plain tap answers the tapped comment, with a hint naming its author.
            CommentBean comment = commentAdapter.getData().get(position);
            showReplyDialog(comment, "回复 " + comment.getCommenter().getNickname() + "：");
        });
        commentAdapter.setOnCommentListener(new CommentListAdapter.OnCommentActionListener() {
            @Override
            public void onUserClick(UserBean user) {
                AppHelper.openHomePage(user.getId());
            }

            @Override
            public void onReplyReply(CommentBean comment) {
                showReplyDialog(comment, "回复 " + comment.getCommenter().getNickname() + "：");
            }

            @Override
            public void onReplyComment(CommentBean comment) {
                showReplyDialog(comment, "有爱评论，说点好听的~");
            }

            @Override
            public void onLikeClick(CommentBean comment) {
                // Sends the current liked flag so the request can flip it; the list itself changes
                // only when a LikeAction reaches onLikeEvent.
                ApiRequests.toggleLike(baseActivity, comment.getId(), comment.isLiked(), LikeType.Comment);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(commentAdapter);
    }

    // region all, event, refresh
    public void configure(String targetId, boolean ownerMode, boolean isFullScreen, CommentableType commentableType,
                          int defaultPageSize, int normalPageSize, String defaultOrder, boolean autoLoadMore,
                          BasePresenter baseActivity) {
        this.targetId = targetId;
        this.ownerMode = ownerMode;
        this.commentableType = commentableType;
        this.firstPageSize = defaultPageSize;
        this.pageSize = normalPageSize;
        this.order = defaultOrder;
        this.autoLoadMore = autoLoadMore;
        this.baseActivity = baseActivity;

        // The adapter gets the same type and owner flag, so its rows follow the click rules above;
        // isFullScreen only switches the adapter to dark mode.
        commentAdapter.setCommentableType(commentableType);
        commentAdapter.setCanManage(ownerMode);
        commentAdapter.setActivity(baseActivity);
        commentAdapter.setDarkMode(isFullScreen);

        // Derives the paging state from whatever the adapter already holds. On a fresh view the
        // list is empty, so this gives page 1 and leaves hasMore unchanged.
        pageIndex = computePageCount();
    }

    public void setOrder(String order) {
        // Reloads from the first page only when the order actually changes.
        if (!this.order.equals(order)) {
            this.order = order;
            refresh();
        }
    }

    // 根据已有的评论数量计算下一次加载的页码
    private int computePageCount() {
        // Counts the pages the current items span: first one page of firstPageSize, then pages of
        // pageSize, with a partial page rounded up. With sizes 10 and 10 and 35 items, the first
        // 20 items give 2. The extra 15 add 15/10 = 1, and the remainder 5 adds one more, giving 4
        // with hasMore true. 10 items or fewer give 1 with hasMore false. An empty list gives 1
        // and leaves hasMore as it was.
        if (!ArrayAndListUtils.isListEmpty(commentAdapter.getData())) {
            int size = commentAdapter.getData().size();
            if (size > firstPageSize) {
                int pageCount = 2;
                if (size > firstPageSize + pageSize) {
                    int extra = size - firstPageSize - pageSize;
                    pageCount += extra / pageSize;
                    int remainder = extra % pageSize;
                    if (remainder != 0) {
                        pageCount++;
                    }
                }
                hasMore = true;
                return pageCount;
            }
            hasMore = false;
        }
        return 1;
    }

    public void setAutoLoadMoreEnable(boolean enable) {
        // Disabling clears both the preload distance and the listener; enabling restores a preload
        // of pageSize items and the loadMore callback.
        if (!enable) {
            commentAdapter.setPreLoadNumber(0);
            commentAdapter.setOnLoadMoreListener(null, recyclerView);
        } else {
            commentAdapter.setPreLoadNumber(pageSize);
            commentAdapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        }
    }

    public void setCanScrollVertically(boolean enable) {
        refreshLayout.setEnabled(enable);
        // Swaps in a new layout manager whose vertical scrolling follows the flag, and turns
        // pull-to-refresh on or off along with it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return enable;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setDarkBackground() {
        stateView.setBackgroundColor(ResUtils.getColor(R.color.bg_black_blue));
    }

    private void registerEventBus() {
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }
    // endregion

    // region data
    public void loadMore() {
        // hasMore false means no page past the first has been fetched since refresh, so numbering
        // restarts at 1 after the offset. Example with sizes 10 and 10: refresh loads page 1 at
        // offset 0 and pageIndex becomes 2. The first loadMore resets it to 1 and asks for page 1
        // at offset 10; the next asks for page 2 at offset 10, and so on.
        if (!hasMore) {
            pageIndex = 1;
            hasMore = true;
        }
        int count = pageSize;
        int offset = firstPageSize;
        requestComments(count, offset);
    }

    private void requestComments(int pageCount, int offset) {
        ApiRequests.loadComments(baseActivity, targetId, commentableType, pageIndex, pageCount, offset, order, new CommentListCallback() {
            @Override
            public void onCommentsLoaded(List<CommentBean> comments, MetaDataBean metaData) {
                handleCommentsLoaded(comments, metaData);
                // Done after handleCommentsLoaded returns, so listeners called during handling
                // still see the page number that was just requested.
                pageIndex++;
            }

            @Override
            public void onCommentsFailed() {
                getCommentsFailed();
            }
        });
    }

    private void handleCommentsLoaded(List<CommentBean> comments, MetaDataBean metaData) {
        CommentListView.this.metaData = metaData;
        // metaData must be non-null here. A response that is not a reload, or one with a non-zero
        // offset, is appended to the adapter's current list; only a reload at offset 0 replaces
        // the list. Only appends fire onLoadFinished.
        if (!metaData.isReload() || metaData.getOffset() != 0) {
            List<CommentBean> list = commentAdapter.getData();
            list.addAll(comments);
            showComments(list);
            notifyLoadFinished();
        } else {
            showComments(comments);
        }

        // When the metadata marks the end, load-more stops and, with autoLoadMore, an end footer
        // is added. Otherwise load-more is re-armed and any footer is removed.
        if (this.metaData != null && this.metaData.isLoadMoreEnd()) {
            commentAdapter.loadMoreEnd(true);
            if (autoLoadMore) {
                CustomBmyFooterView customBmyFooterView = new CustomBmyFooterView(getContext());
                commentAdapter.setFooterView(customBmyFooterView);
            }
        } else {
            commentAdapter.loadMoreComplete();
            commentAdapter.removeAllFooterView();
        }
    }

    private void getCommentsFailed() {
        // If nothing is shown yet, the failure shows the empty state. If items are shown, only the
        // load-more row reports the failure and the list stays.
        if (ArrayAndListUtils.isListEmpty(commentAdapter.getData())) {
            showComments(null);
        } else {
            commentAdapter.loadMoreFail();
        }
    }

    private void showComments(List<CommentBean> comments) {
        // The count shown comes from the server metadata, not the list size, so one page of 10
        // items can report 42.
        if (ArrayAndListUtils.isListEmpty(comments) || metaData == null) {
            MultiStateViewUtils.showEmpty(stateView);
            commentAdapter.setNewData(null);
            totalCount = 0;
        } else {
            MultiStateViewUtils.showContent(stateView);
            commentAdapter.setNewData(comments);
            totalCount = metaData.getCount();
        }

        // Both branches reach the listener, so an empty result reports 0.
        notifyCountChanged();
        dispatchDataChanged();
    }

    public void refresh() {
        // Also resets hasMore, so the next loadMore restarts numbering after the first page.
        pageIndex = 1;
        hasMore = false;
        requestComments(firstPageSize, 0);
    }

    public void setCommentListListener(CommentListener listener) {
        listListener = listener;
    }

    private void notifyCountChanged() {
        if (listListener != null) {
            listListener.onCountChanged(totalCount);
        }
    }

    private void notifyLoadFinished() {
        if (listListener != null) {
            listListener.onLoadFinished();
        }
    }

    private void dispatchDataChanged() {
        if (listListener != null) {
            listListener.onDataChanged(commentAdapter.getData());
        }
    }

    public void setOnShowReplyDialogListener(CommentSubmitListener listener) {
        replyDialogListener = listener;
    }

    private void showReplyDialog(CommentBean replyTo, String hint) {
        if (replyDialogListener != null) {
            replyDialogListener.onSubmit(replyTo, hint);
        }
    }

    public void showEmpty() {
        // This and showError both set the view for the EMPTY state, so whichever ran last decides
        // what that state uses.
        stateView.setViewForState(R.layout.multi_state_empty_comment, MultiStateView.ViewState.EMPTY, true);
    }

    public void showError() {
        stateView.setViewForState(R.layout.multi_state_error_comment, MultiStateView.ViewState.EMPTY, true);
    }

    public void onFirstPageLoaded(List<CommentBean> comments, Integer count) {
        // Takes a first page loaded elsewhere and builds its metadata locally. It counts as the
        // last page when count is at most firstPageSize or fewer items came back. With
        // firstPageSize 10, a count of 8 with 8 items gives count 8 and 1 total page; a count of
        // 25 with 10 items gives count 25 and 2 total pages.
        if (comments != null && count != null) {
            MetaDataBean metaData = new MetaDataBean();
            boolean isLoadMoreEnd = count <= firstPageSize || comments.size() < firstPageSize;
            metaData.setCount(isLoadMoreEnd ? comments.size() : count);
            metaData.setCurrentPage(1);
            metaData.setTotalPages(isLoadMoreEnd ? 1 : 2);
            handleCommentsLoaded(comments, metaData);
        }
        // Runs even when the inputs are null, and is what sets pageIndex and hasMore here, since
        // handleCommentsLoaded does not advance pageIndex.
        pageIndex = computePageCount();
    }

    // endregion

    // region EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWriteCommentEvent(CommentAddEvent event) {
        // Only events for this target apply. An empty list is reloaded from the server, so its
        // count comes from the metadata; otherwise the new comment is inserted in order and the
        // count goes up by one.
        if (event.getParentId().equals(targetId)) {
            List<CommentBean> comments = commentAdapter.getData();
            if (ArrayAndListUtils.isListEmpty(comments)) {
                refresh();
            } else {
                event.insertCommentSorted(comments, event.getComment());

                commentAdapter.setNewData(comments);
                totalCount++;
                notifyCountChanged();
                dispatchDataChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyEvent(ReplyAction event) {
        if (event.getParentId().equals(targetId)) {
            // Replies change the data but not totalCount.
            List<CommentBean> comments = commentAdapter.getData();
            event.insertReply(comments);

            commentAdapter.setNewData(comments);
            dispatchDataChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopCommentEvent(PinCommentAction event) {
        // There is no target check, so every registered list applies pin and unpin events to its
        // own data.
        List<CommentBean> comments = commentAdapter.getData();
        event.moveToTop(comments);
        commentAdapter.setNewData(comments);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopCommentCancelEvent(UnpinCommentAction event) {
        List<CommentBean> comments = commentAdapter.getData();
        event.moveOutOfTop(comments);
        commentAdapter.setNewData(comments);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeEvent(LikeAction event) {
        // Only comment likes are applied; other like types are ignored.
        if (event.getType() == LikeType.Comment) {
            List<CommentBean> comments = commentAdapter.getData();
            event.applyToComments(comments);
            commentAdapter.setNewData(comments);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCommentEvent(CommentDeleteEvent event) {
        List<CommentBean> comments = commentAdapter.getData();
        event.removeCommentFromList(comments);
        commentAdapter.setNewData(comments);

        // The count drops by the comment plus its replies, e.g. a comment with 3 replies lowers
        // totalCount by 4. This handler has no target check.
        int removeCount = 1;
        if (!ArrayAndListUtils.isListEmpty(event.getComment().getReplies())) {
            removeCount += event.getComment().getReplies().size();
        }
        totalCount -= removeCount;
        notifyCountChanged();
        dispatchDataChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteReplyEvent(CommentReplyDeleteEvent event) {
        // Removing replies leaves totalCount and the listener untouched.
        List<CommentBean> comments = commentAdapter.getData();
        event.removeRepliesFromList(comments);
        commentAdapter.setNewData(comments);
    }
    // endregion

    // region interface
    public interface CommentListener {
        /**
         * Called only after a page is appended, not after a reload at offset 0.
         */
        void onLoadFinished();

        void onDataChanged(List<CommentBean> data);

        /**
         * Receives totalCount after every showComments and after each local add or delete.
         */
        void onCountChanged(int count);
    }
    // endregion

}
