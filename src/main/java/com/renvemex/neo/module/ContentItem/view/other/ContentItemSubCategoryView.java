/*
 * Shows a single subcategory label. The constructor inflates the layout and finds the text view,
 * and setData converts a raw subcategory key into display text through
 * ContentItemBean.getSubCategoryStr.
 */
package com.renvemex.neo.module.ContentItem.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvemex.neo.module.ContentItem.model.ContentItemBean;

public class ContentItemSubCategoryView extends RelativeLayout {

    public ContentItemSubCategoryView(Context context) {
        this(context, null);
    }

    public ContentItemSubCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentItemSubCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private TextView subCategory;

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558530, this, true);

        subCategory = findViewById(2131363548);
    }

    /**
     * The text shown is whatever the static ContentItemBean.getSubCategoryStr returns for the key,
     * not the key itself.
     */
    public void setData(String subCategory) {
        this.subCategory.setText(ContentItemBean.getSubCategoryStr(subCategory));
    }
}
