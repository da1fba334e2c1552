/*
 * Shows one article's title. The layout is inflated into this LinearLayout at construction, and
 * each setData call replaces the text with the given ArticleBean's title.
 */
package com.renvemex.neo.module.Home.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.neo.module.Article.model.ArticleBean;

public class LeadNewsItemView extends LinearLayout {
    private TextView titleView;

    public LeadNewsItemView(Context context) {
        this(context, null);
    }

    public LeadNewsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeadNewsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_lead_news_item, this, true);
        // The constructor runs this lookup, so setData always has a text view to write to.
        titleView = findViewById(R.id.titleText);
    }

    public void setData(ArticleBean articleBean) {
        titleView.setText(articleBean.getTitle());
    }
}
