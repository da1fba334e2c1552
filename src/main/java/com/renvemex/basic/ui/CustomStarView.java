/*
 * Draws a row or column of star bitmaps that shows a rating. Whole stars use the solid bitmap, the
 * rest up to the maximum use the hollow bitmap, and any fraction is a left-hand slice of the solid
 * bitmap laid over the first hollow star. The constructor reads sizes, counts, rating, orientation
 * and both bitmaps from XML attributes, and scales the bitmaps to the star size when both
 * dimensions are set. onMeasure picks which axis gets the summed length of stars and spacing.
 * Unless the view is an indicator, a touch-down becomes a whole-star rating through setStarRating,
 * which redraws and notifies the listener.
 */
package com.renvemex.basic.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 自定义Star
 */
public class CustomStarView extends View {

    /**
     * Orientation values compared against mOrientation; onDraw, onMeasure and onTouchEvent treat
     * any value other than HORIZONTAL as vertical.
     */
    public static final int HORIZONTAL = 0;

    public static final int VERTICAL = 1;

    private Context context;

    /**
     * 间距宽度
     */
    private int mSpaceWidth;

    /**
     * 星宽度
     */
    private int mStarWidth;

    /**
     * 星高度
     */
    private int mStarHeight;

    /**
     * 星最大数量
     */
    private int starMaxNumber;

    /**
     * 星分数
     */
    private float starRating;

    /**
     * 实心位图
     */
    private Bitmap mSolidBitmap;

    /**
     * 空心位图
     */
    private Bitmap mHollowBitmap;

    /**
     * 方向
     */
    private int mOrientation; //0 - horizontal  1 - vertical

    /**
     * 画笔
     */
    private Paint paint = new Paint();

    /**
     * 是否为指标
     */
    private boolean isIndicator;

    /**
     * 监听器
     */
    private CustomStarViewListener mListener;

    public CustomStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomStarView, defStyleAttr, 0);

        // The star width and height must be read before the bitmaps are decoded below, because
        // getZoomBitmap scales to these two fields; reading them later would leave the bitmaps at
        // their resource size.
        mSpaceWidth = a.getDimensionPixelSize(R.styleable.CustomStarView_basic_ui_space_width, 0);
        mStarWidth = a.getDimensionPixelSize(R.styleable.CustomStarView_basic_ui_star_width, 0);
        mStarHeight = a.getDimensionPixelSize(R.styleable.CustomStarView_basic_ui_star_height, 0);

        starMaxNumber = a.getInt(R.styleable.CustomStarView_basic_ui_star_max, 0);
        starRating = a.getFloat(R.styleable.CustomStarView_basic_ui_star_rating, 0f);

        mSolidBitmap = getZoomBitmap(BitmapFactory.decodeResource(context.getResources(), a.getResourceId(R.styleable.CustomStarView_basic_ui_star_solid, 0)));   //实心
        mHollowBitmap = getZoomBitmap(BitmapFactory.decodeResource(context.getResources(), a.getResourceId(R.styleable.CustomStarView_basic_ui_star_hollow, 0)));  //空心

        mOrientation = a.getInt(R.styleable.CustomStarView_basic_ui_star_orientation, HORIZONTAL);
        isIndicator = a.getBoolean(R.styleable.CustomStarView_basic_ui_star_isIndicator, false);

        a.recycle();
    }

    /**
     * 测量长度
     * @param measureSpec
     * @return
     */
    private int measureLong(int measureSpec) {
        // Size along the axis the stars are laid out on. An EXACTLY spec is taken as given,
        // AT_MOST caps the natural size, and UNSPECIFIED returns the natural size unchanged.
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);    //获取测量类型
        int specSize = MeasureSpec.getSize(measureSpec);    //获取测量大小
        if (specMode == MeasureSpec.EXACTLY) {              //精确值或match_parent
            result = specSize;
        } else {
            // Spacing is counted after every star, including the last: padding 10+10, spacing 8,
            // width 40 and 5 stars give 20 + 48*5 = 260.
            result = getPaddingLeft() + getPaddingRight() + (mSpaceWidth + mStarWidth) * starMaxNumber;
            if (specMode == MeasureSpec.AT_MOST) {          //wrap_content
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    /**
     * 测量短长度
     * @param measureSpec
     * @return
     */
    private int measureShort(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // In both orientations the cross-axis natural size comes from mStarHeight plus
            // vertical padding.
            result = mStarHeight + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {      //wrap_content
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    public int getStarMaxNumber() {
        return starMaxNumber;
    }

    public float getStarRating() {
        return starRating;
    }

    /**
     * Each axis is scaled independently, so the result is exactly mStarWidth by mStarHeight and
     * the aspect ratio is not kept. For example, an 80x60 source becomes 40x40 with scales 0.5 and
     * 0.667. If either size is 0, the input bitmap is returned unscaled.
     */
    public Bitmap getZoomBitmap(Bitmap bitmap) {
        if (mStarWidth != 0 && mStarHeight != 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            float widthScale = (float)mStarWidth / (float)width;
            float heightScale = (float)mStarHeight / (float)height;

            Matrix matrix = new Matrix();
            matrix.postScale(widthScale, heightScale);

            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,true);
            return newBitmap;
        }
        return bitmap;
    }

    public boolean isIndicator() {
        return isIndicator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mHollowBitmap == null || mSolidBitmap == null) {
            return;
        }

        // The rating is truncated, so 3.6 gives 3 solid stars. Each step advances y by the spacing
        // plus the bitmap size along the axis, so after the loop y is the offset of the first
        // hollow star.
        int r = (int)starRating;           //实心部分
        int y = 0;
        if (mOrientation == HORIZONTAL) {
            for (int i = 1; i <= r; i++) {
                canvas.drawBitmap(mSolidBitmap, y, 0, paint);
                y = y + mSpaceWidth + mSolidBitmap.getWidth();
            }
        } else {
            for (int i = 1; i <= r; i++) {
                canvas.drawBitmap(mSolidBitmap, 0, y, paint);
                y = y + mSpaceWidth + mSolidBitmap.getHeight();
            }
        }

        // If the rating exceeds starMaxNumber, w is negative and no hollow stars are drawn.
        int w = starMaxNumber - r;      //空心部分
        int hollowY = y;
        if (mOrientation == HORIZONTAL) {
            for (int i = 1; i <= w; i++) {
                canvas.drawBitmap(mHollowBitmap, hollowY, 0, paint);
                hollowY = hollowY + mSpaceWidth + mHollowBitmap.getWidth();
            }
        } else {
            for (int i = 1; i <= w; i++) {
                canvas.drawBitmap(mHollowBitmap, 0, hollowY, paint);
                hollowY = hollowY + mSpaceWidth + mHollowBitmap.getHeight();
            }
        }

        //小数部分：在第一个空心星上叠加部分实心星
        int H = (int)((starRating - r) * mHollowBitmap.getWidth());
        // The fraction is always cut along the bitmap width, even when vertical. With rating 3.6
        // and a 40px bitmap, H = 24, so the left 24px of the solid bitmap are copied onto the
        // first hollow star at offset y. A whole rating gives H = 0 and empty rectangles.
        Rect rect = new Rect(0, 0, H, mHollowBitmap.getHeight());
        Rect rect2;

        if (mOrientation == HORIZONTAL) {
            rect2 = new Rect(y, 0, H + y, mHollowBitmap.getHeight());
        } else {
            rect2 = new Rect(0, y, H, y + mHollowBitmap.getHeight());
        }

        canvas.drawBitmap(mSolidBitmap, rect, rect2, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When horizontal, width is the long axis; otherwise height is.
        if (mOrientation == HORIZONTAL) {
            setMeasuredDimension(measureLong(widthMeasureSpec), measureShort(heightMeasureSpec));
        } else {
            setMeasuredDimension(measureShort(widthMeasureSpec), measureLong(heightMeasureSpec));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN changes the rating, and only when the view is not an indicator. Every
        // path returns View's default touch handling result.
        if (!isIndicator && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mOrientation == HORIZONTAL) {
                if (event.getX() > starMaxNumber * (mStarWidth + mSpaceWidth)) {
                    return super.onTouchEvent(event);
                }

                // The touched slot is star plus trailing spacing: width 40, spacing 8 and x = 100
                // give 100 / 48 = 2, plus 1 = 3 stars. A touch on a gap counts toward the star
                // before it.
                setStarRating(((int)event.getX() / (mStarWidth + mSpaceWidth)) + 1);
            } else {
                if (event.getY() > starMaxNumber * (mStarHeight + mSpaceWidth)) {
                    return super.onTouchEvent(event);
                }

                setStarRating(((int)event.getY() / (mStarHeight + mSpaceWidth)) + 1);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setCustomStarViewListener(CustomStarViewListener listener) {
        this.mListener = listener;
    }

    public void setIsIndicator(boolean flag) {
        isIndicator = flag;
    }

    public void setStarMaxNumber(int starMaxNumber) {
        this.starMaxNumber = starMaxNumber;
        invalidate();
    }

    /**
     * 设置星分数
     * @param starRating
     */
    public void setStarRating(float starRating) {
        // The value is stored without clamping. The listener fires on every call, whether it comes
        // from a touch or from code.
        this.starRating = starRating;
        invalidate();

        if (mListener != null) {
            mListener.onClickStarView(starRating);
        }
    }

    /**
     * Receives the rating passed to setStarRating.
     */
    public interface CustomStarViewListener{

        void onClickStarView(float starRating);
    }
}
