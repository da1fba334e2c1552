/*
 * A rounded follow button that inflates its own layout and reads width, height and corner radius
 * from the view's styleable attributes, applying each one only when it is positive. After that,
 * updateState switches the background color, label and text color between the followed state
 * ("已关注") and the not-followed state ("关注"). setIsFollowed is a shortcut that calls updateState
 * with the animation flag set to false.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.ResUtils;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.android.material.R;

public class DiaryFollowView extends RCRelativeLayout {
    private LinearLayout followBackground;
    private TextView followText;
    /**
     * The inner rounded container that the size and radius attributes resize. It is looked up
     * through the material library's R.id.container, so the inflated layout must use that id.
     */
    private RCRelativeLayout containerLayout;

    public DiaryFollowView(Context context) {
        this(context, null);
    }

    public DiaryFollowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryFollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558933, this, true);
        this.containerLayout = findViewById(R.id.container);
        this.followBackground = findViewById(2131362637);
        this.followText = findViewById(2131363435);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.renvemex.neo.R.styleable.DiaryFollowView);
        // Styleable indices 2, 1 and 0 are read as width, height and radius, so they must match
        // the attribute order of DiaryFollowView. Each one defaults to 0, and 0 means "keep the
        // layout's own value".
        int width = (int) typedArray.getDimension(2, 0);
        int height = (int) typedArray.getDimension(1, 0);
        int cornerRadius = (int) typedArray.getDimension(0, 0);
        // Recycle only after all three reads, because a recycled TypedArray must not be read
        // again.
        typedArray.recycle();

        setContainerWidth(width);
        setContainerHeight(height);
        setCornerRadius(cornerRadius);
    }

    private void setCornerRadius(int cornerRadius) {
        // Zero or a negative radius leaves the radius defined in the layout XML unchanged.
        if (cornerRadius > 0) {
            containerLayout.setRadius(cornerRadius);
        }
    }

    private void setContainerHeight(int height) {
        if (height > 0) {
            // The cast needs containerLayout's parent to be a RelativeLayout, or it throws
            // ClassCastException. Calling setLayoutParams again is what makes the new height take
            // effect.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
            lp.height = height;
            containerLayout.setLayoutParams(lp);
        }
    }

    /**
     * Mirrors setContainerHeight for width: values of 0 or less keep the XML width, and the parent
     * must be a RelativeLayout.
     */
    private void setContainerWidth(int width) {
        if (width > 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
            lp.width = width;
            containerLayout.setLayoutParams(lp);
        }
    }

    /**
     * Chooses color resource ids and label text from isFollow, and ResUtils.getColor turns each id
     * into a color int before it is applied. Calling it repeatedly with the same state is harmless
     * because every field is overwritten.
     */
    public void updateState(boolean isFollow, boolean animation) {
        int bgColor = isFollow ? 2131099781 : 2131099791;
        int textColor = isFollow ? 2131099784 : 2131099792;
        String text = isFollow ? "已关注" : "关注";
        followBackground.setBackgroundColor(ResUtils.getColor(bgColor));
        followText.setText(text);
        followText.setTextColor(ResUtils.getColor(textColor));
    }

    public void setIsFollowed(boolean isFollowed) {
        updateState(isFollowed, false);
    }
}
