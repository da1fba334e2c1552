/*
 * Fills a fixed layout of book detail fields from a ContentItemExtraBean. The constructor inflates
 * the layout and looks up the five text views, so setData can write size, page count, pack, a
 * series label and ISBN straight into them.
 */
package com.renvemex.neo.module.ContentItem.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.renvemex.neo.module.ContentItem.model.ContentItemExtraBean;
import com.gcssloop.widget.RCRelativeLayout;

public class ContentItemBookIntroduction extends RCRelativeLayout {

    public ContentItemBookIntroduction(Context context) {
        this(context, null);
    }

    public ContentItemBookIntroduction(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentItemBookIntroduction(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private TextView bookSize;
    private TextView pages;
    private TextView pack;
    private TextView series;
    private TextView isbn;

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558926, this, true);

        bookSize = findViewById(2131363353);
        pages = findViewById(2131363359);
        pack = findViewById(2131363358);
        series = findViewById(2131363356);
        isbn = findViewById(2131363357);
    }

    public void setData(ContentItemExtraBean extraBean) {
        bookSize.setText(extraBean.getBookSize());
        // The page count is concatenated with an empty string so that setText gets text, not an
        // int that TextView would treat as a string resource id.
        pages.setText(extraBean.getPages() + "");
        pack.setText(extraBean.getPack());
        // The boolean series flag is shown as one of two fixed Chinese labels, one for true and
        // one for false.
        series.setText(extraBean.isSeries() ? "是" : "否");
        isbn.setText(extraBean.getIsbn());
    }
}
