/*
 * Binds diary entries to the item_diary row layout in a RecyclerView, in one of three layouts
 * chosen when the adapter is built: a date-only row, a compact row, or a full row with author,
 * media, tags, related content, privacy, view count and comments. convert hands all of the
 * adapter's flags to the static bindDiary, which calls private helpers that each fill one part of
 * the row. Because those helpers are static, other code can bind the same layout without this
 * adapter. convertPayloads uses a cheaper path that refreshes only the like users and the action
 * bar. Click callbacks capture the listener held at bind time, so a listener set later reaches
 * only rows bound after that.
 */
package com.renvemex.neo.module.Diary.view.adapter.diary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.ChildRelationshipBean;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.CommentableType;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Bean.VideoBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.View.Comment.CommentList.CommentListAdapterView;
import com.renvemex.neo.common.View.Comment.CommentList.CommentListView;
import com.renvemex.neo.common.View.CustomLikeUsersView;
import com.renvemex.neo.common.View.CustomSeparatorView;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.view.adapter.DiaryRelatedContentAdapter;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.view.adapter.SelectableTagAdapter;
import com.renvemex.neo.module.Diary.view.other.DiaryDetailFromView2;
import com.renvemex.neo.module.Diary.view.other.DiaryFlowImagesView;
import com.renvemex.neo.module.Diary.view.other.DiaryImageVideosView;
import com.renvemex.neo.module.Diary.view.other.DiaryLikeCommentForwardView;
import com.renvemex.neo.module.Diary.view.other.DiaryPricyView;
import com.renvemex.neo.module.Diary.view.other.DiaryTopUserView;
import com.renvemex.neo.util.UserManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose behaviour is fixed by the constructor used. Every field is read again on each
 * bind, so a row can only change mode when it is bound again.
 */
public class DiaryAdapter extends BaseQuickAdapter<DiaryBean, BaseViewHolder> {
    /**
     * When true the row shows a calendar-style date block in place of the author header, and the
     * media width is reduced by the calendar column.
     */
    private boolean showDate;
    private boolean isCompact;
    /**
     * Set only by the third constructor. Selects the stripped date-only layout, which forwards
     * clicks to simpleDiaryClickListener and never to diaryListener.
     */
    private boolean isDateOnly;
    /**
     * Enables folding of long text and is also passed to bindComments as its show flag, so the
     * comment list appears only when this is true.
     */
    private boolean expandContent;
    private boolean showViewCount;
    private boolean canComment;
    private boolean showBookDetail;
    private boolean showVideoGrid = false;
    /**
     * Passed to the comment list as the size of its first page. It stays 0 under the first and
     * third constructors.
     */
    private int firstPageSize;
    private boolean nightMode = false;
    /**
     * Page size for comment loading. A null value falls back to 10 in bindComments.
     */
    private Integer commentPageSize;
    private BasePresenter host;
    
    /**
     * Relationships used by the privacy view to decide whether the viewer may open a private
     * diary.
     */
    private List<ChildRelationshipBean> relationships;
    
    private DiaryListener diaryListener;
    private SimpleDiaryClickListener simpleDiaryClickListener;
    
    /**
     * Static so that each constructor can pass it to super() before any instance field exists.
     */
    public static int getLayoutId() {
        return R.layout.item_diary;
    }
    
    /**
     * The date flag also switches on content expansion and commenting. View counts, night mode,
     * the host and relationships keep their defaults, so comments load with page size 10 and a
     * first page size of 0.
     */
    public DiaryAdapter(boolean pShowDate, boolean pShowBookDetail, boolean pShowVideoGrid) {
        super(getLayoutId());
        showDate = pShowDate;
        expandContent = pShowDate;
        canComment = pShowDate;
        showBookDetail = pShowBookDetail;
        showVideoGrid = pShowVideoGrid;
    }
    
    /**
     * Sets every option explicitly. commentPageSize may be null to take the default of 10.
     */
    public DiaryAdapter(boolean pShowDate, boolean pExpandContent, boolean pShowViewCount, boolean pCanComment, boolean pShowBookDetail, int pFirstPageSize, Integer pCommentPageSize, boolean pNightMode, BasePresenter pHost, List<ChildRelationshipBean> pRelationships) {
        super(getLayoutId());
        showDate = pShowDate;
        expandContent = pExpandContent;
        showViewCount = pShowViewCount;
        canComment = pCanComment;
        showBookDetail = pShowBookDetail;
        firstPageSize = pFirstPageSize;
        commentPageSize = pCommentPageSize;
        nightMode = pNightMode;
        host = pHost;
        relationships = pRelationships;
    }
    
    /**
     * The flag and the listener are kept only when pIsDateOnly is true. With false, every flag
     * stays at its default, which gives a full row with no date block and no simple listener.
     */
    public DiaryAdapter(boolean pIsDateOnly, SimpleDiaryClickListener simpleDiaryClickListener) {
        super(getLayoutId());
        if (pIsDateOnly) {
            isDateOnly = true;
            expandContent = true;
            this.simpleDiaryClickListener = simpleDiaryClickListener;
        }
    }
    
    /**
     * Refreshes the like-user strip and the like/comment/forward counters in place without
     * rebinding the whole row. An empty payload list changes nothing, so a full bind is still
     * needed in that case.
     */
    public static void bindLikePayload(BaseViewHolder helper, DiaryBean diaryBean, List<Object> payloads, boolean nightMode, boolean canComment) {
        if (!payloads.isEmpty()) {
            CustomLikeUsersView customLikeUsersView = helper.getView(R.id.CustomLikeUsersView);
            DiaryLikeCommentForwardView diaryLikeCommentForwarView = helper.getView(R.id.DiaryLikeCommentForwarView);
            
            customLikeUsersView.setLikeUsers(diaryBean.getLikeUsers(), diaryBean.getLikesCount());
            bindLikeCommentForward(diaryBean, nightMode, canComment, diaryLikeCommentForwarView);
        }
    }

    /**
     * Updates only the author header's follow area, using the bean's created-at text, without
     * touching the rest of the row.
     */
    public static void bindFollowData(BaseViewHolder helper, DiaryBean diaryBean) {
        ((DiaryTopUserView) helper.getView(R.id.DiaryTopUserView)).setFollowData(diaryBean.getCreatedAtText());
    }
    
    /**
     * Chooses one of three branches in order: date-only, then compact, then full. The first two
     * return early. Each branch hides the views it does not use, because recycled rows keep the
     * visibility left by their previous binding.
     */
    @SuppressLint("SetTextI18n")
    public static void bindDiary(Context context, BaseViewHolder helper, DiaryBean diaryBean, boolean pShowDate, boolean isCompact, boolean pIsDateOnly, boolean pExpandContent, boolean pShowViewCount, boolean pCanComment, boolean pShowBookDetail, boolean pShowVideoGrid, int pFirstPageSize, Integer pCommentPageSize, boolean pNightMode, BasePresenter pHost, List<ChildRelationshipBean> pRelationships, DiaryListener diaryListener, SimpleDiaryClickListener simpleDiaryClickListener) {
        TextView leftLabel = helper.getView(R.id.tv_diary_order_left);
        TextView rightLabel = helper.getView(R.id.tv_diary_order_right);
        CustomSeparatorView topSeparator = helper.getView(R.id.topSeparator);
        CustomSeparatorView bottomSeparator = helper.getView(R.id.bottomSeparator);
        LinearLayout container = helper.getView(com.renvemex.basic.ui.R.id.ll_container);
        DiaryTopUserView diaryTopUserView = helper.getView(R.id.DiaryTopUserView);
        LinearLayout dateLayout = helper.getView(R.id.ll_diary_date);
        TextView dateDayLabel = helper.getView(R.id.tv_date_day);
        TextView dateOrderLabel = helper.getView(R.id.tv_date_order);
        DiaryFlowImagesView diaryFlowImagesView = helper.getView(R.id.DiaryFlowImagesView);
        DiaryImageVideosView diaryImageVideosView = helper.getView(R.id.DiaryImageVideosView);
        LinearLayout contentLayout = helper.getView(R.id.ll_diary_content);
        TextView contentText = helper.getView(R.id.tv_diary_content);
        TextView expandText = helper.getView(R.id.tv_diary_expand);
        RecyclerView diaryRelatedContentView = helper.getView(R.id.DiaryRelatedContentView);
        DiaryDetailFromView2 diaryDetailView = helper.getView(R.id.DiaryDetailViewFromView);
        RecyclerView diaryTagsView = helper.getView(R.id.DiaryTagsView);
        CustomLikeUsersView customLikeUsersView = helper.getView(R.id.CustomLikeUsersView);
        DiaryLikeCommentForwardView diaryLikeCommentForwarView = helper.getView(R.id.DiaryLikeCommentForwarView);
        DiaryPricyView diaryPricyView = helper.getView(R.id.DiaryPricyView);
        CommentListAdapterView commentAdapterView = helper.getView(R.id.CommentListAdapterView);
        TextView viewCountText = helper.getView(R.id.tv_view_count);
        
        // Date-only layout: hides author, extra media, tags, likes, privacy and comments, and
        // restyles the date labels.
        if (pIsDateOnly) {
            VisibleUtils.setGONE(topSeparator, diaryTopUserView, diaryImageVideosView, diaryRelatedContentView, diaryDetailView, diaryTagsView, customLikeUsersView, diaryLikeCommentForwarView, diaryPricyView, commentAdapterView, viewCountText);
            
            // setTextSize with unit 0 means raw pixels, which matches the pixel values that
            // ResUtils.getDimens returns.
            Typeface tf = ResourcesCompat.getFont(context, R.font.alibaba_puhuiti_medium);
            dateDayLabel.setTypeface(tf);
            dateDayLabel.setTextSize(0, ResUtils.getDimens(R.dimen.textSize_14sp));
            dateOrderLabel.setTypeface(tf);
            dateOrderLabel.setTextSize(0, ResUtils.getDimens(R.dimen.textSize_11sp));
            dateOrderLabel.setTextColor(ResUtils.getColor(com.renvemex.basic.ui.R.color.text_gray_dark));
            
            // Both labels come from the same UTC creation time: month/day goes on the day label
            // and the four-digit year goes on the order label.
            String diaryLeftText = TimerUtils.getStringFromUTCString("MM/dd", diaryBean.getCreatedAt());
            String diaryRightText = TimerUtils.getStringFromUTCString("yyyy", diaryBean.getCreatedAt());
            dateDayLabel.setText(diaryLeftText);
            dateOrderLabel.setText(diaryRightText);
            // The year is shown only for entries outside the current year. INVISIBLE keeps its
            // space, so the labels stay aligned from row to row.
            dateOrderLabel.setVisibility(VisibleUtils.getVisibleOrInvisible(!TimerUtils.isCurrentYear(diaryBean.getCreatedAt())));
            
            bindContent(diaryBean, pExpandContent, pNightMode, contentLayout, contentText, expandText, diaryListener);
            bindMedia(diaryBean, pExpandContent, diaryFlowImagesView, diaryImageVideosView, pShowDate, pShowVideoGrid);
            // Only the simple listeners are installed here, so in this layout taps on the like
            // bar, tags and the rest never reach diaryListener.
            bindSimpleListeners(diaryBean, container, diaryFlowImagesView, simpleDiaryClickListener);
            return;
        }
        
        // Compact layout: keeps only content, media and the like bar. All other sections and both
        // separators are hidden.
        if (isCompact) {
            VisibleUtils.setGONE(leftLabel, rightLabel, diaryTopUserView, dateLayout, diaryImageVideosView, diaryRelatedContentView, diaryDetailView, diaryTagsView, diaryPricyView, commentAdapterView, viewCountText, topSeparator, bottomSeparator);
            
            bindContent(diaryBean, pExpandContent, pNightMode, contentLayout, contentText, expandText, diaryListener);
            bindMedia(diaryBean, pExpandContent, diaryFlowImagesView, diaryImageVideosView, pShowDate, pShowVideoGrid);
            customLikeUsersView.setLikeUsers(diaryBean.getLikeUsers(), diaryBean.getLikesCount());
            bindLikeCommentForward(diaryBean, pNightMode, pCanComment, diaryLikeCommentForwarView);
            // Uses the full listener set, so compact rows still report author, privacy and detail
            // clicks even though those views are hidden.
            bindListeners(diaryBean, pRelationships, container, diaryTopUserView, diaryFlowImagesView, diaryImageVideosView, diaryLikeCommentForwarView, diaryPricyView, diaryDetailView, diaryListener);
            return;
        }
        
        bindTopUser(diaryBean, pNightMode, diaryTopUserView);
        // The day label is built from the entry's day number and the order label from its position
        // in the book. When the second publish-before text is non-empty it is appended after " |
        // ".
        String leftString = "第" + diaryBean.getDay() + "天";
        String orderText = "第" + diaryBean.getOrder() + "篇";
        if (!TextUtils.isEmpty(diaryBean.getPubBeforeText2())) {
            orderText = orderText + " | " + diaryBean.getPubBeforeText2();
        }
        dateDayLabel.setText(leftString);
        dateOrderLabel.setText(orderText);
        
        bindContent(diaryBean, pExpandContent, pNightMode, contentLayout, contentText, expandText, diaryListener);
        bindMedia(diaryBean, pExpandContent, diaryFlowImagesView, diaryImageVideosView, pShowDate, pShowVideoGrid);
        customLikeUsersView.setLikeUsers(diaryBean.getLikeUsers(), diaryBean.getLikesCount());
        bindLikeCommentForward(diaryBean, pNightMode, pCanComment, diaryLikeCommentForwarView);
        bindRelatedContent(context, diaryBean, pNightMode, diaryRelatedContentView, diaryListener);
        bindDiaryBook(diaryBean, diaryDetailView, pShowBookDetail);
        bindTags(context, diaryBean, pNightMode, diaryTagsView, diaryListener);
        
        // The view count is always written with a fixed suffix, but it is shown only when
        // pShowViewCount is set.
        viewCountText.setText(diaryBean.getViewsCount() + "人看过");
        viewCountText.setVisibility(VisibleUtils.getVisibleOrGone(pShowViewCount));
        diaryPricyView.bindDiary(diaryBean, pRelationships);
        // pExpandContent is passed as the comment list's show flag, so comments are loaded and
        // visible only in expanded mode.
        bindComments(diaryBean, pExpandContent, pCanComment, pFirstPageSize, pCommentPageSize, pNightMode, pHost, commentAdapterView, diaryLikeCommentForwarView, diaryListener);
        
        // With a date, the calendar block and bottom separator replace the author header and top
        // separator. Without a date it is the other way round.
        if (pShowDate) {
            VisibleUtils.setVISIBLE(leftLabel, rightLabel, dateLayout, bottomSeparator);
            VisibleUtils.setGONE(diaryTopUserView, topSeparator);
        } else {
            VisibleUtils.setVISIBLE(diaryTopUserView, topSeparator);
            VisibleUtils.setGONE(dateLayout, leftLabel, rightLabel, bottomSeparator);
        }
        
        topSeparator.setBackgroundColor(ResUtils.getColor(pNightMode ? com.renvemex.basic.ui.R.color.bg_black_blue : com.renvemex.basic.ui.R.color.bg_white));
        // Listeners are attached last, so every callback captures the diaryBean bound in this
        // pass.
        bindListeners(diaryBean, pRelationships, container, diaryTopUserView, diaryFlowImagesView, diaryImageVideosView, diaryLikeCommentForwarView, diaryPricyView, diaryDetailView, diaryListener);
    }
    
    /**
     * When the bean has no user, the header view is left untouched.
     */
    private static void bindTopUser(DiaryBean model, boolean pNightMode, DiaryTopUserView diaryTopUserView) {
        if (model.getUser() != null) {
            diaryTopUserView.setUserWithInfo(model.getUser(), model.getPubBeforeText(), model.getCreatedAtText(), pNightMode);
        }
    }
    
    /**
     * Builds a new tag adapter on each bind. If an event exists it comes first in the list,
     * followed by the tags. When both are empty the strip is hidden, but the click listener is
     * still attached to the unattached adapter.
     */
    private static void bindTags(Context context, DiaryBean diaryBean, boolean pNightMode, RecyclerView diaryTagsView, DiaryListener diaryListener) {
        SelectableTagAdapter adapter = new SelectableTagAdapter(pNightMode, (int) ResUtils.getDimens(R.dimen.tag_height));
        if (!diaryBean.isTagsAndEventEmpty()) {
            VisibleUtils.setVISIBLE(diaryTagsView);
            List<TagBean> tags = new ArrayList<>();
            if (!diaryBean.isEventEmpty()) {
                tags.add(diaryBean.getEvent());
            }
            if (!diaryBean.isTagsEmpty()) {
                tags.addAll(diaryBean.getTags());
            }
            
            // Horizontal-only layout manager. Disabling vertical scrolling and nested scrolling
            // lets the outer list take vertical drags that start on the tag strip.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mLayoutManager.setInitialPrefetchItemCount(3);
            diaryTagsView.setNestedScrollingEnabled(false);
            diaryTagsView.setLayoutManager(mLayoutManager);
            diaryTagsView.setAdapter(adapter);
            adapter.setNewData(tags);
        } else {
            VisibleUtils.setGONE(diaryTagsView);
        }
        
        // The tapped item is looked up by position in getTagEventList. Position 0 goes to
        // onEventClick only when an event exists, and every other position goes to onTagClick. For
        // example, with an event and tags A and B, position 0 is the event and position 2 is tag
        // B.
        adapter.setOnItemClickListener((BaseQuickAdapter adapter1, View view, int position) -> {
            if (diaryListener != null) {
                TagBean tagBean = diaryBean.getTagEventList().get(position);
                boolean isEventClick = position == 0;
                if (isEventClick) {
                    if (diaryBean.isEventEmpty()) {
                        diaryListener.onTagClick(tagBean);
                    } else {
                        diaryListener.onEventClick(tagBean);
                    }
                } else {
                    diaryListener.onTagClick(tagBean);
                }
            }
        });
    }
    
    /**
     * Shows related content in a horizontal strip and hides it when the list is empty. The item
     * width is derived from the screen width and depends on how many items there are.
     */
    private static void bindRelatedContent(Context context, DiaryBean diaryBean, boolean pNightMode, RecyclerView diaryRelatedContentView, DiaryListener pDiaryListener) {
        if (ArrayAndListUtils.isListEmpty(diaryBean.getRelatedContentItems())) {
            VisibleUtils.setGONE(diaryRelatedContentView);
            return;
        } else {
            VisibleUtils.setVISIBLE(diaryRelatedContentView);
        }
        
        int itemSize = diaryBean.getRelatedContentItems().size();
        float width = DisplayInfoUtils.getInstance().getWidthPixels();
        
        // One item takes the screen width minus 38dp. Two or more items lose 33dp plus 40dp, 73dp
        // in total. On a 1080px screen at density 3 that gives 966px for one item and 861px for
        // each of several.
        if (itemSize == 1) {
            width = width - DisplayInfoUtils.getInstance().dp2px(19 * 2);
        } else {
            width = width - DisplayInfoUtils.getInstance().dp2px(16 + 17);
            width = width - DisplayInfoUtils.getInstance().dp2px(20 * 2);
        }
        
        DiaryRelatedContentAdapter relatedContentAdapter = new DiaryRelatedContentAdapter((int) width);
        // The item is read from the adapter's own data at the clicked position, then unwrapped to
        // its content item before being reported.
        relatedContentAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            ContentItemBean itemBean = relatedContentAdapter.getData().get(position).getContentItem();
            if (pDiaryListener != null) {
                pDiaryListener.onRelatedContentClick(itemBean);
            }
        });
        
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLayoutManager.setInitialPrefetchItemCount(2);
        
        diaryRelatedContentView.setLayoutManager(mLayoutManager);
        // Fixed size is declared because every item gets the same computed width.
        diaryRelatedContentView.setHasFixedSize(true);
        diaryRelatedContentView.setNestedScrollingEnabled(false);
        diaryRelatedContentView.setAdapter(relatedContentAdapter);
        relatedContentAdapter.setNewData(diaryBean.getRelatedContentItems());
    }
    
    /**
     * Data is always bound to the book view. The view is shown only when book details are enabled
     * and the diary has a book with a non-empty id.
     */
    private static void bindDiaryBook(DiaryBean diaryBean, DiaryDetailFromView2 diaryDetailView, boolean pShowBookDetail) {
        diaryDetailView.bindData(diaryBean.getDiaryBook(), diaryBean.getDay());
        if (pShowBookDetail) {
            if (diaryBean.getDiaryBook() != null && !TextUtils.isEmpty(diaryBean.getDiaryBook().getId())) {
                VisibleUtils.setVISIBLE(diaryDetailView);
            } else {
                VisibleUtils.setGONE(diaryDetailView);
            }
        } else {
            VisibleUtils.setGONE(diaryDetailView);
        }
    }
    
    /**
     * Sets the text colour for night or day mode. When expansion is on, it decides from the
     * trimmed raw content whether to fold the text to 5 lines behind an expand toggle. Otherwise
     * it shows the bean's prepared content text. Empty or whitespace-only content clears the text
     * and hides the toggle.
     */
    private static void bindContent(DiaryBean diaryBean, boolean pExpandContent, boolean pNightMode, LinearLayout linearLayout, TextView textView, TextView textView2, DiaryListener diaryListener) {
        int color = pNightMode ? com.renvemex.basic.ui.R.color.text_white_gray : com.renvemex.basic.ui.R.color.text_black;
        textView.setTextColor(ResUtils.getColor(color));
        String rawContent = diaryBean.getContent();
        // Trimming happens only after a null check. A null content goes straight to the empty
        // branch through TextUtils.isEmpty.
        if (rawContent != null) {
            rawContent = diaryBean.getContent().trim();
        }
        if (!TextUtils.isEmpty(rawContent)) {
            String displayContent = diaryBean.getContentText();
            if (pExpandContent) {
                int keywordCount = AppHelper.countOccurrences(rawContent, "\n");
                // Folding is triggered by content that is longer than the display text and more
                // than 115 characters (100 + 15), or by 5 or more newlines. For example, 120
                // characters of raw content with a shorter display text folds, while 110
                // characters does not, unless it has 5 line breaks.
                boolean isMoreContent = !rawContent.equals(displayContent) && rawContent.length() > displayContent.length() && rawContent.length() > 100 + 15;
                boolean isMoreOccurrences = keywordCount >= 5;
                boolean shouldFold = isMoreContent || isMoreOccurrences;
                textView2.setVisibility(VisibleUtils.getVisibleOrGone(shouldFold));
                textView.setText(rawContent);
                if (shouldFold) {
                    textView.setMaxLines(5);
                    // A new listener is created on each bind, so the fold state starts as
                    // collapsed every time the row is rebound.
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        boolean isFold = false;
                        
                        @Override
                        public void onClick(View view) {
                            // The first tap expands the text to 500 lines and switches the label
                            // to the collapse text. The next tap folds it back to 5 lines,
                            // restores the full-text label and reports onExpandClick.
                            if (isFold) {
                                textView2.setText("全文");
                                textView.setMaxLines(5);
                                if (diaryListener != null) {
                                    diaryListener.onExpandClick(diaryBean);
                                }
                            } else {
                                textView2.setText("收起");
                                textView.setMaxLines(500);
                            }
                            
                            isFold = !isFold;
                        }
                    });
                }
            } else {
                textView.setText(displayContent);
            }
        } else {
            textView.setText("");
            VisibleUtils.setGONE(textView2);
        }
    }
    
    /**
     * Hides both media views when the diary has no pictures and no videos. Otherwise it passes
     * only the first video and a computed width to either the grid view or the flow view.
     */
    private static void bindMedia(DiaryBean diaryBean, boolean pExpandContent, DiaryFlowImagesView diaryFlowImagesView, DiaryImageVideosView diaryImageVideosView, boolean pShowDate, boolean pShowVideoGrid) {
        if (diaryBean.isPicsAndVideosEmpty()) {
            VisibleUtils.setGONE(diaryFlowImagesView, diaryImageVideosView);
            return;
        }
        
        VideoBean videoBean = null;
        if (!diaryBean.isVideosEmpty()) {
            videoBean = diaryBean.getVideos().get(0);
        }
        
        int flowImageViewWidth = DisplayInfoUtils.getInstance().getWidthPixels();
        int flowImageWidthPadding = (int) ResUtils.getDimens(R.dimen.diary_cover_marginleft);
        int flowImageParentPadding = (int) ResUtils.getDimens(R.dimen.activity_horizontal_padding_need);

        int calendarWidth = (int) ResUtils.getDimens(R.dimen.calendar_width);
        int calendarMarginLeft = (int) ResUtils.getDimens(R.dimen.windowPadding_30_8);

        boolean isInCalendarPosition = pShowDate;
        boolean isVideoDisplay = pShowVideoGrid;

        // With a date column, the width loses the calendar width, its left margin and both
        // paddings. Without one, only the paddings are taken off, and the grid without a date
        // keeps the full screen width. For example, a 1080px screen with a 200px calendar, a 30px
        // margin and paddings of 40px and 40px gives 770px.
        if (isInCalendarPosition) {
            flowImageViewWidth = flowImageViewWidth - calendarMarginLeft - calendarWidth;
            flowImageViewWidth = flowImageViewWidth - flowImageWidthPadding - flowImageParentPadding;
        } else if (!isVideoDisplay) {
            flowImageViewWidth = flowImageViewWidth - flowImageWidthPadding - flowImageParentPadding;
        }
        
        // The grid view and the flow view are mutually exclusive. One is shown and the other
        // hidden on every bind so that recycled rows do not show both.
        if (pShowVideoGrid) {
            VisibleUtils.setVISIBLE(diaryImageVideosView);
            VisibleUtils.setGONE(diaryFlowImagesView);
            
            diaryImageVideosView.setPlaybackOptions(false, false);
            diaryImageVideosView.bindMedia(diaryBean, diaryBean.getPics(), videoBean, flowImageViewWidth);
        } else {
            VisibleUtils.setVISIBLE(diaryFlowImagesView);
            VisibleUtils.setGONE(diaryImageVideosView);
            
            diaryFlowImagesView.setData(diaryBean.getPics(), videoBean, pExpandContent, flowImageViewWidth);
        }
    }
    
    /**
     * Routes every interactive part of the row to diaryListener, using the diaryBean of this bind.
     * Each callback does nothing when the listener is null.
     */
    private static void bindListeners(DiaryBean diaryBean, List<ChildRelationshipBean> relationships, LinearLayout linearLayout, DiaryTopUserView diaryTopUserView, DiaryFlowImagesView diaryFlowImagesView, DiaryImageVideosView diaryImageVideosView, DiaryLikeCommentForwardView diaryLikeCommentForwarView, DiaryPricyView diaryPricyView, DiaryDetailFromView2 diaryDetailView, DiaryListener diaryListener) {
        linearLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (diaryListener != null) {
                    diaryListener.onItemClick(diaryBean);
                }
            }
        });
        
        diaryDetailView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (diaryListener != null) {
                    diaryListener.onDetailClick(diaryBean);
                }
            }
        });
        
        diaryPricyView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                // A privacy tap is forwarded only when the privacy view grants permission for this
                // diary and these relationships.
                boolean isSatisfy = diaryPricyView.hasViewPermission(diaryBean, relationships);
                if ((diaryListener != null) && isSatisfy)
                    diaryListener.onPricyClick(diaryBean);
            }
        });
        
        diaryTopUserView.setOnDiaryTopUserViewListener(new DiaryTopUserView.OnDiaryTopUserViewListener() {
            @Override
            public void onUserClick(UserBean user) {
                if (diaryListener != null) {
                    diaryListener.onAvatarClick(diaryBean.getUser());
                }
            }
            
            // Before reporting the follow, the bean's forward flag is cleared and the action bar
            // shows the unliked icon, so the row reflects the change before the listener acts.
            @Override
            public void onFollowClick(UserBean user) {
                if (diaryListener != null) {
                    diaryBean.setWxForward(false);
                    diaryLikeCommentForwarView.showUnlikedIcon();
                    
                    diaryListener.onFollowClick(diaryBean.getUser());
                }
            }
        });
        
        diaryFlowImagesView.setOnDiaryFlowImagesViewListener(new DiaryFlowImagesView.FlowImagesListener() {
            @Override
            public void onVideoClick(VideoBean videoBean) {
                if (diaryListener != null) {
                    diaryListener.onVideoClick(diaryBean, videoBean);
                }
            }
            
            @Override
            public void onImageClick(ImageView clickedImageView, SparseArray<ImageView> pImageViews, List<Uri> clickedUris, List<String> clickedImageStrings) {
                if (diaryListener != null) {
                    diaryListener.onImageClick(diaryBean, clickedImageView, pImageViews, clickedUris, clickedImageStrings);
                }
            }
        });
        
        // Expansion events from the grid view are deliberately not forwarded.
        diaryImageVideosView.setOnDiaryImageVideosListener(new DiaryImageVideosView.DiaryImageVideosListener() {
            @Override
            public void onExpandClicked() {
            
            }
            
            @Override
            public void onVideoSelected(VideoBean videoBean) {
                if (diaryListener != null) {
                    diaryListener.onVideoClick(diaryBean, videoBean);
                }
            }
            
            @Override
            public void onImagesSelected(int index, List<String> images) {
                if (diaryListener != null) {
                    diaryListener.onImageVideoClick(diaryBean, index, images);
                }
            }
        });
        
        // Maps the four action-bar buttons to the listener one to one. The share button goes to
        // onSharePress.
        diaryLikeCommentForwarView.setOnDiaryLikeCommentForwarClickListener(new DiaryLikeCommentForwardView.DiaryLikeCommentForwardListener() {
            @Override
            public void onCommentClicked() {
                if (diaryListener != null) {
                    diaryListener.onCommentClick(diaryBean);
                }
            }
            
            @Override
            public void onForwardClicked() {
                if (diaryListener != null) {
                    diaryListener.onForwardClick(diaryBean);
                }
            }
            
            @Override
            public void onLikeClicked() {
                if (diaryListener != null) {
                    diaryListener.onLikeClick(diaryBean);
                }
            }
            
            @Override
            public void onShareClicked() {
                if (diaryListener != null) {
                    diaryListener.onSharePress(diaryBean);
                }
            }
        });
    }
    
    /**
     * Pushes every counter and state flag from the bean into the action bar. It is shared by the
     * full bind, the payload refresh and comment-count updates.
     */
    private static void bindLikeCommentForward(DiaryBean diaryBean, boolean pNightMode, boolean pCanComment, DiaryLikeCommentForwardView diaryLikeCommentForwarView) {
        diaryLikeCommentForwarView.updateState(diaryBean.getLikesCount(), diaryBean.getCommentsCount(), diaryBean.getCollectsCount(), diaryBean.getSharesCount(), diaryBean.isLiked(), diaryBean.isCollected(), pNightMode, pCanComment, diaryBean.isWxForward());
    }
    
    /**
     * When the show flag is set, loads the diary's comments into the embedded list, seeded with
     * the bean's cached comments and count. Otherwise the list is hidden. isSelf is computed from
     * the diary author's id, so the author must be present in this path.
     */
    private static void bindComments(DiaryBean diaryBean, boolean pShowCommentCount, boolean pCanComment, int pFirstPageSize, Integer pCommentPageSize, boolean pNightMode, BasePresenter pHost, CommentListAdapterView commentAdapterView, DiaryLikeCommentForwardView diaryLikeCommentForwarView, DiaryListener diaryListener) {
        if (pShowCommentCount) {
            boolean isSelf = UserManager.isSelf(diaryBean.getUser().getId());
            commentAdapterView.setCommentListListener(new CommentListView.CommentListener() {
                @Override
                public void onLoadFinished() {
                
                }
                
                // Writes loaded comments back into the bean, so a later rebind starts from the
                // cached list.
                @Override
                public void onDataChanged(List<CommentBean> comments) {
                    diaryBean.setComments(comments);
                }
                
                // Stores the new count and redraws the action bar, keeping its comment counter in
                // step with the list.
                @Override
                public void onCountChanged(int pCommentsCount) {
                    diaryBean.setCommentsCount(pCommentsCount);
                    bindLikeCommentForward(diaryBean, pNightMode, pCanComment, diaryLikeCommentForwarView);
                }
            });
            // A null page size falls back to 10 comments per page.
            int pageSize = pCommentPageSize == null ? 10 : pCommentPageSize;
            commentAdapterView.loadComments(CommentableType.Diary, diaryBean.getId(), isSelf, pNightMode, pageSize, pFirstPageSize, diaryBean.getComments(), diaryBean.getCommentsCount(), pHost, (comment, replyContent) -> {
                if (diaryListener != null) {
                    diaryListener.onCommentReply(diaryBean, comment, replyContent);
                }
            });
            VisibleUtils.setVISIBLE(commentAdapterView);
        } else {
            VisibleUtils.setGONE(commentAdapterView);
        }
    }
    
    /**
     * Shows the divider and the book day/order titles with the given texts. Nothing here hides
     * them again, so recycled rows keep them visible until a caller hides them.
     */
    public static void bindSubtitles(BaseViewHolder helper, String diaryLeftText, String diaryRightText) {
        VisibleUtils.setVISIBLE(helper.getView(com.renvemex.basic.ui.R.id.line));
        LinearLayout titles = helper.getView(R.id.ll_diary_book_day);
        TextView dayText = helper.getView(R.id.tv_book_day);
        TextView orderText = helper.getView(R.id.tv_book_order);
        VisibleUtils.setVISIBLE(titles);
        dayText.setText(diaryLeftText);
        orderText.setText(diaryRightText);
    }
    
    /**
     * Date-only counterpart of bindListeners: wires only the row tap and the flow-image taps to
     * simpleDiaryClickListener.
     */
    private static void bindSimpleListeners(DiaryBean diaryBean, LinearLayout linearLayout, DiaryFlowImagesView diaryFlowImagesView, SimpleDiaryClickListener simpleDiaryClickListener) {
        linearLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (simpleDiaryClickListener != null) {
                    simpleDiaryClickListener.onItemClick(diaryBean);
                }
            }
        });
        
        diaryFlowImagesView.setOnDiaryFlowImagesViewListener(new DiaryFlowImagesView.FlowImagesListener() {
            @Override
            public void onVideoClick(VideoBean videoBean) {
                if (simpleDiaryClickListener != null) {
                    simpleDiaryClickListener.onVideoClick(diaryBean, videoBean);
                }
            }
            
            @Override
            public void onImageClick(ImageView clickedImageView, SparseArray<ImageView> imageViews, List<Uri> clickedUris, List<String> clickedImageStrings) {
                if (simpleDiaryClickListener != null) {
                    simpleDiaryClickListener.onImageClick(diaryBean, clickedImageView, imageViews, clickedUris, clickedImageStrings);
                }
            }
        });
    }
    
    /**
     * Passes the adapter's current fields to the static binder, so any option changed after
     * construction takes effect at the next bind.
     */
    @Override
    protected void convert(BaseViewHolder helper, DiaryBean diaryBean) {
        bindDiary(mContext, helper, diaryBean, showDate, isCompact, isDateOnly, expandContent, showViewCount, canComment, showBookDetail, showVideoGrid, firstPageSize, commentPageSize, nightMode, host, relationships, diaryListener, simpleDiaryClickListener);
    }
    
    /**
     * Any non-empty payload is treated as a like refresh, whatever it contains. An empty list
     * falls back to the base class, which performs a full bind.
     */
    @Override
    protected void convertPayloads(BaseViewHolder helper, DiaryBean item, List<Object> payloads) {
        if (!payloads.isEmpty()) {
            bindLikePayload(helper, item, payloads, nightMode, canComment);
        } else {
            super.convertPayloads(helper, item, payloads);
        }
    }
    
    /**
     * Rows that are already bound keep the listener they captured until they are bound again.
     */
    public void setDiaryListener(DiaryListener diaryListener) {
        this.diaryListener = diaryListener;
    }
    
    public void setOnSimpleDiaryClickListener(SimpleDiaryClickListener simpleDiaryClickListener) {
        this.simpleDiaryClickListener = simpleDiaryClickListener;
    }
    
    /**
     * Callbacks for full and compact rows. Each one receives the diary of the row it came from.
     */
    public interface DiaryListener {
        void onAvatarClick(UserBean user);
        
        void onFollowClick(UserBean user);
        
        void onRelatedContentClick(ContentItemBean contentItem);
        
        void onTagClick(TagBean tag);
        
        void onEventClick(TagBean tag);
        
        void onDetailClick(DiaryBean diaryBean);
        
        void onItemClick(DiaryBean diaryBean);
        
        void onImageClick(DiaryBean diaryBean, ImageView clickedImageView, SparseArray<ImageView> imageViews, List<Uri> imageUris, List<String> imageStrings);
        
        void onVideoClick(DiaryBean diaryBean, VideoBean videoBean);
        
        void onExpandClick(DiaryBean diaryBean);
        
        void onCommentClick(DiaryBean diaryBean);
        
        void onImageVideoClick(DiaryBean diaryBean, int index, List<String> imageVideos);
        
        void onCommentReply(DiaryBean diaryBean, CommentBean comment, String replyContent);
        
        void onPricyClick(DiaryBean diaryBean);
        
        void onLikeClick(DiaryBean diaryBean);
        
        void onSharePress(DiaryBean diaryBean);
        
        void onForwardClick(DiaryBean diaryBean);
    }
    
    /**
     * Smaller callback set used only by date-only rows.
     */
    public interface SimpleDiaryClickListener {
        void onItemClick(DiaryBean diaryBean);
        
        void onImageClick(DiaryBean diaryBean, ImageView clickedImageView, SparseArray<ImageView> imageViews, List<Uri> imageUris, List<String> imageStrings);
        
        void onVideoClick(DiaryBean diaryBean, VideoBean videoBean);
    }
}
