/*
 * Pairs a big title with a HomeNewTapsView. setType picks the title text from the content real
 * type, while setData and setOnHomeTapsViewListener pass straight through to the inner taps view.
 * The title and the tap list are set independently, so they can be called in any order.
 */
package com.renvemex.neo.module.Home.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.View.CustomBigTitleView;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.module.Home.model.TapsBean;

import java.util.List;

public class HomeContentItemTapsHeader extends LinearLayout {
    private CustomBigTitleView titleView;
    private HomeNewTapsView tapsView;

    public HomeContentItemTapsHeader(Context context) {
        this(context, null);
    }

    public HomeContentItemTapsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeContentItemTapsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_home_content_item_taps_header, this, true);
        titleView = findViewById(R.id.titleView);
        tapsView = findViewById(R.id.tapsView);
    }

    /**
     * Only Book, Movie and Shop set a title; any other type leaves the previous title in place. A
     * null type makes the enum switch throw a NullPointerException.
     */
    public void setType(ContentItemRealType type) {
        switch (type) {
            case Book:
                titleView.setTitle("找童书");
                break;
            case Movie:
                titleView.setTitle("找影视");
                break;
            case Shop:
                titleView.setTitle("找亲子游");
                break;
        }
    }

    public void setData(List<TapsBean> tapsBeans) {
        tapsView.setData(tapsBeans);
    }

    public void setOnHomeTapsViewListener(HomeNewTapsView.HomeNewTapsViewListener listener) {
        tapsView.setOnHomeTapsViewListener(listener);
    }
}
