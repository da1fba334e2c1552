/*
 * Shows up to nine thumbnails in a grid sized from the parent width. Nine hidden rounded image
 * views are built once. setData fills the first ones with thumbnails and requests a layout.
 * onMeasure picks the column count and cell size, then stores each child's offsets for onLayout to
 * apply. A click hands the full-size URIs to the listener.
 */
package com.renvemex.neo.common.View.PicturesView;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvemex.neo.common.View.OffsetLayoutParams;
import com.renvemex.neo.util.ImageLoader;
import com.gcssloop.widget.RCImageView;

import java.util.ArrayList;
import java.util.List;

public class CustomPicturesView extends FrameLayout implements View.OnClickListener {
    private PicturesLayoutType layoutType;

    private int itemWidth = 0;
    private int itemHeight = 0;

    private int verticalGap;
    private int horizontalGap;

    private OnPictureClickListener listener;
    private List<String> thumbUrls;
    private List<Uri> uris = new ArrayList<>();
    private final List<RCImageView> imageViews = new ArrayList<>();
    private final SparseArray<ImageView> loadedViews = new SparseArray<>();

    private void initViews(Context context, AttributeSet attrs) {
        // The nine prebuilt views cap how many thumbnails can ever show.
        for (int i = 0; i < 9; i++) {
            RCImageView imageView = new RCImageView(context);
            imageView.setRadius(8);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            imageView.setVisibility(View.GONE);

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(this);

            addView(imageView);

            imageViews.add(imageView);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // addView passes params that fail checkLayoutParams through this method. That is how the
        // RelativeLayout params set in initViews become the OffsetLayoutParams that onMeasure and
        // onLayout cast to.
        return new OffsetLayoutParams(p);
    }

    public void setData(List<String> thumbDataList, List<String> dataList, PicturesLayoutType type) {
        layoutType = type;
        thumbUrls = thumbDataList;
        // The full-size list is parsed before any check, so dataList must be non-null even when
        // there are no thumbnails.
        uris = new ArrayList<>();
        for (String thumbData : dataList) {
            Uri uri = Uri.parse(thumbData);
            uris.add(uri);
        }

        if (thumbUrls == null || thumbUrls.size() < 1) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        // Each thumbnail needs a full-size URI at the same index; extra URIs are allowed.
        if (thumbUrls.size() > uris.size()) {
            throw new IllegalArgumentException("dataList.size(" + uris.size() + ") > thumbDataList.size(" + thumbUrls.size() + ")");
        }

        // Rebuilt on every call so it maps index to shown view only; three thumbnails give keys 0
        // to 2.
        loadedViews.clear();
        for (int i = 0; i < 9; i++) {
            RCImageView imageView = imageViews.get(i);
            if (i < thumbUrls.size()) {
                loadedViews.put(i, imageView);
                ImageLoader.loadSmallImage(imageView, thumbUrls.get(i));
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        requestLayout();
        invalidate();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The clicked view, the shown views and the URIs let a viewer match the thumbnail to
            // its full image.
            listener.onPictureClick((ImageView) v, loadedViews, uris);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Only the first uris.size() children get bounds, using offsets from onMeasure.
            if (i == uris.size()) return;

            View childView = getChildAt(i);
            OffsetLayoutParams lp = (OffsetLayoutParams) childView.getLayoutParams();
            int childLeft = lp.offsetX;
            int childTop = lp.offsetY;
            int childRight = childLeft + itemWidth;
            int childBottom = childTop + itemHeight;
            childView.layout(childLeft, childTop, childRight, childBottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int dataSize = thumbUrls == null ? 0 : thumbUrls.size();

        int spanCount;
        // Wechat and Bmy use one column for a single picture and two for four pictures, which
        // gives a 2x2 grid. Every other case uses three columns.
        if (layoutType == PicturesLayoutType.TypeWechat || layoutType == PicturesLayoutType.TypeBmy) {
            if (dataSize == 1) {
                spanCount = 1;
            } else if (dataSize == 4) {
                spanCount = 2;
            } else {
                spanCount = 3;
            }
        } else {
            spanCount = 3;
        }

        int lineSize;
        // The row count always assumes three per row, which still fits four pictures in a 2x2
        // grid.
        if (dataSize > 6) {
            lineSize = 3;
        } else if (dataSize > 3) {
            lineSize = 2;
        } else if (dataSize > 0) {
            lineSize = 1;
        } else {
            lineSize = 0;
        }

        float tempWidth = parentWidth * 1.0f;
        int threeColumnDimension = (int) ((tempWidth - verticalGap * 2) / 3);
        // Width 300 with three columns and a 4px gap gives (300 - 8) / 3 = 97.
        itemWidth = (int) ((tempWidth - (spanCount - 1) * verticalGap) / spanCount);
        // In Bmy, one picture takes half the width; any other count takes the three-column size.
        if (layoutType == PicturesLayoutType.TypeBmy) {
            if (dataSize == 1) {
                itemWidth = (int) ((tempWidth - verticalGap) / 2);
            } else {
                itemWidth = threeColumnDimension;
            }
        }
        itemHeight = itemWidth;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i == uris.size()) break;

            View childView = getChildAt(i);
            OffsetLayoutParams lp = (OffsetLayoutParams) childView.getLayoutParams();
            // With three columns, index 4 lands at column 1, row 1.
            lp.offsetX = (i % spanCount) * (itemWidth + horizontalGap);
            lp.offsetY = (i / spanCount) * (itemHeight + verticalGap);
        }

        setMeasuredDimension(parentWidth, itemHeight * lineSize + verticalGap * (lineSize - 1));
    }

    public void setCallback(OnPictureClickListener onPictureClickListener) {
        listener = onPictureClickListener;
    }

    public interface OnPictureClickListener {
        void onPictureClick(ImageView imageView, SparseArray<ImageView> imageViews, List<Uri> dataList);
    }

    public CustomPicturesView(Context context) {
        this(context, null);
    }

    public CustomPicturesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPicturesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both gaps are 4dp, rounded to whole pixels.
        verticalGap = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, context.getResources().getDisplayMetrics()) + 0.5f);
        horizontalGap = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, context.getResources().getDisplayMetrics()) + 0.5f);
        initViews(context, attrs);
    }
}
