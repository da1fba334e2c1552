/*
 * Lets the user write a new diary entry or edit an existing one, tied either to an existing diary
 * book or to a diary book that is created together with the entry. The picture grid is driven by
 * picPaths, a list of display paths that is kept ending with the "add" placeholder and, while a
 * video is attached, starts with the video path or thumbnail. Chosen media are uploaded as soon as
 * they are added, and at publish time their server ids are matched back to picPaths in display
 * order. Publishing checks the form, then waits for running uploads, retries failed ones, or
 * builds a request map for DiaryEditPresenter; upload callbacks call publishDiary when the
 * publishing flag is still set. New entries are saved as drafts on leaving and offered for restore
 * on the next visit, and diary book choices made on other screens arrive as EventBus events.
 */
package com.renvemex.neo.module.Diary.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.luck.picture.lib.config.PictureConfig;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.LocationUtil;
import com.renvemex.basic.utils.LogUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.BmyLocalMediaBean;
import com.renvemex.neo.common.Bean.ChildBean;
import com.renvemex.neo.common.Bean.DiaryDraftBean;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Bean.VideoBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.Other.DiaryBookListCallback;
import com.renvemex.neo.common.Other.DiaryCallback;
import com.renvemex.neo.common.Other.RecyclerItemTouchListener;
import com.renvemex.neo.common.View.BottomChooseDialogView;
import com.renvemex.neo.diary.mvp.DiaryEditPresenter;
import com.renvemex.neo.diary.mvp.DiaryEditView;
import com.renvemex.neo.event.DiaryBookChangeEvent;
import com.renvemex.neo.event.DiaryBookCreateEvent;
import com.renvemex.neo.event.DiaryBookUpdateEvent;
import com.renvemex.neo.event.SelectionEvent;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.module.ContentItem.view.ContentItemDetailActivity;
import com.renvemex.neo.module.ContentItem.view.adapter.ClickableContentItemAdapter;
import com.renvemex.neo.module.Diary.model.CreateDiaryBookBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryBookBean;
import com.renvemex.neo.module.Diary.model.DiaryCreateSuccessBean;
import com.renvemex.neo.module.Diary.model.DiaryThemeSection;
import com.renvemex.neo.module.Diary.model.EventBean;
import com.renvemex.neo.module.Diary.model.LocationBean;
import com.renvemex.neo.module.Diary.view.adapter.DiaryPictureSelectAdapter;
import com.renvemex.neo.module.Diary.view.adapter.DiaryThemeAdapter;
import com.renvemex.neo.module.Diary.view.other.ChooseCIDialogView;
import com.renvemex.neo.module.Diary.view.other.ChooseCIImageOrVideoDialogView;
import com.renvemex.neo.module.Diary.view.other.ChooseCITypeDialogView;
import com.renvemex.neo.module.Diary.view.other.ChooseDiaryEventDialogView;
import com.renvemex.neo.module.Diary.view.other.ChooseDiaryThemeDialogView;
import com.renvemex.neo.module.Diary.view.other.DiaryBookNameUpdateDialogView;
import com.renvemex.neo.module.ImageEdit.ImageEditActivity;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.DiaryDraftManager;
import com.renvemex.neo.util.EditTextScrollTouchListener;
import com.renvemex.neo.util.ConfigManager;
import com.renvemex.neo.util.ImageEngineFactory;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.ImageVideoUploader;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.common.ActionBarSuper;

/**
 * Implements DiaryEditView so the presenter can report location lookups and create or update
 * results back through showLocation, showLocationError, showCreateSuccess and showCreateFailed.
 */
public class DiaryCreateActivity extends BaseActivity<DiaryEditPresenter> implements DiaryEditView {

    // Common
    @BindView(R.id.abs) ActionBarSuper mAbs;
    @BindView(R.id.ns_scroll_view) NestedScrollView mNsvScrollView;
    @BindView(R.id.ll_date_picker) LinearLayout mLlDatePicker;
    // Diary Book
    @BindView(R.id.riv_cover) RCImageView mRcivCover;
    @BindView(R.id.tv_diary_order) TextView mTvDiaryOrder;
    @BindView(R.id.tv_name_diarybook) TextView mTvNameDiarybook;
    @BindView(R.id.tv_exchange) TextView mTvExchange;
    // 主体
    @BindView(R.id.et_content) EditText mEtContent;
    // Pics
    @BindView(R.id.rv_pics) RecyclerView mRvPics;
    @BindView(R.id.rv_pics_invisiable) RecyclerView mRvPicsInvisiable;
    @BindView(R.id.tv_delete) TextView mTvDelete;
    // Theme
    @BindView(R.id.iv_theme) ImageView mIvTheme;
    @BindView(R.id.rv_theme) RecyclerView mRvTheme;
    @BindView(R.id.tv_theme_name) TextView mTvThemeName;
    @BindView(R.id.tv_theme_tip) TextView mTvThemeTip;
    // Event
    @BindView(R.id.iv_event) ImageView mIvEvent;
    @BindView(R.id.rv_event) RecyclerView mRvEvent;
    @BindView(R.id.tv_event_name) TextView mTvEventName;
    @BindView(R.id.tv_event_tip) TextView mTvEventTip;
    // 时间
    @BindView(R.id.tv_clock) TextView mTvClock;
    // 位置
    @BindView(R.id.iv_location) ImageView mIvLocation;
    @BindView(R.id.iv_location_indicator) ImageView mIvLocationIndicator;
    @BindView(R.id.rv_location) RecyclerView mRvLocation;
    @BindView(R.id.tv_location_name) TextView mTvLocationName;
    @BindView(R.id.tv_location_tip) TextView mTvLocationTip;
    // 内容
    @BindView(R.id.rv_relation) RecyclerView mRvRelation;
    @BindView(R.id.iv_ci_indicator) ImageView mIvCIIndicator;
    @BindView(R.id.tv_ci_tip) TextView mTvCITip;
    // 可见性
    @BindView(R.id.tv_privacy) TextView mTvPrivacy;
    // 完成
    @BindView(R.id.rcrl_publish) RCRelativeLayout mRcrlPublish;

    /**
     * Non-null means the diary book does not exist yet and is sent as diaryBookInfo with the
     * entry; isFromCreateDiaryBook tests it, and choosing an existing book through
     * onDiaryBookChooseEvent sets it back to null.
     */
    private CreateDiaryBookBean createDiaryBook;
    private DiaryBookBean diaryBook;
    private EventBean event;
    /**
     * Set only in initVariable and never overwritten later, so showCreateSuccess can post it as
     * the old book id after the user switched books.
     */
    private String diaryBookId; // 如果是切换日记本，这里为旧的日记本id
    private String diaryId;
    /**
     * Total book count from the server's meta data. It picks the button label in
     * updateChangeButtonText and the branch in onClickChangeDiaryBook; it stays 0 until
     * loadDiaryBookCount succeeds.
     */
    private int diaryBookCount;
    private com.kongzue.dialog.v3.TipDialog loadingDialog;
    private boolean choosePic, chooseVideo; // 进入后直接选择图片或视频

    /**
     * Both limits are filled by loadMediaLimits and passed to the video picker and to the add
     * dialog; they are Integer because ConfigManager may return null before the fallback is
     * applied.
     */
    private Integer maxVideoSecond;
    private Integer maxVideoSize;

    private DiaryPictureSelectAdapter pictureAdapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Limit on grid entries other than the placeholder; remainingPicSlots subtracts the current
     * entries, so an attached video also takes one slot.
     */
    private int maxPicCount = 9;
    /**
     * Display order of the grid. The last entry is the "add" placeholder and, with a video
     * attached, index 0 is the video path; the same list object is handed to the adapter and to
     * DiaryItemDragCallback, so drag reordering changes it directly.
     */
    private ArrayList<String> picPaths = new ArrayList<>();
    /**
     * Local images added in this session or restored from a draft; saved in drafts and matched
     * against picPaths by compress path when a draft is restored.
     */
    private List<LocalMedia> localPics = new ArrayList<>();
    /**
     * Server records for images: uploads add their result, and fillFromDiary adds the diary's
     * existing pictures. getUploadedPicIds finds an entry by comparing its compress path or, for
     * server pictures, its file with each path in picPaths.
     */
    private List<BmyLocalMediaBean> uploadedPics = new ArrayList<>();
    /**
     * hasVideo is true when either of these two fields is set; while a new video is still
     * uploading only localVideo is set.
     */
    private LocalMedia localVideo; // 本地视频
    private BmyLocalMediaBean uploadedVideo; // 服务器视频

    private DiaryThemeAdapter themeAdapter;
    private DiaryThemeAdapter eventAdapter;
    private DiaryThemeAdapter locationAdapter;
    /**
     * May hold unselected tags too: chip taps only flip isSelected, and only selected tags are
     * sent or passed to the theme dialog.
     */
    private List<TagBean> selectedThemes = new ArrayList<>();
    /**
     * Created once from the province of the first location received and then reused, so its
     * selected flag survives redraws; publishDiary sends lat and lng only while this tag is
     * selected.
     */
    private TagBean locationTag;
    /**
     * Whole degrees, because onClickLocation casts the double coordinates to int.
     */
    private Integer lat, lng;
    private LocationBean location;
    /**
     * Filled with the current time by updateDateText if still null, shown in the header, and sent
     * as the UTC createdAt value.
     */
    private Date selectedDate;
    private String dateFormat = "yyyy/MM/dd";

    private ImageVideoUploader<BasePresenter> mediaUploader = new ImageVideoUploader<>();
    private List<String> privacyOptions;
    /**
     * The privacy picker's option index is this level minus one, and isPrivate treats levels 2 and
     * 3 as private.
     */
    private int privateLevel = 1; // 1-公开, 2-仅亲友, 3-自己
    private ClickableContentItemAdapter contentItemAdapter;
    private List<ContentItemBean> contentItems = new ArrayList<>();

    /**
     * Set once onClickPublish passes its checks. It blocks repeated taps and tells the upload
     * callbacks that a publish is waiting for them; failures, cancelling and removing the video
     * set it back to false.
     */
    private boolean publishing = false;
    /**
     * Set by either diary book event; showCreateSuccess then posts a DiaryBookChangeEvent instead
     * of a SelectionEvent.
     */
    private boolean diaryBookChanged = false;
    /**
     * Set when media are added, so onDestroy clears the picture selector cache only when something
     * was picked.
     */
    private boolean mediaChanged=false;

    @Override
    protected int getLayoutId() {
        return 2131558461;
    }

    @Override
    protected DiaryEditPresenter initPresenter() {
        return new DiaryEditPresenter();
    }

    /**
     * Reads every launch option from the Intent; the starter methods at the end of the class write
     * these same extra names.
     */
    @Override
    protected void initVariable() {
        super.initVariable();

        createDiaryBook = (CreateDiaryBookBean) getIntent().getSerializableExtra("createDiaryBook");

        DiaryBookBean diaryBookIn = (DiaryBookBean) getIntent().getSerializableExtra("diaryBook");
        // The original book id is copied apart from diaryBook because diaryBook is replaced when
        // another book is chosen, while diaryBookId keeps the starting value.
        if (diaryBookIn != null) diaryBookId = diaryBookIn.getId();
        diaryBook = diaryBookIn;

        diaryId = getIntent().getStringExtra("diaryId");
        event = (EventBean) getIntent().getSerializableExtra("event");
        choosePic = getIntent().getBooleanExtra("choosePic", false);
        chooseVideo = getIntent().getBooleanExtra("chooseVideo", false);

        // Fills the video limits that pickVideo and onClickAdd pass on.
        loadMediaLimits();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);

        // Touch handling for the text box is given to EditTextScrollTouchListener, built with the
        // same view.
        mEtContent.setOnTouchListener(new EditTextScrollTouchListener(mEtContent));

        // 滚动时收起键盘
        mNsvScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                hideKeyboard();
            }
        });

        // Adapters are created here before any update method uses them. initThemeList must run
        // before initEventList because it may take the event from createDiaryBook, and
        // initPrivacyOptions must run before anything calls updatePrivacyText.
        initPicList();
        initThemeList();
        initEventList();
        initLocationList();
        initContentItemList();
        initPrivacyOptions();

        updateDiaryBookHeader();
        // updateDateText also gives selectedDate its default of now, which the time picker relies
        // on.
        updateDateText();
        // Runs last because restoring a draft redraws every list created above.
        checkDraftRestore();

        // Launch shortcut from the add-choice screen: the picker opens at once and the choice
        // screen is closed so back returns past it.
        if(choosePic){
            pickImages();
            BmyApp.finishPreviousActivity(DiaryAddChooseActivity.class);
        }else if(chooseVideo){
            pickVideo();
            BmyApp.finishPreviousActivity(DiaryAddChooseActivity.class);
        }
    }

    @Override
    protected void loadData() {
        // In edit mode the stored diary is loaded and copied into the form; a failed request is
        // ignored and leaves the form empty.
        if (isEditing()) {
            ApiRequests.loadDiaryDetail(presenter, diaryId, new DiaryCallback() {
                @Override
                public void onDiaryLoaded(DiaryBean diary) {
                    fillFromDiary(diary);
                }

                @Override
                public void onRequestFailed(boolean isServerError, String msg) {

                }
            });
        }

        // Loaded in both modes since the diary book button depends on the count.
        loadDiaryBookCount();
    }

    @Override
    protected void setupEvents() {
        // The action bar's left item saves a draft when the rules in saveDraft allow it and then
        // closes the screen.
        mAbs.l(0).setOnClickListener(v -> {
            // 暂存
            saveDraft();
            BmyApp.finishCurrentActivity();
        });
    }

    /**
     * Label matches what onClickChangeDiaryBook does: with more than one book the button switches
     * books ("更换"), otherwise it renames ("修改").
     */
    private void updateChangeButtonText() {
        String btnTextModify = "修改";
        String btnTextChange = "更换";

        if (diaryBookCount > 1) {
            mTvExchange.setText(btnTextChange);
        } else {
            mTvExchange.setText(btnTextModify);
        }
    }

    /**
     * Shows at most one chip, built from event and marked selected. With no event the name and tip
     * texts return, the chip list is hidden and the icon switches to the other drawable.
     */
    private void updateEventView() {
        List<DiaryThemeSection> dataS = new ArrayList<>();

        if (event != null) {
            TagBean tagBean = new TagBean();
            tagBean.setSelected(true);
            tagBean.setName(event.getName());
            tagBean.setId(event.getId());

            DiaryThemeSection dataSection = new DiaryThemeSection(tagBean);
            dataS.add(dataSection);
        }

        if (ArrayAndListUtils.isListEmpty(dataS)) {
            VisibleUtils.setVISIBLE(mTvEventName, mTvEventTip);
            VisibleUtils.setGONE(mRvEvent);

            mIvEvent.setImageDrawable(ResUtils.getDrawable(2131232685));
        } else {
            VisibleUtils.setGONE(mTvEventName, mTvEventTip);
            VisibleUtils.setVISIBLE(mRvEvent);

            mIvEvent.setImageDrawable(ResUtils.getDrawable(2131232686));
        }
        eventAdapter.setNewData(dataS);
    }

    /**
     * The chip stays visible as long as location is set, even after toggling; toggling only
     * changes locationTag's selected flag. Because locationTag is built only when null, a later
     * location keeps the first tag and its province name.
     */
    private void updateLocationView() {
        if (location != null) {

            if (locationTag == null) {
                locationTag = new TagBean(location.getProvince());
                locationTag.setSelected(true);
            }

            DiaryThemeSection dataSection = new DiaryThemeSection(locationTag);
            locationAdapter.setNewData(Collections.singletonList(dataSection));

            VisibleUtils.setGONE(mTvLocationName, mTvLocationTip, mIvLocationIndicator);
            VisibleUtils.setVISIBLE(mRvLocation);

            mIvLocation.setImageDrawable(ResUtils.getDrawable(2131232688));
        } else {
            VisibleUtils.setVISIBLE(mTvLocationName, mTvLocationTip, mIvLocationIndicator);
            VisibleUtils.setGONE(mRvLocation);

            mIvLocation.setImageDrawable(ResUtils.getDrawable(2131232687));
        }
    }

    /**
     * Every tag in selectedThemes gets a chip, selected or not; the placeholder texts and icon
     * show only when the list is empty or null.
     */
    private void updateThemeView() {
        List<DiaryThemeSection> dataS = new ArrayList<>();

        if (!ArrayAndListUtils.isListEmpty(selectedThemes)) {
            for (TagBean tagBean : selectedThemes) {
                DiaryThemeSection dataSection = new DiaryThemeSection(tagBean);
                dataS.add(dataSection);
            }
        }

        if (ArrayAndListUtils.isListEmpty(dataS)) {
            VisibleUtils.setVISIBLE(mTvThemeName, mTvThemeTip);
            VisibleUtils.setGONE(mRvTheme);

            mIvTheme.setImageDrawable(ResUtils.getDrawable(2131232690));
        } else {
            VisibleUtils.setGONE(mTvThemeName, mTvThemeTip);
            VisibleUtils.setVISIBLE(mRvTheme);

            mIvTheme.setImageDrawable(ResUtils.getDrawable(2131232691));
        }
        themeAdapter.setNewData(dataS);
    }

    /**
     * Five is the same limit onClickContentItem enforces. At the limit the tip and arrow become
     * invisible, not gone, so the row keeps its space.
     */
    private void updateContentItemsView() {
        contentItemAdapter.setNewData(contentItems);

        if (contentItems.size() < 5) {
            VisibleUtils.setVISIBLE(mTvCITip, mIvCIIndicator);
        } else {
            VisibleUtils.setINVISIBLE(mTvCITip, mIvCIIndicator);
        }
    }

    /**
     * Only tags flagged as selected count; publishDiary sends these ids and onClickPublish refuses
     * to publish when the list is empty.
     */
    private List<String> getSelectedTagIds() {
        List<String> tagIds = new ArrayList<>();
        if (!ArrayAndListUtils.isListEmpty(selectedThemes)) {
            for (TagBean tagBean : selectedThemes) {
                if (tagBean.isSelected()) {
                    tagIds.add(tagBean.getId());
                }
            }
        }
        return tagIds;
    }

    /**
     * Same filter as getSelectedTagIds but returns the tag objects, which seed the theme dialog.
     */
    private List<TagBean> getSelectedTags() {
        List<TagBean> selectedTags = new ArrayList<>();
        if (!ArrayAndListUtils.isListEmpty(selectedThemes)) {
            for (TagBean tagBean : selectedThemes) {
                if (tagBean.isSelected()) {
                    selectedTags.add(tagBean);
                }
            }
        }
        return selectedTags;
    }

    /**
     * Ids in list order; publishDiary sends them only when the list is not empty.
     */
    private List<String> getRelatedContentIds() {
        List<String> ids = new ArrayList<>();
        if (!ArrayAndListUtils.isListEmpty(contentItems)) {
            for (ContentItemBean contentItemBean : contentItems) {
                ids.add(contentItemBean.getId());
            }
        }
        return ids;
    }

    /**
     * Any level other than 1 counts as private, so levels 2 and 3 both send true.
     */
    private boolean isPrivate() {
        return privateLevel != 1;
    }

    private boolean hasVideo() {
        return localVideo != null || uploadedVideo != null;
    }

    /**
     * Walks picPaths in display order and stops at the placeholder. Each path takes the id of the
     * first uploadedPics entry whose compress path or file equals it; paths without a match, such
     * as images whose upload has not succeeded, add nothing. Example: picPaths [a.jpg, b.jpg, add]
     * with uploadedPics holding b then a gives [idA, idB], so the server gets the grid order, not
     * the upload order.
     */
    private List<String> getUploadedPicIds() {
        List<String> uploadedPicIds = new ArrayList<>();
        for (String pathFromIntent : picPaths) {
            if (pathFromIntent.equals("add")) break;

            for (BmyLocalMediaBean bmyLocalMedia : uploadedPics) {
                if (bmyLocalMedia.getLocalMedia() != null) {
                    if (bmyLocalMedia.getLocalMedia().getCompressPath().equals(pathFromIntent)) {
                        uploadedPicIds.add(bmyLocalMedia.getId());
                        break;
                    }
                } else {
                    if (bmyLocalMedia.getFile().equals(pathFromIntent)) {
                        uploadedPicIds.add(bmyLocalMedia.getId());
                        break;
                    }
                }
            }
        }
        return uploadedPicIds;
    }

    /**
     * Only a video already on the server has an id; a local video whose upload is still running
     * contributes an empty list.
     */
    private List<String> getUploadedVideoIds() {
        List<String> uploadedVideoIds = new ArrayList<>();
        if (hasVideo() && uploadedVideo != null) {
            uploadedVideoIds.add(uploadedVideo.getId());
        }
        return uploadedVideoIds;
    }

    /**
     * Levels 1, 2 and 3 map to options 0, 1 and 2; any other level leaves the text empty.
     */
    private void updatePrivacyText() {
        String privacyString = "";
        if (privateLevel == 1) {
            privacyString = privacyOptions.get(0);
        } else if (privateLevel == 2) {
            privacyString = privacyOptions.get(1);
        } else if (privateLevel == 3) {
            privacyString = privacyOptions.get(2);
        }
        mTvPrivacy.setText(privacyString);
    }

    /**
     * For the current day the text is "今天 " followed by the yyyy/MM/dd date; for any other day
     * only the date is shown.
     */
    private void updateDateText() {
        if (selectedDate == null) {
            selectedDate = new Date();
        }

        String datePart = TimerUtils.getString(selectedDate, dateFormat);
        String todayString = "今天 " + datePart;
        String result = TimerUtils.isCurrentDay(selectedDate) ? todayString : datePart;
        mTvClock.setText(result);
    }

    /**
     * The dialog gets the current list and its callback replaces contentItems with the returned
     * list before redrawing.
     */
    private void chooseContentItem(ContentItemRealType itemType) {
        new ChooseCIDialogView(getContext(), null, 0, itemType,
                contentItems,
                contentItems -> {
                    this.contentItems = contentItems;
                    updateContentItemsView();
                }).show();
    }

    /**
     * An existing book and a book being created are checked in that order, so when both are set
     * the new book's name, cover and "第1篇日记" win. For an existing book the subtitle counts the
     * entry being written: a book with 4 diaries shows 第5篇日记. Without a cover URL a fixed drawable
     * is shown.
     */
    private void updateDiaryBookHeader() {
        String diariyBookName = "";
        String diariyBookCover = "";
        String diariyBookSubTitle = "";

        if (diaryBook != null) {
            diariyBookName = diaryBook.getName();
            if (!ArrayAndListUtils.isListEmpty(diaryBook.getPics())) {
                diariyBookCover = diaryBook.getPics().get(0).getWxApp();
            }
            diariyBookSubTitle = "第" + (diaryBook.getDiariesCount() + 1) + "篇日记";
        }

        if (isFromCreateDiaryBook()) {
            diariyBookName = createDiaryBook.getName();
            if (!ArrayAndListUtils.isListEmpty(createDiaryBook.getPics())) {
                diariyBookCover = createDiaryBook.getPics().get(0);
            }
            diariyBookSubTitle = "第1篇日记";
        }

        mTvNameDiarybook.setText(diariyBookName);
        mTvDiaryOrder.setText(diariyBookSubTitle);
        if (!TextUtils.isEmpty(diariyBookCover)) {
            ImageLoader.loadSmallImage(mRcivCover, diariyBookCover);
        } else {
            mRcivCover.setImageDrawable(ResUtils.getDrawable(2131232710));
        }
    }

    /**
     * Uses the total from the meta data rather than the size of the returned page. On failure
     * nothing changes, so the count stays 0 and the book button keeps its rename behaviour.
     */
    private void loadDiaryBookCount() {
        String uid = UserManager.getInstance().getUser().getId();
        ApiRequests.loadDiaryBooks(presenter, uid, new Counter(), true, new DiaryBookListCallback() {
            @Override
            public void onDiaryBooksLoaded(List<DiaryBookBean> data, MetaDataBean meta) {
                diaryBookCount = meta.getCount();
                updateChangeButtonText();
            }

            @Override
            public void onRequestFailed(boolean isServerError, String msg) {

            }
        });
    }

    /**
     * 选择图片
     */
    @SuppressLint("CheckResult")
    private void pickImages(){
        // Asks for storage read and write permission first; without it only an error toast is
        // shown.
        if(getActivity() == null){
            return;
        }

        RxPermissions permissions = new RxPermissions(this);
        permissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if(aBoolean){
                        // Selection is capped by remainingPicSlots: with a video and two images
                        // picPaths has 4 entries, so 3 slots are used and 6 can still be chosen.
                        // The result returns under request code 188, which onActivityResult
                        // handles as PictureConfig.CHOOSE_REQUEST.
                        PictureSelector.create(this)
                                .openGallery(PictureMimeType.ofImage())
                                .loadImageEngine(ImageEngineFactory.createEngine())
                                .theme(2131886690)
                                .maxSelectNum(remainingPicSlots())
                                .minSelectNum(1)// 最小选择数量 int
                                .imageSpanCount(4)// 每行显示个数 int
                                .sizeMultiplier(1f)
                                .isCamera(false)// 是否显示拍照按钮 true or false
                                .compress(true)// 是否压缩 true or false
                                .openClickSound(false)// 是否开启点击声音 true or false
                                .cutOutQuality(50) // 裁剪输出质量 int
                                .minimumCompressSize(100)// 小于100kb的图片不压缩 int
                                .synOrAsy(true)
                                .previewEggs(true)
                                .forResult(188);
                    }else{
            ToastUtils.showError("读写手机存储权限已关闭，无法使用该功能");
                    }
                });


    }


    /**
     * 选择视频
     */
    @SuppressLint("CheckResult")
    private void pickVideo(){
        // Same permission step as pickImages, but only one video may be picked, limited by the
        // configured duration and size with a fixed minimum of 3 seconds.
        if(getActivity() == null){
            return;
        }

        RxPermissions permissions = new RxPermissions(this);
        permissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        // Uses the same request code as the image picker; onActivityResult tells
                        // the two apart by the first item's mime type, and addSelectedMedia
                        // replaces any attached video.
                        PictureSelector.create(this)
                                .openGallery(PictureMimeType.ofVideo())
                                .loadImageEngine(ImageEngineFactory.createEngine())
                                .theme(2131886690)
                                .maxSelectNum(1)// 最大选择数量 int
                                .minSelectNum(1)// 最小选择数量 int
                                .videoMaxSecond(maxVideoSecond) // 视频最大秒数 int
                                .videoMinSecond(3) // 视频最小秒数 int
                                .queryMaxFileSize(maxVideoSize) // 查询多少M以内的视频
                                .previewVideo(true) // 视频是否可预览
                                .imageSpanCount(4)// 每行显示个数 int
                                .sizeMultiplier(1f)
                                .isCamera(false)// 是否显示拍照按钮 true or false
                                .compress(true)// 是否压缩 true or false
                                .cutOutQuality(50) // 裁剪输出质量 int
                                .minimumCompressSize(100)// 小于100kb的图片不压缩 int
                                .synOrAsy(true)
                                .previewEggs(true)
                                .forResult(188);
                    } else {
                        ToastUtils.showError("读写手机存储权限已关闭，无法使用该功能");
                    }
                });
    }

    /**
     * Tapping a chip toggles that tag, while lifting a finger anywhere on the list also opens the
     * theme dialog; the touch listener returns false so the chips still receive the touch.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initThemeList() {
        themeAdapter = new DiaryThemeAdapter();
        themeAdapter.setOnDiaryThemeListener(new DiaryThemeAdapter.OnThemeTagListener() {
            @Override
            public void onTagClick(TagBean bean) {
                toggleTheme(bean);
            }
        });

        mRvTheme.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onClickTheme();
            }
            return false;
        });
        mRvTheme.setNestedScrollingEnabled(false);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        mRvTheme.setLayoutManager(layoutManager);
        mRvTheme.setAdapter(themeAdapter);


        // Initial themes come from the chosen existing book or, for a new book, from its tags, and
        // a new book may also supply the event; all starting tags are marked selected.
        if (diaryBook != null) {
            selectedThemes = diaryBook.getTags();
        } else if (isFromCreateDiaryBook()) {
            selectedThemes = createDiaryBook.getTags();
            event = createDiaryBook.getEvent();
        }
        selectTags(selectedThemes);
        updateThemeView();
    }

    /**
     * No chip listener is set here; a touch released on the list opens the event dialog instead.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initEventList() {
        eventAdapter = new DiaryThemeAdapter();

        mRvEvent.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onClickEvent();
            }
            return false;
        });
        mRvEvent.setNestedScrollingEnabled(false);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);

        mRvEvent.setLayoutManager(layoutManager);
        mRvEvent.setAdapter(eventAdapter);

        updateEventView();
    }

    /**
     * Tapping the location chip toggles whether the coordinates are sent.
     */
    private void initLocationList() {
        locationAdapter = new DiaryThemeAdapter();
        locationAdapter.setOnDiaryThemeListener(new DiaryThemeAdapter.OnThemeTagListener() {
            @Override
            public void onTagClick(TagBean bean) {
                toggleLocation();
            }
        });
        mRvLocation.setNestedScrollingEnabled(false);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        mRvLocation.setLayoutManager(layoutManager);
        mRvLocation.setAdapter(locationAdapter);
    }

    /**
     * Needs locationTag to be set; the chip that calls this exists only after updateLocationView
     * has created the tag.
     */
    private void toggleLocation() {
        if (!locationTag.isSelected()) {
            locationTag.setSelected(true);
        } else {
            locationTag.setSelected(false);
        }
        updateLocationView();
    }

    /**
     * Flips the tag in place, so the same object inside selectedThemes changes, then redraws.
     */
    private void toggleTheme(TagBean tagBean) {
        if (!tagBean.isSelected()) {
            tagBean.setSelected(true);
        } else {
            tagBean.setSelected(false);
        }
        updateThemeView();
    }

    /**
     * Marks every tag selected; does nothing for a null or empty list.
     */
    private void selectTags(List<TagBean> tagBeanList) {
        if (ArrayAndListUtils.isListEmpty(tagBeanList)) return;
        for (TagBean tagBean : tagBeanList) {
            tagBean.setSelected(true);
        }
    }

    /**
     * Tapping an item's layout removes the first item with the same id, while tapping the item
     * itself opens its detail page.
     */
    private void initContentItemList() {
        contentItemAdapter = new ClickableContentItemAdapter();
        contentItemAdapter.setOnDiaryCreateContentItemAdapterListener(new ClickableContentItemAdapter.OnItemActionListener() {
            @Override
            public void onLayoutClick(ContentItemBean bean) {
                // 移除
                Iterator<ContentItemBean> iterator = contentItems.iterator();
                boolean stop = false;

                while (!stop && iterator.hasNext()) {
                    if (iterator.next().getId().equals(bean.getId())) {
                        iterator.remove();
                        stop = true;
                    }
                }

                updateContentItemsView();
            }

            @Override
            public void onItemClick(ContentItemBean bean) {
                ContentItemDetailActivity.start(getContext(), bean.getId());
            }
        });
        // Vertical scrolling is turned off so the list lays out fully inside the outer scroll
        // view.
        mRvRelation.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvRelation.setAdapter(contentItemAdapter);
    }

    /**
     * The placeholder must be added first, since picPaths is kept ending with it.
     */
    private void initPicList() {
        picPaths.add("add");

        // One adapter backs both grids, but drag and touch handling are attached only to mRvPics.
        pictureAdapter = new DiaryPictureSelectAdapter(this);
        pictureAdapter.setMaxCount(maxPicCount);

        pictureAdapter.setPictures(picPaths, false);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRvPicsInvisiable.setLayoutManager(layoutManager);
        mRvPicsInvisiable.setAdapter(pictureAdapter);

        StaggeredGridLayoutManager layoutManager2 = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRvPics.setLayoutManager(layoutManager2);
        mRvPics.setAdapter(pictureAdapter);

        DiaryItemDragCallback diaryItemDragCallback = new DiaryItemDragCallback(pictureAdapter, picPaths, mNsvScrollView);
        itemTouchHelper = new ItemTouchHelper(diaryItemDragCallback);
        itemTouchHelper.attachToRecyclerView(mRvPics);
        // Taps: the last position is the placeholder and opens the add dialog; with a video,
        // position 0 plays it; any other position opens the image viewer through deletePicAt.
        mRvPics.addOnItemTouchListener(new RecyclerItemTouchListener(mRvPics) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                hideKeyboard();

                int pos = vh.getLayoutPosition();
                if (pos == picPaths.size() - 1) {
                    onClickAdd();
                } else if (picPaths.size() > 1) {
                    if (pos == 0 && hasVideo()) {
                        onClickVideo();
                    } else {
                        deletePicAt(pos);
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                int pos = vh.getLayoutPosition();

                int count = picPaths.size();
                if (pos == 0 && hasVideo()) {
                    showVideoActionDialog();
                } else if (count > 1 && pos != count - 1) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });

        // Drag feedback: the delete area shows only while dragging, and its background and text
        // swap between two resource pairs while the item is over it.
        diaryItemDragCallback.setDragListener(new DiaryItemDragCallback.DragStateListener() {
            @Override
            public void setDeleteAreaVisible(boolean visible) {
                if (visible) {
                    mTvDelete.setVisibility(View.VISIBLE);
                } else {
                    mTvDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void setOverDeleteArea(boolean over) {
                if (over) {
                    mTvDelete.setBackgroundResource(2131099793);
                    mTvDelete.setText(getResources().getString(2131820625));
                } else {
                    mTvDelete.setBackgroundResource(2131099794);
                    mTvDelete.setText(getResources().getString(2131820624));
                }
            }

            @Override
            public boolean canDropTo(int pos) {
                int count = picPaths.size();
                boolean notOnlyOne = count != 1; // 只有加号时不能拖动和交换
                boolean notVideo = !(pos == 0 && hasVideo()); // 视频不能拖动和交换
                boolean notPad = !(pos == count - 1); // 加号不能拖动和交换

                return notOnlyOne && notVideo && notPad;
            }

            @Override
            public void onDragFinished() {
            }
        });
    }

    /**
     * Fills the options only when empty; their order must match privacy levels 1, 2 and 3.
     */
    private void initPrivacyOptions() {
        if (ArrayAndListUtils.isListEmpty(privacyOptions)) {
            privacyOptions = new ArrayList<>();
            privacyOptions.add("公开");
            privacyOptions.add("仅亲友可见");
            privacyOptions.add("仅自己可见");
        }
    }

    /* 加号 */

    private int remainingPicSlots() { // 剩余图片可选数量
        // Example: [a, b, c, add] has size 4, so 3 entries are used and 9 - 3 = 6 remain; a video
        // at index 0 counts like an image here.
        int pureImages = picPaths.size() - 1; // -1 是因为最后有个加号
        return maxPicCount - pureImages;
    }

    /**
     * 显示添加图片或视频的选项
     */
    private void onClickAdd() {
        ChooseCIImageOrVideoDialogView view = new ChooseCIImageOrVideoDialogView(getContext());
        view.setListener(new ChooseCIImageOrVideoDialogView.OnOptionSelectListener() {
            @Override
            public void onVideoSelected() {
                pickVideo();
            }

            @Override
            public void onImageSelected() {
                pickImages();
            }
        });
        view.show(maxVideoSecond, maxVideoSize, hasVideo());
    }

    /**
     * 播放视频
     */
    private void onClickVideo() {
        String path = "";
        if (localVideo != null) {
            path = ImageVideoUploader.getVideoFilePath(localVideo);
        } else if (uploadedVideo != null) {
            path = uploadedVideo.getFile();
        }

        if(!TextUtils.isEmpty(path)){
            Jzvd.FULLSCREEN_ORIENTATION = 1;
            Jzvd.startFullscreenDirectly(getContext(), JzvdStdDiaryCreate.class,
                    path, "");
        }
    }

    /**
     * 预览点击的图片（有视频时跳过第一个位置）
     *
     * @param position
     */
    private void deletePicAt(int position) {
        SparseArray<ImageView> imageViews = pictureAdapter.getImageViews(mRvPics);
        List<Uri> uris = pictureAdapter.getSelectedUris();

        int index = position;
        if (hasVideo()) {
            imageViews.removeAt(0);
            uris.remove(0);
            index -= 1;
        }

        // 预览图片
        AppHelper.showImageWatcher(imageViews.get(index), imageViews, uris);
    }

    /**
     * Two actions: pick a replacement video, or remove the attached one.
     */
    private void showVideoActionDialog() {
        BottomChooseDialogView chooseView = new BottomChooseDialogView(getContext());
        chooseView.setTwoOptions(null, "更换视频", "删除视频", new BottomChooseDialogView.TwoOptionListener() {
            @Override
            public void onFirstOption() {
                pickVideo();
            }

            @Override
            public void onSecondOption() {
                clearVideo();
            }
        });
        chooseView.show();
    }

    private void resetPublishing() {
        publishing = false;
    }

    /**
     * Drops both video fields and the grid entry at index 0, and ends any waiting publish so a
     * later upload callback does not publish without the video.
     */
    private void clearVideo() {
        if (hasVideo()) {
            localVideo = null;
            uploadedVideo = null;

            picPaths.remove(0);
            refreshPicAdapter();

            resetPublishing();
        }
    }

    /* 上传 */

    private void refreshPicAdapter() {
        pictureAdapter.setPictures(picPaths, hasVideo());
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Callbacks do nothing once localVideo is null, so an upload that ends after the video was
     * removed has no effect. Success stores the server record and, if a publish is waiting and no
     * images are still uploading, publishes at once; failure ends the waiting publish.
     */
    private void uploadVideo(LocalMedia video) {
        if (video == null) {
            return;
        }

        mediaUploader.setVideoCallback(new ImageVideoUploader.VideoUploadCallback() {
            @Override
            public void onItemFailed(BmyLocalMediaBean failedVideo) {
                if (localVideo != null) {
                    ToastUtils.showWarning("视频上传失败");
                    resetPublishing();
                }
            }

            @Override
            public void onItemSuccess(BmyLocalMediaBean videoFromSuccess) {
                if (localVideo != null) {
                    uploadedVideo = videoFromSuccess;
                    if (publishing && !mediaUploader.hasUploadingImages()) {
                        loadingDialog = com.kongzue.dialog.v3.WaitDialog.H(BmyApp.getCurrentBaseActivity(), "视频上传完成...");
                        publishDiary();
                    }
                }
            }

            @Override
            public void onAllSuccess() {

            }

            @Override
            public void onFinishedWithFailures(List<LocalMedia> failedVideos) {

            }
        });

        mediaUploader.uploadVideo(video, presenter);
    }

    /**
     * Each success is added to uploadedPics, where getUploadedPicIds later finds it. Any failure
     * ends a waiting publish and shows a warning, while full success publishes only if a publish
     * is waiting and no video is still uploading; both run on the UI thread.
     */
    private void uploadPics(List<LocalMedia> pics) {
        if (ArrayAndListUtils.isListEmpty(pics)) return;

        mediaUploader.setImageCallback(new ImageVideoUploader.ImageUploadCallback() {
            @Override
            public void onItemFailed(BmyLocalMediaBean failedImage) {
                LogUtils.e("===================uploadPics failed", failedImage.getFile());
            }

            @Override
            public void onItemSuccess(BmyLocalMediaBean imageFromSuccess) {
                uploadedPics.add(imageFromSuccess);
            }

            @Override
            public void onFinishedWithFailures(List<LocalMedia> failedImages) {
                runOnUiThread(() -> {
                    com.kongzue.dialog.v3.TipDialog.y();
                    resetPublishing();
                    ToastUtils.showWarning("部分图片上传失败");
                });
            }

            @Override
            public void onAllSuccess() {
                if (publishing && !mediaUploader.hasUploadingVideos()) {
                    runOnUiThread(() -> {
                        LogUtils.e("===================", "onAllImagesUploadSuccess");

                        loadingDialog = com.kongzue.dialog.v3.WaitDialog.H(BmyApp.getCurrentBaseActivity(), "图片上传完成...");
                        publishDiary();
                    });
                }
            }


        });

        mediaUploader.uploadImages(pics, presenter);
    }

    /* 发布 */

    public void bindLoadingCancel() {
        if(loadingDialog != null){
            // 返回键：上传中则取消发布
            loadingDialog.D(() -> {
                boolean uploaderUploading = mediaUploader.hasUploadingImages() || mediaUploader.hasUploadingVideos();
                if (publishing && uploaderUploading) {
                    resetPublishing();
                    com.kongzue.dialog.v3.TipDialog.y();
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * Needs a logged-in user with at least one child, and the entry is always filed under the
     * first child. Without a book the diaryBook key is left out.
     */
    private void publishDiary() {
        HashMap<String, Object> map = new HashMap<>();
        UserBean user = UserManager.getInstance().getUser();
        if (null == user) {
            return;
        }
        if (ArrayAndListUtils.isListEmpty(user.getChildren())) {
            return;
        }

        loadingDialog = com.kongzue.dialog.v3.WaitDialog.H(BmyApp.getCurrentBaseActivity(), "发布中...");
        ChildBean child = user.getChildren().get(0);
        map.put("child", child.getId());

        if (diaryBook != null) {
            map.put("diaryBook", diaryBook.getId());
        }

        map.put("content", mEtContent.getText().toString());

        // pics is always sent, even when empty, while videos and relatedContents are added only
        // when not empty.
        List<String> pics = getUploadedPicIds();
        map.put("pics", pics);
        List<String> videos = getUploadedVideoIds();
        if (!ArrayAndListUtils.isListEmpty(videos)) {
            map.put("videos", videos);
        }

        List<String> tags = getSelectedTagIds();
        map.put("tags", tags);

        // The adapter holds data only after a location was shown, and the chip must still be
        // selected for the coordinates to be sent.
        if (!ArrayAndListUtils.isListEmpty(locationAdapter.getData()) && locationTag.isSelected()) {
            map.put("lat", lat);
            map.put("lng", lng);
        }

        List<String> relatedContents = getRelatedContentIds();
        if (!ArrayAndListUtils.isListEmpty(relatedContents)) {
            map.put("relatedContents", relatedContents);
        }

        map.put("isPrivate", isPrivate());
        map.put("privateLevel", privateLevel);
        map.put("createdAt", TimerUtils.getUTCString(selectedDate));

        if (event != null) {
            map.put("event", event.getId());
        }

        // 创建日记本
        if (isFromCreateDiaryBook()) {
            HashMap<String, Object> diaryBookInfoMap = new HashMap<>();
            diaryBookInfoMap.put("child", createDiaryBook.getChild());
            diaryBookInfoMap.put("name", createDiaryBook.getName());
            // 优先使用新建日记本的标签，如果没有则使用当前日记选择的标签
            if (ArrayAndListUtils.isListEmpty(createDiaryBook.getTagIds())) {
                diaryBookInfoMap.put("tags", tags);
            } else {
                diaryBookInfoMap.put("tags", createDiaryBook.getTagIds());
            }
            if (ArrayAndListUtils.isListEmpty(createDiaryBook.getPicIds())) {
                if (!ArrayAndListUtils.isListEmpty(pics)) {
                    diaryBookInfoMap.put("pics", pics.subList(0, 1));
                } else if (uploadedVideo != null) {
                    diaryBookInfoMap.put("pics", Collections.singletonList(uploadedVideo.getId()));
                }
            } else {
                diaryBookInfoMap.put("pics", createDiaryBook.getPicIds());
            }
            diaryBookInfoMap.put("startAt", createDiaryBook.getStartAt());
            map.put("diaryBookInfo", diaryBookInfoMap);
        }

        // A non-empty diaryId sends an update for that diary; otherwise a new diary is created.
        if (isEditing()) {
            // 更新日记
            ((DiaryEditPresenter) presenter).updateDiary(diaryId, map);
        } else {
            // 创建日记
            ((DiaryEditPresenter) presenter).createDiary(map);
        }

    }

    /**
     * Saves only for a new entry that is not creating a book, and only with text or at least one
     * media item. picPaths always counts the placeholder, so ["add"] with empty text saves
     * nothing.
     */
    private void saveDraft() {
        String content = mEtContent.getText().toString();
        int pics = picPaths.size(); // 含加号
        boolean hasKeyword = !TextUtils.isEmpty(content) || pics > 1;
        if (canSaveDraft() && hasKeyword) {
            DiaryDraftBean draft = new DiaryDraftBean(selectedDate, content, diaryBook, picPaths, localPics, localVideo, uploadedVideo, selectedThemes, event, location, privateLevel, contentItems);
            DiaryDraftManager.getInstance().saveDraft(draft);
        }
    }

    /**
     * Drafts are stored per diary book id, so without a book there is nothing to remove.
     */
    private void clearDraft() {
        if (canSaveDraft() && diaryBook != null) {
            DiaryDraftManager.getInstance().removeDraft(diaryBook.getId());
        }
    }

    /**
     * Offers the draft only when its book id equals the current book. The 放弃 button deletes the
     * draft and the 继续写 button loads it into the form.
     */
    private void checkDraftRestore() {
        if (canSaveDraft() && diaryBook != null) {
            DiaryDraftBean draft = DiaryDraftManager.getInstance().getDraft(diaryBook.getId());

            if (draft != null && diaryBook.getId().equals(draft.getDiaryBookBean().getId())) {
                com.kongzue.dialog.c.b_2 dialog = com.kongzue.dialog.c.b_2.F(this);
                dialog.K("草稿箱有日记待完成...");
                dialog.I("放弃", (baseDialog, v) -> {
                    clearDraft();
                    return false;
                });
                dialog.M("继续写", (baseDialog, v) -> {
                    restoreDraft(draft);
                    return false;
                });
                dialog.P();
            }
        }
    }

    /**
     * Copies the saved state into the fields and redraws each section. picPaths is replaced only
     * when the draft has pictures, so the placeholder stays otherwise.
     */
    private void restoreDraft(DiaryDraftBean draft) {
        selectedDate = draft.getDateStartAt();
        diaryBook = draft.getDiaryBookBean();
        updateDiaryBookHeader();

        mEtContent.setText(draft.getContent());

        if (!ArrayAndListUtils.isListEmpty(draft.getDragPics())) {
            picPaths.clear();
            picPaths.addAll(draft.getDragPics());
        }
        localPics = draft.getLocalPics();
        localVideo = draft.getLocalVideo();
        uploadedVideo = draft.getUploadedVideo();
        refreshPicAdapter();

        selectedThemes = draft.getSelectedThemes();
        updateThemeView();

        event = draft.getSelectedEvent();
        updateEventView();

        location = draft.getLocation();
        updateLocationView();

        privateLevel = draft.getPrivateLevel();
        updatePrivacyText();

        contentItems = draft.getSelectedContentItems();
        updateContentItemsView();

        // Server ids are not kept in drafts, so each local picture still shown in the grid is
        // found by its compress path and uploaded again. The video is uploaded again only when no
        // server copy was saved.
        List<LocalMedia> restoredPics = new ArrayList<>();
        for (String picPath : picPaths) {
            for (LocalMedia localMedia : localPics) {
                if (picPath.equals(localMedia.getCompressPath())) {
                    restoredPics.add(localMedia);
                    break;
                }
            }
        }

        uploadPics(restoredPics);
        if (uploadedVideo == null && localVideo != null) {
            uploadVideo(localVideo);
        }
    }

    /**
     * Called with the resolved address after onClickLocation; the waiting dialog is closed first.
     */
    @Override
    public void showLocation(LocationBean locationBean) {
        com.kongzue.dialog.v3.TipDialog.y();
        location = locationBean;
        updateLocationView();
    }

    @Override
    public void showLocationError(boolean isServerError, String msg) {
        com.kongzue.dialog.v3.TipDialog.y();
        ToastUtils.showError(msg);
    }

    /**
     * The draft is cleared and a change or selection event is posted right away; the screen
     * changes only after a one second delay so the success tip can be seen.
     */
    @Override
    public void showCreateSuccess(DiaryCreateSuccessBean successBean) {
        clearDraft();
        ToastUtils.dismiss();
        com.kongzue.dialog.v3.TipDialog.F(this, isEditing() ? "日记更新成功" : "日记发布成功", com.kongzue.dialog.v3.TipDialog.TYPE.SUCCESS);

        if (diaryBookChanged) {
            DiaryBookChangeEvent.postChange(diaryBookId, successBean.getId(), successBean.getDiaryBookId());
        } else {
            SelectionEvent.postSelection(successBean.getId());
        }

        DelayUtils.runOnActivityDelayed(this, 1000, () -> {
            if (isEditing()) {
                BmyApp.finishCurrentActivity();
            } else {
                // 如果是从日记本中点击进入，则只关闭当前，否则打开新的。
                if (BmyApp.isPreviousActivity(DiaryBookDetailActivity.class)) {
                    BmyApp.finishCurrentActivity();
                } else {
                    AppHelper.openDiaryBookDetail(successBean.getDiaryBookId(), true);
                    DelayUtils.runOnActivityDelayed(getActivity(), 500, () -> {
                        BmyApp.finishPreviousActivity(DiaryCreateActivity.class);
                        BmyApp.finishPreviousActivity(DiaryBookCreateActivity.class);
                    });
                }

                ApiRequests.loadDiaryDetail(presenter, successBean.getId(), new DiaryCreateCallback(DiaryCreateActivity.this));
            }
        });


    }

    /**
     * Clears the flag so the user can tap publish again.
     */
    @Override
    public void showCreateFailed() {
        publishing = false;
        com.kongzue.dialog.v3.TipDialog.y();
    }

    /* 工具 */

    private boolean isFromCreateDiaryBook() { // 是否从创建日记本页面来
        return createDiaryBook != null;
    }

    /**
     * Edit mode is chosen only by a non-empty diaryId from the Intent.
     */
    private boolean isEditing() { // 是否为编辑模式而非新建
        return !TextUtils.isEmpty(diaryId);
    }

    /**
     * Drafts are only for new entries in an existing book or with no book; edits and entries that
     * create a book are never saved as drafts.
     */
    private boolean canSaveDraft() {
        return !isEditing() && !isFromCreateDiaryBook();
    }

    /**
     * Configured limits win; missing ones fall back to 60 * 60 = 3600 seconds and 100, the size
     * used by the picker's size query.
     */
    private void loadMediaLimits() {
        maxVideoSecond = ConfigManager.getInstance().getVideoDuration();
        maxVideoSize = ConfigManager.getInstance().getVideoSizeMb();

        if (maxVideoSecond == null) {
            maxVideoSecond = 60 * 60; // 60分钟
        }
        if (maxVideoSize == null) {
            maxVideoSize = 100; // 100M
        }
    }

    /**
     * Copies a loaded diary into the form. Its pictures go into uploadedPics with their server
     * ids, so publishing an edit sends them again without a new upload.
     */
    private void fillFromDiary(DiaryBean bean) {
        selectedDate = TimerUtils.getDateFromUTCString(bean.getCreatedAt());

        updateDiaryBookHeader();

        mEtContent.setText(bean.getContent());

        // 图片
        int insertIndex = picPaths.size() - 1; // 有加号按钮
        for (ResourceBean pic : bean.getPics()) {
            String file = pic.getFile();
            picPaths.add(insertIndex, file);
            BmyLocalMediaBean bmyLocalMediaBean = new BmyLocalMediaBean(pic.getId(), file);
            uploadedPics.add(bmyLocalMediaBean);
            insertIndex += 1;
        }

        // 视频
        if (!ArrayAndListUtils.isListEmpty(bean.getVideos())) {
            VideoBean video = bean.getVideos().get(0);
            // The grid shows the thumbnail, while uploadedVideo keeps the source, which
            // onClickVideo plays.
            uploadedVideo = new BmyLocalMediaBean(video.getId(), video.getSource());
            picPaths.add(0, video.getThumbnail());
        }
        refreshPicAdapter();

        selectedThemes = bean.getTags();
        selectTags(selectedThemes);
        updateThemeView();

        if (!bean.isEventEmpty()) {
            EventBean eventBean = new EventBean(bean.getEvent().getId(), bean.getEvent().getName());
            event = eventBean;
        }
        updateEventView();

        contentItems = bean.getContentItems();
        // Related items are marked selected, matching the selection state the content item dialog
        // works with.
        for (ContentItemBean contentItemBean : contentItems) {
            contentItemBean.setSelected(true);
        }
        updateContentItemsView();

        privateLevel = bean.getPrivateLevel();
        updatePrivacyText();
    }

    // 获取拍摄或从图片集选择的图片、视频
    private void addSelectedMedia(List<LocalMedia> images) {
        List<LocalMedia> localImages = new ArrayList<>();
        LocalMedia video = null;

        int insertIndex = picPaths.size() - 1; // 有加号按钮
        for (LocalMedia localMedia : images) {
            int pictureType = PictureMimeType.getMimeType(localMedia.getMimeType());
            if (pictureType == PictureMimeType.ofImage()) { // 图片
                picPaths.add(insertIndex, localMedia.getCompressPath());
                localImages.add(localMedia);
                insertIndex += 1;
            } else if (pictureType == PictureMimeType.ofVideo()) { // 视频
                clearVideo();
                String path = ImageVideoUploader.getVideoFilePath(localMedia);
                picPaths.add(0, path);
                insertIndex += 1;
                video = localMedia;
            }
        }

        // The new video starts uploading at once and any old server copy is dropped.
        if (video != null) {
            localVideo = video;
            uploadedVideo = null;
            uploadVideo(video);
        }

        // New images are kept for drafts and uploaded right away, before the user taps publish.
        if (!ArrayAndListUtils.isListEmpty(localImages)) {
            localPics.addAll(localImages);
            uploadPics(localImages);
        }

        mediaChanged = true;
        refreshPicAdapter();
    }



    /* 监听器 */

    @OnClick(R.id.ll_parent)
    void hideKeyboard() {
        mEtContent.clearFocus();
        if (getActivity() != null) {
            net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(getActivity());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or empty results are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        if (requestCode == PictureConfig.CHOOSE_REQUEST) { // 拍摄、图片集选择
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            if (ArrayAndListUtils.isListEmpty(medias)) {
                return;
            }

            // The first item's type decides the route: images go to the image editor and return
            // under 9005, while a video is added directly.
            LocalMedia mediaTypeChecker = medias.get(0);
            int pictureType = PictureMimeType.getMimeType(mediaTypeChecker.getMimeType());

            if (pictureType == PictureMimeType.ofImage()) {
                List<String> imagePaths = new ArrayList<>();
                for (LocalMedia localMedia : medias) {
                    imagePaths.add(localMedia.getCompressPath());
                }
                ImageEditActivity.start(this, getContext(), imagePaths);
            } else if (pictureType == PictureMimeType.ofVideo()) {
                addSelectedMedia(medias);
            }
        } else if (requestCode == 9005) { // 图片编辑
            List<LocalMedia> editedImages = (List<LocalMedia>) data.getSerializableExtra("medias");

            if (!ArrayAndListUtils.isListEmpty(editedImages)) {
                addSelectedMedia(editedImages);
            }
        } else if (requestCode == 9001) { // 主题
            // These three results replace the current lists and redraw the sections.
            selectedThemes = (List<TagBean>) data.getSerializableExtra("tags");
            updateThemeView();
        } else if (requestCode == 9002) { // 事件
            event = (EventBean) data.getSerializableExtra("event");
            updateEventView();
        } else if (requestCode == 9004) { // 相关内容
            contentItems = (List<ContentItemBean>) data.getSerializableExtra("items");
            updateContentItemsView();
        }
    }

    /**
     * More than one book opens the book chooser with the current id; exactly one book while a book
     * is being created opens it with no id; anything else renames.
     */
    @OnClick(R.id.ll_diarybook)
    void onClickChangeDiaryBook() {
        hideKeyboard();

        if (diaryBookCount > 1) { // 切换其它日记本
            String diaryBookId = diaryBook != null ? diaryBook.getId() : null;
            AppHelper.chooseDiaryBookById(diaryBookId);
        } else if (diaryBookCount == 1 && createDiaryBook != null) { // 切换其它新建日记本
            AppHelper.chooseDiaryBookById(null);

        } else { // 改名
            BaseActivity baseActivity = BmyApp.getCurrentBaseActivity();
            if (baseActivity == null) return;

            String previousName = mTvNameDiarybook.getText().toString().trim();
            DiaryBookNameUpdateDialogView dialog = new DiaryBookNameUpdateDialogView(baseActivity, previousName);
            // A new name is shown at once; an existing book is renamed on the server, while a book
            // still being created only changes its local name.
            dialog.setOnDiaryBookNameUpdateDialogViewListener(newName -> {
                mTvNameDiarybook.setText(newName);
                if (diaryBook != null) {
                    ApiRequests.updateDiaryBook(presenter, diaryBook.getId(), newName,
                            diaryBook.getPicIds(), diaryBook.getTagIds(), new DiaryCreateNavCallback(this));
                } else if (createDiaryBook != null) {
                    createDiaryBook.setName(newName);
                }
            });
            dialog.showDialog();
        }

    }

    /**
     * The picker opens at the selected date, with a range from the fixed start set below up to the
     * current moment.
     */
    @OnClick(R.id.ll_time)
    void onClickClock() {
        hideKeyboard();

        Calendar selectedDateTime = Calendar.getInstance();
        selectedDateTime.setTime(selectedDate);
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        startDate.set(2001, 0, 1);

        com.bigkoo.pickerview.builder.TimePickerBuilder builder = new com.bigkoo.pickerview.builder.TimePickerBuilder(this,
                (date, v) -> {
                    selectedDate = date;
                    updateDateText();
                });
        builder.setRangeDate(startDate, endDate);
        builder.setDecorView(mLlDatePicker);
        com.bigkoo.pickerview.view.TimePickerView pvTime = builder.build();
        pvTime.setDate(selectedDateTime);
        pvTime.u();
    }

    /**
     * Guarded by the same limit of five that updateContentItemsView uses. The three choices open
     * the content dialog for Movie, Shop and Book items.
     */
    @OnClick({R.id.tv_ci_tip, R.id.iv_ci_indicator})
    void onClickContentItem() {
        hideKeyboard();

        if (contentItems.size() >= 5) return;

        ChooseCITypeDialogView chooseView = new ChooseCITypeDialogView(getContext());
        chooseView.setListener(new ChooseCITypeDialogView.OnTypeSelectListener() {
            @Override
            public void onTertiarySelected() {
                chooseContentItem(ContentItemRealType.Book);
            }

            @Override
            public void onSecondarySelected() {
                chooseContentItem(ContentItemRealType.Shop);
            }

            @Override
            public void onPrimarySelected() {
                chooseContentItem(ContentItemRealType.Movie);
            }
        });
        chooseView.show();
    }

    /**
     * The dialog starts from the current event, and its result, possibly null, replaces it.
     */
    @OnClick({R.id.ll_event, R.id.rcrl_event})
    void onClickEvent() {
        hideKeyboard();

        new ChooseDiaryEventDialogView(getContext(), null, 0, event, presenter, selectedEvent -> {
            event = selectedEvent;
            updateEventView();
        }).show();
    }

    /**
     * Needs location permission; on success a waiting dialog shows while the device location is
     * read, and the presenter turns the coordinates into an address for showLocation.
     */
    @OnClick(R.id.ll_location)
    @SuppressLint("CheckResult")
    void onClickLocation() {
        hideKeyboard();

        if (getActivity() == null) return;

        LocationUtil.LocationCallBack locationCallBack = new LocationUtil.LocationCallBack() {
            @Override
            public void onSuccess(Location location) {
                double longitude = location.getLongitude();//经度
                double latitude = location.getLatitude();//纬度
                // The presenter gets the full coordinates, while the stored fields keep whole
                // degrees; casting truncates toward zero, so 31.9 becomes 31 and -73.9 becomes
                // -73.
                presenter.loadLocation(longitude, latitude);

                lat = (int) latitude;
                lng = (int) longitude;
            }

            @Override
            public void onFail(String errorTip) {
                com.kongzue.dialog.v3.TipDialog.y();
                ToastUtils.showError(errorTip);
            }
        };

        RxPermissions permissions = new RxPermissions(this);
        permissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(aBoolean -> {
                            if (aBoolean) {
                                loadingDialog = com.kongzue.dialog.v3.WaitDialog.H(DiaryCreateActivity.this, "获取地址中...");
                                LocationUtil.getCurrentLocation(getContext(), locationCallBack);
                            } else {
                                ToastUtils.showError("定位权限已关闭，无法获取地址");
                            }
                        }
                );
    }

    /**
     * The chosen index is turned into a level by adding one, so the third option gives level 3,
     * and the picker starts at the current level minus one.
     */
    @OnClick(R.id.ll_privacy)
    void onClickPrivacy() {
        hideKeyboard();

        //条件选择器
        com.bigkoo.pickerview.builder.OptionsPickerBuilder optionsPickerBuilder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this,
                (options1, options2, options3, v) -> {
                    privateLevel = options1 + 1;
                    updatePrivacyText();
                });

        optionsPickerBuilder.setDecorView(mLlDatePicker);
        com.bigkoo.pickerview.view.OptionsPickerView pvOptions = optionsPickerBuilder.build();
        pvOptions.z(privacyOptions);
        pvOptions.B(privateLevel - 1);
        pvOptions.u();
    }

    /**
     * Only selected tags seed the dialog, and the returned list replaces selectedThemes as it is.
     */
    @OnClick({R.id.ll_theme, R.id.rcrl_theme})
    void onClickTheme() {
        hideKeyboard();

        new ChooseDiaryThemeDialogView(getContext(), null, 0, getSelectedTags(), presenter, tagBeans -> {
            selectedThemes = tagBeans;
            updateThemeView();
        }).show();
    }

    /**
     * Checks run in order: not already publishing, text present, at least one media item besides
     * the placeholder, at least one selected theme.
     */
    @OnClick({R.id.rcrl_publish})
    void onClickPublish() {
        if (publishing) {
            LogUtils.e("===================", "正在发布中，不要重复点击发布啊");
            return;
        }

        if (StringUtils.isNullOrEmpty(mEtContent.getText().toString())) {
            ToastUtils.showWarning("请填写内容");
            return;
        }

        if (picPaths.size() <= 1) {
            ToastUtils.showWarning("请上传图片或视频");
            return;
        }

        if (ArrayAndListUtils.isListEmpty(getSelectedTagIds())) {
            ToastUtils.showError("请至少选择一个日记主题");
            return;
        }

        // Set before the upload checks so that the upload callbacks publish once the running
        // uploads finish.
        publishing = true;

        if (mediaUploader.hasUploadingImages()) {
            loadingDialog = com.kongzue.dialog.v3.WaitDialog.H(BmyApp.getCurrentBaseActivity(), "上传图片中...");
            bindLoadingCancel();
            return;
        }

        if (mediaUploader.hasUploadingVideos()) {
            loadingDialog = com.kongzue.dialog.v3.WaitDialog.H(BmyApp.getCurrentBaseActivity(), "上传视频中...");
            bindLoadingCancel();
            return;
        }

        // Failed uploads are retried, images before videos, and publishing again waits on the
        // callbacks; only when nothing is pending or failed does it publish at once.
        if (!mediaUploader.isImageUploadSuccess() || !mediaUploader.isVideoUploadSuccess()) {
            List<LocalMedia> failedPics = mediaUploader.getFailedImages();
            List<LocalMedia> failedVideos = mediaUploader.getFailedVideos();

            if (failedPics.size() > 0) {
                loadingDialog = com.kongzue.dialog.v3.WaitDialog.H(BmyApp.getCurrentBaseActivity(), "上传图片中...");
                mediaUploader.uploadImages(failedPics, presenter);
                bindLoadingCancel();
                return;
            }

            if (failedVideos.size() > 0) {
                loadingDialog = com.kongzue.dialog.v3.WaitDialog.H(BmyApp.getCurrentBaseActivity(), "上传视频中...");
                mediaUploader.uploadVideos(failedVideos, presenter);
                bindLoadingCancel();
                return;
            }
        }

        // 发布
        publishDiary();
    }

    /**
     * An existing book was chosen elsewhere: any pending new book is dropped and, for a new entry,
     * the themes are replaced by the book's tags when it has any.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiaryBookChooseEvent(DiaryBookUpdateEvent event) {
        if (isDestroyed()) return;

        diaryBookChanged = true;
        createDiaryBook = null;

        diaryBook = event.getDiaryBook();
        updateDiaryBookHeader();

        // 同步到日记主题
        if (!ArrayAndListUtils.isListEmpty(diaryBook.getTags()) && !isEditing()) {
            selectedThemes = diaryBook.getTagsAndSetSelected();
            updateThemeView();
        }
    }

    /**
     * A book to be created was chosen instead: the existing book is dropped, and its tags replace
     * the themes under the same rule as above.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiaryBookCreateForChangeEvent(DiaryBookCreateEvent event) {
        if (isDestroyed()) return;

        diaryBookChanged = true;

        diaryBook = null;
        createDiaryBook = event.getCreateInfo();
        updateDiaryBookHeader();

        // 同步到日记主题
        if (!ArrayAndListUtils.isListEmpty(createDiaryBook.getTags()) && !isEditing()) {
            selectedThemes = createDiaryBook.getTags();
            updateThemeView();
        }
    }

    /**
     * Plain start for a new entry in the given book with no picker shortcut.
     */
    static public void startWithBook(Context context, DiaryBookBean diaryBook, EventBean event) {
        startWithOptions(context, diaryBook, event, false,false);
    }

    /**
     * Passing a diaryId opens the screen in edit mode. Like every starter here it runs only after
     * LoginManager's login check calls back.
     */
    static public void startWithDiaryId(Context context, DiaryBookBean diaryBook, String diaryId) {
        LoginManager.requireLogin(context, () -> {
            Intent starter = new Intent(context, DiaryCreateActivity.class);
            starter.putExtra("diaryBook", diaryBook);
            starter.putExtra("diaryId", diaryId);
            context.startActivity(starter);
        });
    }

    /**
     * Starts a new entry that creates the given book, with no picker shortcut.
     */
    static public void startForCreateBook(Context context, CreateDiaryBookBean createDiaryBook) {
        startForCreateBookOptions(context, createDiaryBook, false, false);
    }

    static public void startWithOptions(Context context, DiaryBookBean diaryBook, EventBean event, boolean choosePic, boolean chooseVideo) {
        LoginManager.requireLogin(context, () -> {
            Intent starter = new Intent(context, DiaryCreateActivity.class);
            starter.putExtra("diaryBook", diaryBook);
            starter.putExtra("event", event);
            starter.putExtra("choosePic", choosePic);
            starter.putExtra("chooseVideo", chooseVideo);
            context.startActivity(starter);
        });
    }

    static public void startForCreateBookOptions(Context context, CreateDiaryBookBean createDiaryBook, boolean choosePic, boolean chooseVideo) {
        LoginManager.requireLogin(context, () -> {
            Intent starter = new Intent(context, DiaryCreateActivity.class);
            starter.putExtra("createDiaryBook", createDiaryBook);
            starter.putExtra("choosePic", choosePic);
            starter.putExtra("chooseVideo", chooseVideo);
            context.startActivity(starter);
        });
    }

    /**
     * The picture cache is cleared only if media were added during this visit.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mediaChanged) {
            AppHelper.clearPictureCache(PictureMimeType.ofAll());
        }
    }
}
