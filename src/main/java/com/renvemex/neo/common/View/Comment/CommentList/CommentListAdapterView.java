/*
 * Wraps a CommentListView as a compact, non-scrolling block: an input row on top, a load-more row,
 * and a footer shown while a page loads. loadComments sets a listener on the list. That listener
 * copies each data and count update into local state, forwards it to an optional outer listener,
 * and recomputes the load-more row. A tap on load-more hides the row, shows the footer and asks
 * the list for the next page. canLoadMore blocks repeat taps until the list reports
 * onLoadFinished. The list starts from a caller-supplied first page sorted by "-heat".
 */
package com.renvemex.neo.common.View.Comment.CommentList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.CommentableType;
import com.renvemex.neo.common.View.Comment.WriteComment.CommentSubmitListener;

import java.util.List;

public class CommentListAdapterView extends LinearLayout {

    // 视图组件
    private CommentInputView commentInput;
    private LinearLayout loadMoreLayout;
    private TextView loadMoreText;
    private CommentListView commentListView;
    private LinearLayout footerLayout;

    // 事件监听
    private CommentSubmitListener replyListener;
    /**
     * Optional outer listener that receives each update after this view has stored it.
     */
    private CommentListView.CommentListener listListener;

    // 评论数据
    private int totalCount;
    private List<CommentBean> comments;

    // 是否有更多评论
    private boolean hasMore;

    /**
     * Cleared when a page request starts and set back by onLoadFinished, so only one request runs
     * at a time.
     */
    private boolean canLoadMore = true;

    public CommentListAdapterView(Context context) {
        this(context, null);
    }

    public CommentListAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentListAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.common_comment_list_adapter, this, true);

        commentInput = findViewById(R.id.common_comment_input);
        loadMoreLayout = findViewById(R.id.ll_load_more);
        loadMoreText = findViewById(R.id.tv_load_more);
        commentListView = findViewById(R.id.common_comment_list);
        footerLayout = findViewById(R.id.common_comment_footer_layout);

        // The list is embedded and grows with its content, so its own scrolling and automatic
        // paging are off. Paging goes only through the load-more row.
        commentListView.setCanScrollVertically(false);
        commentListView.setAutoLoadMoreEnable(false);

        bindListeners();
    }

    private void bindListeners() {
        commentInput.setOnClickInputListener(() -> {
            if (replyListener != null) {
                replyListener.onSubmit(null, null);
            }
        });

        loadMoreLayout.setOnClickListener(v -> {
            onLoadMoreClicked();
        });
    }

    private void updateLoadMore() {
        int curCount = comments.size();
        if (ArrayAndListUtils.isListEmpty(comments)) {
            hideLoadMore();
        } else {
            // Worked numbers: 25 in total with 5 loaded gives 20 more, shown as a count. 12 in
            // total with 5 loaded gives 7, which is not above 10, so the generic text is used. 5
            // in total with 5 loaded hides the row.
            hasMore = totalCount > curCount;
            loadMoreLayout.setVisibility(VisibleUtils.getVisibleOrGone(hasMore));

            int moreCount = totalCount - curCount;
            String moreText;
            if (moreCount > 10) {
                moreText = "查看全部 " + moreCount + " 条评论";
            } else {
                moreText = "查看更多评论";
            }
            loadMoreText.setText(moreText);
        }
    }

    public void hideLoadMore() {
        VisibleUtils.setGONE(loadMoreLayout);
    }

    public void hideFooter() {
        VisibleUtils.setGONE(footerLayout);
    }

    public void onLoadMoreClicked() {
        // Needs both more comments to fetch and no request in flight. For example, a second tap
        // before onLoadFinished does nothing.
        if (hasMore && canLoadMore) {
            canLoadMore = false;
            hideLoadMore();
            showFooter();
            // The footer stays visible until the list calls onLoadFinished.
            commentListView.loadMore();
        }
    }

    public void loadComments(CommentableType type,
                             String relatedId,
                             boolean canManage,
                             boolean isDarkTheme,
                             int firstCount,
                             int otherCount,
                             List<CommentBean> initialComments,
                             Integer totalCount,
                             BasePresenter basePresenter,
                             CommentSubmitListener replyListener) {
        // Used by the input row's tap, and also handed to the list for its own reply actions.
        this.replyListener = replyListener;

        // Dark styling is applied before the list is configured. A later call with false does not
        // undo it.
        if (isDarkTheme) {
            commentInput.applyDarkTheme();
            commentListView.setDarkBackground();
        }

        commentListView.showEmpty();
        commentListView.setCommentListListener(new CommentListView.CommentListener() {
            @Override
            public void onDataChanged(List<CommentBean> data) {
                // The list's data is stored by reference, and then the load-more row is recomputed
                // from it.
                comments = data;
                if (listListener != null) {
                    listListener.onDataChanged(comments);
                }
                updateLoadMore();
            }

            @Override
            public void onCountChanged(int totalCount) {
                // Only stored and forwarded here. The load-more row picks up the new total on the
                // next onDataChanged.
                CommentListAdapterView.this.totalCount = totalCount;

                if (listListener != null) {
                    listListener.onCountChanged(CommentListAdapterView.this.totalCount);
                }
            }

            @Override
            public void onLoadFinished() {
                // Reopens load-more once a page finishes, whether or not more pages remain.
                CommentListAdapterView.this.canLoadMore = true;
                hideFooter();
            }
        });
        commentListView.setOnShowReplyDialogListener(replyListener);
        // The sort order is fixed to "-heat" here, while the detail view takes it from the caller.
        commentListView.configure(relatedId, canManage, isDarkTheme, type,
                firstCount, otherCount, "-heat", false, basePresenter);
        // The caller's first page and total are handed to the list instead of being requested
        // here.
        commentListView.onFirstPageLoaded(initialComments, totalCount);
    }

    public void showFooter() {
        VisibleUtils.setVISIBLE(footerLayout);
    }

    public void setCommentListListener(CommentListView.CommentListener listener) {
        this.listListener = listener;
    }
}
