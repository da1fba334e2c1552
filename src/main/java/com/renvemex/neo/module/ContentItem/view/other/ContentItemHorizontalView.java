/*
 * Shows one content item as a horizontal card: a cover image, a title, a coloured type label, a
 * star rating with score text, age range text and counts of comments, completions and collections.
 * The constructor inflates the layout, caches the child views and hides the expanded block, so the
 * compact block shows by default. applySmallStyle or applyLargeStyle can resize the cover and
 * change which parts show. setData then fills the texts, with the label, colour and count wording
 * chosen by the item's type. Neither style method reverses the other's changes.
 */
package com.renvemex.neo.module.ContentItem.view.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomStarView;
import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.util.ImageLoader;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

public class ContentItemHorizontalView extends LinearLayout {

    public ContentItemHorizontalView(Context context) {
        this(context, null);
    }

    public ContentItemHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentItemHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private RCImageView cover;
    private TextView typeLabel;
    private TextView title;
    private RCRelativeLayout expandedLayout;
    private RCRelativeLayout compactLayout;
    private TextView ageSuitable;
    private TextView ageSuitableSub;
    private TextView fulfilledText;
    private TextView collectsText;
    private TextView commentsText;
    private LinearLayout infoContainer;
    private CustomStarView ratingView;
    private TextView scoreText;
    private View divider;

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558929, this, true);

        cover = findViewById(2131362877);
        typeLabel = findViewById(2131363559);
        title = findViewById(2131363575);

        expandedLayout = findViewById(2131362961);
        compactLayout = findViewById(2131362962);

        ageSuitable = findViewById(2131363557);
        ageSuitableSub = findViewById(2131363558);

        fulfilledText = findViewById(2131363371);
        collectsText = findViewById(2131363365);
        commentsText = findViewById(2131363366);

        infoContainer = findViewById(2131362724);

        ratingView = findViewById(2131362189);
        scoreText = findViewById(2131363530);

        divider = findViewById(R.id.line);

        // Only one of the two age blocks is meant to be on screen. Hiding the expanded one here
        // leaves the compact one showing until applyLargeStyle swaps them.
        VisibleUtils.setGONE(expandedLayout);
    }

    /**
     * Makes the cover a square of a resource dimension, hides the divider and adds a top margin to
     * the info container. The cast assumes the container's parent is a LinearLayout.
     */
    public void applySmallStyle() {
        int size = (int) ResUtils.getDimens(2131165270);

        ViewGroup.LayoutParams lp = cover.getLayoutParams();
        lp.width = size;
        lp.height = size;
        cover.setLayoutParams(lp);

        VisibleUtils.setGONE(divider);

        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) infoContainer.getLayoutParams();
        lp2.topMargin = (int) ResUtils.getDimens(2131165748);
        infoContainer.setLayoutParams(lp2);
    }

    /**
     * Makes the cover a square of a larger resource dimension, then shows the expanded block in
     * place of the compact one and hides the divider.
     */
    public void applyLargeStyle() {
        int size = (int) ResUtils.getDimens(2131165757);

        ViewGroup.LayoutParams lp = cover.getLayoutParams();
        lp.width = size;
        lp.height = size;
        cover.setLayoutParams(lp);

        VisibleUtils.setVISIBLE(expandedLayout);
        VisibleUtils.setGONE(compactLayout);

        VisibleUtils.setGONE(divider);
    }

    @SuppressLint("SetTextI18n")
    public void setData(ContentItemBean data) {
        ImageLoader.loadSmallImage(cover, data.getCover().getWxApp());
        title.setText(data.getTitleZh());

        // Both age views get the same string, so the age shows whichever of the expanded or
        // compact blocks is visible.
        ageSuitable.setText(data.getAgeSuitableStr());
        ageSuitableSub.setText(data.getAgeSuitableStr());

        commentsText.setText(data.getCommentsCount() + " 评论");

        ratingView.setStarRating(data.getHalfScore());
        scoreText.setText(data.getScoreStr());

        // Book, movie and shop items each get their own label, background colour and count
        // suffixes. An item of any other type leaves these three views with their previous text
        // and colour.
        if (data.isTypeBook()) {
            typeLabel.setText("童书");
            typeLabel.setBackgroundColor(Color.parseColor("#01C8FD"));
            fulfilledText.setText(data.getFulfilledCount() + " 读过");
            collectsText.setText(data.getCollectsCount() + " 想读");
        } else if (data.isTypeMovie()) {
            typeLabel.setText("影视");
            typeLabel.setBackgroundColor(Color.parseColor("#FE6C84"));
            fulfilledText.setText(data.getFulfilledCount() + " 已看");
            collectsText.setText(data.getCollectsCount() + " 想看");
        } else if (data.isTypeShop()) {
            typeLabel.setText("亲子游");
            typeLabel.setBackgroundColor(Color.parseColor("#90A7FF"));
            fulfilledText.setText(data.getFulfilledCount() + " 去过");
            collectsText.setText(data.getCollectsCount() + " 想去");
        }
    }


}
