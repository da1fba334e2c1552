/*
 * Screen for creating a new child profile or editing an existing one, chosen by whether a
 * ChildBean arrives in the "child" extra. Form fields live in ChildInfoCommonView. The avatar is
 * taken by camera or gallery, shown at once from its compressed local path and uploaded in the
 * background. Save sets saveRequested and submits at once unless the avatar upload is still
 * running; in that case the upload's onAllSuccess callback submits instead. After the presenter
 * reports success, user info is refreshed, a success tip shows and the screen closes one second
 * later.
 */
package com.renvemex.neo.module.Mine.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.config.PictureConfig;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.basic.utils.listener.SuccessFailedListener;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.content.presenter.MineChildPresenter;
import com.renvemex.neo.content.presenter.MineChildView;
import com.renvemex.neo.common.Bean.BmyLocalMediaBean;
import com.renvemex.neo.common.Bean.ChildBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.module.Mine.view.other.ChildInfoAvatarView;
import com.renvemex.neo.module.Mine.view.other.ChildInfoCommonView;
import com.renvemex.neo.module.Mine.view.other.ChildInfoSaveView;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.ImageEngineFactory;
import com.renvemex.neo.util.ImageVideoUploader;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.SoftInputHelper;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ChildrenInfoActivity extends BaseActivity<MineChildPresenter> implements MineChildView {

    /**
     * Used both to parse the current birthday for the picker and to format the picked date, so
     * parsing and display always share one pattern.
     */
    public static String birthdayFormat = "yyyy年MM月dd日";

    @BindView(2131362039)
    ChildInfoAvatarView mCiavAvatar;

    @BindView(2131362042)
    ChildInfoCommonView mCicvInfo;

    @BindView(2131362048)
    ChildInfoSaveView mCisvSave;

    @BindView(2131362609)
    LinearLayout mLlDatePicker;

    @BindView(2131363176)
    SmartRefreshLayout mSrl;

    @BindView(2131363523)
    TextView mTvReason;

    /**
     * Child being edited, or null when creating. This null check picks update or create in
     * submitChild, and the wait and success texts.
     */
    private ChildBean child;

    /**
     * Relationship text sent with the save. It can come from the current user, from the
     * relationship picker's result, or from the form at submit time.
     */
    private String relationshipDesc;

    private SoftInputHelper loadingHelper;

    /**
     * Set once the user taps an enabled save, so that a still-running avatar upload knows to
     * submit when it finishes.
     */
    private boolean saveRequested;
    /**
     * Result of a finished avatar upload; its id is sent as the avatar. While null, no avatar id
     * is sent.
     */
    private BmyLocalMediaBean avatarMedia;

    // true while the picked avatar is still being uploaded
    private boolean avatarUploading;

    /**
     * The camera needs the camera permission plus both storage permissions. If any is refused, the
     * subscriber gets false and only a toast shows. One image is taken, compressed and delivered
     * back through onActivityResult.
     */
    @SuppressLint("CheckResult")
    private void openCamera4() {
        if (getActivity() == null) {
            return;
        }
        new RxPermissions(this).request("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").subscribe(granted -> {
            if (granted) {
                PictureSelector.create(ChildrenInfoActivity.this).openCamera(PictureMimeType.ofImage()).loadImageEngine(ImageEngineFactory.createEngine()).theme(2131886690).maxSelectNum(1).minSelectNum(1).sizeMultiplier(1.0f).compress(true).cutOutQuality(50).minimumCompressSize(100).synOrAsy(true).openClickSound(false).forResult(188);
            } else {
                ToastUtils.showToast("读写手机存储权限已关闭，无法使用该功能");
            }
        });
    }

    /**
     * Same flow as openCamera4, but only storage permissions are requested. The gallery shows four
     * thumbnails per row with its own camera tile turned off.
     */
    @SuppressLint("CheckResult")
    private void openGallery4() {
        if (getActivity() == null) {
            return;
        }
        new RxPermissions(this).request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").subscribe(granted -> {
            if (granted) {
                PictureSelector.create(ChildrenInfoActivity.this).openGallery(PictureMimeType.ofImage()).loadImageEngine(ImageEngineFactory.createEngine()).theme(2131886690).maxSelectNum(1).minSelectNum(1).imageSpanCount(4).sizeMultiplier(1.0f).isCamera(false).compress(true).cutOutQuality(50).minimumCompressSize(100).synOrAsy(true).previewEggs(true).forResult(188);
            } else {
                ToastUtils.showToast("读写手机存储权限已关闭，无法使用该功能");
            }
        });
    }

    /**
     * True when the avatar should no longer follow the sex toggle: an upload is in progress or
     * finished, or the child being edited already has an avatar. For a new child with nothing
     * picked it is false, so the default avatar switches with the sex.
     */
    private boolean hasAvatarChange() {
        boolean localChanged = this.avatarUploading || this.avatarMedia != null;
        boolean serverChanged = this.child != null && this.child.hasAvatar();
        return serverChanged || localChanged;
    }

    /**
     * Refreshes the cached user info after a save. On either outcome the tip is dismissed and the
     * screen closes; on success the close waits one second so the success tip can be seen.
     */
    private void handleSaveResult() {
        UserManager.getInstance().refreshUserInfo((BasePresenter) this.presenter, new SuccessFailedListener() {

            @Override
            public void onSuccess() {
                TipDialog.y();
                String result = ChildrenInfoActivity.this.child == null ? "创建成功" : "更新成功";
                TipDialog.F(ChildrenInfoActivity.this, result, TipDialog.TYPE.SUCCESS);
                DelayUtils.runOnActivityDelayed(ChildrenInfoActivity.this.getActivity(), 1000, () -> ChildrenInfoActivity.this.finish());
            }

            @Override
            public void onFailed(boolean showToast, String errorMsg) {
                TipDialog.y();
                ChildrenInfoActivity.this.finish();
            }
        });
    }

    private void showDatePicker(String dateStr) {
        Calendar selectedDate = Calendar.getInstance();
        // An empty current birthday leaves the picker on today's date.
        if (!TextUtils.isEmpty(dateStr)) {
            selectedDate.setTime(TimerUtils.getDateFromString(birthdayFormat, dateStr));
        }
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so this start value is the first day of 2001. The range runs
        // from there up to the current moment held in endDate.
        startDate.set(2001, 0, 1);
        Calendar endDate = Calendar.getInstance();
        com.bigkoo.pickerview.builder.TimePickerBuilder timePickerBuilder = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void a(Date date, View v) {
                String birthdayString = TimerUtils.getStringFromDate(ChildrenInfoActivity.birthdayFormat, date);
                ChildrenInfoActivity.this.mCicvInfo.setBirthday(birthdayString);
            }
        });
        timePickerBuilder.setRangeDate(startDate, endDate);
        // The picker is drawn inside mLlDatePicker rather than the window's default root.
        timePickerBuilder.setDecorView(this.mLlDatePicker);
        com.bigkoo.pickerview.view.TimePickerView timePickerView = timePickerBuilder.build();
        timePickerView.setDate(selectedDate);
        timePickerView.u();
    }

    /**
     * Both entry points start the screen only from inside LoginManager.requireLogin's callback.
     */
    public static void start(Context context) {
        LoginManager.requireLogin(context, () -> context.startActivity(new Intent(context, ChildrenInfoActivity.class)));
    }

    public static void startEdit(Context context, ChildBean childBean) {
        LoginManager.requireLogin(context, () -> {
            Intent intent = new Intent(context, ChildrenInfoActivity.class);
            intent.putExtra("child", childBean);
            context.startActivity(intent);
        });
    }

    /**
     * Reads the form at submit time, so edits made while an avatar uploads are included. The
     * relationship code is looked up only when the description has text; otherwise null is sent
     * beside the empty description.
     */
    private void submitChild() {
        WaitDialog.H(this, this.child == null ? "创建中..." : "更新中...").A(true);
        String nickName = this.mCicvInfo.getNickName();
        String birthday = this.mCicvInfo.getBirthday();
        int sex = ChildBean.getSex(this.mCicvInfo.getIsMan());
        // If nothing was picked or the upload has not produced a result, avatarId stays null.
        String avatarId = this.avatarMedia != null ? this.avatarMedia.getId() : null;
        Integer relationShip = null;
        this.relationshipDesc = this.mCicvInfo.getNewRelationShipDesc();
        if (!TextUtils.isEmpty(this.relationshipDesc)) {
            relationShip = ChildBean.getRelationShip(this.relationshipDesc);
        }
        if (this.child != null) {
            this.presenter.updateChild(this.child.getId(), nickName, birthday, sex, relationShip, this.relationshipDesc, avatarId);
        } else {
            this.presenter.createChild(nickName, birthday, sex, relationShip, this.relationshipDesc, avatarId);
        }
    }

    @Override
    public void onChildCreateFailed(boolean showToast, String errorMsg) {
        // On failure the tip is dismissed and the form stays open, so the user can tap save again.
        if (showToast) {
            ToastUtils.showErrorToast("创建失败，请检查网络连接");
        }
        TipDialog.y();
    }

    @Override
    public void onChildCreated() {
        handleSaveResult();
    }

    @Override
    public void onChildUpdateFailed(boolean showToast, String errorMsg) {
        if (showToast) {
            ToastUtils.showErrorToast("更新失败，请检查网络连接后重试");
        }
        TipDialog.y();
    }

    @Override
    public void onChildUpdated() {
        handleSaveResult();
    }

    @Override
    protected int getLayoutId() {
        return 2131558443;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setupEvents() {
    }

    @Override
    protected MineChildPresenter initPresenter() {
        return new MineChildPresenter();
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);
        this.loadingHelper = SoftInputHelper.attach(this);
        // When the extra is absent, child stays null and the screen works in create mode.
        this.child = (ChildBean) getIntent().getSerializableExtra("child");
        this.mCicvInfo.setChildInfoCommonListener(new ChildInfoCommonView.ChildInfoCommonListener() {

            @Override
            public void onBirthdayClick(String curBirthday) {
                ChildrenInfoActivity.this.showDatePicker(curBirthday);
            }

            @Override
            public void onSexChanged(boolean isMan) {
                // The default avatar follows the chosen sex only until a real avatar exists.
                if (!ChildrenInfoActivity.this.hasAvatarChange()) {
                    ChildrenInfoActivity.this.mCiavAvatar.setDefaultAvatar(isMan);
                }
            }

            @Override
            public void onSaveEnableChanged(boolean saveEnable) {
                ChildrenInfoActivity.this.mCisvSave.setSaveEnabled(saveEnable);
            }

            @Override
            public void onRelationClick() {
                RelationshipSelectActivity.startForResult(ChildrenInfoActivity.this.getActivity(), ChildrenInfoActivity.this.getContext(), ChildrenInfoActivity.this.relationshipDesc);
            }
        });
        if (this.child != null) {
            // In edit mode, the relationship text comes from the current user rather than from the
            // child.
            this.relationshipDesc = UserManager.getInstance().getUser().getRelationshipDesc();
            this.mCicvInfo.fillChildInfo(this.child, this.relationshipDesc);
            this.mCiavAvatar.setWxAppAvatar(this.child.getAvatar(), this.child.isMan());
        } else {
            // For a new child with no description yet, it defaults to 爸爸 or 妈妈 by the current
            // user's sex. With no current user it stays empty.
            if (TextUtils.isEmpty(this.relationshipDesc)) {
                UserBean curUser = UserManager.getInstance().getUser();
                if (curUser != null) {
                    this.relationshipDesc = curUser.isMan() ? "爸爸" : "妈妈";
                }
            }
            this.mCicvInfo.setRelationShipDesc(this.relationshipDesc);
        }
        // The prompt text depends on whether the user already has any children.
        this.mTvReason.setText(!ArrayAndListUtils.isListEmpty(UserManager.getInstance().getChildren()) ? "完善孩子信息，准确匹配到适合孩子的\n童书旅行影视" : "快速选一下！\n你将看到最适龄的内容！");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 9003 result carries a relationshipDesc extra.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            // Only the first returned item is used; an empty list leaves the avatar and upload
            // state unchanged.
            if (list.size() != 0) {
                LocalMedia localMedia = list.get(0);
                List<String> imagePaths = Collections.singletonList(localMedia.getCompressPath());
                // The preview uses the local compressed file, so the new avatar shows before the
                // upload finishes.
                this.mCiavAvatar.setAvatarUrl(localMedia.getCompressPath());
                ImageVideoUploader imageVideoUploader = new ImageVideoUploader<>();
                imageVideoUploader.setImageCallback(new ImageVideoUploader.ImageUploadCallback() {

                    @Override
                    public void onItemSuccess(BmyLocalMediaBean result) {
                        ChildrenInfoActivity.this.avatarMedia = result;
                        ChildrenInfoActivity.this.avatarUploading = false;
                    }

                    @Override
                    public void onItemFailed(BmyLocalMediaBean errorResult) {
                        ChildrenInfoActivity.this.avatarUploading = false;
                    }

                    @Override
                    public void onFinishedWithFailures(List<LocalMedia> failedResults) {
                        ToastUtils.showErrorToast("部分图片上传失败");
                    }

                    @Override
                    public void onAllSuccess() {
                        // Submits only if save was tapped while the upload ran. Otherwise the
                        // uploaded result waits in avatarMedia for a later save.
                        if (ChildrenInfoActivity.this.saveRequested) {
                            WaitDialog.H(BmyApp.getCurrentBaseActivity(), "图片上传完成...").A(true);
                            ChildrenInfoActivity.this.submitChild();
                        }
                    }
                });
                // Set just before the upload starts, so a save tapped meanwhile waits instead of
                // submitting without the avatar id.
                this.avatarUploading = true;
                imageVideoUploader.uploadCompressedImages(imagePaths, (BasePresenter) this.presenter);
            }
        } else if (resultCode == RESULT_OK && requestCode == 9003 && data != null) {
            this.relationshipDesc = data.getStringExtra("relationshipDesc");
            if (!TextUtils.isEmpty(this.relationshipDesc)) {
                this.mCicvInfo.setRelationShipDesc(this.relationshipDesc);
            }
        }
    }

    @OnClick(2131362039)
    void onClickAvatar() {
        this.mCicvInfo.finishEdit();
        // The form's editing is finished before the chooser opens; the two callbacks open the
        // camera and the gallery.
        AppHelper.showPhotoChooser(getContext(), () -> openCamera4(), () -> openGallery4());
    }

    @OnClick(2131363176)
    void onClickSRL() {
        this.mCicvInfo.finishEdit();
    }

    @OnClick(2131362048)
    void onClickSave() {
        this.mCicvInfo.finishEdit();
        // A disabled save does nothing. Enablement is pushed from the form through
        // onSaveEnableChanged.
        if (this.mCisvSave.isSaveEnabled()) {
            this.saveRequested = true;
            if (!this.avatarUploading) {
                submitChild();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper attached in initView.
        this.loadingHelper.release();
        this.loadingHelper = null;
    }
}
