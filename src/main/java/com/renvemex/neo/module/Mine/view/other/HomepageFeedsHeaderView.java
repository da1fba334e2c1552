/*
 * Header row of feed filter labels: an "all" label plus four categories with counts. initView
 * inflates the layout and attaches to each label a click listener built with this view. setData
 * shows a category only when its count is positive. highlightText resets every label to gray and
 * normal, then marks one in yellow and bold, so after it runs exactly one label looks selected.
 */
package com.renvemex.neo.module.Mine.view.other;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.module.Mine.model.StatisticsBean;
import com.renvemex.neo.util.CustomHighlightTextView;
import com.gcssloop.widget.RCRelativeLayout;

public class HomepageFeedsHeaderView extends LinearLayout {
    TextView allFeedsText;
    CustomHighlightTextView diaryText;
    CustomHighlightTextView bookText;
    CustomHighlightTextView movieText;
    CustomHighlightTextView shopText;
    private RCRelativeLayout diaryLayout;
    private RCRelativeLayout bookLayout;
    private RCRelativeLayout movieLayout;
    private RCRelativeLayout shopLayout;

    /**
     * Stays null until setHomepageFeedsHeaderViewListener is called.
     */
    OnFeedsClickListener listener;

    public HomepageFeedsHeaderView(Context context) {
        this(context, null);
    }

    public HomepageFeedsHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepageFeedsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The layout and ids come from the app's R, written out in full because the imported R
        // belongs to the basic UI module and supplies the colors.
        LayoutInflater.from(context).inflate(com.renvemex.neo.R.layout.layout_homepage_feeds_header, this, true);

        // Each category text sits in its own container, and setData hides or shows the container
        // rather than the text alone.
        diaryLayout = findViewById(com.renvemex.neo.R.id.layout_homepage_feeds_header_diaryLayout);
        bookLayout = findViewById(com.renvemex.neo.R.id.layout_homepage_feeds_header_bookLayout);
        movieLayout = findViewById(com.renvemex.neo.R.id.layout_homepage_feeds_header_movieLayout);
        shopLayout = findViewById(com.renvemex.neo.R.id.layout_homepage_feeds_header_shopLayout);

        allFeedsText = findViewById(com.renvemex.neo.R.id.layout_homepage_feeds_header_allText);
        diaryText = findViewById(com.renvemex.neo.R.id.layout_homepage_feeds_header_diaryText);
        bookText = findViewById(com.renvemex.neo.R.id.layout_homepage_feeds_header_bookText);
        movieText = findViewById(com.renvemex.neo.R.id.layout_homepage_feeds_header_movieText);
        shopText = findViewById(com.renvemex.neo.R.id.layout_homepage_feeds_header_shopText);

        // Each listener receives this view, so it can reach the view's fields and methods.
        allFeedsText.setOnClickListener(new AllFeedsClickListener(this));
        diaryText.setOnClickListener(new DiaryFeedsClickListener(this));
        bookText.setOnClickListener(new BookFeedsClickListener(this));
        movieText.setOnClickListener(new MovieFeedsClickListener(this));
        shopText.setOnClickListener(new ShopFeedsClickListener(this));
    }

    /**
     * Gives all five labels the gray background and the normal typeface.
     */
    private void resetTextStyles() {
        int bgColor = ResUtils.getColor(R.color.bg_gray);
        allFeedsText.setBackgroundColor(bgColor);
        diaryText.setBackgroundColor(bgColor);
        bookText.setBackgroundColor(bgColor);
        movieText.setBackgroundColor(bgColor);
        shopText.setBackgroundColor(bgColor);

        Typeface tf = Typeface.defaultFromStyle(Typeface.NORMAL);
        allFeedsText.setTypeface(tf);
        diaryText.setTypeface(tf);
        bookText.setTypeface(tf);
        movieText.setTypeface(tf);
        shopText.setTypeface(tf);
    }

    /**
     * Resets every label first, so the previous highlight is cleared. For example,
     * highlightText(bookText) leaves four labels gray and normal and turns the book label yellow
     * and bold. Being final, it cannot be overridden.
     */
    final void highlightText(TextView t) {
        resetTextStyles();
        t.setBackgroundColor(ResUtils.getColor(R.color.bg_bright_yellow));
        Typeface tf = Typeface.defaultFromStyle(Typeface.BOLD);
        t.setTypeface(tf);
    }

    /**
     * Each category whose count is zero or negative has its container hidden. A positive count
     * shows the fixed label followed by the count in brackets, so a bookCount of 3 shows "童书 (3)".
     * allFeedsText is never changed here, and a null statisticsBean throws at the first getter.
     */
    public void setData(StatisticsBean statisticsBean) {
        int diaryCount = statisticsBean.getDiaryFeedCount();
        int bookCount = statisticsBean.getBookFeedCount();
        int movieCount = statisticsBean.getMovieFeedCount();
        int shopCount = statisticsBean.getShopFeedCount();

        if (diaryCount > 0) {
            String diaryStr = "日记 (" + diaryCount + ")";
            diaryText.setText(diaryStr);
            VisibleUtils.setVISIBLE(diaryLayout);
        } else {
            VisibleUtils.setGONE(diaryLayout);
        }

        if (bookCount > 0) {
            String bookStr = "童书 (" + bookCount + ")";
            bookText.setText(bookStr);
            VisibleUtils.setVISIBLE(bookLayout);
        } else {
            VisibleUtils.setGONE(bookLayout);
        }

        if (movieCount > 0) {
            String movieStr = "影视 (" + movieCount + ")";
            movieText.setText(movieStr);
            VisibleUtils.setVISIBLE(movieLayout);
        } else {
            VisibleUtils.setGONE(movieLayout);
        }

        if (shopCount > 0) {
            String shopStr = "亲子游 (" + shopCount + ")";
            shopText.setText(shopStr);
            VisibleUtils.setVISIBLE(shopLayout);
        } else {
            VisibleUtils.setGONE(shopLayout);
        }
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setHomepageFeedsHeaderViewListener(OnFeedsClickListener listener) {
        this.listener = listener;
    }

    /**
     * One callback for each of the five labels.
     */
    public interface OnFeedsClickListener {
        void onAllClick();

        void onDiaryClick();

        void onBookClick();

        void onMovieClick();

        void onShopClick();
    }
}
