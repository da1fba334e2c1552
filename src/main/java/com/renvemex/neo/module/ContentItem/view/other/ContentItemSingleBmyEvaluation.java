/*
 * One row of the evaluation grid: a name text and a star rating, inflated and looked up in the
 * constructor. ContentItemBmyEvaluation creates one of these per EvalutionScoreBean and calls
 * setData on it.
 */
package com.renvemex.neo.module.ContentItem.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomStarView;
import com.renvemex.neo.module.ContentItem.model.EvalutionScoreBean;

public class ContentItemSingleBmyEvaluation extends LinearLayout {

    public ContentItemSingleBmyEvaluation(Context context) {
        this(context, null);
    }

    public ContentItemSingleBmyEvaluation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentItemSingleBmyEvaluation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private TextView name;
    private CustomStarView ratingView;

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558928, this, true);
        name = findViewById(2131363541);
        ratingView = findViewById(2131362188);
    }

    /**
     * The score is passed to the stars as is, with no scaling or rounding.
     */
    public void setData(EvalutionScoreBean data) {
        name.setText(data.getName());
        ratingView.setStarRating(data.getScore());
    }
}
