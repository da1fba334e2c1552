/*
 * Builds the comment editor that is shown inside a dialog. It combines a text box with two emoji
 * pickers, an optional star rating, and up to nine gallery images that start uploading as soon as
 * they are attached. The CommentToType passed in decides which controls are visible. Pressing send
 * runs trySubmit, which checks the rating and the text and waits for pending uploads.
 * submitContent then maps local paths to uploaded ids and hands the content, ids and rating to
 * CommentSubmitListener. Keyboard height reports drive the bottom margin and the emoji panel, and
 * the trimmed text is passed to CommentCacheListener as a draft when the editor closes.
 */
package com.renvemex.neo.common.View.Comment.WriteComment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.ui.CustomStarView;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.BmyLocalMediaBean;
import com.renvemex.neo.common.Bean.CommentToType;
import com.renvemex.neo.common.Bean.EmojiBean;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.RecyclerItemTouchListener;
import com.renvemex.neo.common.View.CustomSeparatorView;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.ImageEngineFactory;
import com.renvemex.neo.util.ImageVideoUploader;
import com.renvemex.neo.util.KeyboardChangeListener;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.basic.utils.ToastUtils;
import com.gcssloop.widget.RCRelativeLayout;
import com.kongzue.dialog.c.a_2;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import lib.ui.widget.input.util.KeyboardUtils;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is built in code, not from XML. It takes a CommentToType, a showStar flag and a host
 * presenter, and keeps all editing state in its own fields.
 */
public class CommentDialogView extends RCRelativeLayout {

    /**
     * Presenter passed to ApiRequests.loadEmojis and to the uploader. It is null when the
     * one-argument constructor is used.
     */
    private BasePresenter host;
    private CommentToType commentType;

    // View
    private RCRelativeLayout rootLayout;

    // 输入内容部分
    private EmojiconEditText inputEdit;
    private ImageButton closeButton;
    private ImageView pictureButton;
    private RCRelativeLayout sendLayout;
    private TextView sendText;

    // Star部分
    private LinearLayout starContainer;
    private CustomStarView starView;

    // Pictures部分
    private LinearLayout picturesContainer;
    private RecyclerView picturesRecycler;
    private TextView postButton;

    // Emojis部分
    private RecyclerView recentEmojiRecycler;
    private ImageButton emojiToggleButton;
    private RelativeLayout emojiPanel;
    private RecyclerView allEmojiRecycler;
    private ImageView backspaceButton;

    // Emoji数据
    private CommentEmojiAdapter quickEmojiAdapter;
    private CommentEmojiAdapter allEmojiAdapter;
    /**
     * These three lists start empty and are replaced wholesale when loadEmojiData's callback runs.
     */
    private List<EmojiBean> recentEmojis = new ArrayList<>();
    private List<EmojiBean> quickEmojis = new ArrayList<>();
    private List<EmojiBean> allEmojis = new ArrayList<>();
    /**
     * Records that the user asked for the emoji panel. The panel is actually shown only while the
     * keyboard is hidden, either in toggleEmojiPanel or in adjustForKeyboard.
     */
    private boolean emojiPanelOpen = false;

    // 图片部分
    private CommentImageAdapter imageAdapter;
    private ItemTouchHelper itemTouchHelper;
    private CommentItemTouchCallback pictureAdapter;
    /**
     * Cap on attached pictures. getCurMaxSelectPicNum subtracts the current count from it.
     */
    private int maxPictureNum = 9;
    private ImageVideoUploader<BasePresenter> pictureUploader = new ImageVideoUploader<>();
    /**
     * Beans for pictures whose upload succeeded, added by onItemSuccess. submitContent matches
     * them to selectedPaths by compress path.
     */
    private List<BmyLocalMediaBean> selectedMedia;
    /**
     * Compress paths in display order. The same list is passed to the image adapter and the touch
     * callback, and its order is the order in which ids are submitted.
     */
    private ArrayList<String> selectedPaths;

    // 键盘高度
    private int keyboardHeight;

    // 弹窗
    private a_2 dialog;

    private boolean showStar = false;
    /**
     * Stays true when trySubmit returns early to wait for uploads, so that onAllSuccess can resume
     * the send. It is cleared by the validation failures, by submitContent and by upload failures.
     */
    private boolean submitting = false;

    /**
     * Defaults to a plain comment with no rating and no host presenter.
     */
    public CommentDialogView(Context context) {
        this(context, CommentToType.Comment, false, null);
    }

    public CommentDialogView(Context context, CommentToType commentToType, boolean showStar, BasePresenter host) {
        this(context, null, 0, commentToType, showStar, host);
    }

    /**
     * Fields are set before initView because initView reads commentType and showStar, and
     * initPictureList hands selectedPaths to the touch callback. loadEmojiData runs last because
     * its callback writes into adapters that initView creates.
     */
    public CommentDialogView(Context context, AttributeSet attrs, int defStyleAttr, CommentToType commentToType, boolean showStar, BasePresenter host) {
        super(context, attrs, defStyleAttr);
        this.selectedPaths = new ArrayList<>();
        this.selectedMedia = new ArrayList<>();
        this.commentType = commentToType;
        this.host = host;
        this.showStar = showStar;

        initView(context);

        // 加载数据
        loadEmojiData();
    }

    /**
     * Quick emojis are cut to the first six before filtering, so fewer than six may show. For
     * example, ten quick emojis with two of the first six filtered out leave four. The recent and
     * full lists feed the sectioned grid.
     */
    private void loadEmojiData() {
        ApiRequests.loadEmojis(host, (recent, quick, all) -> {
            if (quick.size() > 6) {
                quickEmojis = quick.subList(0, 6);
            } else {
                quickEmojis = quick;
            }
            quickEmojis = filterOutCommonEmojis(quickEmojis);

            recentEmojis = filterOutCommonEmojis(recent);
            allEmojis = filterOutCommonEmojis(all);

            List<EmojiSectionEntity> quickT = toEmojiItems(quickEmojis);
            List<EmojiSectionEntity> allT = buildEmojiSections(recentEmojis, allEmojis);
            // toEmojiItems returns null for an empty quick list, and that null is passed straight
            // to setNewData.
            quickEmojiAdapter.setNewData(quickT);
            allEmojiAdapter.setNewData(allT);
        });
    }

    /**
     * Must run after every view has been bound in initView.
     */
    private void initListeners() {
        closeButton.setOnClickListener(v -> {
            dismissAndClear();
        });
        sendLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                trySubmit();
            }
        });
        pictureButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                pickPictures();
            }
        });

        // On focus, send clickability is recomputed from the trimmed text, so whitespace alone
        // leaves send disabled at that moment.
        inputEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                boolean isButtonSendEnable = !TextUtils.isEmpty(inputEdit.getText().toString().trim());
                sendLayout.setClickable(isButtonSendEnable);
            }
        });
        emojiToggleButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                toggleEmojiPanel();
            }
        });
        backspaceButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                sendBackspace();
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, spaces included, highlights send and makes it clickable.
                // trySubmit still rejects text that is only whitespace.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    sendText.setBackgroundColor(ResUtils.getColor(R.color.bg_bright_yellow));
                    sendText.setTextColor(ResUtils.getColor(R.color.text_black));
                    sendLayout.setClickable(true);
                } else {
                    sendText.setBackgroundColor(ResUtils.getColor(R.color.bg_gray));
                    sendText.setTextColor(ResUtils.getColor(R.color.text_gray_light));
                    sendLayout.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Keyboard tracking attaches only when a current activity exists. Without it,
        // keyboardHeight stays 0 and the panel height is never adjusted.
        Activity activity = BmyApp.getCurrentActivity();
        if (activity != null) {
            KeyboardChangeListener keyboardChangeListener = KeyboardChangeListener.attach(activity);
            keyboardChangeListener.setCallback(new KeyboardChangeListener.KeyboardStateCallback() {
                @Override
                public void onKeyboardChanged(boolean isVisible, int height) {
                    // A height of 0 means the keyboard is hidden, and adjustForKeyboard treats
                    // that as the moment to show a requested emoji panel.
                    keyboardHeight = height;

                    // 键盘动态处理
                    adjustForKeyboard();
                    adjustEmojiPanelHeight();
                }
            });
        }
    }

    /**
     * Panel open: clear the flag and bring the keyboard back. Keyboard hidden: show the panel at
     * once. Keyboard shown: set the flag and hide the keyboard; the keyboard callback then reports
     * height 0, and adjustForKeyboard shows the panel.
     */
    private void toggleEmojiPanel() {
        if (emojiPanelOpen) {
            emojiPanelOpen = false;
            focusInput();
        } else {
            if (keyboardHeight == 0) {
                emojiPanelOpen = true;
                showEmojiPanel();
            } else {
                // 先收起键盘，键盘收起后再显示表情面板
                emojiPanelOpen = true;
                hideKeyboard();
            }
        }
    }

    // 键盘动态处理
    private void adjustForKeyboard() {
        // Both branches set the root's bottom margin to the keyboard height, for example 800 px
        // while typing and 0 once the keyboard closes. Only the panel's visibility differs: it is
        // shown when requested with the keyboard down, and hidden otherwise.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        if (emojiPanelOpen && keyboardHeight == 0) {
            showEmojiPanel();
            params.bottomMargin = keyboardHeight;
        } else {
            hideEmojiPanel();
            params.bottomMargin = keyboardHeight;
        }
        rootLayout.setLayoutParams(params);
    }

    // 表情面板高度与键盘高度一致
    private void adjustEmojiPanelHeight() {
        // Zero heights are ignored, so after the keyboard closes the panel keeps the last keyboard
        // height and fills the area the keyboard used.
        if (keyboardHeight > 0) {
            ViewGroup.LayoutParams params = emojiPanel.getLayoutParams();
            params.height = keyboardHeight;
            emojiPanel.setLayoutParams(params);
        }
    }

    private void initView(Context context) {
        // The layout is inflated into this view itself, so the findViewById calls below resolve
        // against it.
        LayoutInflater.from(context).inflate(R.layout.widget_comment_dialog, this, true);

        rootLayout = findViewById(R.id.rl_comment_dialog_root);

        inputEdit = findViewById(R.id.et_comment_dialog_content);
        closeButton = findViewById(R.id.ib_comment_dialog_close);
        pictureButton = findViewById(R.id.iv_comment_dialog_picture);
        sendLayout = findViewById(R.id.rl_comment_dialog_send);
        sendText = findViewById(R.id.tv_comment_dialog_send);

        starContainer = findViewById(R.id.ll_comment_dialog_star);
        starView = findViewById(R.id.csv_comment_dialog_star);

        picturesContainer = findViewById(R.id.ll_comment_dialog_selected_pictures);
        picturesRecycler = findViewById(R.id.rv_comment_dialog_selected_pictures);
        postButton = findViewById(R.id.tv_comment_dialog_delete_picture);

        recentEmojiRecycler = findViewById(R.id.rv_comment_dialog_recent_emojis);
        emojiToggleButton = findViewById(R.id.ib_comment_dialog_emoji);
        emojiPanel = findViewById(R.id.rl_comment_dialog_all_emojis);
        allEmojiRecycler = findViewById(R.id.rv_comment_dialog_all_emojis);
        backspaceButton = findViewById(R.id.iv_comment_dialog_emoji_backspace);

        // 图片部分
        initPictureList();

        // Emoji部分
        initRecentEmojis();
        // Besides building the grid, initAllEmojis hides the emoji panel until it is requested.
        initAllEmojis();

        // 设置界面样式
        if (commentType == CommentToType.Diary ||
                commentType == CommentToType.Comment ||
                commentType == CommentToType.VoteActivity) {
            // Diary, Comment and VoteActivity get text only: no picture button and no rating, with
            // the close button shown.
            VisibleUtils.setGONE(picturesContainer, pictureButton, starContainer);
            VisibleUtils.setVISIBLE(closeButton);
        } else if (commentType == CommentToType.Article) {
            // Articles allow pictures but have no rating and no close button.
            VisibleUtils.setGONE(picturesContainer, closeButton, starContainer);
            VisibleUtils.setVISIBLE(pictureButton);
        } else if (commentType == CommentToType.ContentItem) {
            VisibleUtils.setGONE(picturesContainer, closeButton, starContainer);
            VisibleUtils.setVISIBLE(pictureButton);

            // The rating appears only for ContentItem with showStar. Types not listed here keep
            // the layout's own visibility.
            if (showStar) {
                VisibleUtils.setVISIBLE(starContainer);
            }
        }

        // Listeners are attached last, after every view they touch has been found.
        initListeners();
    }

    // 图片处理
    private void pickPictures() {
        getPicturesByGallery();
    }

    /**
     * The draft is saved before the dialog is touched. The field is then nulled, so a second call
     * only saves the draft.
     */
    private void dismissAndClear() {
        saveDraft();

        if (dialog != null) {
            dialog.f();
            dialog = null;
        }
    }

    /**
     * Validation runs in order: rating, then text, then pictures. The rating is truncated to an
     * int, so 0.5 becomes 0 and counts as unrated for ContentItem with showStar.
     */
    private void trySubmit() {
        submitting = true;
        // 1. 检测评分
        int star = (int) starView.getStarRating();
        if (star == 0 && commentType == CommentToType.ContentItem && showStar) {
            ToastUtils.showToast("别忘了评分哦~");
            submitting = false;
            return;
        }

        // 2. 检测正文输入
        if (inputEdit.getText() == null || TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
            ToastUtils.showToast("回复内容不能为空哦~");
            submitting = false;
            return;
        }

        // 3. 检测图片
        if (selectedPaths.size() > 0) {
            // Returning here leaves submitting true. onAllSuccess in uploadPictures' callback
            // checks that flag and calls submitContent.
            if (pictureUploader.hasUploadingImages()) {
                WaitDialog.H(BmyApp.getCurrentBaseActivity(), "上传图片中...").A(true);
                return;
            } else {
                List<LocalMedia> failedList = pictureUploader.getFailedImages();
                // Failed images are re-sent only when the uploader does not report overall
                // success. Otherwise the send falls through to submitContent.
                if (!pictureUploader.isImageUploadSuccess() && failedList.size() > 0) {
                    WaitDialog.H(BmyApp.getCurrentBaseActivity(), "上传图片中...").A(true);
                    pictureUploader.uploadImages(failedList, host);
                    return;
                }
            }
        }
        submitContent();
    }

    /**
     * Clears submitting first. It then builds mediaIds by walking selectedPaths in order and
     * taking the id of the first uploaded bean with the same compress path; paths with no uploaded
     * bean add nothing. For example, paths [a, b] with beans stored as b then a give ids [a's,
     * b's].
     */
    private void submitContent() {
        // The rating is doubled before the cast: 3.5 gives 7; 5.0 gives 10.
        Integer starNumber = (int) (starView.getStarRating() * 2);
        cancelPendingSubmit();

        if (inputEdit.getText() == null) {
            ToastUtils.showToast("回复内容不能为空哦~");
            return;
        }
        String content = inputEdit.getText().toString().trim();
        List<String> mediaIds = new ArrayList<>();
        for (String p : selectedPaths) {
            for (BmyLocalMediaBean b : selectedMedia) {
                if (b.getLocalMedia().getCompressPath().equals(p)) {
                    mediaIds.add(b.getId());
                    break;
                }
            }
        }

        if (submitListener != null) {
            // Clicking close runs dismissAndClear, which saves a draft of the current text before
            // the listener is called. onCommentSent below therefore fires after that draft save.
            closeButton.callOnClick();

            // Only Article and ContentItem pass picture ids, and only ContentItem with showStar
            // passes the doubled rating. Every other type sends text alone.
            if (commentType == CommentToType.Diary ||
                    commentType == CommentToType.VoteActivity) {
                submitListener.onCommentSubmit(content, null, null);
            } else if (commentType == CommentToType.Article) {
                submitListener.onCommentSubmit(content, mediaIds, null);
            } else if (commentType == CommentToType.ContentItem) {
                if (showStar) {
                    submitListener.onCommentSubmit(content, mediaIds, starNumber);
                } else {
                    submitListener.onCommentSubmit(content, mediaIds, null);
                }
            } else {
                submitListener.onCommentSubmit(content, null, null);
            }
        }
        // Fires even when no submit listener is set.
        if (cacheListener != null) {
            cacheListener.onCommentSent();
        }
    }

    // Emoji处理
    private void sendBackspace() {
        // Sends a synthetic delete key-down and key-up pair straight to the edit text, so the
        // backspace icon removes text the way the keyboard's delete key does.
        KeyEvent keyDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent keyUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);

        inputEdit.onKeyDown(KeyEvent.KEYCODE_DEL, keyDown);
        inputEdit.onKeyUp(KeyEvent.KEYCODE_DEL, keyUp);
    }

    /**
     * Paired with hideEmojiPanel. Each sets the toggle icon and the panel visibility together, so
     * the two always match.
     */
    private void showEmojiPanel() {
        Drawable t = ResUtils.getDrawable(R.drawable.ic_adb_black_24dp);
        emojiToggleButton.setImageDrawable(t);
        VisibleUtils.setVISIBLE(emojiPanel);
    }

    private void hideEmojiPanel() {
        Drawable t = ResUtils.getDrawable(R.drawable.ic_add_emoji_black_24dp);
        emojiToggleButton.setImageDrawable(t);
        VisibleUtils.setGONE(emojiPanel);
    }

    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(getContext(), inputEdit);
    }

    /**
     * After this, a later onAllSuccess no longer submits.
     */
    private void cancelPendingSubmit() {
        submitting = false;
    }

    // 初始化部分
    private void initRecentEmojis() {
        // Each quick emoji cell is an eighth of the screen width, for example 135 px on a 1080 px
        // screen.
        int width = DisplayInfoUtils.getInstance().getWidthPixels() / 8;
        quickEmojiAdapter = new CommentEmojiAdapter(width);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recentEmojiRecycler.setLayoutManager(manager);
        recentEmojiRecycler.setAdapter(quickEmojiAdapter);
        quickEmojiAdapter.setOnItemClickListener((adapter, view, position) -> {
            EmojiSectionEntity b =
                    (EmojiSectionEntity) quickEmojiAdapter.getData().get(position);
            String unicode = b.t.getUnicode();
            // A quick emoji is inserted three times in a row.
            insertText(unicode + unicode + unicode);
        });
    }

    /**
     * Appends to the trimmed current text and moves the cursor to the end, ignoring where it was.
     * For example, "hi " plus an emoji gives "hi" followed directly by the emoji.
     */
    private void insertText(String e) {
        if (!TextUtils.isEmpty(inputEdit.getText())) {
            e = inputEdit.getText().toString().trim() + e;
        }
        inputEdit.setText(e);
        inputEdit.setSelection(e.length());
    }

    /**
     * Drops entries whose unicode appears in the fixed exclusion list and keeps the rest in their
     * original order. A new list is returned.
     */
    private List<EmojiBean> filterOutCommonEmojis(List<EmojiBean> old) {
        List<EmojiBean> list = new ArrayList<>();
        List removes = ArrayAndListUtils.arrayToList(new String[]{"🤪", "🤯", "🤣", "🤤", "🤩", "🤨", "🤧", "🤥", "🤮", "🤠", "🤡", "🤠", "🤠", "🤭", "🤥", "🤫", "🤛", "🤭", "🤞", "🤝", "🧐", "🤟", "🤲", "🤜", "🤚", "🤙", "🖖"});
        for (EmojiBean e : old) {
            if (!removes.contains(e.getUnicode())) {
                list.add(e);
            }
        }
        return list;
    }

    private void initAllEmojis() {
        int width = DisplayInfoUtils.getInstance().getWidthPixels() / 8;
        allEmojiAdapter = new CommentEmojiAdapter(width);
        // Eight columns match the one-eighth-width cells.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 8);
        allEmojiRecycler.setLayoutManager(manager);
        allEmojiRecycler.setAdapter(allEmojiAdapter);
        allEmojiAdapter.setOnItemClickListener((adapter, view, position) -> {
            EmojiSectionEntity b =
                    (EmojiSectionEntity) allEmojiAdapter.getData().get(position);
            insertText(b.t.getUnicode());
        });

        // A transparent header and footer pad the grid above the first row and below the last.
        CustomSeparatorView topItem = new CustomSeparatorView(getContext());
        topItem.setBackgroundColor(ResUtils.getColor(R.color.transparent));
        topItem.setHeight((int) ResUtils.getDimens(R.dimen.dp_10));
        allEmojiAdapter.setHeaderView(topItem);

        CustomSeparatorView footItem = new CustomSeparatorView(getContext());
        footItem.setBackgroundColor(ResUtils.getColor(R.color.transparent));
        footItem.setHeight((int) ResUtils.getDimens(R.dimen.dp_60));
        allEmojiAdapter.setFooterView(footItem);

        VisibleUtils.setGONE(emojiPanel);
    }

    /**
     * Returns null, not an empty list, for null or empty input.
     */
    private List<EmojiSectionEntity> toEmojiItems(List<EmojiBean> data) {
        if (ArrayAndListUtils.isListEmpty(data)) {
            return null;
        }
        List<EmojiSectionEntity> items = new ArrayList<>();
        for (EmojiBean title : data) {
            items.add(new EmojiSectionEntity(title));
        }
        return items;
    }

    /**
     * Flattens both groups into one list, with a header entry before each non-empty group and
     * recent first. Two recent and five full emojis give 2 headers plus 7 entries; if both are
     * empty, the list is empty.
     */
    private List<EmojiSectionEntity> buildEmojiSections(List<EmojiBean> recentEmojis, List<EmojiBean> allEmojis) {
        List<EmojiSectionEntity> emojis = new ArrayList<>();

        if (!ArrayAndListUtils.isListEmpty(recentEmojis)) {
            emojis.add(new EmojiSectionEntity(true, "最近使用"));
            for (EmojiBean b : recentEmojis) {
                emojis.add(new EmojiSectionEntity(b));
            }
        }

        if (!ArrayAndListUtils.isListEmpty(allEmojis)) {
            emojis.add(new EmojiSectionEntity(true, "所有表情"));
            for (EmojiBean b : allEmojis) {
                emojis.add(new EmojiSectionEntity(b));
            }
        }

        return emojis;
    }

    // 初始化图片列表
    private void initPictureList() {
        imageAdapter = new CommentImageAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        picturesRecycler.setLayoutManager(manager);
        picturesRecycler.setAdapter(imageAdapter);

        // The touch callback receives the same selectedPaths list that submitContent later walks,
        // plus rootLayout.
        pictureAdapter = new CommentItemTouchCallback(imageAdapter, selectedPaths, rootLayout);
        itemTouchHelper = new ItemTouchHelper(pictureAdapter);
        itemTouchHelper.attachToRecyclerView(picturesRecycler);
        picturesRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(picturesRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Dragging starts only on a long press; plain taps do nothing.
                itemTouchHelper.startDrag(vh);
            }
        });

        pictureAdapter.setDragActionListener(new CommentItemTouchCallback.DragActionListener() {
            @Override
            public void onDragEnded() {
                // After a drag, the picture strip hides if no paths remain.
                boolean t = !ArrayAndListUtils.isListEmpty(selectedPaths);
                picturesContainer.setVisibility(VisibleUtils.getVisibleOrGone(t));
            }

            @Override
            public void setDeleteHintVisible(boolean t) {
                // postButton acts as the delete zone and is shown or hidden as the callback asks.
                if (t) {
                    postButton.setVisibility(VISIBLE);
                } else {
                    postButton.setVisibility(GONE);
                }
            }

            @Override
            public void setOverDeleteZone(boolean isOver) {
                // Text and background switch between the release-to-delete and drag-here prompts
                // as the dragged item enters or leaves the zone.
                if (isOver) {
                    postButton.setBackgroundResource(2131099793);
                    postButton.setText(getResources().getString(R.string.cdv_release_to_delete));
                } else {
                    postButton.setBackgroundResource(2131099794);
                    postButton.setText(getResources().getString(R.string.cdv_drap_here_to_delete));
                }
            }

            @Override
            public boolean canDropAt(int prevPosition) {
                return true;
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The picture cache is cleared only if at least one upload succeeded.
        if (!ArrayAndListUtils.isListEmpty(selectedMedia)) {
            AppHelper.clearPictureCache(PictureMimeType.ofImage());
        }
    }

    /*
     * interface
     * */

    public interface CommentSubmitListener {
        /**
         * picturesId is null for types without pictures and may be empty otherwise. starNumber is
         * the doubled rating, or null.
         */
        void onCommentSubmit(String content, List<String> picturesId, Integer starNumber);
    }

    private CommentSubmitListener submitListener;

    public void setOnCommentDialogViewListener(CommentSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public interface CommentCacheListener {
        /**
         * Receives the trimmed text, possibly empty.
         */
        void onDraftSaved(String content);

        void onCommentSent();
    }

    private CommentCacheListener cacheListener;

    public void setOnCommentCacheListener(CommentCacheListener cacheListener) {
        this.cacheListener = cacheListener;
    }


    /**
     * Null or empty input leaves the current text unchanged.
     */
    public void setContent(String comment) {
        if (!TextUtils.isEmpty(comment)) {
            inputEdit.setText(comment);
        }
    }

    // 设置输入框的提示文字
    public void setHint(String hint) {
        // Null or empty hints fall back to the fixed default.
        if (TextUtils.isEmpty(hint)) {
            inputEdit.setHint("有爱评论，说点好听的~");
        } else {
            inputEdit.setHint(hint);
        }
    }

    /**
     * 根据选择的图片进行设置
     */
    public void setLocalMedias(List<LocalMedia> selectList) {
        // Refocusing also clears emojiPanelOpen.
        focusInput();

        List<LocalMedia> toUpload = new ArrayList<>();

        // Inserting at the current size appends, so new pictures follow existing ones. Non-images
        // are skipped: two existing pictures plus three images and one video give five paths and
        // three uploads.
        int index = selectedPaths.size();
        for (LocalMedia l : selectList) {
            int t = PictureMimeType.getMimeType(l.getMimeType());
            if (t == PictureMimeType.ofImage()) {
                selectedPaths.add(index, l.getCompressPath());
                toUpload.add(l);
                index++;
            }
        }

        boolean t = !ArrayAndListUtils.isListEmpty(selectedPaths);
        picturesContainer.setVisibility(VisibleUtils.getVisibleOrGone(t));
        imageAdapter.setNewData(selectedPaths);

        if (!ArrayAndListUtils.isListEmpty(toUpload)) {
            uploadPictures(toUpload);
        }
    }

    // 上传图片
    private void uploadPictures(List<LocalMedia> pictures) {
        if (ArrayAndListUtils.isListEmpty(pictures)) {
            return;
        }

        // Each call replaces the uploader's callback.
        pictureUploader.setImageCallback(new ImageVideoUploader.ImageUploadCallback() {

            @Override
            public void onAllSuccess() {
                // Submits only when send was pressed and is waiting on uploads; otherwise uploads
                // finish silently.
                if (submitting) {
                    WaitDialog.H(BmyApp.getCurrentBaseActivity(), "图片上传完成...").A(true);
                    submitContent();
                }
            }

            @Override
            public void onFinishedWithFailures(List<LocalMedia> results) {
                ToastUtils.showFailToast("部分图片上传失败");
                cancelPendingSubmit();
            }

            @Override
            public void onItemSuccess(BmyLocalMediaBean bean) {
                // Collected here for submitContent's path-to-id lookup.
                selectedMedia.add(bean);
            }

            @Override
            public void onItemFailed(BmyLocalMediaBean bean) {

            }
        });
        pictureUploader.uploadImages(pictures, host);
    }

    private int getCurMaxSelectPicNum() {
        // For example, 4 attached pictures leave 5 selectable.
        return maxPictureNum - selectedPaths.size();
    }

    /**
     * Requests storage read and write permission, then opens an image-only gallery limited to the
     * remaining slots, with compression on. This view receives picked media through
     * setLocalMedias.
     */
    @SuppressLint("CheckResult")
    private void getPicturesByGallery() {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) {
            return;
        }

        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        PictureSelector.create(activity)
                                .openGallery(PictureMimeType.ofImage())
                                .loadImageEngine(ImageEngineFactory.create())
                                .theme(2131886690)
                                .maxSelectNum(getCurMaxSelectPicNum())
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .sizeMultiplier(1.0F)
                                .isCamera(false)
                                .compress(true)
                                .cutOutQuality(50)
                                .minimumCompressSize(100)
                                .synOrAsy(true)
                                .previewEggs(true)
                                .forResult(188);
                    } else {
                        ToastUtils.showToast("读写手机存储权限已关闭，无法使用该功能");
                    }
                });
    }

    /**
     * Clears the panel request first, so the next keyboard callback hides the panel. The keyboard
     * is requested 300 ms after focus.
     */
    public void focusInput() {
        emojiPanelOpen = false;
        inputEdit.requestFocus();
        DelayUtils.runDelayed(300, () -> {
            KeyboardUtils.showSoftInput(getContext(), inputEdit);
        });
    }

    /**
     * Runs showDialogInput only through the login check, and only when a current activity exists.
     */
    public void showCommentDialog() {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();

        if (activity != null) {
            LoginManager.requireLogin(activity, this::showDialogInput);
        }
    }

    /**
     * The built dialog is kept in the dialog field for dismissAndClear. The callbacks given to it
     * focus the input and save a draft on dismiss.
     */
    private void showDialogInput() {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();

        if (activity != null) {
            a_2 _dialog =
                    a_2.y(activity, this);

            _dialog.t(true);
            _dialog.x(shownDialog -> {
                if (shownDialog.f) {
                    focusInput();
                }
            });
            _dialog.w(new com.kongzue.dialog.a.d_2() {
                @Override
                public void onDismiss() {
                    saveDraft();
                }
            });
            _dialog.s(a_2.b_2.BOTTOM);

            dialog = _dialog;
        }
    }

    /**
     * Skipped without a cache listener. Otherwise it passes the trimmed text, even if empty.
     */
    private void saveDraft() {
        if (cacheListener != null && inputEdit.getText() != null) {
            String content = inputEdit.getText().toString().trim();
            cacheListener.onDraftSaved(content);
        }
    }
}
