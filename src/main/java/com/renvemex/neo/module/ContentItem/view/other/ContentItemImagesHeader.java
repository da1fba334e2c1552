/*
 * Header that shows one resource image inside an inner container. The constructor inflates the
 * layout and looks up both views. setData loads the image, getImageView exposes it to callers, and
 * setWidth resizes only the container, not this view.
 */
package com.renvemex.neo.module.ContentItem.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.util.ImageLoader;

public class ContentItemImagesHeader extends LinearLayout {

    public ContentItemImagesHeader(Context context) {
        this(context, null);
    }

    public ContentItemImagesHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentItemImagesHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private LinearLayout container;
    private ImageView image;

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558642, this, true);

        container = findViewById(R.id.ll_container);
        image = findViewById(2131362439);
    }

    /**
     * Returns the same ImageView that setData loads into, so callers can attach listeners or
     * transitions to it.
     */
    public ImageView getImageView() {
        return image;
    }

    public void setData(ResourceBean data) {
        ImageLoader.loadSmallImage(image, data.getWxApp());
    }

    /**
     * Widths of zero or less are ignored, so the container keeps its layout width. Only a positive
     * value replaces the container's width.
     */
    public void setWidth(int width) {
        if (width > 0) {
            ViewGroup.LayoutParams currentLP = container.getLayoutParams();
            currentLP.width = width;
            container.setLayoutParams(currentLP);
        }
    }
}
