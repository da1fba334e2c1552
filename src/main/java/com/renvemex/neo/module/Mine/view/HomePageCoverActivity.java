/*
 * Shows the user's current home-page cover at full size and lets them save it to the device or
 * replace it. openCoverEditor starts the screen with "url" and "coverId" extras, and initView
 * reads them back and loads url into the image view. Replacing starts from a bottom dialog with
 * three paths: the camera, the gallery, or the cover library activity. The camera and gallery
 * first request runtime permissions and then open PictureSelector for a single image. A picked
 * image comes back through onActivityResult, is shown at once and is passed to uploadCover. Each
 * uploaded item's id is written to the user's "cover" field through UserManager, and the screen
 * finishes when that write succeeds.
 */
package com.renvemex.neo.module.Mine.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.config.PictureConfig;
import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.listener.SuccessFailedListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.BmyLocalMediaBean;
import com.renvemex.neo.common.View.BottomChooseDialogView;
import com.renvemex.neo.util.ImageEngineFactory;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.ImageVideoUploader;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.SavePhotoUtil;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.List;

// 个人主页封面编辑页
public class HomePageCoverActivity extends BaseActivity<BasePresenter> implements BaseView {
    /**
     * Target of the cover image; initView loads the current cover into it, onActivityResult swaps
     * in the picked image before upload, and onClickDownload passes the view itself to
     * SavePhotoUtil.
     */
    @BindView(R.id.criv_cover) CustomRatioImageView mCrivCover;

    /**
     * The cover shown on entry; onItemFailed reloads it so the preview returns to the previous
     * cover after a failed upload.
     */
    private String url;
    /**
     * Not used on this screen except to be forwarded unchanged to the cover library when the third
     * dialog option is chosen.
     */
    private String coverId;

    /**
     * The intent is built and started only inside the callback given to LoginManager.requireLogin,
     * so nothing launches unless that callback runs; the extra keys must match the ones read in
     * initView.
     */
    public static void openCoverEditor(Context context, String url, String coverId) {
        LoginManager.requireLogin(context, () -> {
            Intent intent = new Intent(context, HomePageCoverActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("coverId", coverId);
            context.startActivity(intent);
        });
    }

    /**
     * One uploader serves every upload from this screen; uploadCover sets a new callback on it
     * each time before starting the upload.
     */
    private ImageVideoUploader<BasePresenter> imageSelectHelper = new ImageVideoUploader<>();

    @Override
    protected BasePresenter initPresenter() {
        // A plain BasePresenter is enough here, because its only uses are as the argument to the
        // uploader and to UserManager.updateUserInfo.
        return new BasePresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page_cover;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarDarkMode(this);
        // Both extras are read before the image load that follows, since that load uses url.
        url = getIntent().getStringExtra("url");
        coverId = getIntent().getStringExtra("coverId");
        ImageLoader.loadBigImage(mCrivCover, url);
    }

    @Override
    protected void loadData() {


    }

    @Override
    protected void setupEvents() {

    }

    /**
     * 当Activity收到结果回调时调用的方法
     * @param requestCode 请求代码
     * @param resultCode 结果代码
     * @param data 包含结果数据的Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 调用父类的onActivityResult方法
        super.onActivityResult(requestCode, resultCode, data);
        // 检查结果代码是否为RESULT_OK，即成功
        if (resultCode == RESULT_OK && data != null) {
            // 检查请求代码是否为拍照或选择照片
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 获取选择的图片列表
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // 检查图片列表是否为空
                if (!ArrayAndListUtils.isListEmpty(selectList)) {
                    // 获取第一张图片
                    LocalMedia media = selectList.get(0);
                    // 加载图片到封面视图
                    ImageLoader.loadBigImage(mCrivCover, media.getPath());
                    // 上传封面
                    uploadCover(selectList);
                }
            }
        }
    }

    /**
     * 上传封面
     * @param localMediaList 本地媒体列表
     */
    private void uploadCover(List<LocalMedia> localMediaList) {

        // This guards direct callers; onActivityResult checks the list itself before calling.
        if (ArrayAndListUtils.isListEmpty(localMediaList)) {
            return;
        }

        // 设置图片上传回调
        imageSelectHelper.setImageCallback(new ImageVideoUploader.ImageUploadCallback() {
            @Override
            public void onAllSuccess() {

            }

            // Runs once for each uploaded item; the server id in bean, not the local path, becomes
            // the new "cover" value in the profile update.
            @Override
            public void onItemSuccess(BmyLocalMediaBean bean) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("cover", bean.getId());
                // 更新用户信息
                UserManager.getInstance().updateUserInfo(map, presenter, true, new SuccessFailedListener() {
                    @Override
                    public void onFailed(boolean isUmpError, String msg) {
                        // The profile update failed after the upload itself succeeded; the user
                        // gets a toast and the screen stays open.
                        ToastUtils.showToast("\u8bbe\u7f6e\u5931\u8d25");
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtils.showToast("\u8bbe\u7f6e\u6210\u529f");
                        // Closes this editor only after the profile update has succeeded.
                        BmyApp.finishCurrentActivity();
                    }
                });
            }

            @Override
            public void onFinishedWithFailures(List<LocalMedia> selectList) {

            }

            @Override
            public void onItemFailed(BmyLocalMediaBean originalMedia) {
                // onActivityResult already showed the picked image, so a failed upload puts the
                // original url back before the toast.
                ImageLoader.loadBigImage(mCrivCover, url);
                ToastUtils.showToast("\u8bbe\u7f6e\u5931\u8d25");
            }
        });
        // 上传图片
        imageSelectHelper.uploadImages(localMediaList, presenter);
    }

    /**
     * 当点击下载按钮时调用，保存封面图片
     */
    @OnClick(R.id.fl_download)
    @SuppressLint("CheckResult")
    void onClickDownload() {
        // Returns early without a host activity, since RxPermissions and SavePhotoUtil both need
        // it.
        if (getActivity() == null) return;
        RxPermissions rxPermission = new RxPermissions(this);
        // RxPermissions emits a single boolean for the whole request, which is true only when both
        // storage permissions are granted.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        // The view is handed over instead of url, so the image saved is the one
                        // currently on screen, including a freshly picked one.
                        SavePhotoUtil util = new SavePhotoUtil(getContext());
                        // 保存图片
                        util.savePhoto(mCrivCover);
                        ToastUtils.showToast("\u4fdd\u5b58\u56fe\u7247\u6210\u529f");
                    } else {
                        ToastUtils.showToast("\u8bfb\u5199\u624b\u673a\u5b58\u50a8\u6743\u9650\u5df2\u5173\u95ed\uff0c\u65e0\u6cd5\u4f7f\u7528\u8be5\u529f\u80fd");
                    }
                });
    }

    /**
     * 当点击更换封面按钮时调用
     */
    @OnClick(R.id.fl_exchange)
    void onClickExchange() {

        // The title is null; the first, second and third options map to the camera, the gallery
        // and the default library in the listener below.
        BottomChooseDialogView chooseDialog = new BottomChooseDialogView(getContext());
        chooseDialog.setThreeOptions(null,
                "\u62cd\u7167", "\u76f8\u518c", "\u4ece\u9ed8\u8ba4\u56fe\u5e93\u9009\u62e9",
                new BottomChooseDialogView.ThreeOptionListener() {
                    @Override
                    public void onFirstOption() { // 拍照
                        takePhotoWithPermission();
                    }

                    @Override
                    public void onSecondOption() { // 相册
                        pickFromGalleryWithPermission();
                    }

                    @Override
                    public void onThirdOption() { // 从默认图库选择
                        // The library runs its own profile update when a cover is chosen, and no
                        // result is returned to this screen.
                        HomePageCoverLibryActivity.openCoverLibrary(getContext(), coverId);
                    }
                });
        chooseDialog.show();
    }

    /**
     * Asks for the camera plus both storage permissions, and opens the camera only when all of
     * them are granted.
     */
    @SuppressLint("CheckResult")
    private void takePhotoWithPermission() {
        if (getActivity() == null) return;

        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        // Inside the lambda, this is the activity, so PictureSelector sends its
                        // result back to this activity's onActivityResult; that method acts only
                        // when the request code equals PictureConfig.CHOOSE_REQUEST.
                        PictureSelector.create(this)
                                .openCamera(PictureMimeType.ofImage())
                                .loadImageEngine(ImageEngineFactory.create())
                                .theme(R.style.picture_default_style)
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .sizeMultiplier(1.0f)
                                .compress(true)
                                .cutOutQuality(50)
                                .minimumCompressSize(100)
                                .synOrAsy(true)
                                .openClickSound(false)
                                .forResult(188);
                    } else {
                        ToastUtils.showToast("\u76f8\u673a\u6216\u8bfb\u5199\u624b\u673a\u5b58\u50a8\u6743\u9650\u5df2\u5173\u95ed\uff0c\u65e0\u6cd5\u4f7f\u7528\u8be5\u529f\u80fd");
                    }
                });
    }

    /**
     * Same flow as the camera path, but it needs only the storage permissions.
     */
    @SuppressLint("CheckResult")
    private void pickFromGalleryWithPermission() {
        if (getActivity() == null) return;

        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        // Opens an image-only gallery with four columns and no camera tile; min
                        // and max select are both 1, so the returned list holds one image.
                        PictureSelector.create(this)
                                .openGallery(PictureMimeType.ofImage())
                                .loadImageEngine(ImageEngineFactory.create())
                                .theme(R.style.picture_default_style)
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .sizeMultiplier(1.0f)
                                .isCamera(false)
                                .compress(true)
                                .cutOutQuality(50)
                                .minimumCompressSize(100)
                                .synOrAsy(true)
                                .previewEggs(true)
                                .forResult(188);
                    } else {
                        ToastUtils.showToast("\u8bfb\u5199\u624b\u673a\u5b58\u50a8\u6743\u9650\u5df2\u5173\u95ed\uff0c\u65e0\u6cd5\u4f7f\u7528\u8be5\u529f\u80fd");
                    }
                });
    }
}
