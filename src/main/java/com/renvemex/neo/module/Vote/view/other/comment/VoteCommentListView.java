/*
 * Shows a paged comment list for one vote target, puts any pinned top comments first, and keeps
 * the list in step with EventBus events for deletes, likes, replies, pins and new comments. setup
 * stores the target and paging settings and sends a one-item first request. refresh and loadMore
 * then fetch pages of pageSize through loadPage, and onCommentsLoaded writes the results into the
 * adapter. commentCount is kept locally as the server count plus the top comments, then adjusted
 * by delete and add events. Every change is reported through CommentListListener. The view
 * registers on EventBus when it is built, so its owner must call unregisterEventBus when finished.
 */
package com.renvemex.neo.module.Vote.view.other.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.CommentableType;
import com.renvemex.neo.common.Bean.LikeType;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.CommentListCallback;
import com.renvemex.neo.common.View.Comment.WriteComment.CommentSubmitListener;
import com.renvemex.neo.event.CommentAddEvent;
import com.renvemex.neo.event.CommentDeleteEvent;
import com.renvemex.neo.event.CommentReplyDeleteEvent;
import com.renvemex.neo.event.LikeAction;
import com.renvemex.neo.event.PinCommentAction;
import com.renvemex.neo.event.ReplyAction;
import com.renvemex.neo.event.UnpinCommentAction;
import com.renvemex.neo.http.MetaDataBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoteCommentListView extends RelativeLayout {

    private RecyclerView recyclerView;

    private CommentAdapter commentAdapter;

    private CommentSubmitListener replyDialogListener;

    private String targetId;
    private List<String> selectedIds;
    private String sourceTag;
    private BasePresenter requestHost;

    /**
     * 1-based page index for the next loadPage. refresh resets it to 1, and each successful page
     * increases it by one.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Sort key sent unchanged with every load request.
     */
    private String sortOrder = "-createdAt";

    /**
     * Count reported to listeners: the server count plus the top comments, then adjusted locally
     * by delete and add events.
     */
    private int commentCount;
    /**
     * False until the first refresh. While it is false, loadMore runs a refresh instead of paging
     * forward.
     */
    private boolean isLoaded = false;
    /**
     * Pinned comments from setup. A reload page places them ahead of the loaded comments.
     */
    private List<CommentBean> topComments;
    private boolean agree;
    private MetaDataBean pageMeta;

    private CommentListListener commentListListener;
    /**
     * When false, new-comment events are ignored.
     */
    private boolean allowWrite;

    public VoteCommentListView(Context context) {
        this(context, null);
    }

    public VoteCommentListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteCommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_comment_recyclerview, this, true);
        registerEventBus();

        this.recyclerView = findViewById(R.id.recyclerView);

        initRecyclerView();
    }

    private void loadFirstPage() {
        // Requests page 1 with a single item, and a failure is ignored. Because isLoaded is still
        // false, the first later loadMore becomes a refresh.
        ApiRequests.loadComments(requestHost, targetId, CommentableType.VoteActivity, 1, 1, 0, sortOrder, selectedIds, "VoteActivity.Options", sourceTag, new CommentListCallback() {

            @Override
            public void onCommentsLoaded(List<CommentBean> comments, MetaDataBean meta) {

                // When anything exists, the meta is set to page 1 of 2 before it is passed on.
                if (!ArrayAndListUtils.isListEmpty(comments)) {
                    meta.setCurrentPage(1);
                    meta.setTotalPages(2);
                }

                // Comments are passed as null, so a reload meta shows only the top comments for
                // now. The meta still sets the count and the load-more state.
                VoteCommentListView.this.onCommentsLoaded(null, meta);
            }

            @Override
            public void onCommentsFailed() {
            }
        });
    }

    private void loadPage(int numOfToLoad) {
        ApiRequests.loadComments(requestHost, targetId, CommentableType.VoteActivity, currentPage, numOfToLoad, 0, sortOrder, selectedIds, "VoteActivity.Options", sourceTag, new CommentListCallback() {
            @Override
            public void onCommentsLoaded(List<CommentBean> commentBeans, MetaDataBean pageMeta) {
                VoteCommentListView.this.onCommentsLoaded(commentBeans, pageMeta);

                // The page counter advances only after success, so a failed page is requested
                // again on the next loadMore.
                currentPage++;
            }

            @Override
            public void onCommentsFailed() {
                VoteCommentListView.this.getCommentsFailed();
            }
        });
    }

    private void onCommentsLoaded(List<CommentBean> comments, MetaDataBean metaBean) {
        // The latest meta is kept for showComments, which needs it for the count.
        this.pageMeta = metaBean;
        List<CommentBean> newComments;

        // A reload rebuilds the list as top comments followed by this page. For example, 2 top
        // comments and a page of 10 give 12 rows. Any other page is appended to the adapter's
        // current list.
        if (this.pageMeta.isReload()) {

            newComments = new ArrayList<>();
            if (!ArrayAndListUtils.isListEmpty(this.topComments)) {
                newComments.addAll(this.topComments);
            }

            if (!ArrayAndListUtils.isListEmpty(comments)) {
                newComments.addAll(comments);
            }
        } else {
            // The adapter's own list is extended in place and then handed back through
            // showComments.
            newComments = this.commentAdapter.getData();
            newComments.addAll(comments);
        }
        showComments(newComments);
        notifyDataLoaded();

        // When the meta says nothing more remains, the adapter's loader stops and the listener
        // hears hasMore false. Otherwise loading is re-armed for the next scroll.
        if (pageMeta != null && pageMeta.isLoadMoreEnd()) {
            commentAdapter.loadMoreEnd(true);

            if (commentListListener != null) {
                commentListListener.onHasMoreChanged(false);
            }
        } else {
            commentAdapter.loadMoreComplete();
            commentAdapter.setEnableLoadMore(true);

            if (commentListListener != null) {
                commentListListener.onHasMoreChanged(true);
            }
        }
    }

    private void getCommentsFailed() {
        // Only a failed first page clears the list. A failed later page keeps the rows already
        // shown.
        if (currentPage <= 1) {
            showComments(null);
        }
        commentAdapter.loadMoreComplete();
    }

    private void notifyDataLoaded() {
        if (commentListListener != null) {
            commentListListener.onLoadComplete();
        }
    }

    private void registerEventBus() {
        // EventBus throws on a second register of the same subscriber, so it is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initRecyclerView() {
        this.commentAdapter = new CommentAdapter();
        // The adapter calls loadMore when scrolling nears the end of the list.
        this.commentAdapter.setOnLoadMoreListener(this::loadMore, this.recyclerView);
        this.commentAdapter.setOnVoteCommentListener(new CommentAdapter.VoteCommentListener() {
            @Override
            public void onAvatarClick(UserBean commenter) {
                AppHelper.openHomePage(commenter.getId());
            }

            @Override
            public void onLikeClick(CommentBean commentBean) {
                ApiRequests.toggleLike(requestHost, commentBean.getId(), commentBean.isLiked(), LikeType.Comment);
            }

            @Override
            public void onSubReplyClick(CommentBean replyBean) {
                // The hint prefixes the replied-to user's nickname; for example, nickname Ann
                // gives "回复 Ann：".
                String hint = "回复 " + replyBean.getCommenter().getNickname() + "：";
                showReplyDialog(replyBean, hint);
            }

            @Override
            public void onReplyClick(CommentBean commentBean) {
                showReplyDialog(commentBean, "有爱评论，说点好听的~");
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(this.commentAdapter);
    }

    private void showComments(List<CommentBean> newComments) {
        // An empty list or a missing meta clears the adapter and sets the count to 0. Otherwise
        // the count is the server count plus the top comments; for example, a count of 25 with 2
        // top comments gives 27.
        if (ArrayAndListUtils.isListEmpty(newComments) || this.pageMeta == null) {
            newComments = null;
            this.commentAdapter.setNewData(newComments);
            this.commentCount = 0;
        } else {
            this.commentAdapter.setNewData(newComments);
            int topCommentCount = ArrayAndListUtils.isListEmpty(this.topComments) ? 0 : this.topComments.size();
            this.commentCount = this.pageMeta.getCount() + topCommentCount;
        }

        notifyCountChanged();
        notifyCommentsChanged();
    }

    private void showReplyDialog(CommentBean replyBean, String preText) {
        if (replyDialogListener != null) {
            replyDialogListener.onSubmit(replyBean, preText);
        }
    }

    private void notifyCountChanged() {
        if (commentListListener != null) {
            commentListListener.onCountChanged(this.commentCount);
        }
    }

    private void notifyCommentsChanged() {
        if (commentListListener != null) {
            commentListListener.onCommentsChanged(this.commentAdapter.getData());
        }
    }

    public void loadMore() {
        if (this.isLoaded) {
            // Before any refresh, a load-more call becomes a refresh from page 1.
            loadPage(pageSize);
        } else {
            this.refresh();
        }
    }

    /**
     * 刷新评论列表。
     */
    public void refresh() {
        // Marks the list as loaded, so later loadMore calls page forward instead of refreshing
        // again.
        this.isLoaded = true;
        this.currentPage = 1;
        this.loadPage(pageSize);
    }

    /**
     * 设置评论列表加载第一页数据。
     */
    public void setup(String targetId, int pageSize, BasePresenter requestHost, List<String> parentIds, String sourceTag, List<CommentBean> topComments, boolean allowWrite) {
        // Must run before refresh or loadMore, which read targetId, requestHost and the paging
        // settings stored here. The presenter is also handed to the adapter.
        this.targetId = targetId;
        this.pageSize = pageSize;
        this.requestHost = requestHost;
        this.selectedIds = parentIds;
        this.sourceTag = sourceTag;
        this.topComments = topComments;
        this.allowWrite = allowWrite;
        this.commentAdapter.setPresenter(requestHost);

        loadFirstPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCommentEvent(CommentDeleteEvent event) {
        List<CommentBean> copyCommentBeans = this.commentAdapter.getData();
        event.removeCommentFromList(copyCommentBeans);

        this.commentAdapter.setNewData(copyCommentBeans);

        // Removing a comment also removes its replies from the count; for example, a comment with
        // 3 replies subtracts 4.
        int deleteCommentCount = ArrayAndListUtils.isListEmpty(event.getComment().getReplies()) ? 1 : 1 + event.getComment().getReplies().size();
        this.commentCount -= deleteCommentCount;

        notifyCountChanged();
        notifyCommentsChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteReplyEvent(CommentReplyDeleteEvent event) {
        List<CommentBean> copyCommentBeans = this.commentAdapter.getData();
        // A deleted reply changes neither commentCount nor the listener's copy of the comments.
        event.removeRepliesFromList(copyCommentBeans);

        this.commentAdapter.setNewData(copyCommentBeans);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeEvent(LikeAction event) {
        // Only likes on comments touch this list; other like types are ignored.
        if (event.getType() == LikeType.Comment) {
            List<CommentBean> newComments = this.commentAdapter.getData();
            event.applyToComments(newComments);
            this.commentAdapter.setNewData(newComments);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyEvent(ReplyAction event) {
        // Only replies under this target are inserted. The count stays the same.
        if (event.getParentId().equals(targetId)) {
            List<CommentBean> newComments = this.commentAdapter.getData();
            event.insertReply(newComments);
            this.commentAdapter.setNewData(newComments);

            notifyCommentsChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopCommentCancelEvent(UnpinCommentAction event) {
        List<CommentBean> newComments = this.commentAdapter.getData();
        event.moveOutOfTop(newComments);
        this.commentAdapter.setNewData(newComments);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopCommentEvent(PinCommentAction event) {
        List<CommentBean> newComments = this.commentAdapter.getData();
        event.moveToTop(newComments);
        this.commentAdapter.setNewData(newComments);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWriteCommentEvent(CommentAddEvent event) {
        // Events for another target, or any event while writing is not allowed, leave the list
        // unchanged.
        if (!event.getParentId().equals(targetId)) return;
        if (!this.allowWrite) return;

        List<CommentBean> newComments = this.commentAdapter.getData();
        // With nothing loaded yet, a full refresh is run instead of a local insert. Otherwise the
        // comment is inserted in order and the count rises by one.
        if (ArrayAndListUtils.isListEmpty(newComments)) {
            this.refresh();
        } else {
            event.insertCommentSorted(newComments, event.getComment());
            this.commentAdapter.setNewData(newComments);

            this.commentCount++;
            this.notifyCountChanged();
            notifyCommentsChanged();
        }
    }

    /**
     * 注销EventBus。
     */
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置是否启用自动加载更多。
     *
     * @param enable true为启用，false为禁用
     */
    public void setAutoLoadMoreEnable(boolean enable) {
        // Disabling clears both the preload distance and the listener. Enabling sets the preload
        // back to pageSize and loadMore back as the listener.
        if (!enable) {
            this.commentAdapter.setPreLoadNumber(0);
            this.commentAdapter.setOnLoadMoreListener(null, this.recyclerView);
        } else {
            this.commentAdapter.setPreLoadNumber(pageSize);
            this.commentAdapter.setOnLoadMoreListener(this::loadMore, this.recyclerView);
        }
    }

    public void setCommentListListener(CommentListListener commentListListener) {
        this.commentListListener = commentListListener;
    }

    /**
     * The flag is forwarded to the adapter as its voted state.
     */
    public void setIsAgree(boolean agree) {
        this.agree = agree;

        if (this.commentAdapter != null) {
            this.commentAdapter.setVoted(this.agree);
        }
    }

    public void setOnShowReplyDialogListener(CommentSubmitListener replyDialogListener) {
        this.replyDialogListener = replyDialogListener;
    }

    /**
     * Callbacks for the list's more-pages state, its count, its current rows, and the end of each
     * successful load.
     */
    public interface CommentListListener {
        void onHasMoreChanged(boolean hasMore);

        void onCountChanged(int commentCount);

        void onCommentsChanged(List<CommentBean> comments);

        void onLoadComplete();
    }
}
