/*
 * Lets the user edit their profile: avatar, nickname, user ID, sex and birthday. initView copies
 * the stored user into fields and views, the pickers and dialogs change those fields, and the save
 * button sends them through UserManager.updateUserInfo. A new avatar starts uploading as soon as
 * it is picked. The imageUploading and saveRequested flags coordinate that upload with the save
 * button, so a save pressed mid-upload is submitted from the upload callbacks. The soft-input
 * helper is attached lazily when the name is edited, and released by hideKeyboard or when the
 * window detaches.
 */
package com.renvemex.neo.module.Mine.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.config.PictureConfig;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.SuccessFailedListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.BmyLocalMediaBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.View.BottomChooseDialogView;
import com.renvemex.neo.common.View.CustomBottomBtn;
import com.renvemex.neo.module.Mine.view.other.UserIDUpdateDialogView;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.ImageEngineFactory;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.ImageVideoUploader;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.SoftInputHelper;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.gcssloop.widget.RCImageView;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class UserInfoEditActivity extends BaseActivity<BasePresenter> implements BaseView {

    /**
     * Shared by the birthday display, the date picker and the UTC conversions in initView and
     * submitUserInfo, so changing it changes all of them.
     */
    public String datePattern = "yyyy/MM/dd";

    @BindView(R.id.mSrl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.mLlDatePicker)
    LinearLayout mLlDatePicker;
    @BindView(R.id.mCbbSave)
    CustomBottomBtn mCbbSave;
    @BindView(R.id.mRcivAvatar)
    RCImageView mRcivAvatar;

    @BindView(R.id.mLlName)
    LinearLayout mLlName;
    @BindView(R.id.mTvHintName)
    TextView mTvHintName;
    @BindView(R.id.mEtName)
    EditText mEtName;

    @BindView(R.id.mTvId)
    TextView mTvId;
    @BindView(R.id.mIvIndicatorUserId)
    ImageView mIvIndicatorUserId;

    @BindView(R.id.mTvHintChildren)
    TextView mTvHintChildren;
    @BindView(R.id.mTvChildren)
    TextView mTvChildren;

    @BindView(R.id.mTvHintSex)
    TextView mTvHintSex;
    @BindView(R.id.mTvSex)
    TextView mTvSex;

    @BindView(R.id.mTvHintBirthday)
    TextView mTvHintBirthday;
    @BindView(R.id.mTvBirthday)
    TextView mTvBirthday;


    /**
     * Loaded from UserManager in initView; the ID dialog callback writes the new user ID into it
     * in place.
     */
    private UserBean userBean;

    /**
     * Assigned only by the ID dialog callback, so submitUserInfo sends userUniqueId only when the
     * ID was changed on this screen.
     */
    private String userUniqueId;
    /**
     * Updated by showName only for non-empty input, already cut to 16 characters.
     */
    private String nickname;
    private int sex;
    /**
     * Held in datePattern form, for example 1990/05/20, and converted to UTC only when submitting.
     */
    private String birthday;
    /**
     * Id returned by the avatar upload; while it is empty, submitUserInfo sends no avatar.
     */
    private String avatarId;

    /**
     * Set once the save button passes validation; it lets the upload callbacks submit after the
     * avatar upload ends.
     */
    private boolean saveRequested;
    /**
     * True from the start of an avatar upload until an item succeeds or fails; while it is true,
     * the save button defers instead of submitting.
     */
    private boolean imageUploading;

    private SoftInputHelper inputHelper;
    private UserIDUpdateDialogView userIdDialog;

    @SuppressLint("CheckResult")
    private void takePhoto() {
        // Returns early, before any permission request, when there is no host activity.
        if (getActivity() == null) return;

        RxPermissions rxPermissions = new RxPermissions(this);
        // The camera path needs the camera permission plus both storage permissions; the lambda
        // gets true only when all of them are granted.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                // Opens the camera for one compressed image, with the result delivered to
                // onActivityResult under request code 188.
                PictureSelector.create(UserInfoEditActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .loadImageEngine(ImageEngineFactory.getImageEngine())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .sizeMultiplier(1)
                        .compress(true)// 是否压缩
                        .cutOutQuality(50)// 裁剪输出质量
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .synOrAsy(true)//同步false或异步true 压缩
                        .openClickSound(false)// 是否开启点击声音
                        .forResult(188);
            } else {
                ToastUtils.showToast("相机或读写手机存储权限已关闭，无法使用该功能");
            }
        });
    }

    @SuppressLint("CheckResult")
    private void chooseFromAlbum() {
        if (getActivity() == null) return;

        RxPermissions rxPermissions = new RxPermissions(this);
        // The album path asks only for the two storage permissions, because the gallery below
        // hides its camera tile.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                // Gallery picker for exactly one image; the selection comes back through
                // onActivityResult in the same way as the camera path.
                PictureSelector.create(UserInfoEditActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(ImageEngineFactory.getImageEngine())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .sizeMultiplier(1)
                        .isCamera(false)// 是否显示拍照按钮
                        .compress(true)// 是否压缩
                        .cutOutQuality(90)// 裁剪输出质量
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .synOrAsy(true)//同步false或异步true 压缩
                        .previewEggs(true)//预览图片时 是否增强左右滑动图片体验
                        .forResult(188);//结果回调onActivityResult code
            } else {
                ToastUtils.showToast("读写手机存储权限已关闭，无法使用该功能");
            }
        });
    }

    private void loadAvatar(String avatarUrl) {
        // Used both for the stored head image URL and for the local compressed path of a newly
        // picked avatar.
        ImageLoader.loadBoyImage(mRcivAvatar, avatarUrl);
    }

    private void showDatePicker(String choosedDate) {
        // Starts the wheel at today unless a birthday string is given; that string is parsed with
        // datePattern, so 1990/05/20 opens on that day.
        Calendar selectedDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(choosedDate)) {
            Date date = TimerUtils.getDateFromString(datePattern, choosedDate);
            selectedDate.setTime(date);
        }

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is January.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();

        com.bigkoo.pickerview.builder.TimePickerBuilder timePickerBuilder = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            // Formats the picked date back with datePattern and routes it through showBirthday,
            // which also stores it in the birthday field.
            @Override
            public void a(Date date, View v) {
                String dateStr = TimerUtils.getStringFromDate(datePattern, date);
                showBirthday(dateStr);
            }
        });
        // 可选范围：1900-01-01 至今天
        timePickerBuilder.setRangeDate(startDate, endDate);
        // Hosts the picker inside mLlDatePicker.
        timePickerBuilder.setDecorView(mLlDatePicker);
        com.bigkoo.pickerview.view.TimePickerView pickerView = timePickerBuilder.build();
        pickerView.setDate(selectedDate);
        pickerView.u();
    }

    private void showUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            VisibleUtils.setINVISIBLE(mTvId);
        } else {
            VisibleUtils.setVISIBLE(mTvId);

            mTvId.setText(userId);

            // Once the ID has been changed, the edit indicator is removed; onClickID applies the
            // same isUserIdUpdated check and will not open the dialog.
            if (userBean != null && userBean.isUserIdUpdated()) {
                // 已更新过ID则不可再次更新
                VisibleUtils.setGONE(mIvIndicatorUserId);
            }
        }
    }

    /**
     * Swaps the hint for the edit box and focuses it. The input helper is attached to the current
     * activity when none is held: hideKeyboard releases it and lets it go.
     */
    private void editName() {
        if (inputHelper == null) {
            if (BmyApp.getCurrentActivity() != null) {
                inputHelper = SoftInputHelper.attach(BmyApp.getCurrentActivity());
            }
        }

        VisibleUtils.setVISIBLE(mEtName);
        VisibleUtils.setGONE(mTvHintName);
        inputHelper.focusAndShowInput(mEtName);
    }

    /**
     * 手动隐藏NickName输入框
     */
    public void hideKeyboard() {
        // Does nothing unless editName attached a helper, so the name is re-read from the edit box
        // only after an edit session.
        if (inputHelper != null) {
            inputHelper.clearFocusAndHide(mEtName);
            inputHelper.release();
            inputHelper = null;

            // Commits the typed text through showName, which trims it and updates nickname, or
            // restores the placeholder when the text is empty.
            String nickName = mEtName.getText().toString();
            showName(nickName);
        }
    }

    private void showName(String name) {
        // Empty input leaves nickname untouched and shows the hint view; clearing the edit box
        // here makes the save button's empty check reject it.
        if (name == null || TextUtils.isEmpty(name)) {
            mEtName.setText("");
            mEtName.setHint("点击输入");
            VisibleUtils.setVISIBLE(mTvHintName);
            VisibleUtils.setGONE(mEtName);
        } else {
            // Caps the name at 16 characters, so a 20-character name keeps its first 16.
            if (name.length() > 16) {
                name = name.substring(0, 16);
            }
            nickname = name;
            mEtName.setText(name);
            mEtName.setHint(name);

            VisibleUtils.setVISIBLE(mEtName);
            VisibleUtils.setGONE(mTvHintName);
        }
    }

    private void showSex(int sex) {
        this.sex = sex;
        // Only 1 maps to 男; every other value, including 0, displays as 女.
        String sexStr = sex == 1 ? "男" : "女";

        mTvSex.setText(sexStr);
        VisibleUtils.setVISIBLE(mTvSex);
        VisibleUtils.setGONE(mTvHintSex);
    }

    private void showSexPicker() {
        // Index 0 is 男性 and index 1 is 女性, which become sex values 1 and 2 through the +1 in the
        // callback.
        List<String> options1Items = new ArrayList<>();
        options1Items.add("男性");
        options1Items.add("女性");

        com.bigkoo.pickerview.view.OptionsPickerView optionsPickerView = (new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getContext(), new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void a(int options11, int option2, int options3, View v) {
                // 选项下标从0开始，性别值从1开始
                showSex(options11 + 1);
            }
        }).build());

        optionsPickerView.z(options1Items);
        // Preselects the row for the current sex by the reverse shift, so sex 2 selects index 1.
        optionsPickerView.B(sex - 1);
        optionsPickerView.u();
    }

    public static void start(Context context) {
        // The launch is handed to LoginManager.requireLogin as a callback instead of being started
        // directly.
        LoginManager.requireLogin(context, () -> context.startActivity(new Intent(context, UserInfoEditActivity.class)));
    }

    //region # 网络 ============

    private void submitUserInfo() {
        WaitDialog.H(this, "更新中...").A(true);

        // nickname and sex are always sent; the user ID, birthday and avatar are added only when
        // non-empty, so missing or unchanged values stay out of the request.
        HashMap<String, Object> params = new HashMap<>();
        params.put("nickname", nickname);
        params.put("sex", sex);
        if (!TextUtils.isEmpty(userUniqueId)) {
            params.put("userUniqueId", userUniqueId);
        }
        if (!TextUtils.isEmpty(birthday)) {
            // Converts the datePattern string back to a UTC string before sending.
            String time = TimerUtils.getUTCString(birthday, datePattern);
            params.put("birthday", time);
        }
        if (!TextUtils.isEmpty(avatarId)) {
            params.put("avatar", avatarId);
        }
        // Passes this screen's presenter to UserManager; the listener below handles the response.
        UserManager.getInstance().updateUserInfo(params, presenter, true, new SuccessFailedListener() {
            @Override
            public void onSuccess() {
                TipDialog.y();

                ToastUtils.showToast("更新成功");

                // Closes this screen only after the delay handed to DelayUtils, so the success
                // toast appears while the screen is still open.
                DelayUtils.runOnActivityDelayed(getActivity(), 500, new DelayUtils.TaskCallback() {
                    @Override
                    public void onExecute() {
                        BmyApp.finishCurrentActivity();
                    }
                });
            }

            @Override
            public void onFailed(boolean muted, String error) {
                // On failure the screen stays open with its edits, so save can be pressed again.
                TipDialog.y();

                ToastUtils.showToast("更新失败");
            }
        });
    }

    //endregion

    //region # 生命周期 ============

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_edit;
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);

        // Expects UserManager to hold a user, because its fields are read directly below.
        userBean = UserManager.getInstance().getUser();
        nickname = userBean.getNickname();
        if (!TextUtils.isEmpty(userBean.getBirthday())) {
            // The stored birthday is a UTC string, converted here to datePattern form for display
            // and editing.
            birthday = TimerUtils.getStringFromUTCString(datePattern, userBean.getBirthday());
        }
        sex = userBean.getSex();

        // Pushes the loaded values through the same show methods the editors use, so the fields
        // and views start out matching.
        showName(nickname);
        showUserId(userBean.getUserUniqueId());
        showSex(sex);
        showBirthday(birthday);
        loadAvatar(userBean.getHeadimgurl());
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setupEvents() {
        mCbbSave.setCustomBottomBtnListener(() -> {
            // Hides the keyboard first, so a name still being typed is committed through showName
            // before the empty check.
            hideKeyboard();

            if (TextUtils.isEmpty(mEtName.getText().toString())) {
                ToastUtils.showWarning("昵称不能为空");
                return;
            }
            // Remembered so that an upload still in progress can submit when it finishes.
            saveRequested = true;

            if (!imageUploading) {
                submitUserInfo();
            } else {
                // While the avatar is uploading, submitting is left to the upload callbacks set up
                // in onActivityResult.
                WaitDialog.H(this, "上传图片中...").A(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results for PictureConfig.CHOOSE_REQUEST are handled; all others are
        // ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // An empty selection ends here without touching the avatar or the upload state.
                if (selectList.size() == 0) return;
                LocalMedia localMedia = selectList.get(0);

                // Both pickers request compression, so the compressed path is what gets shown and
                // uploaded.
                List<String> imagePaths = Collections.singletonList(localMedia.getCompressPath());

                // 本地展示
                loadAvatar(localMedia.getCompressPath());

                // 上传图片 标识
                ImageVideoUploader<BasePresenter> uploader = new ImageVideoUploader<>();
                // These callbacks drive the deferred save. Success stores the avatar id. Failure
                // clears the upload flag and still submits if save was pressed. Completion submits
                // with the new avatar if save was pressed during the upload.
                uploader.setImageCallback(new ImageVideoUploader.ImageUploadCallback() {
                    @Override
                    public void onItemSuccess(BmyLocalMediaBean uploadBean) {
                        // Only stores the id; the submit for a pending save comes from
                        // onAllSuccess.
                        avatarId = uploadBean.getId();
                        imageUploading = false;
                    }

                    @Override
                    public void onItemFailed(BmyLocalMediaBean errorItem) {
                        imageUploading = false;
                        // A pending save goes ahead without the new avatar, sending whatever
                        // avatarId already holds.
                        if (saveRequested) {
                            submitUserInfo();
                        }
                    }

                    @Override
                    public void onAllSuccess() {
                        // If save was not pressed during the upload, the id simply waits for the
                        // next save press.
                        if (saveRequested) {
                            WaitDialog.H(BmyApp.getCurrentBaseActivity(), "图片上传完成...").A(true);
                            submitUserInfo();
                        }
                    }

                    @Override
                    public void onFinishedWithFailures(List<LocalMedia> failedList) {
                        ToastUtils.showWarning("部分图片上传失败");
                    }
                });
                // Set before the upload starts, so a save press between here and the first
                // callback is deferred.
                imageUploading = true;
                uploader.uploadCompressedImages(imagePaths, presenter);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Releases a helper that is still attached when the window detaches without hideKeyboard
        // having run.
        if (inputHelper != null) {
            inputHelper.release();
            inputHelper = null;
        }
    }

    //endregion

    //region # 视图方法 ============

    public void showBirthday(String birthday) {
        // Empty input leaves the previous birthday and both views as they are.
        if (!TextUtils.isEmpty(birthday)) {
            this.birthday = birthday;
            mTvBirthday.setText(birthday);

            VisibleUtils.setVISIBLE(mTvBirthday);
            VisibleUtils.setGONE(mTvHintBirthday);
        }
    }

    //endregion

    //region # 点击方法 ============

    @OnClick(R.id.mLlAvatar)
    void onClickAvatar() {
        // Every click handler except the name one hides the keyboard first, which commits any
        // typed name.
        hideKeyboard();

        BottomChooseDialogView bottomChooseDialogView = new BottomChooseDialogView(getContext());
        // The first option takes the camera path and the second the album path.
        bottomChooseDialogView.setTwoOptions(null, "拍照", "从手机相册选择", new BottomChooseDialogView.TwoOptionListener() {
            @Override
            public void onFirstOption() {
                takePhoto();
            }

            @Override
            public void onSecondOption() {
                chooseFromAlbum();
            }
        });
        bottomChooseDialogView.show();
    }

    @OnClick({R.id.mLlName, R.id.mTvHintName})
    void onClickName() {
        editName();
    }

    @OnClick({R.id.mLlID, R.id.mTvId})
    void onClickID() {
        hideKeyboard();

        // The dialog opens only for a user whose ID has not been changed yet.
        if (userBean != null && !userBean.isUserIdUpdated()) {
            userIdDialog = null;
            userIdDialog = new UserIDUpdateDialogView(BmyApp.getCurrentBaseActivity(), userBean.getUserUniqueId());
            userIdDialog.setOnUserIdUpdateDialogViewListener(new UserIDUpdateDialogView.UserIdUpdateListener() {
                @Override
                public void onUserIdUpdate(String newUserId) {
                    // Updates the view, the cached user and userUniqueId, so the new ID goes out
                    // on the next save.
                    mTvId.setText(newUserId);
                    userBean.setUserUniqueId(newUserId);
                    // 保存
                    userUniqueId = newUserId;
                }
            });
            userIdDialog.showDialog();
        }
    }

    @OnClick(R.id.mLlChildren)
    void onClickChildren() {
        hideKeyboard();

        // Children are managed on ChildrenListActivity; submitUserInfo sends nothing about them.
        ChildrenListActivity.start(getContext());
    }

    @OnClick(R.id.mLlSex)
    void onClickSex() {
        hideKeyboard();

        showSexPicker();
    }

    @OnClick(R.id.mLlBirthday)
    void onClickBirthday() {
        hideKeyboard();

        // Opens the picker on the current birthday, or on today when none is set.
        showDatePicker(birthday);
    }

    //endregion
}
