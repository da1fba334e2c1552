/*
 * Image view whose onMeasure turns one incoming dimension into an exact width and height using two
 * integer weights. Each setter stores its value and calls requestLayout, so the next measure pass
 * applies it. XML attributes supply the initial weights, base side and height cap.
 */
package com.renvemex.basic.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 按固定宽高比显示的图片：以宽（或高）为基准，另一边 = 基准边 * 比例。
 * 例如以宽为基准、比例 2:3、宽 200 时高为 300；设置了最大高度时高度不超过它。
 * 比例的任一份数不大于 0 时按普通 ImageView 测量。
 */
public class CustomRatioImageView extends AppCompatImageView {

    public static final int BASE_WIDTH = 0;

    public static final int BASE_HEIGHT = 1;

    private int horizontalWeight;

    private int verticalWeight;

    private int base = BASE_WIDTH;

    private int limitHeight;

    public CustomRatioImageView(Context context) {
        this(context, null);
    }

    public CustomRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomRatioImageView, defStyleAttr, 0);
        horizontalWeight = a.getInt(R.styleable.CustomRatioImageView_basic_ui_ratio_horizontal_weight, 0);
        verticalWeight = a.getInt(R.styleable.CustomRatioImageView_basic_ui_ratio_vertical_weight, 0);
        base = a.getInt(R.styleable.CustomRatioImageView_basic_ui_ratio_base, BASE_WIDTH);
        limitHeight = a.getDimensionPixelSize(R.styleable.CustomRatioImageView_basic_ui_ratio_limit_height, 0);
        a.recycle();
    }

    public void setHorizontalWeight(int horizontalWeight) {
        this.horizontalWeight = horizontalWeight;
        requestLayout();
    }

    public void setVerticalWeight(int verticalWeight) {
        this.verticalWeight = verticalWeight;
        requestLayout();
    }

    /**
     * @param base BASE_WIDTH（0）以宽为基准，BASE_HEIGHT（1）以高为基准
     */
    public void setBase(int base) {
        this.base = base;
        requestLayout();
    }

    /**
     * 最大高度（像素），0 为不限
     */
    public void setLimitHeight(int limitHeight) {
        this.limitHeight = limitHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero or negative weight would make the ratio meaningless and could divide by zero, so
        // normal measuring is used instead.
        if (horizontalWeight <= 0 || verticalWeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Only BASE_HEIGHT selects the height branch; any other base value, not just BASE_WIDTH,
        // goes to the width branch.
        if (base == BASE_HEIGHT) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // The long product avoids int overflow before the division; for example, height 300
            // with weights 2:3 gives width 200.
            int width = (int) ((long) height * horizontalWeight / verticalWeight);
            // Passing both sizes as EXACTLY makes the ImageView take exactly these sizes, whatever
            // the drawable's own size is.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example, width 200 with weights 2:3 gives height 300.
            int height = (int) ((long) width * verticalWeight / horizontalWeight);
            // The cap applies only in this branch, and when it cuts the height the width stays as
            // it was. With the 2:3 example above and limitHeight 250, the view becomes 200x250, so
            // the ratio is no longer kept. The height-based branch ignores limitHeight.
            if (limitHeight > 0 && height > limitHeight) {
                height = limitHeight;
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
