/*
 * Edits one image inside a fragment. initView decodes the image at the argument path on a
 * background AsyncTask, scaled down to fit two-thirds of the screen, and setBitmap then hands the
 * result to the crop view, the original-preview view, the editable view and a new BitmapAdjuster.
 * handleTool either switches to crop mode or opens the adjust, filter or sticker bottom sheet.
 * Filter and adjust callbacks build a new bitmap through the shared imageAdjuster and show it in
 * the editable view, while stickers go to the PhotoEditor laid over that view. Once the editable
 * view reports where its bitmap is drawn, four touch-eating masks are sized around it, and
 * saveImage renders the PhotoEditor result to a PNG.
 */
package com.renvemex.neo.module.ImageEdit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.renvemex.basic.core.mvp.MvpPresenter;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.module.ImageEdit.adjust.AdjustType;
import com.renvemex.neo.module.ImageEdit.filter.InstaFilterHelper;
import com.renvemex.neo.module.ImageEdit.imagezoom.ImageViewTouch;
import com.renvemex.neo.module.ImageEdit.imagezoom.ImageViewTouchBase;
import com.renvemex.neo.module.ImageEdit.photoedit.PhotoEditor;
import com.renvemex.neo.module.ImageEdit.photoedit.OnPhotoEditorListener;
import com.renvemex.neo.module.ImageEdit.photoedit.ViewType;
import com.renvemex.neo.util.BitmapAdjuster;
import com.renvemex.neo.util.BitmapUtils;
import com.renvemex.neo.util.DelayUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;

public class ImageEditFragment extends BaseFragment {

    // 图片路径
    private String imagePath;
    // 图片 Index
    private int imageIndex;
    /**
     * The most recent decode task, kept so that a new load or onDetach can cancel it.
     */
    private LoadBitmapTask loadTask;
    // 原始图片
    private Bitmap bitmap;
    // 最大宽度
    private int maxWidth;
    // 最大高度
    private int maxHeight;
    // 工具接口
    private InstaFilterHelper filterEngine;
    /**
     * Created in setBitmap from the first decoded bitmap, so the adjust and filter callbacks need
     * a load to have finished before they run.
     */
    private BitmapAdjuster imageAdjuster;
    private PhotoEditor photoEditor;
    private FilterBottomSheet filterDialog;
    private StickerBottomSheet stickerDialog;
    private AdjustBottomSheet adjustDialog;
    // 实际的bitmap的rect
    private RectF imageRect;
    /**
     * One listener shared by all three bottom sheets, told whenever any of them is dismissed.
     */
    private OnEditorDismissListener listener;

    // 用于Mask
    @BindView(R.id.ll_mask_left)
    LinearLayout mLlMaskLeft;
    @BindView(R.id.ll_mask_top)
    LinearLayout mLlMaskTop;
    @BindView(R.id.ll_mask_right)
    LinearLayout mLlMaskRight;
    @BindView(R.id.ll_mask_bottom)
    LinearLayout mLlMaskBottom;

    @BindView(R.id.rootView)
    ConstraintLayout mRootView;

    // 原始图片
    @BindView(R.id.ivt_original)
    ImageViewTouch mIvtOriginal;

    // 截图
    @BindView(R.id.cropImageView)
    CropImageView mCropImageView;

    // 处理图片
    @BindView(R.id.rl_photo_edit_parent)
    RelativeLayout mRlPhotoEditParent;
    @BindView(R.id.ivt_photo_edit_child)
    ImageViewTouch mIvtPhotoEditChild;
    @BindView(R.id.iv_trash)
    ImageView mIvTrash;

    /**
     * A null or empty path does nothing. Any running task is cancelled first, and a cancelled
     * AsyncTask calls onCancelled instead of onPostExecute, so only the newest load reaches
     * setBitmap.
     */
    private void loadBitmap(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        if (loadTask != null) {
            loadTask.cancel(true);
        }

        loadTask = new LoadBitmapTask();
        loadTask.execute(filePath);
    }

    /**
     * Decodes off the main thread, then delivers the bitmap on the main thread where the views are
     * touched.
     */
    private final class LoadBitmapTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            // The bounds come from initView, which sets maxWidth and maxHeight before it starts
            // the first load.
            return BitmapUtils.decodeSampledBitmap(
                    params[0],
                    maxWidth,
                    maxHeight);
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            super.onPostExecute(b);
            // The old bitmap is freed and the field is cleared before setBitmap runs, so setBitmap
            // takes its first-load branch and refreshes every view, the adjuster and the filter
            // sheet.
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;

                System.gc();
            }
            setBitmap(b);
        }
    }

    /**
     * The "path" and "index" keys are read back in initVariable.
     */
    public static ImageEditFragment newInstance(String imagePath, int position) {
        ImageEditFragment fragment = new ImageEditFragment();
        Bundle args = new Bundle();
        args.putString("path", imagePath);
        args.putInt("index", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each slider change runs the adjustment through imageAdjuster and shows the result. A long
     * press shows the untouched original in place of the edit, and touch end switches back.
     */
    private void initAdjustDialog() {
        adjustDialog = new AdjustBottomSheet();
        adjustDialog.setOnAdjustBottomSheetDialogFragmentListener(new AdjustBottomSheet.AdjustListener() {
            @Override
            public void onProgressChanged(AdjustType adjustType, float value) {
                Bitmap newBitmap = imageAdjuster.applyAdjustment(adjustType, value);
                showEdited(newBitmap);
            }

            @Override
            public void onTouchEnd() {
                setOriginalVisible(false);
            }

            @Override
            public void onLongPress() {
                setOriginalVisible(true);
            }

            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onEditorDismissed();
                }
            }
        });
    }

    /**
     * Selecting a filter applies it to the decoded bitmap, makes that the adjuster's new source,
     * and shows what applyAllFilters returns for it.
     */
    private void initFilterDialog() {
        // 初始化 filterEngine
        filterEngine = new InstaFilterHelper();

        filterDialog = new FilterBottomSheet(getContext(), filterEngine);
        // onPostExecute runs on the main thread only after initView returns, so a bitmap from this
        // load arrives later through setBitmap. This check only covers a bitmap that is already
        // held.
        if (bitmap != null) {
            filterDialog.setSourceBitmap(bitmap);
        }
        filterDialog.setOnFilterBottomSheetDialogFragmentListener(new FilterBottomSheet.FilterListener() {
            @Override
            public void onFilterSelected(String filterName) {
                Bitmap filterBitmap = filterEngine.applyFilter(getContext(), bitmap, filterName);
                imageAdjuster.setSourceBitmap(filterBitmap);
                Bitmap newBitmap = imageAdjuster.applyAllFilters();
                showEdited(newBitmap);
            }

            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onEditorDismissed();
                }
            }
        });
    }

    /**
     * Zoom, double tap and scroll are turned off so the edited image stays fixed under the views
     * the PhotoEditor adds to the parent. The trash view is passed in as the delete target.
     */
    private void initPhotoEditor() {
        //禁用手势
        mIvtPhotoEditChild.setScaleEnabled(false);
        mIvtPhotoEditChild.setDoubleTapEnabled(false);
        mIvtPhotoEditChild.setScrollEnabled(false);

        PhotoEditor.PhotoEditBuilder editBuilder = new PhotoEditor.PhotoEditBuilder(getContext());
        editBuilder.setParentView(mRlPhotoEditParent);
        editBuilder.setChildView(mIvtPhotoEditChild);
        editBuilder.setDeleteView(mIvTrash);
        editBuilder.setPinchScalable(true);
        photoEditor = editBuilder.build();
        // All four callbacks are empty, so adding, touching or removing overlay views triggers
        // nothing here.
        photoEditor.setOnPhotoEditorListener(new OnPhotoEditorListener() {
            @Override
            public void onViewTouchStart(ViewType viewType) {

            }

            @Override
            public void onViewAdded(ViewType viewType, int numberOfViews) {

            }

            @Override
            public void onViewTouchEnd(ViewType viewType) {

            }

            @Override
            public void onViewRemoved(ViewType viewType, int numberOfViews) {

            }
        });
    }

    private void initStickerDialog() {
        stickerDialog = new StickerBottomSheet();

        // Sticker names are loaded only while a context exists; otherwise the sheet gets no names.
        if (getContext() != null) {
            ArrayList<String> stickerNames = PhotoEditor.loadStickerNames(getContext());
            stickerDialog.setStickerNames(stickerNames);
        }
        stickerDialog.setOnStickerBottomSheetDialogFragmentListener(new StickerBottomSheet.StickerListener() {
            @Override
            public void onStickerSelected(String stickerName) {
                photoEditor.addSticker(stickerName);
            }

            @Override
            public void onBitmapSelected(Bitmap stickerBitmap) {
                photoEditor.addImage(stickerBitmap);
            }

            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onEditorDismissed();
                }
            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the edit parent's layout space while the crop view covers
     * it.
     */
    private void setCropVisible(boolean visible) {
        mCropImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        mRlPhotoEditParent.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 原图展示
     */
    private void setOriginalVisible(boolean visible) {
        mIvtOriginal.setVisibility(visible ? View.VISIBLE : View.GONE);
        mRlPhotoEditParent.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 设置bitmap初始值
     */
    private void setBitmap(Bitmap b) {
        // When a bitmap is already held, the old one is recycled and the field is swapped, but the
        // views, the adjuster and the filter sheet are left as they were.
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = b;
        } else {
            bitmap = b;

            // 截图 原始图片展示 编辑图片展示
            mCropImageView.setImageBitmap(bitmap);
            showOriginal(bitmap);
            showEdited(bitmap);

            // The adjuster is built on the decoded bitmap, which becomes its starting source until
            // a filter replaces it.
            imageAdjuster = new BitmapAdjuster(bitmap);
            if (filterDialog != null) {
                filterDialog.setSourceBitmap(bitmap);
            }
        }
    }

    /**
     * 根据实际图片大小 调整Mask大小
     */
    @SuppressLint("ClickableViewAccessibility")
    final void updateMasks() {
        // Sizes come from where the bitmap is drawn inside the child view. The left mask width is
        // rect.left and the top mask height is rect.top. The bottom mask height is the view height
        // minus rect.bottom, so a 1000 px view with a bottom of 800 gets a 200 px mask.
        int width = (int) imageRect.width();
        int height = (int) imageRect.height();
        int x1 = (int) imageRect.left;
        int y1 = (int) imageRect.top;
        int x2 = (int) imageRect.right - width;
        int y2 = mIvtPhotoEditChild.getHeight() - (int) imageRect.bottom;

        // An empty rect leaves the masks as they are.
        if (width > 0 && height > 0) {
            RelativeLayout.LayoutParams left = (RelativeLayout.LayoutParams) mLlMaskLeft.getLayoutParams();
            left.width = x1;
            mLlMaskLeft.setLayoutParams(left);

            RelativeLayout.LayoutParams top = (RelativeLayout.LayoutParams) mLlMaskTop.getLayoutParams();
            top.height = y1;
            mLlMaskTop.setLayoutParams(top);

            RelativeLayout.LayoutParams right = (RelativeLayout.LayoutParams) mLlMaskRight.getLayoutParams();
            right.width = x2;
            mLlMaskRight.setLayoutParams(right);

            RelativeLayout.LayoutParams bottom = (RelativeLayout.LayoutParams) mLlMaskBottom.getLayoutParams();
            bottom.height = y2;
            mLlMaskBottom.setLayoutParams(bottom);


            // Returning true consumes every touch on a mask, so it never reaches the views
            // beneath.
            mLlMaskLeft.setOnTouchListener((v, event) -> true);
            mLlMaskRight.setOnTouchListener((v, event) -> true);
            mLlMaskTop.setOnTouchListener((v, event) -> true);
            mLlMaskBottom.setOnTouchListener((v, event) -> true);
        }

        // The trash icon sits above the bottom mask by its height plus a small space. This runs
        // even when the size check above failed.
        RelativeLayout.LayoutParams trash = (RelativeLayout.LayoutParams) mIvTrash.getLayoutParams();
        trash.bottomMargin = y2 + (int) ResUtils.getDimens(R.dimen.uiDoubleSmallSpace);
        mIvTrash.setLayoutParams(trash);
    }

    /**
     * 设置原始图片展示
     */
    private void showOriginal(Bitmap originalBitmap) {
        // FIT_TO_SCREEN is set again after each new bitmap so the whole image fits the view.
        mIvtOriginal.setImageBitmap(originalBitmap);
        mIvtOriginal.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
    }

    /**
     * 设置可编辑展示
     */
    private void showEdited(Bitmap editBitmap) {
        mIvtPhotoEditChild.setImageBitmap(editBitmap);
        mIvtPhotoEditChild.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
    }


    /**
     * 保存
     */
    public void saveImage(Context context, OnImageSavedListener listener) {

        // Uses the app's own pictures folder on external storage when it is mounted, and falls
        // back to internal cache otherwise.
        File saveDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            saveDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            saveDir = context.getCacheDir();
        }
        // The long and the int are added as numbers before string joining, so millis 1000 and
        // index 2 give "1002.png".
        String fileName = System.currentTimeMillis() + imageIndex + ".png";

        Uri uri = Uri.fromFile(new File(saveDir, fileName));

        // On success the rendered bitmap is written asynchronously, and the listener then gets the
        // original path, the saved path and the bitmap size, or 0x0 if the bitmap is null. On
        // failure both paths are the original path and the size is 0x0.
        photoEditor.saveAsBitmap(new ResultCallback() {
            @Override
            public void onSuccess(final Bitmap bitmap) {
                BitmapUtils.saveBitmapAsync(bitmap, uri.getPath(), () -> {
                    if (listener != null) {
                        int width = 0;
                        int height = 0;
                        if (bitmap != null) {
                            width = bitmap.getWidth();
                            height = bitmap.getHeight();
                        }
                        listener.onImageSaved(imagePath, uri.getPath(), width, height);
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                if (listener != null) {
                    listener.onImageSaved(imagePath, imagePath, 0, 0);
                }
            }
        });
    }

    /**
     * 处理工具操作
     */
    public void handleTool(EditTool editTool) {
        // CUT only shows the crop view over the edit area. The sheets open only while a fragment
        // manager exists, that is, while the fragment is attached.
        switch (editTool) {
            case CUT:
                setCropVisible(true);
                break;
            case ADJUST:
                if (getFragmentManager() != null) {
                    adjustDialog.show(getFragmentManager(), adjustDialog.getTag());
                }
                break;
            case FILTER:
                if (getFragmentManager() != null) {
                    filterDialog.show(getFragmentManager(), filterDialog.getTag());
                }
                break;
            case STICKER:
                if (getFragmentManager() != null) {
                    stickerDialog.show(getFragmentManager(), stickerDialog.getTag());
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_edit_fragment;
    }

    @Override
    protected MvpPresenter initPresenter() {
        return null;
    }

    /**
     * Missing arguments leave imagePath null, so loadBitmap later returns without loading.
     */
    @Override
    protected void initVariable() {
        Bundle data = getArguments();
        if (data != null) {
            imagePath = data.getString("path");
            imageIndex = data.getInt("index");
        }
    }

    @Override
    protected void initView() {
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // The screen is divided by 1.5 to get the decode bounds, so a 1080 px wide screen allows
        // 720 px.
        maxWidth = (int) ((float) displayMetrics.widthPixels / 1.5);
        maxHeight = (int) ((float) displayMetrics.heightPixels / 1.5);

        // The load starts before the sheets are built, but its result can only land after this
        // method returns.
        loadBitmap(imagePath);

        mCropImageView.setGuidelines(CropImageView.Guidelines.ON);

        initFilterDialog();
        initPhotoEditor();
        initStickerDialog();
        initAdjustDialog();
    }

    @Override
    protected void setupEvents() {
        // 需要在view显示出后 确定
        mIvtPhotoEditChild.setOnBitmapRectChangeListener(charRect -> {
            imageRect = charRect;

            if (getActivity() != null) {
                DelayUtils.runOnActivityDelayed(getActivity(), 0, new FragmentCallback(ImageEditFragment.this));
            }
        });
    }

    @Override
    protected void loadData() {
    }

    /**
     * Stops any pending load and releases filter and editor resources. It relies on initView
     * having created filterEngine and photoEditor.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if (loadTask != null) {
            loadTask.cancel(true);
        }
        filterEngine.releaseFilters();
        photoEditor.clearAll();
        photoEditor.release();
    }

    /**
     * The same listener is used by all three bottom sheets' onDismiss callbacks.
     */
    public void setOnImageEditFragmentListener(OnEditorDismissListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the result of saveImage. On failure editedImagePath equals imagePathAtFirst and both
     * sizes are 0.
     */
    public interface OnImageSavedListener {

        /**
         * 保存完成回调
         * @param imagePathAtFirst 编辑前文件地址
         * @param editedImagePath 保存后文件地址
         * @param width 图片宽
         * @param height 图片高
         */
        void onImageSaved(String imagePathAtFirst, String editedImagePath, int width, int height);
    }


    public interface OnEditorDismissListener {
        void onEditorDismissed();
    }
}
