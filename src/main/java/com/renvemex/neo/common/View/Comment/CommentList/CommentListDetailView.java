/*
 * A full comment section with a title, total count, sort switch, input row, non-scrolling
 * CommentListView, load-more row with separator, and footer. loadComments stores the caller's
 * settings and sets a listener on the list. That listener copies data and count updates into local
 * state, forwards them to an outer listener, and refreshes the count, load-more and input rows.
 * loadComments then configures the list and asks it to refresh. The sort popup switches between
 * "-heat" and "-createdAt" and sends a new order to the list only when it differs. loadComments
 * must run before the list reports data, since comments is null until the first onDataChanged.
 */
package com.renvemex.neo.common.View.Comment.CommentList;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.CommentableType;
import com.renvemex.neo.common.View.Comment.WriteComment.CommentSubmitListener;
import com.renvemex.neo.common.View.CustomSeparatorView;

import java.util.List;

import per.goweii.anylayer.DialogLayer;
import per.goweii.anylayer.b_2;
import per.goweii.anylayer.c_2;
import per.goweii.anylayer.d_2;
import per.goweii.anylayer.AnyLayer;

public class CommentListDetailView extends LinearLayout {

    // 视图组件
    private LinearLayout container;
    private TextView titleText;
    private TextView countText;
    private LinearLayout orderLayout;
    private TextView orderText;

    private CommentInputView inputView;

    private CommentListView listView;

    private LinearLayout loadMoreLayout;
    private TextView loadMoreText;

    private CustomSeparatorView separator;
    private LinearLayout footerLayout;

    // 事件监听
    private CommentSubmitListener replyListener;
    private CommentListView.CommentListener listListener;

    // 评论数据
    private int totalCount;
    private List<CommentBean> comments;

    // 状态标记
    private boolean loadedAll;
    private boolean hasMore;

    /**
     * When false, the input row hides once 10 or more comments are loaded.
     */
    private boolean allowInputOverLimit = false;
    private boolean inputDisabled = false;

    /**
     * Either "-createdAt" or "-heat". loadComments replaces it with the caller's value.
     */
    private String orderBy = "-createdAt";

    public CommentListDetailView(Context context) {
        this(context, null);
    }

    public CommentListDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentListDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // 更新评论数量文本
    private void updateCountText() {
        // For example, a total of 7 gives "7条", and 0 hides the label. The sort label is refreshed
        // here as well.
        String countStr = totalCount + "条";
        countText.setText(countStr);
        countText.setVisibility(VisibleUtils.getVisibleOrGone(totalCount > 0));

        orderText.setText(getCurOrderStr());
    }

    // 更新输入框可见性
    private void updateInputVisibility() {
        // A disabled input stays hidden whatever the comment count. After that, the limit check
        // applies: with 10 loaded and allowInputOverLimit false, the row hides.
        if (inputDisabled) {
            VisibleUtils.setGONE(inputView);
        } else if (!allowInputOverLimit && comments.size() >= 10) {
            // 评论达到10条且不允许超出时隐藏输入框
            VisibleUtils.setGONE(inputView);
        } else {
            VisibleUtils.setVISIBLE(inputView);
        }
    }

    private String getCurOrderStr() {
        // Any value other than "-createdAt" shows the heat label.
        return orderBy.equals("-createdAt") ? "按时间" : "按热度";
    }

    // 初始化视图
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.common_comment_list_detail, this, true);

        container = findViewById(R.id.common_comment_detail_container);
        titleText = findViewById(R.id.tv_title);
        countText = findViewById(R.id.tv_count);
        orderLayout = findViewById(R.id.ll_order);
        orderText = findViewById(R.id.tv_order);

        inputView = findViewById(R.id.common_comment_input);

        loadMoreLayout = findViewById(R.id.ll_load_more);
        loadMoreText = findViewById(R.id.tv_load_more);
        listView = findViewById(R.id.common_comment_list_detail);
        separator = findViewById(R.id.common_comment_detail_separator);
        footerLayout = findViewById(R.id.common_comment_footer_layout);

        bindListeners();
    }

    // 绑定事件监听器
    private void bindListeners() {
        inputView.setOnClickInputListener(() -> {
            if (replyListener != null) {
                replyListener.onSubmit(null, null);
            }
        });

        // Each tap asks the list directly for the next page. The row itself hides once
        // updateLoadMoreState finds nothing more.
        loadMoreLayout.setOnClickListener(v -> {
            listView.loadMore();
        });

        orderLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                showOrderPopup();
            }
        });
    }

    // 显示排序弹出框
    private void showOrderPopup() {
        final DialogLayer dialog = AnyLayer.b(orderLayout);

        CommentOrderPopView popView = new CommentOrderPopView(getContext());
        // true marks the heat option as current. The first option selects "-heat" and the second
        // selects "-createdAt".
        popView.setData(orderBy.equals("-heat"));

        popView.setCommentOrderPopViewListener(new CommentOrderPopView.OrderSelectListener() {
            @Override
            public void onFirstOptionClick() {
                // Re-selecting the current order skips setOrder, so the list does not reload.
                hasMore = false;
                if (!"-heat".equals(orderBy)) {
                    orderBy = "-heat";
                    listView.setOrder(orderBy);
                }
                dialog.f();
            }

            @Override
            public void onSecondOptionClick() {
                hasMore = false;
                if (!"-createdAt".equals(orderBy)) {
                    orderBy = "-createdAt";
                    listView.setOrder(orderBy);
                }
                dialog.f();
            }
        });

        dialog.G(b_2.VERTICAL, c_2.ALIGN_RIGHT, d_2.BELOW, true);
        dialog.L(popView);
        dialog.x();
    }

    // 更新加载更多状态
    private void updateLoadMoreState() {
        int curCount = comments.size();
        // Runs on every data change. It resets the label, rechecks the input row, then shows the
        // separator and load-more row together only while the total exceeds what is loaded. For
        // example, 30 in total with 10 loaded shows both, and 10 of 10 hides both.
        loadMoreText.setText("展开更多评论");

        updateInputVisibility();

        hasMore = totalCount > curCount;

        separator.setVisibility(VisibleUtils.getVisibleOrGone(hasMore));
        loadMoreLayout.setVisibility(VisibleUtils.getVisibleOrGone(hasMore));

        // 空评论时隐藏加载更多
        if (ArrayAndListUtils.isListEmpty(comments)) {
            VisibleUtils.setGONE(loadMoreLayout);
        }
    }

    public void refreshInput() {
        if (null != inputView) {
            // Reloads the avatar after the signed-in user changes.
            inputView.refreshAvatar();
        }
    }

    public void hideFooter() {
        VisibleUtils.setGONE(footerLayout);
    }

    public void setSmallTitle() {
        float smallSize = ResUtils.getDimens(R.dimen.text_size_18);
        // Set in raw pixels, so the value from ResUtils.getDimens is not scaled again by the font
        // scale. setLargeTitle and setTitleStyle work the same way.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize);
    }

    public void setLargeTitle() {
        float largeSize = ResUtils.getDimens(R.dimen.text_size_20);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeSize);
    }

    // 设置评论监听器
    public void setCommentListListener(CommentListView.CommentListener listener) {
        this.listListener = listener;
    }

    public void removeTopMargin() {
        // The cast needs container's layout params to be LinearLayout params, so its parent must
        // be a LinearLayout.
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        params.topMargin = 0;
        container.setLayoutParams(params);
    }

    public void setTitleStyle() {
        float fontSize = ResUtils.getDimens(R.dimen.text_size_22);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        titleText.setTextColor(ResUtils.getColor(com.renvemex.basic.ui.R.color.text_gray_dark));
    }

    /**
     * 初始化并加载评论数据
     *
     * @param type            评论类型
     * @param relatedId       关联实体ID
     * @param canManage       是否允许管理
     * @param firstCount      首次加载数量
     * @param otherCount      后续加载数量
     * @param order           排序方式"-createdAt"/"-heat"分别对应（发布时间，热度)
     * @param autoLoadMore    是否自动加载更多
     * @param allowInputOverLimit 是否允许超过限制后显示输入框
     * @param inputDisabled   是否禁用输入框
     * @param presenter       基础presenter
     * @param replyListener   回复监听器
     */
    public void loadComments(CommentableType type,
                             String relatedId,
                             boolean canManage,
                             int firstCount,
                             int otherCount,
                             String order,
                             boolean autoLoadMore,
                             boolean allowInputOverLimit,
                             boolean inputDisabled,
                             BasePresenter presenter,
                             CommentSubmitListener replyListener) {
        // Settings are stored before the list is wired, so the first callbacks and the order label
        // see them.
        this.replyListener = replyListener;
        this.orderBy = order;
        this.allowInputOverLimit = allowInputOverLimit;
        this.inputDisabled = inputDisabled;
        listView.showError();
        listView.setCanScrollVertically(false);
        listView.setAutoLoadMoreEnable(autoLoadMore);
        listView.setCommentListListener(new CommentListView.CommentListener() {
            @Override
            public void onDataChanged(List<CommentBean> data) {
                comments = data;
                if (null != listListener) {
                    listListener.onDataChanged(comments);
                }

                // hasMore is computed against whichever total onCountChanged stored last.
                updateLoadMoreState();
            }

            @Override
            public void onCountChanged(int totalCount) {
                CommentListDetailView.this.totalCount = totalCount;
                if (null != listListener) {
                    listListener.onCountChanged(CommentListDetailView.this.totalCount);
                }
                updateCountText();
            }

            @Override
            public void onLoadFinished() {
                // Only the footer reacts here. The load-more row is driven by onDataChanged.
                loadedAll = true;
                hideFooter();
            }
        });
        listView.setOnShowReplyDialogListener(this.replyListener);
        // Unlike the adapter view, the caller's order is passed in, and the list fetches its own
        // first page through refresh().
        listView.configure(relatedId, canManage, false, type,
                firstCount, otherCount, order, false, presenter);
        listView.refresh();
    }

    public void unregisterEventBus() {
        // Passes the call to the list's own unregisterEventBus. Hosts call this when the section
        // is no longer in use.
        listView.unregisterEventBus();
    }
}
