/*
 * Shows an icon for each video source an item is available on, out of eight fixed source types.
 * The constructor inflates the layout, caches the eight icons and hides them all. setData then
 * reveals the icon for each source type in the list it is given. Nothing in this class hides an
 * icon again.
 */
package com.renvemex.neo.module.ContentItem.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.module.ContentItem.model.VideoSourcesBean;
import com.gcssloop.widget.RCImageView;

import java.util.List;

public class ContentItemVideoSourceView extends RelativeLayout {

    public ContentItemVideoSourceView(Context context) {
        this(context, null);
    }

    public ContentItemVideoSourceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentItemVideoSourceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }
    private RCImageView iqiyiView;
    private RCImageView tencentView;
    private RCImageView youkuView;
    private RCImageView biliView;
    private RCImageView mtvView;
    private RCImageView pptvView;
    private RCImageView sohuView;
    private RCImageView letvView;

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558531, this, true);

        iqiyiView = findViewById(2131362878);
        tencentView = findViewById(2131362887);
        youkuView = findViewById(2131362890);
        biliView = findViewById(2131362872);
        mtvView = findViewById(2131362881);
        pptvView = findViewById(2131362882);
        sohuView = findViewById(2131362886);
        letvView = findViewById(2131362879);

        // All icons start hidden, so only sources named in a later setData call become visible.
        VisibleUtils.setGONE(iqiyiView, tencentView, youkuView, biliView, mtvView, pptvView, sohuView, letvView);
    }

    public void setData(List<VideoSourcesBean> data) {
        // An empty list returns at once, leaving every icon as it was.
        if (ArrayAndListUtils.isListEmpty(data)) return;
        // Each entry shows the icon for its own source type, so a duplicate type has no further
        // effect and an unmatched type shows nothing. Icons shown by an earlier call stay visible.
        for (VideoSourcesBean item : data) {
            switch (item.getSourceType()){
                case Iqiyi:
                    VisibleUtils.setVISIBLE(iqiyiView);
                    break;
                case Tencent:
                    VisibleUtils.setVISIBLE(tencentView);
                    break;
                case Youku:
                    VisibleUtils.setVISIBLE(youkuView);
                    break;
                case BILI:
                    VisibleUtils.setVISIBLE(biliView);
                    break;
                case MTV:
                    VisibleUtils.setVISIBLE(mtvView);
                    break;
                case PPTV:
                    VisibleUtils.setVISIBLE(pptvView);
                    break;
                case Sohu:
                    VisibleUtils.setVISIBLE(sohuView);
                    break;
                case LeTV:
                    VisibleUtils.setVISIBLE(letvView);
                    break;
            }
        }
    }
}
