/*
 * Screen that creates a new diary book or edits an existing one. The static starters pass intent
 * extras, and initView reads them: an "id" extra selects edit mode, which fills the form only
 * after the detail request returns; otherwise the create form is filled at once. Up to three
 * images are picked by camera or gallery into picPaths, shown by refreshCovers and uploaded in the
 * background, and each uploaded item is collected in localMedias. submit maps every path to a
 * server id and file through localMedias or the loaded book's pics. It then updates the book,
 * posts a change event, or hands the data to the diary-writing screen. isSubmitting ties the
 * create button to the upload callback so that a submit requested during uploads runs once they
 * finish.
 */
package com.renvemex.neo.module.Diary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.renvemex.basic.ui.CustomSquareImageView;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.event.DiaryBookCreateEvent;
import com.renvemex.neo.event.DeleteIdEvent;
import com.renvemex.neo.event.ReloadEvent;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.BmyLocalMediaBean;
import com.renvemex.neo.common.Bean.ChildBean;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.DiaryBookCallback;
import com.renvemex.neo.common.Other.PlaybackCallback;
import com.renvemex.neo.common.View.BottomChooseDialogView;
import com.renvemex.neo.module.Diary.model.CreateDiaryBookBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryBookBean;
import com.renvemex.neo.module.Diary.model.EventBean;
import com.renvemex.neo.module.Diary.view.other.ChooseDiaryThemeDialogView;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.ImageVideoUploader;
import com.renvemex.neo.util.UserManager;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.ImageEngineFactory;
import com.renvemex.neo.util.SoftInputHelper;
import com.renvemex.neo.util.LoginManager;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.utils.StringUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.common.ActionBarSuper;

public class DiaryBookCreateActivity extends BaseActivity<BasePresenter> implements BaseView, TextView.OnEditorActionListener {

    /**
     * Created in initView and released and cleared in onDestroy; every handler that hides or shows
     * the keyboard goes through it.
     */
    private SoftInputHelper keyboardHelper;

    /**
     * The "count" extra plus one, used only in the default name, so a count of 2 yields the third
     * book.
     */
    private int diaryCount;
    private EventBean event;
    /**
     * Non-null only when started through startWithId, which is what turns on edit mode; also
     * compared against deleted ids in onDeleteDiaryBookEvent.
     */
    private String bookId;
    /**
     * Shown in mTvName whenever the name field is emptied, so clearing the field falls back to
     * this value instead of a blank title.
     */
    private String defaultName;
    private boolean isEditing;
    /**
     * The book loaded from the server in edit mode; null in create mode and until the detail
     * request returns. getPicIds and getPicFiles fall back to its pics for paths that were not
     * uploaded here.
     */
    private DiaryBookBean diaryBook;
    private ImageVideoUploader<BasePresenter> uploader = new ImageVideoUploader<>();

    /**
     * Ordered image paths, where index 0 is the cover. Entries are local compressed paths for
     * newly picked images or the server file strings of pics already on a loaded book.
     */
    private List<String> picPaths = new ArrayList<>();
    /**
     * Filled by the upload success callback; entries are matched to picPaths by their compressed
     * path.
     */
    private List<BmyLocalMediaBean> localMedias = new ArrayList<>();
    /**
     * Slot index 0 to 2, set by a tap or long press on an image, and used by replace, delete and
     * move-to-front.
     */
    private int coverIndex;
    /**
     * True after tapping an image slot, false after tapping an upload button; it decides how many
     * images the picker allows and whether the first result replaces the entry at coverIndex.
     */
    private boolean isReplacingCover = false;
    private List<TagBean> tags = new ArrayList<>();

    /**
     * Set when the create button is pressed so that onAllSuccess calls submit; cleared in onStart
     * and when the waiting dialog is cancelled.
     */
    private boolean isSubmitting = false;

    @BindView(R.id.abs)
    ActionBarSuper mAbs;

    @BindView(R.id.tv_create)
    TextView mTvCreate;

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.et_name)
    EditText mEtName;

    @BindView(R.id.csiv_1)
    CustomSquareImageView mCsiv1;
    @BindView(R.id.csiv_2)
    CustomSquareImageView mCsiv2;
    @BindView(R.id.csiv_3)
    CustomSquareImageView mCsiv3;

    @BindView(R.id.ll_covers)
    LinearLayout mLlCovers;
    @BindView(R.id.iv_cover_tag)
    ImageView mIvCoverTag;

    @BindView(R.id.ll_datePicker)
    LinearLayout mLlDatePicker;

    @BindView(R.id.tv_time)
    TextView mTvTime;

    @BindView(R.id.iv_indicator_time)
    ImageView mIvIndicatorTime;

    @BindView(R.id.iv_upload_1)
    ImageView mIvUpload1;
    @BindView(R.id.iv_upload_2)
    ImageView mIvUpload2;
    @BindView(R.id.iv_upload_3)
    ImageView mIvUpload3;

    @BindView(R.id.tv_theme_hint)
    TextView mTvThemeHint;
    @BindView(R.id.tv_theme)
    TextView mTvTheme;

    @BindView(R.id.ib_trash)
    ImageButton mIbTrash;
    /**
     * Once set, cleanupUpload also clears the picture cache.
     */
    private boolean isUploadStarted = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary_diaryadd;
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @OnClick(R.id.ll_bg)
    void hideKeyboard() {
        String name = mEtName.getText().toString().trim();
        if (!StringUtils.isNullOrEmpty(name)) {
            setTitle(name);
        } else {
            setTitle(null);
        }

        keyboardHelper.clearFocusAndHide(mEtName);
    }

    @Override
    protected void initView() {
        event = (EventBean) getIntent().getSerializableExtra("event");
        isEvent = getIntent().getBooleanExtra("isEvent", false);
        // Outside event mode the event becomes a preselected theme tag; in event mode it is
        // attached to the bean in submit instead.
        if (!isEvent && event != null) {
            TagBean tagBean = new TagBean(event.getId(), event.getName());
            tags.add(tagBean);
        }

        isChangeDiaryBook = getIntent().getBooleanExtra("isChangeDiaryBook", false);
        if (isChangeDiaryBook) {
            mDiary = (DiaryBean) getIntent().getSerializableExtra("diary");
            mDiaryBook = (DiaryBookBean) getIntent().getSerializableExtra("diaryBook");

        }

        StatusBarUtil.setStatusBarLightMode(this);
        keyboardHelper = SoftInputHelper.attach(this);

        bookId = getIntent().getStringExtra("id");
        // For example, a "count" extra of 2 gives diaryCount 3.
        diaryCount = getIntent().getIntExtra("count", 0) + 1;
        isEditing = bookId != null;

        mEtName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEtName.setOnEditorActionListener(this);

        if (isEditing) {
            loadDiaryBook();
        } else {
            fillCreateForm();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles picker results. Compression is enabled in the picker setup, so every path used
        // here is the compressed one.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);

            List<String> uploadPaths = new ArrayList<>();
            List<String> compressedPaths = new ArrayList<>();
            for (LocalMedia localMedia : localMedias) {
                uploadPaths.add(localMedia.getCompressPath());
                compressedPaths.add(localMedia.getCompressPath());
            }

            // In replace mode the first picked image takes the slot at coverIndex and any others
            // are appended; for example, [a, b, c] with coverIndex 1 and pick x gives [a, x, c].
            if (isReplacingCover) {
                picPaths.remove(coverIndex);
                picPaths.add(coverIndex, uploadPaths.get(0));
                uploadPaths.remove(0);
            }
            picPaths.addAll(uploadPaths);

            refreshCovers(picPaths);

            // The callback is replaced on each picker result. Each successful item goes into
            // localMedias so that getPicIds and getPicFiles can resolve its path.
            uploader.setImageCallback(new ImageVideoUploader.ImageUploadCallback() {
                @Override
                public void onItemSuccess(BmyLocalMediaBean localMediaBean) {
                    DiaryBookCreateActivity.this.localMedias.add(localMediaBean);
                }

                @Override
                public void onItemFailed(BmyLocalMediaBean localMediaBean) {
                }

                @Override
                public void onFinishedWithFailures(List<LocalMedia> failedMedias) {
                    TipDialog.y();
                    ToastUtils.showMessage("部分图片上传失败");
                }

                @Override
                public void onAllSuccess() {
                    // Only continues to submit when the create button was pressed while uploads
                    // were still running.
                    if (isSubmitting) {
                        WaitDialog.H(BmyApp.getCurrentBaseActivity(), "图片上传完成...");
                        submit();
                    }
                }
            });
            isUploadStarted = true;
            uploader.uploadCompressedImages(compressedPaths, presenter);
        } else if (resultCode == RESULT_OK && requestCode == 9001 && data != null) {
            List<TagBean> tags = (List<TagBean>) data.getSerializableExtra("tags");
            showTags(tags);
        }
    }

    @OnClick({R.id.csiv_1, R.id.csiv_2, R.id.csiv_3})
    void onClickCovers(View view) {
        hideKeyboard();

        isReplacingCover = true;
        switch (view.getId()) {
            case R.id.csiv_1:
                coverIndex = 0;
                break;
            case R.id.csiv_2:
                coverIndex = 1;
                break;
            case R.id.csiv_3:
                coverIndex = 2;
                break;
        }

        showPickDialog();
    }

    @OnClick(2131362917)
    void onClickCreate() {
        isSubmitting = true;
        if (uploader.hasUploadingImages()) {
            loadingDialog = WaitDialog.H(BmyApp.getCurrentBaseActivity(), "上传图片中...");
            setupDialogCancel();
        } else {
            submit();
        }
    }

    @OnClick(2131362686)
    void onClickName() {
        showNameEdit();
        keyboardHelper.focusAndShowInput(mEtName);
    }

    @OnClick(R.id.ll_theme)
    void onClickTheme() {
        hideKeyboard();
        // The dialog starts from the current tags, and confirming replaces them through showTags.
        ChooseDiaryThemeDialogView themeDialog = new ChooseDiaryThemeDialogView(getContext(), null, 0, tags, presenter, new ChooseDiaryThemeDialogView.OnThemesConfirmedListener() {
            @Override
            public void onThemesConfirmed(List<TagBean> newTags) {
                showTags(newTags);
            }
        });
        themeDialog.show();
    }

    @OnClick(R.id.ll_time)
    void onClickTime() {
        hideKeyboard();
        // In edit mode the start date cannot be changed, and only a message is shown.
        if (isEditing) {
            ToastUtils.showMessage("暂不支持修改开始时间");
        } else {
            // The picker opens on the date currently displayed, limited to the range from the
            // fixed minimum below up to now; Calendar months are zero-based, so 0 is January.
            Date date = TimerUtils.getDateFromString("yyyy/MM/dd", mTvTime.getText().toString());
            Calendar c = Calendar.getInstance();
            c.setTime(date);

            Calendar minDate = Calendar.getInstance();
            Calendar maxDate = Calendar.getInstance();
            minDate.set(2001, 0, 1);
            TimePickerBuilder pickerBuilder = new TimePickerBuilder(this, (date1, v) -> {
                String time = TimerUtils.getStringFromDate("yyyy/MM/dd", date1);
                mTvTime.setText(time);
            });
            pickerBuilder.setRangeDate(minDate, maxDate);
            pickerBuilder.setDecorView(mLlDatePicker);

            TimePickerView pvTime = pickerBuilder.build();
            pvTime.setDate(c);
            pvTime.u();
        }
    }

    @OnClick(R.id.ib_trash)
    void onClickTrash() {
        BottomChooseDialogView chooseDialog = new BottomChooseDialogView(getContext());
        chooseDialog.setOneOption("是否确认删除该日记本，操作不可撤回", "确认", new BottomChooseDialogView.OneOptionListener() {
            @Override
            public void onOption() {
                ApiRequests.deleteDiaryBook(presenter, bookId);
            }
        });
        chooseDialog.show();
    }

    @OnClick({R.id.iv_upload_1, R.id.iv_upload_2, R.id.iv_upload_3})
    void onClickUpload() {
        hideKeyboard();

        isReplacingCover = false;

        showPickDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDiaryBookEvent(DeleteIdEvent event) {
        if (isDestroyed()) {
            return;
        }

        String bookId = event.getTargetId();
        if (bookId.equals(this.bookId)) {
            BmyApp.finishCurrentActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        keyboardHelper.release();
        keyboardHelper = null;

        cleanupUpload();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard();
        }
        return true;
    }

    @OnLongClick({R.id.csiv_1, R.id.csiv_2, R.id.csiv_3})
    void onLongClickCovers(View view) {
        if (picPaths.size() <= 1) {
            return;
        }

        switch (view.getId()) {
            case R.id.csiv_1:
                coverIndex = 0;
                break;
            case R.id.csiv_2:
                coverIndex = 1;
                break;
            case R.id.csiv_3:
                coverIndex = 2;
                break;
        }

        BottomChooseDialogView chooseDialog = new BottomChooseDialogView(getContext());
        chooseDialog.setTwoOptions(null, "设为封面", "删除图片", new BottomChooseDialogView.TwoOptionListener() {
            @Override
            public void onFirstOption() {
                moveCoverToFront();
            }

            @Override
            public void onSecondOption() {
                removeCover();
            }
        });
        chooseDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();

        isSubmitting = false;
    }

    @Override
    protected void setupEvents() {
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    mTvName.setText(defaultName);
                } else {
                    mTvName.setText(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The name comes from the label, which mirrors the edit field or holds the default. The child
     * id is that of the user's first child, or "" when there are none, and the displayed date is
     * converted to a UTC string.
     */
    private void submit() {
        String name = mTvName.getText().toString().trim();
        List<String> imageIds = getPicIds();
        List<String> allFiles = getPicFiles();

        List<ChildBean> children = UserManager.getInstance().getChildren();

        String childId = !ArrayAndListUtils.isListEmpty(children) ? children.get(0).getId() : "";
        String startAtUTC = TimerUtils.getUTCString(mTvTime.getText().toString().trim(), "yyyy/MM/dd");

        CreateDiaryBookBean createBean = new CreateDiaryBookBean(allFiles, imageIds, name, tags, null, startAtUTC, childId);
        // The event is attached only in event mode, which complements the tag added in initView.
        if (event != null && isEvent) {
            createBean.setEvent(event);
        }

        // Edit mode sends only the name, image ids and tag ids; the start date and file list are
        // not part of the update.
        if (isEditing) {
            WaitDialog.H(BmyApp.getCurrentBaseActivity(), "保存中...");
            updateDiaryBook(bookId, name, imageIds, createBean.getTagIds());

            cleanupUpload();
        } else {
            // Change mode posts the bean together with the original diary and book, then closes
            // without moving to another screen.
            if (isChangeDiaryBook) {
                DiaryBookCreateEvent.postCreateDiaryBook(createBean, mDiary, mDiaryBook);
                BmyApp.finishCurrentActivity();
            } else if (children != null) {
                cleanupUpload();
                DiaryCreateActivity.startForCreateBook(this, createBean);
            }
        }
    }

    /**
     * For example, [a, b, c] with coverIndex 0 gives [b, c], and b becomes the cover.
     */
    private void removeCover() {
        picPaths.remove(coverIndex);
        refreshCovers(picPaths);
    }

    private int getMaxSelectNum() {
        // Replacing allows exactly one image; otherwise the free slots are allowed, so with one
        // image picked the limit is 2.
        return isReplacingCover ? 1 : (3 - picPaths.size());
    }

    private void onDiaryBookLoaded(DiaryBookBean diaryBook) {
        this.diaryBook = diaryBook;
        fillEditForm();
    }

    /**
     * Each path is looked up first among uploaded items by compressed path and then among the
     * loaded book's pics by file, ignoring case. Paths with no match are skipped, so the result
     * can be shorter than picPaths; images still uploading have no entry yet, which is why
     * onClickCreate waits.
     */
    private List<String> getPicIds() {
        List<String> picIds = new ArrayList<>();

        for (String path : picPaths) {
            boolean isFind = false;

            for (BmyLocalMediaBean localMedia : localMedias) {
                if (localMedia.getLocalMedia().getCompressPath().equalsIgnoreCase(path)) {
                    picIds.add(localMedia.getId());
                    isFind = true;
                    break;
                }
            }

            if (!isFind && diaryBook != null && !ArrayAndListUtils.isListEmpty(diaryBook.getPics())) {
                for (ResourceBean resourceBean : diaryBook.getPics()) {
                    if (resourceBean.getFile().equalsIgnoreCase(path)) {
                        picIds.add(resourceBean.getId());
                        break;
                    }
                }
            }
        }
        return picIds;
    }

    /**
     * Uses the same matching as getPicIds, but returns the uploaded item's file, or the wxApp
     * value of an existing pic.
     */
    private List<String> getPicFiles() {
        List<String> picFiles = new ArrayList<>();

        for (String path : picPaths) {
            boolean isFind = false;

            for (BmyLocalMediaBean localMedia : localMedias) {
                if (localMedia.getLocalMedia().getCompressPath().equalsIgnoreCase(path)) {
                    picFiles.add(localMedia.getFile());
                    isFind = true;
                    break;
                }
            }

            if (!isFind && diaryBook != null) {
                for (ResourceBean resourceBean : diaryBook.getPics()) {
                    if (resourceBean.getFile().equalsIgnoreCase(path)) {
                        picFiles.add(resourceBean.getWxApp());
                        break;
                    }
                }
            }
        }
        return picFiles;
    }

    @SuppressLint("CheckResult")
    private void openCamera2() {
        if (getActivity() == null) {
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // 已经获取权限
                        PictureSelector.create(DiaryBookCreateActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .loadImageEngine(ImageEngineFactory.create())
                                .theme(R.style.picture_default_style)
                                .maxSelectNum(getMaxSelectNum())
                                .minSelectNum(1)
                                .sizeMultiplier(1f)
                                .compress(true)
                                .cutOutQuality(50)
                                .minimumCompressSize(100)
                                .synOrAsy(true)
                                .openClickSound(false)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    } else {
                        // 未获取权限
                        ToastUtils.showNotice("相机或读写手机存储权限已关闭，无法使用该功能");
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void openGallery2() {
        if (getActivity() == null) {
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // 已经获取权限
                        PictureSelector.create(DiaryBookCreateActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .loadImageEngine(ImageEngineFactory.create())
                                .theme(R.style.picture_default_style)
                                .maxSelectNum(getMaxSelectNum())
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .sizeMultiplier(1f)
                                .isCamera(false)
                                .compress(true)
                                .cutOutQuality(50)
                                .minimumCompressSize(100)
                                .synOrAsy(true)
                                .previewEggs(true)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    } else {
                        // 未获取权限
                        ToastUtils.showNotice("读写手机存储权限已关闭，无法使用该功能");
                    }
                });
    }

    private void showNameEdit() {
        VisibleUtils.setGONE(mTvName);
        VisibleUtils.setVISIBLE(mEtName);
    }

    private void loadDiaryBook() {
        // On failure the screen closes with the server message, or a default one, only if no book
        // has loaded yet; a failure after a successful load is ignored.
        ApiRequests.loadDiaryBookDetail(presenter, bookId, true, new DiaryBookCallback() {
            @Override
            public void onDiaryBookLoaded(DiaryBookBean diaryBook) {
                DiaryBookCreateActivity.this.onDiaryBookLoaded(diaryBook);
            }

            @Override
            public void onRequestFailed(boolean showBlockingView, String msg) {
                if (diaryBook == null) {
                    ToastUtils.showMessage(TextUtils.isEmpty(msg) ? "日记本加载失败" : msg);
                    finish();
                }
            }
        });
    }

    private void cleanupUpload() {
        // Called after an edit submit, before moving to the diary screen, and in onDestroy.
        if (isUploadStarted) {
            AppHelper.clearPictureCache(PictureMimeType.ofImage());
        }
    }

    private void resetSubmitFlag() {
        isSubmitting = false;
    }

    private TipDialog loadingDialog;

    private void moveCoverToFront() {
        // For example, [a, b, c] with coverIndex 2 gives [c, a, b].
        String path = picPaths.get(coverIndex);
        picPaths.remove(coverIndex);
        picPaths.add(0, path);
        refreshCovers(picPaths);
    }

    // 填充编辑表格
    private void fillEditForm() {
        // The time indicator is hidden because the date is fixed in edit mode. The book name
        // becomes defaultName, and each pic's file string goes into picPaths so getPicIds and
        // getPicFiles can match it back later. The trash button is shown only when the book has no
        // diaries.
        mAbs.getTitleTextView().setText("编辑日记本");
        mTvCreate.setText("保存");

        VisibleUtils.setGONE(mIvIndicatorTime);
        String time = TimerUtils.getStringFromUTCString("yyyy/MM/dd", diaryBook.getStartAt());
        mTvTime.setText(time);

        String name = diaryBook.getName();
        defaultName = name;
        setTitle(name);

        showTags(diaryBook.getTags());

        if (diaryBook != null) {
            for (ResourceBean pic : diaryBook.getPics()) {
                picPaths.add(pic.getFile());
            }
        }

        refreshCovers(picPaths);

        mIbTrash.setVisibility(VisibleUtils.getVisibleOrGone(diaryBook.getDiariesCount() == 0));
    }

    // 填充新建表格
    private void fillCreateForm() {
        // Shows today's date and builds the default name from the nickname and diaryCount; that
        // name is set only when a user is present. Tags from the event are shown if any were
        // added.
        VisibleUtils.setGONE(mIbTrash);
        mAbs.getTitleTextView().setText("新建日记本");
        String title = isChangeDiaryBook ? "保存" : "下一步，开始写日记";
        mTvCreate.setText(title);

        VisibleUtils.setVISIBLE(mIvIndicatorTime);
        String time = TimerUtils.getCurrentString("yyyy/MM/dd");
        mTvTime.setText(time);

        UserBean userBean = UserManager.getInstance().getUser();
        if (userBean != null) {
            defaultName = userBean.getNickname() + "的第" + diaryCount + "个日记本";
            setTitle(defaultName);
        }

        if (!ArrayAndListUtils.isListEmpty(tags)) {
            showTags(tags);
        }
    }

    // While waiting for uploads, back dismisses the dialog and cancels the pending submit
    private void setupDialogCancel() {
        if (loadingDialog != null) {
            loadingDialog.D(() -> {
                if (isSubmitting && uploader.hasUploadingImages()) {
                    resetSubmitFlag();
                    TipDialog.y();
                    return true;
                }
                return false;
            });
        }
    }

    private void showPickDialog() {
        // Both options lead to the permission request and then to the picker.
        BottomChooseDialogView dialogView = new BottomChooseDialogView(getContext());
        dialogView.setTwoOptions(null, "拍照", "从手机相册选择", new BottomChooseDialogView.TwoOptionListener() {
            @Override
            public void onFirstOption() {
                openCamera2();
            }

            @Override
            public void onSecondOption() {
                openGallery2();
            }
        });
        dialogView.show();
    }

    private void loadCover(String filePath, ImageView iv) {
        // Loads a local or remote path center-cropped with a grey placeholder, caching at every
        // disk level.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.shape_grey_light)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(iv)
                .load(filePath)
                .apply(options)
                .into(iv);
    }

    private void setTitle(String title) {
        // Null or empty leaves the current label and hint unchanged but still switches the view
        // back to the label.
        if (!TextUtils.isEmpty(title)) {
            mTvName.setText(title);
            mEtName.setHint(title);
        }

        VisibleUtils.setGONE(mEtName);
        VisibleUtils.setVISIBLE(mTvName);
    }

    private void refreshCovers(List<String> paths) {
        // With images present, all three slots are made visible and then the unused ones hidden,
        // with the upload button placed right after the last image. For example, two paths show
        // slots 1 and 2 plus the third upload button, while three paths show no upload button.
        if (!ArrayAndListUtils.isListEmpty(paths)) {
            VisibleUtils.setVISIBLE(mIvCoverTag);
            VisibleUtils.setVISIBLE(mCsiv1, mCsiv2, mCsiv3);
            VisibleUtils.setINVISIBLE(mIvUpload1, mIvUpload2, mIvUpload3);

            if (paths.size() == 1) {
                VisibleUtils.setVISIBLE(mIvUpload2);
                VisibleUtils.setINVISIBLE(mCsiv2, mCsiv3);
            } else if (paths.size() == 2) {
                VisibleUtils.setVISIBLE(mIvUpload3);
                VisibleUtils.setINVISIBLE(mCsiv3);
            }

            if (paths.size() >= 1) {
                loadCover(paths.get(0), mCsiv1);
            }
            if (paths.size() >= 2) {
                loadCover(paths.get(1), mCsiv2);
            }
            if (paths.size() >= 3) {
                loadCover(paths.get(2), mCsiv3);
            }
        } else {
            VisibleUtils.setVISIBLE(mIvUpload1);
            VisibleUtils.setINVISIBLE(mIvCoverTag);
        }
    }

    private void showTags(List<TagBean> tags) {
        // Replaces the stored tag list. At most two names are shown, joined by a full-width comma,
        // and "..." is appended if more exist, so [A, B, C] shows "A，B...".
        this.tags = tags;
        VisibleUtils.setGONE(mTvThemeHint);
        VisibleUtils.setVISIBLE(mTvTheme);

        int tagNameCount = 0;
        String tagNames = "";
        for (TagBean tagBean : tags) {
            boolean isMax = tagNameCount >= 2;
            if (isMax) {
                tagNames += "...";
                break;
            }

            if ("".equals(tagNames)) {
                tagNames = tagBean.getName();
            } else {
                tagNames += "，" + tagBean.getName();
            }
            tagNameCount++;
        }
        mTvTheme.setText(tagNames);
        mTvThemeHint.setText(tagNames);
    }

    public static void startFromEvent(Context context, int eventDiaryBookCount, EventBean event, Boolean isEvent) {
        // After login, opens the create screen with the count, the event and the isEvent flag.
        LoginManager.requireLogin(context, new SimpleListener() {
            @Override
            public void onResult() {
                Intent intent = new Intent(context, DiaryBookCreateActivity.class);
                intent.putExtra("count", eventDiaryBookCount);
                intent.putExtra("event", event);
                intent.putExtra("isEvent", isEvent);
                context.startActivity(intent);
            }
        });
    }

    public static void startWithId(Context context, String id) {
        // After login, opens the screen in edit mode for the given book id.
        LoginManager.requireLogin(context, new SimpleListener() {
            @Override
            public void onResult() {
                Intent intent = new Intent(context, DiaryBookCreateActivity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
            }
        });
    }

    /**
     * When true, the event is attached to the bean in submit instead of being preselected as a
     * tag.
     */
    private boolean isEvent;

    /**
     * Read in initView; decides the button label and makes submit post a change event instead of
     * opening the diary screen.
     */
    private boolean isChangeDiaryBook = false;

    private DiaryBookBean mDiaryBook;

    private DiaryBean mDiary;

    /**
     * After login, opens the create screen in change mode, carrying the diary and its current book
     * through to the posted event.
     */
    public static void startForChange(Context context, boolean isChangeDiaryBook, int eventDiaryBookCount, DiaryBean diary, DiaryBookBean diaryBook) {
        LoginManager.requireLogin(context, new SimpleListener() {
            @Override
            public void onResult() {
                Intent intent = new Intent(context, DiaryBookCreateActivity.class);
                intent.putExtra("isChangeDiaryBook", isChangeDiaryBook);
                intent.putExtra("count", eventDiaryBookCount);
                intent.putExtra("diary", diary);
                intent.putExtra("diaryBook", diaryBook);
                context.startActivity(intent);
            }
        });
    }

    private void updateDiaryBook(String bookId, String name, List<String> imageIds, List<String> tagIds) {
        // The first callback only dismisses the dialog. The second shows a success tip, then 500
        // ms later closes the screen and posts a reload event.
        ApiRequests.updateDiaryBook(presenter, bookId, name, imageIds, tagIds, new PlaybackCallback() {
            @Override
            public void onPlaybackStarted() {
                TipDialog.y();
            }

            @Override
            public void onPlaybackStopped() {
                TipDialog.y();
                TipDialog.F(BmyApp.getCurrentBaseActivity(), "更新成功", TipDialog.TYPE.SUCCESS);

                DelayUtils.runOnActivityDelayed(DiaryBookCreateActivity.this, 500, () -> {
                    BmyApp.finishCurrentActivity();
                    ReloadEvent.postReload();
                });
            }
        });
    }

}
