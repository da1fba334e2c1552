/*
 * Shows the header of a diary detail screen: the author's info, a 3x3 media grid or an expanded
 * list of pictures and video, the text with a collapse toggle, related content, the diary book,
 * tags, the view count, comments and a bottom action bar. The host calls setData to bind a diary,
 * which runs bindData and then starts loading comments; updateDiary and refreshMedia later rebind
 * only parts of it. Most user actions are not handled here but are passed to an
 * OnDiaryDetailHeaderListener set by the host. The host also forwards its onActivityResult and
 * onPause, so picked media reaches the open comment dialog and video playback stops.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.luck.picture.lib.config.PictureConfig;
import com.renvemex.basic.ui.CustomResizableImageView;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.CommentToType;
import com.renvemex.neo.common.Bean.CommentableType;
import com.renvemex.neo.common.Bean.RelationMultiItem;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Bean.VideoBean;
import com.renvemex.neo.common.Bean.YouzanBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.BmyJzvdStd;
import com.renvemex.neo.common.View.Comment.CommentList.CommentListDetailView;
import com.renvemex.neo.common.View.Comment.CommentList.CommentListView;
import com.renvemex.neo.common.View.Comment.WriteComment.CommentDialogView;
import com.renvemex.neo.common.View.Comment.WriteComment.CommentSubmitListener;
import com.renvemex.neo.common.View.CustomBottomDetailView;
import com.renvemex.neo.common.View.CustomChildrenAgeView;
import com.renvemex.neo.common.View.RelationMultiAdapter;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryBookBean;
import com.renvemex.neo.module.Diary.model.DiaryRelatedContentBean;
import com.renvemex.neo.module.Diary.view.adapter.SelectableTagAdapter;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.JZMediaExo;
import com.renvemex.neo.util.UserManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.RCImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Header view that inflates its own layout into itself and sends clicks from the user row, follow
 * button, edit button, diary book row and picture slots to one onClick switch.
 */
public class DiaryDetailHeaderView extends LinearLayout implements View.OnClickListener {

    /**
     * Used when the view is built in code; the presenter is kept for the comment list and comment
     * dialogs.
     */
    public DiaryDetailHeaderView(Context context, BasePresenter baseActivity) {
        this(context, null, 0, baseActivity);
    }

    /**
     * Used for XML inflation; the presenter is null here, so any comment loading or dialog started
     * later gets a null presenter.
     */
    public DiaryDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, null);
    }

    public DiaryDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr, BasePresenter baseActivity) {
        super(context, attrs, defStyleAttr);
        this.baseActivity = baseActivity;

        // initViews must run first because initListeners attaches listeners to views that
        // initViews looks up.
        initViews(context);
        initListeners();
    }

    /**
     * Callbacks the host supplies; each method is called only when a listener has been set.
     */
    public interface OnDiaryDetailHeaderListener {
        void onUserInfoClick();

        void onDiaryBookClick(DiaryBean diary);

        void onFollowClick();

        /**
         * Gets the tapped slot together with the index-keyed slots and the image ids in matching
         * order, so the host can find where the tapped image sits.
         */
        void onPictureClick(ImageView iv, SparseArray<ImageView> imageViews, List<String> imageIds);

        /**
         * Called when the 3x3 grid reports a new selected position and its list of image ids.
         */
        void onPicturesChanged(int selectPosition, List<String> imageIds);

        void onEditClick();

        void onTagClick(TagBean tagBean);

        void onEventClick(TagBean eventBean);

        void onArticleClick(ArticleBean articleBean);

        void onProductClick(YouzanBean youzanBean);

        void onContentItemClick(ContentItemBean contentItemBean);

        /**
         * Gets the latest comment count from the comment list, not a tap count.
         */
        void onCommentClick(int commentCount);
    }

    /**
     * Passed on to the comment list and the comment dialog; may be null when inflated from XML.
     */
    private BasePresenter baseActivity;
    /**
     * Set by setData or updateDiary; most binding methods use it without a null check, so they
     * need it set first.
     */
    private DiaryBean diary;
    private OnDiaryDetailHeaderListener listener;

    // View
    private LinearLayout userInfoLayout;
    private RCImageView headImage;
    private TextView nicknameText;
    private DiaryFollowView followView;
    private CustomChildrenAgeView childrenAgeView;
    private TextView createInfoText;
    private DiaryImageVideosView imageVideosView;    // 3x3 图片、视频
    private LinearLayout pictureContainer;
    /**
     * Nine slots in total: thumbnailView is the cover (or the video poster frame) and picture1 to
     * picture8 follow it.
     */
    private CustomResizableImageView thumbnailView, picture1, picture2, picture3, picture4, picture5, picture6, picture7, picture8;    // 多图
    private BmyJzvdStd videoPlayer;    // 视频播放器
    private ImageView videoOverlay;    // 视频封面遮罩
    private ImageView imageSwitchIcon;
    private LinearLayout expandTextLayout;    // 日记内容布局
    private TextView contentText; // 内容
    private TextView expandText;    // 展开、收起
    private LinearLayout relatedContainer;    // 日记关联
    private RecyclerView relatedList;
    private LinearLayout diaryBookLayout;
    private DiaryDetailFromView diaryBookView;
    private RecyclerView tagList;
    private TextView viewsCountText;
    private ImageView editButton;
    private CustomBottomDetailView bottomDetailView;
    private CommentListDetailView commentListView;
    private CommentDialogView commentDialogView;

    /**
     * Holds ids in the same order as the slots in imageViews; showPictureThumbnails clears both
     * and refills them together.
     */
    private List<String> imageIds = new ArrayList<>();
    /**
     * Sort option passed to the comment list on each setData.
     */
    private String sortOrder = "-createdAt";

    private SparseArray<ImageView> imageViews = new SparseArray<>();

    /**
     * True while the expanded picture container replaces the 3x3 grid.
     */
    private boolean isExpandedView = false;

    private void hideVideo() {
        VisibleUtils.setGONE(videoOverlay, videoPlayer);
    }

    private void initViews(Context context) {
        // Attaches the inflated layout directly to this LinearLayout, so the findViewById calls
        // below search its children.
        LayoutInflater.from(context).inflate(R.layout.view_diary_detail_header, this, true);

        userInfoLayout = findViewById(R.id.diary_detail_header_user_info_ll);
        headImage = findViewById(R.id.diary_detail_header_user_head_iv);
        nicknameText = findViewById(R.id.diary_detail_header_user_nickname_tv);
        childrenAgeView = findViewById(R.id.diary_detail_header_children_age_view);
        createInfoText = findViewById(R.id.diary_detail_header_create_info_tv);
        followView = findViewById(R.id.diary_detail_header_fv);
        imageVideosView = findViewById(R.id.diary_detail_header_image_videos_view);
        pictureContainer = findViewById(R.id.diary_detail_picture_container_ll);
        thumbnailView = findViewById(R.id.thumbnail_iv);
        picture1 = findViewById(R.id.picture1_riv);
        picture2 = findViewById(R.id.picture2_riv);
        picture3 = findViewById(R.id.picture3_riv);
        picture4 = findViewById(R.id.picture4_riv);
        picture5 = findViewById(R.id.picture5_riv);
        picture6 = findViewById(R.id.picture6_riv);
        picture7 = findViewById(R.id.picture7_riv);
        picture8 = findViewById(R.id.picture8_riv);
        videoPlayer = findViewById(R.id.video_player);
        videoOverlay = findViewById(R.id.video_cover_ll);
        imageSwitchIcon = findViewById(R.id.shrink_video_icon);
        expandTextLayout = findViewById(R.id.diary_detail_header_content_layout);
        contentText = findViewById(R.id.diary_detail_header_content_tv);
        expandText = findViewById(R.id.diary_detail_header_expand_tv);
        relatedContainer = findViewById(R.id.diary_detail_header_relatedcontainer_ll);
        relatedList = findViewById(R.id.diary_detail_header_relatedlist_rv);
        diaryBookLayout = findViewById(R.id.diary_detail_header_diarybook_layout_ll);
        diaryBookView = findViewById(R.id.diary_detail_header_diarybook_view);
        tagList = findViewById(R.id.diary_detail_header_tag_rv);
        viewsCountText = findViewById(R.id.diary_detail_header_views_text_tv);
        editButton = findViewById(R.id.edit_iv);

        commentListView = findViewById(R.id.diary_detail_header_comment_list_view);
        commentListView.removeTopMargin();

        bottomDetailView = findViewById(R.id.diary_detail_header_bottom_view);

        // All four go to onClick, which picks the action by view id.
        userInfoLayout.setOnClickListener(this);
        followView.setOnClickListener(this);
        editButton.setOnClickListener(this);
        diaryBookLayout.setOnClickListener(this);

        //设置可以点击播放
        imageVideosView.setPlaybackOptions(true, true);

        // Shows the liked icon once, 10 seconds after construction; the null check covers a bottom
        // view that is not there when the delay ends.
        DelayUtils.runOnUiThreadDelayed(10 * 1000, () -> { // 延迟显示点赞状态
            if (bottomDetailView != null) {
                bottomDetailView.showSelectedLikeIcon();
            }
        });
    }

    /**
     * Does nothing without a diary or without any pictures and videos, so the slots keep their
     * earlier state in that case.
     */
    private void showPictures() {
        if (diary == null || diary.isPicsAndVideosEmpty()) return;

        // Hides all nine slots first, so slots left from an earlier, larger picture list are not
        // shown again.
        VisibleUtils.setGONE(thumbnailView, picture1, picture2, picture3, picture4, picture5, picture6, picture7, picture8);

        // With a video, thumbnailView holds the video, so pictures start at picture1. Without one,
        // pictures start at thumbnailView; for example, 3 pictures fill thumbnailView, picture1
        // and picture2.
        if (!diary.isVideosEmpty()) { // 视频
            initVideo();

            // 缩略图
            showPictureThumbnails(diary.getPics().size(), picture1, picture2, picture3, picture4, picture5, picture6, picture7, picture8);
        } else { //多图
            hideVideo();

            // 封面图 + 缩略图
            showPictureThumbnails(diary.getPics().size(), thumbnailView, picture1, picture2, picture3, picture4, picture5, picture6, picture7, picture8);
        }
    }

    /**
     * Needs diary to be set. If the diary has no user, it returns before binding anything,
     * including the media, text, tags and bottom bar.
     */
    private void bindData() {
        UserBean user = diary.getUser();
        if (user == null) return;

        // 头像
        ImageLoader.loadUserImage(headImage, user.getHeadimgurl());

        // 昵称
        nicknameText.setText(user.getSubNickname());

        // 年龄
        childrenAgeView.setDataWithLimit(user.getChildren(), 2);

        // 关注状态
        followView.setIsFollowed(user.isFollowed());
        // The follow button is removed from the layout when the author is the signed-in user.
        followView.setVisibility(VisibleUtils.getVisibleOrGone(!UserManager.isSelf(user.getId())));

        // 创建日期/日记数
        String time = TimerUtils.isCurrentYear(diary.getCreatedAt()) ? TimerUtils.getStringFromUTCString("MM/dd创建", diary.getCreatedAt()) : TimerUtils.getStringFromUTCString("yyyy/MM/dd创建", diary.getCreatedAt());
        // Adds the diary book's diary count after the date only when the diary belongs to a book.
        String diariesCountText = diary.getDiaryBook() != null ? " 共" + diary.getDiaryBook().getDiariesCount() + "篇日记" : "";
        String createInfo = time + diariesCountText;
        createInfoText.setText(createInfo);

        //3x3
        imageVideosView.setData(diary);

        //多图
        showPictures();

        // 日记内容
        bindContent();

        // 相关内容
        bindRelatedContent();

        // 日记书
        if (diary.getDiaryBook() != null) {
            DiaryBookBean diaryBook = diary.getDiaryBook();
            diaryBookView.setData(diaryBook);
        }

        // 标签/事件
        bindTags();

        // 浏览次数
        String viewsCountText;
        // Counts of 10000 or more are shown in units of ten thousand by integer division, for
        // example 25000 gives 2. Smaller counts are shown plus one, for example 9999 is shown as
        // 10000.
        if (diary.getViewsCount() >= 10000) {
            viewsCountText = diary.getViewsCount() / 10000 + "万+人看过";
        } else {
            viewsCountText = diary.getViewsCount() + 1 + "人看过";
        }
        this.viewsCountText.setText(viewsCountText);

        // 编辑按钮
        boolean isSelf = UserManager.isSelf(user.getId());
        // Invisible instead of gone, so the edit button still keeps its space in the layout for
        // other users' diaries.
        editButton.setVisibility(VisibleUtils.getVisibleOrInvisible(isSelf));

        bottomDetailView.setDiaryData(diary);
    }

    /**
     * Runs once from the constructor; the grid listener and the collapse icon switch between the
     * two picture modes through isExpandedView.
     */
    private void initListeners() {
        imageVideosView.setOnDiaryImageVideosListener(new DiaryImageVideosView.DiaryImageVideosListener() {
            @Override
            public void onImagesSelected(int select, List<String> imageIds) {
                if (listener != null) {
                    listener.onPicturesChanged(select, imageIds);
                }
            }

            @Override
            public void onVideoSelected(VideoBean video) {

            }

            @Override
            public void onExpandClicked() {
                // The grid's expand action swaps the grid for the full picture container.
                isExpandedView = true;
                switchPictureMode();
            }
        });

        // The collapse icon reverses the expand action and shows the 3x3 grid again.
        imageSwitchIcon.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                isExpandedView = false;
                DiaryDetailHeaderView.this.switchPictureMode();
            }
        });
    }

    /**
     * Exactly one of the two picture areas is visible after each call, based on isExpandedView.
     */
    private void switchPictureMode() {
        if (isExpandedView) {
            VisibleUtils.setVISIBLE(pictureContainer);
            VisibleUtils.setGONE(imageVideosView);
        } else {
            VisibleUtils.setVISIBLE(imageVideosView);
            VisibleUtils.setGONE(pictureContainer);
        }
    }

    /**
     * count must not exceed the number of slots passed (nine for pictures only, eight with a
     * video); a larger count throws ArrayIndexOutOfBoundsException. Each slot i shows picture i.
     */
    private void showPictureThumbnails(int count, CustomResizableImageView... imageViewList) {
        imageIds.clear();
        imageViews.clear();
        for (int i = 0; i < count; i++) {
            CustomResizableImageView iv = imageViewList[i];
            // Shows the slot's parent too, because a parent row may have been hidden.
            VisibleUtils.setVISIBLE(iv, (ViewGroup) iv.getParent());
            ResourceBean res = diary.getPics().get(i);

            // Sizes the slot from the picture's stored width and height before loading it, so the
            // layout keeps its shape while the image loads.
            iv.setWidthAndHeight(res.getWidth(), res.getHeight());

            ImageLoader.loadBigImage(iv, res.getLarge());
            imageIds.add(res.getId());
            // Keyed by the loop index, which matches the index of the same id in imageIds.
            imageViews.append(i, iv);
            iv.setOnClickListener(this);
        }
    }

    /**
     * Builds a new adapter on each call. Taps map item type 1 to an article, 2 to a product and 3
     * to a content item; any other type does nothing.
     */
    private void bindRelatedContent() {
        RelationMultiAdapter adapter = new RelationMultiAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                RelationMultiItem item = adapter.getData().get(position);
                if (listener != null) {
                    if (item.getItemType() == 1) {
                        ArticleBean article = item.getRelationBean().getArticle();
                        listener.onArticleClick(article);
                    } else if (item.getItemType() == 2) {
                        YouzanBean product = item.getRelationBean().getProduct();
                        listener.onProductClick(product);
                    } else if (item.getItemType() == 3) {
                        ContentItemBean contentItem = item.getRelationBean().getContentItem();
                        listener.onContentItemClick(contentItem);
                    }
                }
            }
        });

        List<RelationMultiItem> dataList = new ArrayList<>();

        // 日记
        List<DiaryRelatedContentBean> diaryRelatedContentItems = diary.getRelatedContentItems();
        if (!ArrayAndListUtils.isListEmpty(diaryRelatedContentItems)) {
            for (DiaryRelatedContentBean bean : diaryRelatedContentItems) {
                dataList.add(new RelationMultiItem(bean));
            }
        }

        // With no related items the whole section is hidden and the list keeps its old adapter.
        if (ArrayAndListUtils.isListEmpty(dataList)) {
            VisibleUtils.setGONE(relatedContainer);
        } else {
            VisibleUtils.setVISIBLE(relatedContainer);

            relatedList.setLayoutManager(new LinearLayoutManager(getContext()));
            relatedList.setAdapter(adapter);

            adapter.setNewData(dataList);
        }
    }

    // 顾虑：tags可能为空
    private void bindTags() {
        // Puts the event first and the tags after it, so position 0 is the event whenever the
        // diary has one.
        SelectableTagAdapter tagAdapter = new SelectableTagAdapter(false);

        if (diary.isTagsAndEventEmpty()) {
            VisibleUtils.setGONE(tagList);
        } else {
            VisibleUtils.setVISIBLE(tagList);

            List<TagBean> list = new ArrayList<>();
            if (!diary.isEventEmpty()) {
                TagBean event = diary.getEvent();
                list.add(event);
            }
            if (!diary.isTagsEmpty()) {
                List<TagBean> tags = diary.getTags();
                list.addAll(tags);
            }
            tagList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            tagList.setAdapter(tagAdapter);

            tagAdapter.setNewData(list);
        }

        // The click reads the tag from diary.getTagEventList() by position, not from the list
        // built above. Position 0 goes to onEventClick only when the diary has an event; every
        // other tap goes to onTagClick.
        tagAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (listener == null) return;
            TagBean tag = diary.getTagEventList().get(position);
            if (position == 0) { //可能是事件
                if (diary.isEventEmpty()) {
                    listener.onTagClick(tag);
                } else {
                    listener.onEventClick(tag);
                }
            } else {
                listener.onTagClick(tag);
            }
        });
    }

    /**
     * Trims the text, then turns on collapsing when it is longer than 115 characters or has 5 or
     * more line breaks. For example, 100 characters with 4 breaks shows in full, while 116
     * characters with none is cut to 5 lines.
     */
    private void bindContent() {
        String content = diary.getContent();
        if (content != null) {
            content = diary.getContent().trim();
        }
        if (content != null && content.length() > 0) {
            int zhCount = AppHelper.countOccurrences(content, "\n");
            boolean needToExpand = content.length() > 115 || zhCount >= 5;
            expandText.setVisibility(VisibleUtils.getVisibleOrGone(needToExpand));
            contentText.setText(content);

            if (needToExpand) {
                contentText.setMaxLines(5);

                // The expanded flag lives in this listener, so each new bind starts collapsed; 500
                // lines is the limit used to show the full text.
                expandTextLayout.setOnClickListener(new OnClickListener() {
                    boolean expanded = false;

                    @Override
                    public void onClick(View view) {
                        if (expanded) {
                            expandText.setText("全文");
                            contentText.setMaxLines(5);
                        } else {
                            expandText.setText("收起");
                            contentText.setMaxLines(500);
                        }
                        expanded = !expanded;
                    }
                });
            }
        } else {
            // Blank or null text clears the view and hides the toggle, so old text from an earlier
            // bind is not left on screen.
            contentText.setText("");
            VisibleUtils.setGONE(expandText);
        }
    }

    /**
     * Used after playback is released, so the cover overlay shows again over a stopped video.
     */
    private void showVideoOverlay() {
        if (diary == null || diary.isVideosEmpty()) return;
        VisibleUtils.setVISIBLE(videoOverlay);
    }

    /**
     * 初始化视频
     */
    private void initVideo() {
        if (diary.isVideosEmpty()) return;

        VideoBean video = diary.getVideos().get(0);

        // The parent row of thumbnailView is shown so the player, which shares that area, can
        // appear.
        VisibleUtils.setVISIBLE((ViewGroup) thumbnailView.getParent());
        VisibleUtils.setVISIBLE(videoOverlay, videoPlayer);
        VisibleUtils.setINVISIBLE(thumbnailView);

        String thumbnailUrl = video.getThumbnailWaterMark();
        ImageLoader.loadVideoImage(videoPlayer.posterImageView, thumbnailUrl);

        //显示正在播放
        videoPlayer.showPlayingState();

        videoPlayer.setUp(video.getSourceWatermark(), "", 0, JZMediaExo.class);

        // The overlay is hidden once playback actually starts, not when the player is set up.
        videoPlayer.setBmyJzvdStdListener(new BmyJzvdStd.BmyJzvdStdListener() {
            @Override
            public void onPlayStart() { // 视频开始回调
                VisibleUtils.setGONE(videoOverlay);
            }

            @Override
            public void onComplete() { // 视频结束回调
            }

            @Override
            public void onBackClick() {
            }
        });

        // thumbnailView
        thumbnailView.setWidthAndHeight(video.getWidth(), video.getHeight());
        ImageLoader.loadBigImage(thumbnailView, thumbnailUrl);
        // A video entry marked as an image shows only the cropped thumbnail and no player.
        if (video.isImage()) { // 图片
            VisibleUtils.setGONE(videoPlayer);
            VisibleUtils.setVISIBLE(thumbnailView);

            thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else { // 视频
            VisibleUtils.setVISIBLE(videoPlayer);
            VisibleUtils.setINVISIBLE(thumbnailView);

            // 延迟 preparing
            DelayUtils.runOnUiThreadDelayed(500, () -> {
                videoPlayer.startVideo();
            });
        }
    }

    /**
     * Rebinds only the follow state and the bottom bar, not the media, text or comments. The diary
     * field is replaced even when the early return for a missing user skips the rest.
     */
    public void updateDiary(DiaryBean diary) {
        this.diary = diary;

        UserBean user = diary.getUser();
        if (user == null) return;

        followView.setIsFollowed(user.isFollowed());
        followView.setVisibility(VisibleUtils.getVisibleOrGone(!UserManager.isSelf(user.getId())));

        bottomDetailView.setDiaryData(diary);
    }

    /**
     * Returns the bottom bar's top edge relative to this header, so the host can compare it with
     * scroll positions.
     */
    public int getBottomViewTop() {
        return bottomDetailView.getTop();
    }

    /**
     * Rebuilds the picture slots from the current diary without binding anything else.
     */
    public void refreshMedia() {
        showPictures();
    }

    /**
     * Gives focus back to the comment dialog's input before checking the result, so a cancelled
     * pick also refocuses it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (commentDialogView != null) {
            commentDialogView.focusInput();
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Picked media goes only to the most recently opened comment dialog, and only for the
        // picker's request code.
        if (requestCode == PictureConfig.CHOOSE_REQUEST
                && commentDialogView != null) {
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            commentDialogView.setLocalMedias(medias);
        }
    }

    /**
     * Ignores every click while no listener is set. All nine picture slots share one case and
     * differ only in the view passed on.
     */
    @Override
    public void onClick(View v) {
        if (listener == null) return;
        switch (v.getId()) {
            case R.id.diary_detail_header_user_info_ll:
                listener.onUserInfoClick();
                break;
            case R.id.diary_detail_header_diarybook_layout_ll:
                listener.onDiaryBookClick(diary);
                break;
            case R.id.diary_detail_header_fv:  // 关注用户
                listener.onFollowClick();
                break;
            case R.id.edit_iv:
                listener.onEditClick();
                break;
            case R.id.thumbnail_iv:
            case R.id.picture1_riv:
            case R.id.picture2_riv:
            case R.id.picture3_riv:
            case R.id.picture4_riv:
            case R.id.picture5_riv:
            case R.id.picture6_riv:
            case R.id.picture7_riv:
            case R.id.picture8_riv:
                listener.onPictureClick((ImageView) v, imageViews, imageIds);
                break;
        }
    }

    /**
     * Binds the views first, then attaches the comment count listener and loads comments, passing
     * whether the viewer wrote the diary.
     */
    public void setData(DiaryBean diary) {
        this.diary = diary;
        // 展示数据
        bindData();

        boolean isSelf = diary.getUser() != null && UserManager.isSelf(diary.getUser().getId());
        commentListView.setCommentListListener(new CommentListView.CommentListener() {
            @Override
            public void onDataChanged(List<CommentBean> data) {

            }

            @Override
            public void onCountChanged(int count) {
                if (listener != null) {
                    listener.onCommentClick(count);
                }
            }

            @Override
            public void onLoadFinished() {

            }
        });
        // A submit from the comment list opens the reply dialog through showCommentDialog, so that
        // dialog becomes the one onActivityResult talks to.
        commentListView.loadComments(CommentableType.Diary, diary.getId(), isSelf, 2, 5, sortOrder, false, false, true, baseActivity, new CommentSubmitListener() {
            @Override
            public void onSubmit(CommentBean comment, String content) {
                // 展示评论回复窗口
                showCommentDialog(comment, content);
            }
        });
    }

    /**
     * Forwards straight to the bottom bar; the bar's own actions are not routed through this
     * view's listener.
     */
    public void setOnCustomBottomDetailListener(CustomBottomDetailView.BottomDetailListener listener) {
        bottomDetailView.setOnCustomBottomDetailListener(listener);
    }

    public void setOnDiaryDetailHeaderListener(OnDiaryDetailHeaderListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the stored dialog with the newly shown one; only the latest dialog gets focus and
     * picked media. Needs diary to be set for its id.
     */
    public void showCommentDialog(CommentBean comment, String content) {
        commentDialogView = null;
        commentDialogView = AppHelper.showCommentDialog(null, baseActivity, CommentToType.Diary, diary.getId(), comment, content);
    }

    /**
     * Releases every Jzvd player, not just this one, and then shows the cover overlay again if the
     * diary has a video.
     */
    public void onPause() {
        Jzvd.releaseAllVideos();
        showVideoOverlay();
    }

    /**
     * Only unregisters the comment list from its event bus; no comments are reloaded here.
     */
    public void refreshComments() {
        commentListView.unregisterEventBus();
    }
}
