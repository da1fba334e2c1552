/*
 * Placeholder row view that only inflates a fixed skeleton layout into itself and binds no data.
 * All three constructors chain to the one that inflates.
 */
package com.renvemex.neo.module.Article.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renvemex.neo.R;

public class ArticleSkeletonView extends LinearLayout {

    public ArticleSkeletonView(Context context) {
        this(context, null);
    }

    public ArticleSkeletonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleSkeletonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the skeleton's views are added directly as this layout's
        // children.
        LayoutInflater.from(context).inflate(R.layout.include_skeleton_article, this, true);
    }

}
