/*
 * FrameLayout that draws its own rounded card, with a paint shadow, behind its children. The
 * constructor reads the shadow and card attributes, switches the view to software rendering, sets
 * up the paint through applyShadow and enlarges the padding once. onDraw then insets the card by
 * the same shadow extent that the padding reserved.
 */
package com.renvemex.basic.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带阴影的圆角卡片容器：在子视图后面画一个带阴影的圆角矩形。
 * 四周自动留出阴影所需的内边距（加在布局里写的 padding 之上）。阴影色为 0（全透明）时不画阴影。
 */
public class CustomShadowLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF rect = new RectF();

    private int shadowColor;

    private float shadowRadius;

    private float shadowDx;

    private float shadowDy;

    private float cornerRadius;

    public CustomShadowLayout(Context context) {
        this(context, null);
    }

    public CustomShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomShadowLayout, defStyleAttr, 0);
        shadowColor = a.getColor(R.styleable.CustomShadowLayout_basic_ui_shadow_color, Color.parseColor("#1A000000"));
        shadowRadius = a.getDimension(R.styleable.CustomShadowLayout_basic_ui_shadow_radius, 5 * density);
        shadowDx = a.getDimension(R.styleable.CustomShadowLayout_basic_ui_shadow_dx, 0);
        shadowDy = a.getDimension(R.styleable.CustomShadowLayout_basic_ui_shadow_dy, 0);
        cornerRadius = a.getDimension(R.styleable.CustomShadowLayout_basic_ui_shadow_corner_radius, 5 * density);
        paint.setColor(a.getColor(R.styleable.CustomShadowLayout_basic_ui_shadow_background_color, Color.WHITE));
        a.recycle();

        // setShadowLayer 只在软件绘制时对普通图形生效
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // FrameLayout skips onDraw by default, so without this call the card would never be drawn.
        setWillNotDraw(false);
        applyShadow();

        // Rounded up so the padding always covers the shadow. For example, radius 10px with dx 0
        // and dy 3px gives offsetX 10 and offsetY 13.
        int offsetX = (int) Math.ceil(shadowRadius + Math.abs(shadowDx));
        int offsetY = (int) Math.ceil(shadowRadius + Math.abs(shadowDy));
        // Added only once, here. Changing the shadow later through setShadowColor does not change
        // the padding.
        setPadding(getPaddingLeft() + offsetX, getPaddingTop() + offsetY,
                getPaddingRight() + offsetX, getPaddingBottom() + offsetY);
    }

    /**
     * 设置阴影颜色，0 为去掉阴影
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        applyShadow();
        invalidate();
    }

    private void applyShadow() {
        // A zero or negative radius is treated the same as having no shadow.
        if (shadowColor == 0 || shadowRadius <= 0) {
            paint.clearShadowLayer();
        } else {
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float insetX = shadowRadius + Math.abs(shadowDx);
        float insetY = shadowRadius + Math.abs(shadowDy);
        // The card fills the view minus the shadow extent on each side; dx and dy move only the
        // shadow, not the card.
        rect.set(insetX, insetY, getWidth() - insetX, getHeight() - insetY);
        if (rect.width() > 0 && rect.height() > 0) {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
        // Children are drawn after onDraw, so they sit on top of the card.
        super.onDraw(canvas);
    }
}
