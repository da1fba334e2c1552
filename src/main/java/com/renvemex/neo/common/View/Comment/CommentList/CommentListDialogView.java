/*
 * Builds a dialog panel around a CommentListView, and sets it up at construction time: it inflates
 * the layout, sizes it, configures the list for one target and starts the first load. The list
 * reports count changes through CommentListener, which rewrites the header text. Reply taps inside
 * the list and taps on the write box both go to the CommentSubmitListener the caller supplies.
 * show() places the view in a DialogLayer and keeps that layer so dismiss() can reach it. On
 * detach, the view unregisters the list from EventBus.
 */
package com.renvemex.neo.common.View.Comment.CommentList;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomShadowLayout;
import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.CommentableType;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.View.Comment.WriteComment.CommentSubmitListener;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.UserManager;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

import java.util.List;

import per.goweii.anylayer.DialogLayer;
import per.goweii.anylayer.e_2;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.g_2;

public class CommentListDialogView extends RCRelativeLayout {

    private String targetId;
    private int commentCount;
    private boolean canWrite;
    private CommentableType commentableType;
    private BasePresenter baseActivity;
    private CommentSubmitListener replyDialogListener;

    private CommentListView commentListView;
    private TextView commentCountText;
    private ImageView closeButton;
    private RCImageView avatarView;
    private CustomShadowLayout writeCommentLayout;

    private DialogLayer dialogLayer;

    public CommentListDialogView(Context context, String targetId, int commentCount, boolean canWrite, CommentableType commentableType, BasePresenter baseActivity, CommentSubmitListener replyDialogListener) {
        this(context, null, 0, targetId, commentCount, canWrite, commentableType, baseActivity, replyDialogListener);
    }

    public CommentListDialogView(Context context) {
        this(context, null);
    }

    /**
     * Used when inflated from XML, where targetId, type, presenter and listener are all null and
     * canWrite is false, yet initView still configures the list and calls refresh with those
     * values.
     */
    public CommentListDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, null, 0, false, null, null, null);
    }

    /**
     * Every constructor ends here, and the fields must be assigned before initView because it
     * configures and refreshes the list with them straight away.
     */
    public CommentListDialogView(Context context, AttributeSet attrs, int defStyleAttr, String targetId, int commentCount, boolean canWrite, CommentableType commentableType, BasePresenter baseActivity, CommentSubmitListener replyDialogListener) {
        super(context, attrs, defStyleAttr);
        this.targetId = targetId;
        this.commentCount = commentCount;
        this.canWrite = canWrite;
        this.commentableType = commentableType;
        this.baseActivity = baseActivity;
        this.replyDialogListener = replyDialogListener;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.dialog_comment_list, this, true);

        RCRelativeLayout fullContainer = findViewById(R.id.fullContainer);
        commentListView = findViewById(R.id.commentListView);
        commentCountText = findViewById(R.id.commentCountText);
        closeButton = findViewById(R.id.closeButton);
        avatarView = findViewById(R.id.avatarView);
        writeCommentLayout = findViewById(R.id.writeCommentLayout);

        // Makes the container as tall as the screen minus the app bar height, e.g. a 2340 px
        // screen and a 168 px bar give 2172 px.
        RelativeLayout.LayoutParams llp = (LayoutParams) fullContainer.getLayoutParams();
        llp.height = DisplayInfoUtils.getInstance().getHeightPixels() - (int) ResUtils.getDimens(R.dimen.appbar_height);
        fullContainer.setLayoutParams(llp);

        // The avatar is filled only when a user is stored; otherwise the image view keeps its
        // layout default.
        UserBean me = UserManager.getInstance().getUser();
        if (me != null) {
            ImageLoader.loadUserImage(avatarView, me.getHeadimgurl());
        }

        commentListView.setCommentListListener(new CommentListView.CommentListener() {
            @Override
            public void onLoadFinished() {

            }

            @Override
            public void onDataChanged(List<CommentBean> data) {

            }

            @Override
            public void onCountChanged(int count) {
                // Keeps the local count in step with the list, e.g. 42 is shown as "42 条评论"; the
                // other two callbacks are left empty.
                commentCount = count;
                String commentCountStr = commentCount + " 条评论";
                commentCountText.setText(commentCountStr);
            }
        });
        // Replies started inside the list reach the same listener as the write box below, so one
        // handler serves both.
        commentListView.setOnShowReplyDialogListener(replyDialogListener);
        // canWrite fills the ownerMode slot, so it also decides whether diary comments open the
        // management menu on long press. Both page sizes are 10, the order is "-createdAt" and the
        // end footer is on. configure must run before refresh, because refresh reads targetId,
        // type and page size from it.
        commentListView.configure(targetId, canWrite, false, commentableType, 10, 10, "-createdAt", true, baseActivity);
        commentListView.refresh();

        bindClickListeners();
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                dismiss();
            }
        });

        writeCommentLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                // Passes null as the comment being replied to, unlike item taps in
                // CommentListView, which pass the tapped comment.
                if (replyDialogListener != null) {
                    replyDialogListener.onSubmit(null, "有爱评论，说点好听的~");
                }
            }
        });
    }

    /**
     * Does nothing until show() has stored a layer.
     */
    public void dismiss() {
        if (dialogLayer != null) {
            dialogLayer.f();
        }
    }

    public void show() {
        // Each call builds a new layer and replaces dialogLayer, so dismiss() only reaches the
        // most recent one.
        DialogLayer layer = AnyLayer.a(getContext());
        dialogLayer = layer;
        layer.L(this);
        layer.H(R.color.dialog_bg);
        layer.O(Gravity.BOTTOM);
        layer.K(new g_2.c_2() {
            @Override
            public Animator a(View target) {
                return e_2.c(target);
            }

            @Override
            public Animator b(View target) {
                return e_2.d(target);
            }
        });
        layer.x();
    }

    @Override
    protected void onDetachedFromWindow() {
        // CommentListView registers itself with EventBus when it is inflated; unregistering here
        // stops the bus from holding the detached list and delivering events to it.
        super.onDetachedFromWindow();
        commentListView.unregisterEventBus();
    }
}
