/*
 * Shows a list of evaluation scores as a two-column grid of ContentItemSingleBmyEvaluation rows,
 * each 30dp tall and half the view's width. setData stores the list and requests a new layout.
 * onMeasure then passes the measured width to layoutScores, which adds one child per score and
 * records the grid height that onMeasure reports.
 */
package com.renvemex.neo.module.ContentItem.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.neo.module.ContentItem.model.EvalutionScoreBean;

import java.util.List;

public class ContentItemBmyEvaluation extends RelativeLayout {

    private List<EvalutionScoreBean> scores;

    public ContentItemBmyEvaluation(Context context) {
        this(context, null);
    }

    public ContentItemBmyEvaluation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentItemBmyEvaluation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Height that onMeasure reports. It stays 0 until a non-empty list has been laid out, so
     * before that the view measures to zero height.
     */
    private int measuredHeight;

    private void layoutScores(int viewWidth) {
        if (laidOut) {
            return;
        }
        if (scores == null || scores.size() == 0) return;

        int row;
        // An odd count rounds up by one row: 5 scores give 2 + 1 = 3 rows, while 4 scores give 2.
        if (scores.size() % 2 == 0) {
            row = scores.size() / 2;
        } else {
            row = scores.size() / 2 + 1;
        }
        int width = viewWidth / 2;
        int height = (int) DisplayInfoUtils.getInstance().dp2px(30);

        for (int i = 0; i < scores.size(); i++) {
            EvalutionScoreBean item = scores.get(i);

            ContentItemSingleBmyEvaluation view = new ContentItemSingleBmyEvaluation(getContext());
            view.setData(item);

            view.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            addView(view);

            // The index picks the cell: i % 2 is the column and i / 2 is the row. With a 720px
            // width, index 3 sits at x 360 and one row height down.
            view.setTranslationX(i % 2 * width);
            view.setTranslationY(i / 2 * height);
        }

        measuredHeight = row * height;
        getLayoutParams().height = measuredHeight;

        laidOut = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        layoutScores(width);
        setMeasuredDimension(width, measuredHeight);
    }

    /**
     * Set only after a non-empty list has been placed, and never cleared in this class, so the
     * children are added at most once per instance.
     */
    private boolean laidOut;

    public void setData(List<EvalutionScoreBean> scores) {
        this.scores = scores;
        requestLayout();
        invalidate();
    }
}
