/*
 * Shows one diary book's cover full-size and lets the user save it to the device or replace it.
 * launch checks login first and packs the cover url and the serialized book as extras, which
 * initView reads back before loading the image. Replacing a cover runs through several steps:
 * onClickExchange offers camera or gallery, each behind a runtime permission request.
 * onActivityResult previews the pick, onMediaSelected uploads it, and changeCover sends the book's
 * new picture id list. On success a RefreshEvent is posted for the book list to react to, and the
 * current activity is finished.
 */
package com.renvemex.neo.module.Diary.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.config.PictureConfig;
import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.BmyLocalMediaBean;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.PlaybackCallback;
import com.renvemex.neo.common.View.BottomChooseDialogView;
import com.renvemex.neo.event.RefreshEvent;
import com.renvemex.neo.module.Diary.model.DiaryBookBean;
import com.renvemex.neo.util.ImageEngineFactory;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.ImageVideoUploader;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.SavePhotoUtil;
import com.renvemex.basic.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class DiaryBookDetailCoverActivity extends BaseActivity<BasePresenter> implements BaseView {

    @BindView(R.id.crivCover)
    CustomRatioImageView mCrivCover;

    /**
     * Cover url from the "url" extra; it is only used for the first image load in initView.
     */
    private String coverUrl;
    /**
     * Book being edited, from the "diaryBook" extra; changeCover does nothing while it is null.
     */
    private DiaryBookBean diaryBook;

    /**
     * Uploader used by onMediaSelected; its image callback is set again on each selection before
     * the upload starts.
     */
    private ImageVideoUploader<BasePresenter> mediaSelector = new ImageVideoUploader<>();

    /**
     * The activity is started only from inside the requireLogin callback, with both values put as
     * extras for initView to read.
     */
    public static void launch(Context context, String coverUrl, DiaryBookBean diaryBook) {
        LoginManager.requireLogin(context, () -> {
            Intent intent = new Intent(context, DiaryBookDetailCoverActivity.class);
            intent.putExtra("url", coverUrl);
            intent.putExtra("diaryBook", diaryBook);
            context.startActivity(intent);
        });
    }

    // region 更换封面
    private void changeCover(String newCoverId) {
        // Without the book there is no id or picture list to update, so the uploaded image is
        // dropped.
        if (diaryBook == null) {
            return;
        }

        // Rebuilds the book's current picture ids in order, so the request carries the whole list
        // with the new cover first.
        List<String> picIds = new ArrayList<>();
        for (ResourceBean pic : diaryBook.getPics()) {
            picIds.add(pic.getId());
        }

        // The first id acts as the cover. With three or more pictures the old first id is
        // replaced, e.g. [a, b, c] becomes [new, b, c]. With fewer it is prepended, e.g. [a, b]
        // becomes [new, a, b], so the list grows by one.
        if (picIds.size() >= 3) {
            picIds.remove(0);
            picIds.add(0, newCoverId);
        } else {
            picIds.add(0, newCoverId);
        }

        // Only the picture list is sent; the two null arguments leave the other book fields out of
        // this request.
        ApiRequests.updateDiaryBook(presenter, diaryBook.getId(), null, picIds, null, new PlaybackCallback() {

            @Override
            public void onPlaybackStarted() {
                // In this callback the started hook is the one that reports the cover change as
                // failed.
                ToastUtils.show("封面更换失败");
            }

            @Override
            public void onPlaybackStopped() {
                // The RefreshEvent lets DiaryBookListActivity reload its own books after a 1500 ms
                // delay; then the toast shows and this screen closes.
                RefreshEvent.postRefresh();
                ToastUtils.show("封面更换成功");
                BmyApp.finishCurrentActivity();
            }
        });
    }
    // endregion

    // region 换封面
    private void onMediaSelected(final List<LocalMedia> localMedia) {
        // A null or empty selection has nothing to upload.
        if (ArrayAndListUtils.isListEmpty(localMedia)) {
            return;
        }

        mediaSelector.setImageCallback(new ImageVideoUploader.ImageUploadCallback() {

            @Override
            public void onItemSuccess(BmyLocalMediaBean media) {
                // Each successfully uploaded item triggers changeCover with its server id; the
                // pickers here allow a single image, so this is one request.
                changeCover(media.getId());
            }

            @Override
            public void onAllSuccess() {

            }

            @Override
            public void onItemFailed(BmyLocalMediaBean media) {

            }

            @Override
            public void onFinishedWithFailures(List<LocalMedia> localMedia) {

            }
        });

        // The upload runs against this screen's presenter, and its results arrive through the
        // callback set just above.
        mediaSelector.uploadImages(localMedia, presenter);
    }

    @SuppressLint("CheckResult")
    private void openCamera3() {
        // Stops here when there is no activity to request permissions from.
        if (getActivity() == null) {
            return;
        }

        // Camera and both storage permissions are requested together, and the camera opens only
        // when the request reports granted.
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                // Single compressed camera capture whose result is delivered to onActivityResult
                // with request code 188.
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .loadImageEngine(ImageEngineFactory.getEngine())
                        .theme(R.style.picture_WeChat_style)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .sizeMultiplier(1f)
                        .compress(true)
                        .cutOutQuality(50)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .synOrAsy(true)
                        .openClickSound(false)
                        .forResult(188);
            } else {
                // Shown when the permission request is not granted.
                ToastUtils.show("读写手机存储权限已关闭，无法使用该功能");
            }
        });
    }

    @SuppressLint("CheckResult")
    private void openGallery3() {
        // Permissions are requested on the current app activity from BmyApp, while the picker is
        // created from this activity so that its result comes back here.
        BaseActivity baseActivity = BmyApp.getCurrentBaseActivity();
        if (baseActivity == null) {
            return;
        }

        new RxPermissions(baseActivity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                // 进入相册
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .loadImageEngine(ImageEngineFactory.getEngine())
                        .theme(R.style.picture_WeChat_style)
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .sizeMultiplier(1f)
                        .isCamera(false)
                        .compress(true)
                        .cutOutQuality(50)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .synOrAsy(true)
                        .previewEggs(true)
                        .forResult(188);
            } else {
                ToastUtils.show("读写手机存储权限已关闭，无法使用该功能");
            }
        });
    }
    // endregion

    // region 基类生命周期
    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary_book_detail_cover;
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initView() {
        // Switches the status bar to light mode to suit this layout.
        StatusBarUtil.setStatusBarLightMode(this);

        coverUrl = getIntent().getStringExtra("url");
        diaryBook = (DiaryBookBean) getIntent().getSerializableExtra("diaryBook");

        // The first display uses the passed url; after a new pick the view shows the local file
        // instead.
        ImageLoader.loadBigImage(mCrivCover, coverUrl);
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void loadData() {

    }
    // endregion

    // region 监听
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super is called first so the base activity's own result handling still runs.
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {// 图片选择
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (!ArrayAndListUtils.isListEmpty(selectList)) {
                    // Only the first item is previewed, but the whole list goes on to the upload.
                    LocalMedia localMedia = selectList.get(0);
                    ImageLoader.loadBigImage(mCrivCover, localMedia.getPath());
                    onMediaSelected(selectList);
                }
            }
        }
    }
    // endregion

    @SuppressLint("CheckResult")
    @OnClick(R.id.llDownload)
    void onClickDownload() {
        // Same permission pattern as the gallery: request on the current base activity, and return
        // when there is none.
        BaseActivity baseActivity = BmyApp.getCurrentBaseActivity();
        if (baseActivity == null) {
            return;
        }

        new RxPermissions(baseActivity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                SavePhotoUtil savePhotoUtil = new SavePhotoUtil(getContext());
                // Saves whatever the image view currently shows; after a new pick that is the
                // local preview rather than the original cover.
                savePhotoUtil.saveImage(mCrivCover);
                ToastUtils.show("保存图片成功");
            } else {
                ToastUtils.show("读写手机存储权限已关闭，无法使用该功能");
            }
        });
    }

    @OnClick(R.id.llExchange)
    void onClickExchange() {
        BottomChooseDialogView view = new BottomChooseDialogView(getContext());
        // The first option opens the camera and the second opens the gallery.
        view.setTwoOptions(null, "拍照", "相册", new BottomChooseDialogView.TwoOptionListener() {
            @Override
            public void onFirstOption() {
                openCamera3();
            }

            @Override
            public void onSecondOption() {
                openGallery3();
            }
        });
        view.show();
    }
}
