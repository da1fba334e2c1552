/*
 * Turns views into movable stickers over an image. addSticker and addImage build a TextView or
 * ImageView and pass it to addView, which centres it in the parent, gives it its own
 * StickerTouchListener and records it in addedViews. The touch listener moves and scales a sticker
 * only through its translation and scale properties, and removes it via removeView when it is
 * dropped on the delete view. saveAsBitmap maps each recorded view from parent coordinates back
 * into the image's pixels and draws it there. addedViews decides what removeView, clearAll and
 * saveAsBitmap treat as a sticker.
 */
package com.renvemex.neo.module.ImageEdit.photoedit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.module.ImageEdit.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts text and image stickers over the image shown in the child view. A sticker is added in the
 * middle of the parent view; it can be dragged, pinched to scale (when the builder allows it),
 * and dropped on the delete view to remove it. saveAsBitmap draws the stickers onto the child's
 * image at the image's own resolution.
 */
public class PhotoEditor {

    /**
     * Bounds of a sticker's scale while pinching, relative to its laid-out size.
     */
    private static final float MIN_STICKER_SCALE = 0.3f;
    private static final float MAX_STICKER_SCALE = 5f;
    /**
     * Given in sp, so the text sticker follows the user's font scale.
     */
    private static final float TEXT_SIZE_SP = 36f;

    private final Context context;
    private final RelativeLayout parentView;
    private final ImageView childView;
    private final View deleteView;
    private final boolean pinchScalable;
    /**
     * Stickers in the order added; it tells them apart from any other children of the parent.
     */
    private final List<View> addedViews = new ArrayList<>();
    private OnPhotoEditorListener listener;

    private PhotoEditor(PhotoEditBuilder builder) {
        this.context = builder.context;
        this.parentView = builder.parentView;
        this.childView = builder.childView;
        this.deleteView = builder.deleteView;
        this.pinchScalable = builder.pinchScalable;
        // 删除区域只在拖动贴纸时显示
        VisibleUtils.setINVISIBLE(this.deleteView);
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener listener) {
        this.listener = listener;
    }

    /**
     * The text stickers offered: the faces of Unicode's emoticons block (U+1F600 to U+1F64F).
     */
    public static ArrayList<String> loadStickerNames(Context context) {
        ArrayList<String> names = new ArrayList<>();
        // Inclusive range: 0x1F64F - 0x1F600 + 1 = 80 strings of one code point each. toChars
        // yields a surrogate pair because these lie above U+FFFF.
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            names.add(new String(Character.toChars(codePoint)));
        }
        return names;
    }

    /**
     * Adds the text as a sticker. Null or empty text is ignored.
     */
    public void addSticker(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        textView.setTextColor(Color.WHITE);
        textView.setShadowLayer(4f, 0f, 0f, Color.BLACK);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(textView, params);
    }

    /**
     * Adds the bitmap as a sticker, at most a third of the parent's width wide. Null is ignored.
     */
    public void addImage(Bitmap bitmap) {
        // Zero-sized bitmaps are skipped too, since the height below divides by the width.
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return;
        }
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);

        int width = bitmap.getWidth();
        // Before the parent is laid out its width is 0, and the bitmap keeps its own width.
        if (parentView.getWidth() > 0) {
            width = Math.min(width, parentView.getWidth() / 3);
        }
        // The height keeps the aspect ratio; the float cast comes first so the product is not
        // truncated. Example: a 900x600 bitmap in a 1080-wide parent gets width 360 and height
        // round(360 * 600 / 900) = 240.
        int height = Math.round((float) width * bitmap.getHeight() / bitmap.getWidth());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        addView(imageView, params);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addView(View view, RelativeLayout.LayoutParams params) {
        // The layout position stays centred for good. Dragging and pinching change only
        // translation and scale, which saveAsBitmap later reads through getMatrix.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // One listener per sticker, so each keeps its own drag and pinch state.
        view.setOnTouchListener(new StickerTouchListener());
        parentView.addView(view, params);
        addedViews.add(view);

        OnPhotoEditorListener myListener = listener;
        if (myListener != null) {
            myListener.onViewAdded(typeOf(view), addedViews.size());
        }
    }

    private void removeView(View view) {
        // Untracked views are ignored, so removing the same sticker twice neither touches the
        // parent again nor reaches the listener.
        if (!addedViews.remove(view)) {
            return;
        }
        parentView.removeView(view);

        OnPhotoEditorListener myListener = listener;
        if (myListener != null) {
            myListener.onViewRemoved(typeOf(view), addedViews.size());
        }
    }

    private static ViewType typeOf(View view) {
        // Anything that is not a TextView counts as an image.
        return view instanceof TextView ? ViewType.TEXT : ViewType.IMAGE;
    }

    /**
     * Draws the child's image with every sticker over it, at the image's resolution, and hands it
     * to the callback; stickers outside the image are cut off. Runs on the calling (UI) thread
     * because it draws views. Without an image the callback gets onFailure.
     */
    public void saveAsBitmap(ResultCallback callback) {
        Bitmap result;
        try {
            Drawable drawable = childView.getDrawable();
            if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                throw new IllegalStateException("No image to save");
            }
            Bitmap source;
            // A BitmapDrawable's bitmap can differ in size from the drawable's intrinsic size
            // (density scaling), hence the scale applied further down. The drawn fallback has
            // exactly the intrinsic size, which makes that scale 1.
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                source = ((BitmapDrawable) drawable).getBitmap();
            } else {
                source = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                drawable.draw(new Canvas(source));
            }

            // Drawn into a new ARGB_8888 bitmap, so the source bitmap shown on screen is not
            // painted on.
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(source, 0, 0, null);

            // 父视图坐标 -> 图片像素坐标：先求图片(drawable)到父视图的矩阵，再取逆
            Matrix drawableToParent = new Matrix(childView.getImageMatrix());
            // The image matrix is relative to the child view; adding the child's offset makes it
            // map drawable units into parent coordinates.
            float[] offset = offsetInParent(childView);
            drawableToParent.postTranslate(offset[0], offset[1]);
            Matrix parentToBitmap = new Matrix();
            // invert fails for a singular matrix, such as one with zero scale.
            if (!drawableToParent.invert(parentToBitmap)) {
                throw new IllegalStateException("Image is not shown");
            }
            // Then drawable units to bitmap pixels. Example: a drawable 500 units wide backed by a
            // 1000-pixel bitmap scales by 2.
            parentToBitmap.postScale((float) source.getWidth() / drawable.getIntrinsicWidth(),
                    (float) source.getHeight() / drawable.getIntrinsicHeight());

            // In the parent's child order, so stickers overlap as they do on screen.
            for (int i = 0; i < parentView.getChildCount(); i++) {
                View view = parentView.getChildAt(i);
                // Children of the parent that are not stickers are skipped.
                if (!addedViews.contains(view)) {
                    continue;
                }
                canvas.save();
                // The order mirrors how the parent draws the sticker: parent-to-bitmap is
                // outermost, then the sticker's layout position, then its own translation and
                // scale from getMatrix.
                canvas.concat(parentToBitmap);
                canvas.translate(view.getLeft(), view.getTop());
                canvas.concat(view.getMatrix());
                view.draw(canvas);
                canvas.restore();
            }
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(result);
    }

    // child在parent中的偏移
    private float[] offsetInParent(View child) {
        float x = 0;
        float y = 0;
        View view = child;
        // Sums the layout position and translation of each view up to parentView. If parentView is
        // not an ancestor, the walk ends where the parent is no longer a View.
        while (view != null && view != parentView) {
            x += view.getLeft() + view.getTranslationX();
            y += view.getTop() + view.getTranslationY();
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return new float[]{x, y};
    }

    /**
     * Removes every sticker; the listener hears each removal.
     */
    public void clearAll() {
        // Iterates over a copy because removeView removes from addedViews.
        for (View view : new ArrayList<>(addedViews)) {
            removeView(view);
        }
    }

    /**
     * Forgets the listener and the stickers; the editor is not used after this.
     */
    public void release() {
        listener = null;
        // Only forgets them; the sticker views stay in the parent.
        addedViews.clear();
    }

    /**
     * Drags a sticker with one finger and scales it with two. Dropping it on the delete view
     * removes it.
     */
    private final class StickerTouchListener implements View.OnTouchListener {

        /**
         * Raw screen position at which the drag was last applied.
         */
        private float lastRawX;
        private float lastRawY;
        /**
         * Set when the set of fingers changes, so the next single-finger move only records its
         * position instead of jumping.
         */
        private boolean needsAnchor;
        /**
         * Finger distance at pinch start, in parent scale. It stays 0 until a second finger lands,
         * and while it is 0 no pinch scaling happens.
         */
        private float startDistance;
        private float startScale;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // Brought to front so it draws above other stickers; saveAsBitmap follows
                    // child order and keeps the same overlap.
                    parentView.bringChildToFront(view);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    // A new gesture starts from the down position, so any anchor request left from
                    // the previous gesture is dropped.
                    needsAnchor = false;
                    VisibleUtils.setVISIBLE(deleteView);
                    OnPhotoEditorListener myListener = listener;
                    if (myListener != null) {
                        myListener.onViewTouchStart(typeOf(view));
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    // The distance is taken in the parent's scale, so it stays comparable while
                    // the sticker itself scales.
                    startDistance = spacing(event) * view.getScaleX();
                    startScale = view.getScaleX();
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    // The finger left may not be the one dragged before; start again from it.
                    needsAnchor = true;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (event.getPointerCount() > 1) {
                        if (pinchScalable && startDistance > 0) {
                            float distance = spacing(event) * view.getScaleX();
                            // Example: fingers 100 px apart locally at scale 2 give a
                            // startDistance of 200. Spreading to 150 locally gives 300, so the
                            // scale becomes 2 * 300 / 200 = 3, clamped to 0.3..5. Only the first
                            // two pointers are measured.
                            float scale = startScale * distance / startDistance;
                            scale = Math.max(MIN_STICKER_SCALE, Math.min(MAX_STICKER_SCALE, scale));
                            view.setScaleX(scale);
                            view.setScaleY(scale);
                        }
                        // No drag while two fingers are down; the next single-finger move
                        // re-anchors.
                        needsAnchor = true;
                    } else if (needsAnchor) {
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        needsAnchor = false;
                    } else {
                        // Raw coordinates do not move with the sticker, so the drag does not
                        // feed back on itself.
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastRawX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastRawY);
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // Only a finished gesture deletes; a cancelled one never does, wherever it
                    // ends. The drop test uses raw screen coordinates and runs before the delete
                    // view is hidden.
                    boolean dropOnDelete = event.getActionMasked() == MotionEvent.ACTION_UP
                            && deleteView != null
                            && AppHelper.isPointInView(deleteView, (int) event.getRawX(), (int) event.getRawY());
                    VisibleUtils.setINVISIBLE(deleteView);
                    OnPhotoEditorListener myListener = listener;
                    if (myListener != null) {
                        // The listener hears the touch end before the removal, so onViewRemoved
                        // comes second.
                        myListener.onViewTouchEnd(typeOf(view));
                    }
                    if (dropOnDelete) {
                        removeView(view);
                    }
                    break;
                }
            }
            // Consuming every event keeps the rest of the gesture coming to this sticker.
            return true;
        }

        private float spacing(MotionEvent event) {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            // Distance between pointers 0 and 1, in the sticker's own scaled coordinates.
            return (float) Math.sqrt(dx * dx + dy * dy);
        }
    }

    /**
     * Collects the views the editor works on. Parent and child are required; the delete view is
     * optional.
     */
    public static class PhotoEditBuilder {

        private final Context context;
        private RelativeLayout parentView;
        private ImageView childView;
        private View deleteView;
        private boolean pinchScalable;

        public PhotoEditBuilder(Context context) {
            this.context = context;
        }

        /**
         * The layout the stickers are added to.
         */
        public PhotoEditBuilder setParentView(RelativeLayout parentView) {
            this.parentView = parentView;
            return this;
        }

        /**
         * The view showing the image that the stickers go on.
         */
        public PhotoEditBuilder setChildView(ImageView childView) {
            this.childView = childView;
            return this;
        }

        /**
         * Shown while a sticker is dragged; a sticker dropped on it is removed.
         */
        public PhotoEditBuilder setDeleteView(View deleteView) {
            this.deleteView = deleteView;
            return this;
        }

        public PhotoEditBuilder setPinchScalable(boolean pinchScalable) {
            this.pinchScalable = pinchScalable;
            return this;
        }

        /**
         * Nothing is checked here; the views go straight into the editor, whose constructor hides
         * the delete view.
         */
        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }
}
