/*
 * Feedback screen where the user types feedback text and an optional contact, picks up to nine
 * images, and submits. Picked images are inserted into picPaths ahead of a trailing "add"
 * placeholder and start uploading at once through picUploader, and each successful upload is
 * recorded in uploadedBeans. Submitting is gated by the submitting flag: if uploads are still
 * running it waits for the uploader's all-success callback, if some failed it re-sends those, and
 * otherwise it sends right away. Photo ids are looked up through picPaths so they follow the
 * on-screen order, and the failure paths clear the flag so the user can try again.
 */
package com.renvemex.neo.module.Mine.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvemex.basic.ui.EditTextWithScrollView;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.LogUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.BmyLocalMediaBean;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.EmptyActionCallback;
import com.renvemex.neo.common.Other.RecyclerItemTouchListener;
import com.renvemex.neo.module.Diary.view.DiaryItemDragCallback;
import com.renvemex.neo.module.Mine.view.adapter.FeedbackPictureSelectAdapter;
import com.renvemex.neo.util.EditTextScrollTouchListener;
import com.renvemex.neo.util.ImageEngineFactory;
import com.renvemex.neo.util.ImageVideoUploader;
import com.renvemex.basic.utils.ToastUtils;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.utils.StringUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import per.goweii.actionbarex.ActionBarEx;

public class FeedbackActivity extends BaseActivity<BasePresenter> implements BaseView {
    /**
     * Filled in by FeedbackActivity_ViewBinding from the layout, and set back to null by its
     * unbind.
     */
    @BindView(R.id.abe) ActionBarEx mAbe;
    @BindView(R.id.nsv_scroll_view) NestedScrollView mNsvScrollView;
    @BindView(R.id.et_content) EditTextWithScrollView mEtContent;
    @BindView(R.id.rv_pics) RecyclerView mRvPics;
    @BindView(R.id.rv_pics_invisiable) RecyclerView mRvPicsInvisiable;
    @BindView(R.id.et_contact) EditText mEtContact;
    @BindView(R.id.tv_delete) TextView mTvDelete;

    private FeedbackPictureSelectAdapter pictureAdapter;

    private ImageView backButton;

    private TextView submitButton;

    /**
     * Number of further images the picker may return. picPaths holds the images plus one "add"
     * entry, so with 3 images (size 4) this gives 9 - 3 = 6. It is only meaningful after
     * initPicList has added the placeholder.
     */
    private int remainCount() {
        return maxPicCount - (picPaths.size() - 1);
    }

    private int maxPicCount = 9;
    /**
     * Set once a pick result has been handled, so onDestroy knows to clear the picker's cache.
     */
    private boolean picturesAdded = false;
    private ImageVideoUploader<BasePresenter> picUploader = new ImageVideoUploader<>();
    /**
     * Compressed paths of the chosen images in display order, ending with the "add" placeholder.
     * The same list object is handed to the adapter and the drag callback, so both see edits made
     * here.
     */
    private ArrayList<String> picPaths = new ArrayList<>();
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Beans for uploads that succeeded, appended in completion order rather than display order.
     */
    private List<BmyLocalMediaBean> uploadedBeans = new ArrayList<>();
    private ItemTouchHelper dragHelper;

    // Uploaded ids in the order the pictures are shown, up to the "add" placeholder
    private List<String> getUploadedIdsInOrder() {
        List<String> ids = new ArrayList<>();
        // Ids follow picPaths order, so the list sent matches what the user arranged. A picture
        // with no matching bean yet, because it is still uploading or has failed, is left out, and
        // a path listed twice gets the same id twice. Matching uses the bean's compressed path
        // when it carries a LocalMedia, otherwise its file path.
        for (String path : picPaths) {
            if (path.equals("add")) {
                break;
            }

            for (BmyLocalMediaBean bean : uploadedBeans) {
                LocalMedia localMedia = bean.getLocalMedia();
                if (localMedia != null) {
                    if (localMedia.getCompressPath().equals(path)) {
                        ids.add(bean.getId());
                        break;
                    }
                } else {
                    if (bean.getFile().equals(path)) {
                        ids.add(bean.getId());
                        break;
                    }
                }
            }
        }
        return ids;
    }

    private TipDialog loadingDialog;

    /**
     * True from a submit that passed validation until a failure resets it. It blocks repeat taps
     * and tells the upload callbacks whether a submit is waiting on them.
     */
    private boolean submitting = false;

    private void reset() {
        submitting = false;
    }

    @Override
    protected void loadData() {

    }

    private void refreshPicList() {
        pictureAdapter.setPictureList(picPaths);
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Must run before anything touches pictureAdapter or dragHelper, which is why initView calls
     * it last.
     */
    private void initPicList() {
        // The placeholder stays the last item; the click, drag and drop logic below all treat
        // index size - 1 as the placeholder.
        picPaths.add("add");

        pictureAdapter = new FeedbackPictureSelectAdapter(this);
        pictureAdapter.setMaxCount(maxPicCount);
        pictureAdapter.setPictureList(picPaths);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // Both grids share one adapter, so they show the same list; only mRvPics gets drag and
        // click handling.
        mRvPicsInvisiable.setLayoutManager(layoutManager);
        mRvPicsInvisiable.setAdapter(pictureAdapter);

        StaggeredGridLayoutManager layoutManager2 = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRvPics.setLayoutManager(layoutManager2);
        mRvPics.setAdapter(pictureAdapter);

        DiaryItemDragCallback callback = new DiaryItemDragCallback(pictureAdapter, picPaths, mNsvScrollView);
        dragHelper = new ItemTouchHelper(callback);
        dragHelper.attachToRecyclerView(mRvPics);
        mRvPics.addOnItemTouchListener(new RecyclerItemTouchListener(mRvPics) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                hideKeyboard();

                int pos = vh.getLayoutPosition();
                // The last position is the placeholder. For example, with [a, b, add] a tap at 2
                // opens the picker, and a tap at 0 or 1 previews that image.
                if (pos == picPaths.size() - 1) {
                    onClickAdd();
                } else {
                    previewPicture(pos);
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                int pos = vh.getLayoutPosition();
                int totalCount = picPaths.size();

                // The trailing "add" item cannot be dragged
                if (totalCount > 1 && pos != (totalCount - 1)) {
                    dragHelper.startDrag(vh);
                }
            }
        });

        callback.setDragListener(new DiaryItemDragCallback.DragStateListener() {
            @Override
            public void onDragFinished() {
            }

            @Override
            public void setDeleteAreaVisible(boolean visible) {
                if (visible) {
                    mTvDelete.setVisibility(View.VISIBLE);
                } else {
                    mTvDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean canDropTo(int pos) {
                int totalCount = picPaths.size();
                // Dropping is refused when the list holds only the placeholder or the target slot
                // is the placeholder, which keeps the placeholder at the end.
                boolean canNotDrop = totalCount == 1 || pos == (totalCount - 1);
                return !canNotDrop;
            }

            @Override
            public void setOverDeleteArea(boolean b) {
                if (b) {
                    mTvDelete.setBackgroundResource(R.drawable.shape_delete_over_bg);
                    mTvDelete.setText(getResources().getString(R.string.loosen_delete));
                } else {
                    mTvDelete.setBackgroundResource(R.drawable.shape_delete_normal_bg);
                    mTvDelete.setText(getResources().getString(R.string.drag_here_to_delete));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bmy_activity_feedback;
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    /**
     * Plain launch helper that adds no extras to the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    public void watchUploadDialog() {
        if (loadingDialog != null) {
            loadingDialog.D(() -> {
                // Counts as pending if any upload is in flight or any has failed.
                boolean uploading = picUploader.hasUploadingImages() || !picUploader.getFailedImages().isEmpty();
                // When a submit is waiting on pending uploads, the lambda clears submitting and
                // calls TipDialog.y before returning true, so a later tap can start a fresh
                // submit; otherwise it returns false.
                if (submitting && uploading) {
                    reset();
                    TipDialog.y();
                    return true;
                } else {
                    return false;
                }
            });
        }
    }

    /**
     * Bound to the root layout by the view binding, and also called on scroll and on grid taps so
     * the keyboard is dismissed when the user moves away from the text.
     */
    @OnClick(R.id.layout_all)
    void hideKeyboard() {
        mEtContent.clearFocus();
        if (getActivity() != null) {
            net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(getActivity());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);
        backButton = (ImageView) mAbe.b(R.id.iv_back_btn);
        submitButton = (TextView) mAbe.b(R.id.tv_submit);

        mEtContent.setOnTouchListener(new EditTextScrollTouchListener(mEtContent));
        mNsvScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> hideKeyboard());

        initPicList();
    }

    private void onClickAdd() {
        openPictureSelector();
    }

    @SuppressLint("CheckResult")
    private void openPictureSelector() {
        // Returns quietly when there is no host activity.
        if (getActivity() == null) {
            return;
        }

        RxPermissions rxPermissions = new RxPermissions(this);
        // Both storage permissions are requested. The picker opens only if all are granted;
        // otherwise a warning toast is shown.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        PictureSelector.create(this)
                                .openGallery(PictureMimeType.ofImage())
                                .loadImageEngine(ImageEngineFactory.getImageEngine())
                                .theme(R.style.picture_default_style)
                                .maxSelectNum(remainCount()) // 最大选择数量，int
                                .minSelectNum(1) // 最小选择数量，int
                                .imageSpanCount(4) // 每行显示个数，int
                                .sizeMultiplier(1.0f)
                                .isCamera(false) // 是否显示拍照按钮
                                .compress(true)
                                .openClickSound(false)
                                .cutOutQuality(50) // 裁剪输出质量
                                .minimumCompressSize(100)
                                .synOrAsy(true) //同步true或异步false 压缩
                                .previewEggs(true)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    } else {
                        ToastUtils.showWarning("读写手机存储权限已关闭，无法使用该功能");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and empty results are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ArrayAndListUtils.isListEmpty(selectList)) {
                        onPicturesSelected(selectList);
                    }
                    break;
            }
        }
    }

    private void onPicturesSelected(List<LocalMedia> localMedias) {
        List<LocalMedia> localMediaList = new ArrayList<>();
        // Insertion starts at the placeholder's index so new images go before it. With [a, add]
        // and two picks, index starts at 1 and the list becomes [a, x, y, add].
        int index = picPaths.size() - 1;
        for (LocalMedia localMedia : localMedias) {
            // Non-image entries are skipped and not uploaded.
            if (PictureMimeType.getMimeType(localMedia.getMimeType()) == PictureMimeType.ofImage()) {
                // The compressed path is the key later matched against upload beans, so
                // compression must stay enabled in the picker.
                String path = localMedia.getCompressPath();
                picPaths.add(index, path);
                localMediaList.add(localMedia);
                index++;
            }
        }

        // Only the images kept here are uploaded, and uploading starts right away rather than at
        // submit.
        if (!ArrayAndListUtils.isListEmpty(localMediaList)) {
            selectedMedia.addAll(localMediaList);
            uploadPictures(localMediaList);
        }

        picturesAdded = true;

        refreshPicList();
    }

    private void previewPicture(int index) {
        // Image views are collected from the visible grid and looked up by the tapped position.
        SparseArray<ImageView> photoViews = pictureAdapter.collectImageViews(mRvPics);
        List<Uri> mOriginPicList = pictureAdapter.getPictureUris();
        ImageView imageView = photoViews.get(index);
        AppHelper.showImageWatcher(imageView, photoViews, mOriginPicList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cache clearing is skipped when no pick result was ever handled.
        if (picturesAdded) {
            AppHelper.clearPictureCache(PictureMimeType.ofAll());
        }
    }

    @Override
    protected void setupEvents() {
        backButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                BmyApp.finishTopActivity();
            }
        });
        submitButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                submitFeedback();
            }
        });
    }

    private void submitFeedback() {
        // Repeat taps while a submit is pending are logged and ignored.
        if (submitting) {
            LogUtils.e("===================", "正在发布中，不要重复点击发布啊");
            return;
        }

        // Feedback text is required, while the contact field may be empty.
        if (StringUtils.isNullOrEmpty(mEtContent.getText().toString())) {
            ToastUtils.show("请填写反馈详情");
            return;
        }

        submitting = true;
        // If uploads are still running, the flag stays set and the method returns; onAllSuccess
        // then calls doSubmit once they finish.
        if (picUploader.hasUploadingImages()) {
            loadingDialog = WaitDialog.H(BmyApp.getTopActivity(), "上传图片中...");
            loadingDialog.A(true);
            watchUploadDialog();
            return;
        } else if (picUploader.hasUploadingImages() || !picUploader.isImageUploadSuccess()) {
            List<LocalMedia> list = picUploader.getFailedImages();
            if (list.size() > 0) {
                loadingDialog = WaitDialog.H(BmyApp.getTopActivity(), "上传图片中...");
                loadingDialog.A(true);
                picUploader.uploadImages(list, presenter);
                watchUploadDialog();
                return;
            }
        }

        doSubmit();
    }

    /**
     * Sends only the ids of uploads that succeeded, in display order.
     */
    private void doSubmit() {
        String content = mEtContent.getText().toString();
        List<String> photoIdList = getUploadedIdsInOrder();
        uploadFeedback(content, mEtContact.getText().toString(), photoIdList);
    }

    private void uploadPictures(List<LocalMedia> localMediaList) {
        if (ArrayAndListUtils.isListEmpty(localMediaList)) {
            return;
        }

        // Each call sets the callback again before uploading, and its handlers act on this
        // activity's shared fields.
        picUploader.setImageCallback(new ImageVideoUploader.ImageUploadCallback() {
            @Override
            public void onItemSuccess(BmyLocalMediaBean bean) {
                // Beans arrive in completion order; getUploadedIdsInOrder restores display order.
                uploadedBeans.add(bean);
            }

            @Override
            public void onItemFailed(BmyLocalMediaBean bean) {
                LogUtils.e("===================uploadPics failed", bean.getFile());
            }

            @Override
            public void onAllSuccess() {
                // If uploads finish while no submit is waiting, nothing happens here, and a later
                // submit then sends directly.
                if (submitting) {
                    // Hands the work to the UI thread before touching views or sending.
                    runOnUiThread(() -> {
                        LogUtils.e("===================", "onAllImagesUploadSuccess");

                        loadingDialog = WaitDialog.H(BmyApp.getTopActivity(), "图片上传完成...").A(true);
                        doSubmit();
                    });
                }
            }

            @Override
            public void onFinishedWithFailures(List<LocalMedia> failedMediaList) {
                // Clearing submitting lets the next tap take the failed-images retry path in
                // submitFeedback.
                runOnUiThread(() -> {
                    TipDialog.y();

                    reset();

                    ToastUtils.show("部分图片上传失败");
                });
            }
        });
        picUploader.uploadImages(localMediaList, presenter);
    }

    private void uploadFeedback(String content, String replyMobile, List<String> photoIdList) {
        loadingDialog = WaitDialog.H(BmyApp.getTopActivity(), "提交中...");

        // On success the screen is closed. On failure submitting is cleared so the user can
        // resubmit with the same pictures and text.
        ApiRequests.addFeedback(presenter, content, replyMobile, photoIdList, new EmptyActionCallback() {
            @Override
            public void onEmpty() {
                loadingDialog.f();
                BmyApp.finishTopActivity();
                ToastUtils.show("感谢您的反馈，我们会尽快处理");
            }

            @Override
            public void onRequestFailed(boolean showStatusView, String message) {
                loadingDialog.f();
                reset();
                ToastUtils.show(message);
            }
        });
    }
}
