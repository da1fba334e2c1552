// Stand-in for CropImageView of the Android-Image-Cropper library (com.theartofdev.edmodo.cropper):
// shows a bitmap fitted into the view with a crop window over it, the rest dimmed. Dragging near a
// corner resizes the window, dragging inside moves it, always within the image. With guidelines ON
// the window is cut in thirds.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Unlike the library's view, this one cannot hand back the cropped image or the crop rectangle;
 * the window exists only on screen.
 */
public class CropImageView extends View {

    /**
     * Only ON exists here. The library also has OFF and ON_TOUCH, and ON_TOUCH is its default,
     * which shows lines while dragging; left unset here, no lines are drawn.
     */
    public enum Guidelines { ON }

    private Bitmap bitmap;
    private Guidelines guidelines;
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float touchRadius;
    private int dragCorner = -1; // 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom, 4 move
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        touchRadius = 24 * dp;
        dimPaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xAAFFFFFF);
        borderPaint.setStrokeWidth(2 * dp);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(0x77FFFFFF);
        guidePaint.setStrokeWidth(dp);
    }

    /** Shows bitmap with the crop window over all of it. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fitImage();
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        fitImage();
    }

    private void fitImage() {
        imageRect.setEmpty();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
            imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        }
        // The window starts over the whole image, whereas the library by default insets it by a
        // tenth of the image on each side.
        cropRect.set(imageRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled() || imageRect.isEmpty()) return;
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, dimPaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, dimPaint);
        if (guidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                float x = cropRect.left + cropRect.width() * i / 3;
                float y = cropRect.top + cropRect.height() * i / 3;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, guidePaint);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, guidePaint);
            }
        }
        canvas.drawRect(cropRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (imageRect.isEmpty()) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            // Only the four corners and the middle can be grabbed here; the library also lets each
            // edge be dragged on its own.
            case MotionEvent.ACTION_DOWN:
                dragCorner = -1;
                float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                        {cropRect.left, cropRect.bottom}, {cropRect.right, cropRect.bottom}};
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - corners[i][0], y - corners[i][1]) < touchRadius) dragCorner = i;
                }
                if (dragCorner < 0 && cropRect.contains(x, y)) dragCorner = 4;
                lastX = x;
                lastY = y;
                return dragCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                drag(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                dragCorner = -1;
                return true;
        }
    }

    private void drag(float dx, float dy) {
        float min = 2 * touchRadius;
        if (dragCorner == 4) {
            dx = Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right));
            dy = Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom));
            cropRect.offset(dx, dy);
            return;
        }
        if (dragCorner == 0 || dragCorner == 2) {
            cropRect.left = Math.max(imageRect.left, Math.min(cropRect.left + dx, cropRect.right - min));
        } else {
            cropRect.right = Math.min(imageRect.right, Math.max(cropRect.right + dx, cropRect.left + min));
        }
        if (dragCorner == 0 || dragCorner == 1) {
            cropRect.top = Math.max(imageRect.top, Math.min(cropRect.top + dy, cropRect.bottom - min));
        } else {
            cropRect.bottom = Math.min(imageRect.bottom, Math.max(cropRect.bottom + dy, cropRect.top + min));
        }
    }
}
