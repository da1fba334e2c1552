/*
 * Builds a list row for a content item: a ratio-sized cover, a title, a star rating, score and age
 * texts and a completion count. The constructor inflates the layout and caches the views. bind
 * fills them from a ContentItemBean and can hide the info and tag sections.
 */
package com.renvemex.neo.module.ContentItem.view.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.ui.CustomStarView;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.util.ImageLoader;

public class ContentItemListItemView extends LinearLayout {

    public ContentItemListItemView(Context context) {
        this(context, null);
    }

    public ContentItemListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentItemListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private CustomRatioImageView cover;
    private TextView title;
    private CustomStarView ratingView;
    private TextView scoreText;
    private TextView ageSuitable;
    private TextView fulfilledText;
    private LinearLayout tagLayout;
    private LinearLayout infoLayout;

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558930, this, true);

        cover = findViewById(2131362096);
        title = findViewById(2131363575);
        ratingView = findViewById(2131362189);
        scoreText = findViewById(2131363530);
        ageSuitable = findViewById(2131363286);
        fulfilledText = findViewById(2131363442);
        tagLayout = findViewById(2131362709);
        infoLayout = findViewById(2131362551);
    }

    @SuppressLint("SetTextI18n")
    public void bind(ContentItemBean data, boolean gone) {
        ImageLoader.loadSmallImage(cover, data.getCover().getWxApp());
        title.setText(data.getTitleZh());
        ageSuitable.setText(data.getAgeSuitableStr());
        ratingView.setStarRating(data.getHalfScore());
        scoreText.setText(data.getScoreStr());

        // The cover's proportions depend on type: shop items get weights 2 by 2, a square, and
        // other items get 2 by 3, taller than wide.
        cover.setHorizontalWeight(2);
        cover.setBase(0);
        if (data.isTypeShop()) {
            cover.setVerticalWeight(2);
        } else {
            cover.setVerticalWeight(3);
        }

        // Starts empty, so an item that is not a book, movie or shop clears any text left from an
        // earlier bind.
        String fulfilledTxt = "";
        if (data.isTypeBook()) {
            fulfilledTxt = data.getFulfilledCount() + "人读过";
        } else if (data.isTypeMovie()) {
            fulfilledTxt = data.getFulfilledCount() + "人看过";
        } else if (data.isTypeShop()) {
            fulfilledTxt = data.getFulfilledCount() + "人去过";
        }
        fulfilledText.setText(fulfilledTxt);

        // bind only ever hides these two layouts and never shows them again. A reused view bound
        // once with gone set to true keeps them hidden.
        if (gone) {
            VisibleUtils.setGONE(infoLayout, tagLayout);
        }
    }
}
