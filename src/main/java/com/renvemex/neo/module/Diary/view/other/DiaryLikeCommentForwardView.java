/*
 * An action bar for a diary with like, comment or forward, and share entries. The constructor
 * inflates the layout, loads the active heart drawable once, and sends each entry's click to the
 * listener if one is set. updateState redraws icons, counts, colors and visibility from its
 * arguments in a single call. showLikedIcon and showUnlikedIcon switch only the pair of heart
 * icons and leave the counts untouched.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.util.ImageLoader;

public class DiaryLikeCommentForwardView extends LinearLayout {
    private LinearLayout likeLayout;
    private LinearLayout commentLayout;
    private LinearLayout forwardLayout;
    private LinearLayout shareLayout;

    private ImageView commentIcon;
    private ImageView forwardIcon;
    private ImageView likeIcon;
    /**
     * likeIconIdle and likeIconActive form a pair. After any show call or updateState, exactly one
     * of them is visible, and INVISIBLE keeps the hidden one's space so the row does not shift.
     */
    private ImageView likeIconIdle;
    private ImageView likeIconActive;

    private TextView likeCount;
    private TextView forwardCount;
    private TextView commentCount;
    private TextView shareCount;

    private DiaryLikeCommentForwardListener listener;

    public DiaryLikeCommentForwardView(Context context) {
        this(context, null);
    }

    public DiaryLikeCommentForwardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryLikeCommentForwardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558935, this, true);

        this.likeLayout = findViewById(2131362664);
        this.commentLayout = findViewById(2131362586);
        this.forwardLayout = findViewById(2131362585);
        this.shareLayout = findViewById(2131362640);

        this.likeIcon = findViewById(2131362470);
        this.likeCount = findViewById(2131363462);
        this.forwardIcon = findViewById(2131362405);
        this.forwardCount = findViewById(2131363331);
        this.commentIcon = findViewById(2131362404);
        this.commentCount = findViewById(2131363329);

        this.likeIconIdle = findViewById(2131362430);
        this.likeIconActive = findViewById(2131362431);
        this.shareCount = findViewById(2131363440);

        // The active heart drawable is loaded once here and not on each update; later calls only
        // change its visibility.
        ImageLoader.loadDrawable(likeIconActive, ResUtils.getDrawable(2131232744));

        // The listener is read at click time, so a listener set after construction still works,
        // and with no listener clicks do nothing.
        likeLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) listener.onLikeClicked();
            }
        });
        commentLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) listener.onCommentClicked();
            }
        });
        forwardLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) listener.onForwardClicked();
            }
        });
        shareLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) listener.onShareClicked();
            }
        });
    }

    public void showUnlikedIcon() {
        VisibleUtils.setVISIBLE(likeIconIdle);
        VisibleUtils.setINVISIBLE(likeIconActive);
    }

    public void showLikedIcon() {
        VisibleUtils.setINVISIBLE(likeIconIdle);
        VisibleUtils.setVISIBLE(likeIconActive);
    }

    public void updateState(int likeCount,
                            int forwardCount,
                            int commentCount,
                            int shareCount,
                            boolean isLike,
                            boolean isComment,
                            boolean showLikeVisual,
                            boolean showForward,
                            boolean backHeartIconShow) {
        // Each resource pair is chosen from its flag and applied on every call, so no earlier
        // state carries over.
        int likeIcon = isLike ? 2131232817 : 2131232819;
        this.likeIcon.setImageResource(likeIcon);

        int commentIcon = isComment ? 2131232647 : 2131232648;
        this.commentIcon.setImageResource(commentIcon);

        // One color is shared by the like, forward and comment counts. The share count keeps its
        // layout color.
        int colorRes = showLikeVisual ? R.color.text_like_black_blue : R.color.text_black;
        this.likeCount.setTextColor(ResUtils.getColor(colorRes));
        this.forwardCount.setTextColor(ResUtils.getColor(colorRes));
        this.commentCount.setTextColor(ResUtils.getColor(colorRes));

        // The like count is blank for any value of 0 or less. Forward, comment and share are blank
        // only at exactly 0, so a negative value would be printed.
        String likeText = likeCount > 0 ? likeCount + "" : "";
        String forwardText = forwardCount == 0 ? "" : forwardCount + "";
        String commentText = commentCount == 0 ? "" : commentCount + "";
        String shareText = shareCount == 0 ? "" : shareCount + "";

        this.likeCount.setText(likeText);
        this.forwardCount.setText(forwardText);
        this.commentCount.setText(commentText);
        this.shareCount.setText(shareText);

        // Forward and comment are alternatives: only one of the two layouts is visible, and GONE
        // removes the other's space.
        if (showForward) {
            VisibleUtils.setVISIBLE(forwardLayout);
            VisibleUtils.setGONE(commentLayout);
        } else {
            VisibleUtils.setGONE(forwardLayout);
            VisibleUtils.setVISIBLE(commentLayout);
        }

        // Besides being blank at 0, the share count becomes GONE for any value of 0 or less.
        this.shareCount.setVisibility(VisibleUtils.getVisibleOrGone(shareCount > 0));

        // The heart pair is driven only by backHeartIconShow, independent of isLike. This has the
        // same effect as calling showLikedIcon or showUnlikedIcon.
        if (backHeartIconShow) {
            VisibleUtils.setINVISIBLE(likeIconIdle);
            VisibleUtils.setVISIBLE(likeIconActive);
        } else {
            VisibleUtils.setVISIBLE(likeIconIdle);
            VisibleUtils.setINVISIBLE(likeIconActive);
        }
    }

    public interface DiaryLikeCommentForwardListener {
        void onLikeClicked();

        void onForwardClicked();

        void onCommentClicked();

        void onShareClicked();
    }

    /**
     * Replaces any earlier listener; passing null makes every click a no-op.
     */
    public void setOnDiaryLikeCommentForwarClickListener(DiaryLikeCommentForwardListener l) {
        this.listener = l;
    }
}
