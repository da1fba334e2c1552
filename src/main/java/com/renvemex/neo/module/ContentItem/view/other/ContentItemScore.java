/*
 * Shows an item's rating summary: a score, stars, age text, five bars for the share of each star
 * level, and an optional completion count. The constructor inflates the layout and caches the
 * views. setData fills them from a ContentItemBean. When the completion count is positive, tapping
 * its container calls the listener registered with setOnContentItemScoreListener. The listener is
 * read at tap time, so it may be set before or after setData.
 */
package com.renvemex.neo.module.ContentItem.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomHorizontalProgressBar;
import com.renvemex.basic.ui.CustomStarView;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.model.ScorePercentBean;

public class ContentItemScore extends RelativeLayout {

    public ContentItemScore(Context context) {
        this(context, null);
    }

    public ContentItemScore(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentItemScore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private TextView scoreText;
    private CustomStarView ratingView;
    private TextView ageSuitable;
    /**
     * One bar per star level, five down to one. setData fills them by the score value of each
     * entry, not by list position.
     */
    private CustomHorizontalProgressBar fiveStarProgress;
    private CustomHorizontalProgressBar fourStarProgress;
    private CustomHorizontalProgressBar threeStarProgress;
    private CustomHorizontalProgressBar twoStarProgress;
    private CustomHorizontalProgressBar oneStarProgress;
    private LinearLayout fulfilledContainer;
    private TextView fulfilledText;

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558927, this, true);

        scoreText = findViewById(2131363354);
        ratingView = findViewById(2131362182);
        ageSuitable = findViewById(2131363286);
        fiveStarProgress = findViewById(2131362028);
        fourStarProgress = findViewById(2131362027);
        threeStarProgress = findViewById(2131362026);
        twoStarProgress = findViewById(2131362025);
        oneStarProgress = findViewById(2131362024);

        fulfilledContainer = findViewById(2131362598);
        fulfilledText = findViewById(2131363355);
    }

    public void setData(ContentItemBean data) {
        scoreText.setText(data.getScoreStr());
        ratingView.setStarRating(data.getHalfScore());
        ageSuitable.setText(data.getAgeSuitableStr());

        // The bars are updated only when exactly five entries arrive. With any other count, every
        // bar keeps its previous progress.
        if (data.getScoresPercent().size() == 5) {
            for (ScorePercentBean item : data.getScoresPercent()) {
                // Each entry goes to the bar matching its score. A score outside 1 to 5 is
                // ignored, and a duplicated score overwrites that bar with the later percent.
                switch (item.getScore()) {
                    case 1:
                        oneStarProgress.setProgress(item.getPercent());
                        break;
                    case 2:
                        twoStarProgress.setProgress(item.getPercent());
                        break;
                    case 3:
                        threeStarProgress.setProgress(item.getPercent());
                        break;
                    case 4:
                        fourStarProgress.setProgress(item.getPercent());
                        break;
                    case 5:
                        fiveStarProgress.setProgress(item.getPercent());
                        break;
                }
            }
        }

        // With a count of 12, the text is "12" plus a Chinese unit character plus the item's
        // done-unit string. A count of zero or less hides the whole container.
        if (data.getFulfilledCount() > 0) {
            String fulfilledStr = data.getFulfilledCount() + "人" + data.getDoneUnitStr();
            fulfilledText.setText(fulfilledStr);
            fulfilledContainer.setVisibility(VISIBLE);

            fulfilledContainer.setOnClickListener(new OnClickListener2() {
                @Override
                public void onClick2(View v) {
                    if (listener != null) {
                        listener.onFulfilledClick();
                    }
                }
            });
        } else {
            fulfilledContainer.setVisibility(GONE);
        }

    }

    /**
     * May be null. The click handler checks for null, so taps do nothing until a listener is set.
     */
    private OnContentItemScoreListener listener;

    public void setOnContentItemScoreListener(OnContentItemScoreListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for a tap on the completion count, which can only happen while that container is
     * visible.
     */
    public interface OnContentItemScoreListener {
        void onFulfilledClick();
    }
}
