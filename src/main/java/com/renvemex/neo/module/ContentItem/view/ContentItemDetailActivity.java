/*
 * Shows the detail screen for one content item, identified by the "id" extra that start puts on
 * the intent. When the screen loads, it shows a loading state and asks the presenter for the item;
 * the presenter answers through showContentItem or showError. bindContentItem then fills every
 * section and shows or hides it, ending with refreshBottomState, which keeps the want/done panels
 * and the bottom bar in step with the item. EventBus handlers for share, collect, done, comment
 * and user-info events change the cached contentItem or reload it, so contentItem is the shared
 * state that most methods read.
 */
package com.renvemex.neo.module.ContentItem.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.renvemex.basic.ui.CustomFloatActionButton;
import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.ui.CustomStarView;
import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.contentitem.mvp.ContentItemPresenter;
import com.renvemex.neo.contentitem.mvp.ContentItemView;
import com.renvemex.neo.common.Bean.AppType;
import com.renvemex.neo.common.Bean.CollectType;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.CommentToType;
import com.renvemex.neo.common.Bean.CommentableType;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.ShareType;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.View.Comment.CommentList.CommentListDetailView;
import com.renvemex.neo.common.View.Comment.CommentList.CommentListView;
import com.renvemex.neo.common.View.Comment.WriteComment.CommentDialogView;
import com.renvemex.neo.common.View.Comment.WriteComment.CommentSubmitListener;
import com.renvemex.neo.common.View.CustomBigTitleView;
import com.renvemex.neo.common.View.CustomBottomDetailView;
import com.renvemex.neo.common.View.SearchAggregate.SearchAggregateView;
import com.renvemex.neo.event.ActionStateEvent;
import com.renvemex.neo.event.CollectEvent;
import com.renvemex.neo.event.CommentAddEvent;
import com.renvemex.neo.event.ShareAction;
import com.renvemex.neo.event.NoOpActionW;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.model.PurChaseLinkBean;
import com.renvemex.neo.module.ContentItem.view.cell.NumberedTextCellAdapter;
import com.renvemex.neo.module.ContentItem.view.cell.PurchaseLinkCellAdapter;
import com.renvemex.neo.module.ContentItem.view.cell.ResourceCellAdapter;
import com.renvemex.neo.module.ContentItem.view.cell.ServiceForChildCellAdapter;
import com.renvemex.neo.module.ContentItem.view.adapter.ContentItemGridAdapter;
import com.renvemex.neo.module.ContentItem.view.other.ContentItemBmyEvaluation;
import com.renvemex.neo.module.ContentItem.view.other.ContentItemBookIntroduction;
import com.renvemex.neo.module.ContentItem.view.other.ContentItemImagesHeader;
import com.renvemex.neo.module.ContentItem.view.other.ContentItemScore;
import com.renvemex.neo.module.ContentItem.view.other.ContentItemVideoSourceView;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.view.adapter.TagNameAdapter;
import com.renvemex.neo.module.Diary.view.adapter.diary.DiaryItemAdapter;
import com.renvemex.neo.module.Diary.view.other.ChooseVideoSourceDialogView;
import com.renvemex.neo.module.Main.WebActivity;
import com.renvemex.neo.module.Search.view.SearchResultActivity;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.ShareHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.kennyc.view.MultiStateView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.common.ActionBarSuper;

public class ContentItemDetailActivity extends BaseActivity<ContentItemPresenter> implements ContentItemView {

    /**
     * Starts empty and is replaced in initView from the "id" extra before any list or request uses
     * it.
     */
    private String contentId = "";
    private String commentOrder = "-createdAt";
    /**
     * Stays null until the first showContentItem, so handlers that can run earlier check it for
     * null.
     */
    private ContentItemBean contentItem;

    @BindView(2131361822) ActionBarSuper mAbs;
    @BindView(2131362790) MultiStateView mMsv;
    @BindView(2131363209) ScrollView mSv;

    @BindView(2131362095) CustomRatioImageView mRatioImgView;
    @BindView(2131362038) ContentItemVideoSourceView mCIVideoSource;
    @BindView(2131362754) LinearLayout mLlVideoSource;

    // Title
    @BindView(2131363587) TextView mTvTitleZh;
    @BindView(2131363582) TextView mTvTitleEn;
    @BindView(2131363396) TextView mTvDesc;
    // Score
    @BindView(2131362047) ContentItemScore mCisScore;
    // Bottom
    @BindView(2131362003) CustomBigTitleView mCbtvBottom;
    @BindView(2131362694) LinearLayout mLlRecBottom;
    @BindView(2131363089) RecyclerView mRvRecBottom;
    // Top
    @BindView(2131362005) CustomBigTitleView mCbtvTop;
    @BindView(2131362697) LinearLayout mLlRecTop;
    @BindView(2131363092) RecyclerView mRvRecTop;
    // Middle
    @BindView(2131362004) CustomBigTitleView mCbtvMiddle;
    @BindView(2131362695) LinearLayout mLlRecMiddle;
    @BindView(2131363090) RecyclerView mRvRecMiddle;
    // Images
    @BindView(2131362650) LinearLayout mLlImages;
    @BindView(2131363081) RecyclerView mRvImages;
    // Purchase
    @BindView(2131362572) LinearLayout mLlPurchase;
    @BindView(2131362002) CustomBigTitleView mCbtvPurchase;
    @BindView(2131363063) RecyclerView mRvPurchase;

    // Introduce
    @BindView(2131362661) LinearLayout mLlIntroduce;
    @BindView(2131363454) TextView mTvIntroduceSeeAll;
    @BindView(2131363455) TextView mTvIntroduce;
    @BindView(2131362466) ImageView mIvIntroduceShadow;
    @BindView(2131362465) ImageView mIvIntroduceIndicator;
    @BindView(2131361999) LinearLayout mCbtnIntroduceSeeAll;
    /**
     * True while the shortened introduction is shown, with the six-line cap and the shadow
     * visible. bindContentItem sets it and the see-all button flips it.
     */
    private boolean introduceExpanded = false;

    // AuthorIntroduce
    @BindView(2131362558) LinearLayout mLlAuthorIntroduce;
    @BindView(2131363293) TextView mTvAuthorIntroduceSeeAll;
    @BindView(2131363294) TextView mTvAuthorIntroduce;
    @BindView(2131362389) ImageView mIvAuthorIntroduceShadow;
    @BindView(2131362388) ImageView mIvAuthorIntroduceIndicator;
    @BindView(2131362559) LinearLayout mLlAuthorIntroduceSeeAll;
    /**
     * Works the same way as introduceExpanded, but for the author introduction section.
     */
    private boolean authorIntroduceExpanded = false;

    @BindView(2131362571) LinearLayout mLlWant;
    @BindView(2131362517) ImageView mIvWant;
    @BindView(2131363604) TextView mTvWant;
    @BindView(2131362906) RCRelativeLayout mRcrlWant;

    /**
     * Holds the done label while the item is not fulfilled. mTvDone2 shows the same string inside
     * the done panel once the item is fulfilled.
     */
    @BindView(2131363417) TextView mTvDone;
    
    // Done
    @BindView(2131362919) RCRelativeLayout mRcrlDone;
    @BindView(2131363418) TextView mTvDone2;
    @BindView(2131363419) TextView mTvDoneDate;
    @BindView(2131362183) CustomStarView mCsvDoneStar;

    // Book Introduction
    @BindView(2131362567) LinearLayout mLlBookIntroduce;
    @BindView(2131362041) ContentItemBookIntroduction mCibiBookIntroduction;

    // Evaluation
    @BindView(2131362904) RCRelativeLayout mRcrlBmyEvaluation;
    @BindView(2131362040) ContentItemBmyEvaluation mCibeBmyEvaluation;
    
    // SubCategory
    @BindView(2131362957) RCRelativeLayout mRcrlSubCategory;
    @BindView(2131363548) TextView mTvSubCategory;

    // Rec Reason
    @BindView(2131362696) LinearLayout mLlRecReason;
    @BindView(2131363091) RecyclerView mRvRecReason;
    private NumberedTextCellAdapter recReasonAdapter;

    // Service
    @BindView(2131362713) LinearLayout mLlService;
    @BindView(2131363099) RecyclerView mRvService;
    private ServiceForChildCellAdapter serviceAdapter;

    // Tags
    @BindView(2131362730) LinearLayout mLlTags;
    @BindView(2131363103) RecyclerView mRvTags;
    private TagNameAdapter tagAdapter;

    // Comment
    @BindView(2131362592) LinearLayout mLlComments;
    @BindView(2131362006) CommentListDetailView mCommentListDetailView;
    @BindView(2131361997) CustomBottomDetailView mCbdvBottom;
    @BindView(2131362017) CustomFloatActionButton mDfabBackToTop;
    
    private ResourceCellAdapter imagesAdapter;
    private ContentItemImagesHeader imagesHeader;

    /**
     * These three lists are what onCollectEvent updates and passes back to the three
     * recommendation adapters.
     */
    private List<ContentItemBean> recTopList;
    private ContentItemGridAdapter recTopAdapter;
    private List<ContentItemBean> recMiddleList;
    private ContentItemGridAdapter recMiddleAdapter;
    private List<ContentItemBean> recBottomList;
    private ContentItemGridAdapter recBottomAdapter;
    
    private PurchaseLinkCellAdapter purchaseAdapter;

    @BindView(2131363125) SearchAggregateView mSearchAggregateView;

    // 日记
    private DiaryItemAdapter diaryAdapter;
    @BindView(2131362612) LinearLayout mLlDiaries;
    @BindView(2131363069) RecyclerView mRvDiaries;

    /**
     * Points to the most recently opened comment dialog, so that image-picker results in
     * onActivityResult reach it.
     */
    private CommentDialogView commentDialog;

    /**
     * Reruns loadData. It is used by the retry controls of the multi-state view and by showError.
     */
    private SimpleListener stateListener;

    @Override
    protected ContentItemPresenter initPresenter() {
        return new ContentItemPresenter();
    }

    /**
     * Passes contentId under the "id" key, which initView reads back. Recommendation grid clicks
     * also use this to open another detail screen on top of this one.
     */
    public static <P extends BasePresenter> void start(Context context, String contentId) {
        Intent intent = new Intent(context, ContentItemDetailActivity.class);
        intent.putExtra("id", contentId);
        context.startActivity(intent);
    }

    /**
     * Always replaces the stored dialog, so a later onActivityResult targets only the newest one.
     * isDone is true only when the call comes from done(), and false for plain and reply comments.
     */
    public void showCommentDialog(CommentBean replyComment, String submitText, boolean isDone) {
        commentDialog = null;
        commentDialog = AppHelper.showCommentDialogFull(null, presenter, CommentToType.ContentItem, contentId, replyComment, submitText, isDone, null, null);
    }

    @OnClick(2131362905)
    void done() {
        showCommentDialog(null, "", true);
    }

    @OnClick(2131362919)
    void cancelDone() {
        // Asks the presenter to flip the done state of the current item. The refreshed item comes
        // back through the event and load path.
        ApiRequests.toggleContentItemDone(presenter, contentItem);
    }

    @OnClick(2131362906)
    void collect() {
        // Sends the current collected flag, so the request flips it; the UI updates when a
        // CollectEvent arrives.
        ApiRequests.toggleCollect(presenter, contentId, contentItem.isCollected(), CollectType.ContentItem);
    }

    @Override
    protected void initView() {
        // This must run before initCommentList, which passes contentId to the comment list.
        contentId = getIntent().getStringExtra("id");

        initBottomView();
        initDiaryList();
        initRecommendLists();
        initTagList();
        initRecReasonList();
        initPurchaseList();
        initServiceList();
        initImagesList();
        initCommentList();

        // The listener is only assigned here, after every list is set up, so a retry can never
        // reach views that are not yet initialised.
        stateListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, stateListener);
    }

    @Override
    protected void setupEvents() {
        // A tap on the score widget scrolls smoothly down to the top of the comments section.
        mCisScore.setOnContentItemScoreListener(() -> {
            int y = mLlComments.getTop();
            mSv.smoothScrollTo(0, y);
        });
    }

    @Override
    protected void loadData() {
        // The loading state stays until the presenter calls showContentItem or showError.
        MultiStateViewUtils.showLoading(mMsv);
        loadAllData();
    }

    @OnClick(2131362017)
    void onClickBackToTop() {
        AppHelper.scrollToTop(mSv);
    }

    @OnClick(2131362754)
    void onClickVideoSource() {
        // Opens a chooser over the item's video sources. The lambda's contentId parameter is the
        // chosen source's id and hides the field of the same name.
        ChooseVideoSourceDialogView chooseVideoSourceDialogView = new ChooseVideoSourceDialogView(getContext());
        chooseVideoSourceDialogView.setData(contentItem.getVideoSources());
        chooseVideoSourceDialogView.setOnChooseVideoSourceDialogListener(new ChooseVideoSourceDialogView.OnVideoSourceChosenListener() {
            @Override
            public void onSourceChosen(AppType type, String contentId) {
                AppHelper.openUrl(type, contentId);
            }
        });
        chooseVideoSourceDialogView.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Focus goes back to the comment input before the result code is checked, so this also
        // happens when the user cancels the picker.
        if (commentDialog != null) {
            commentDialog.focusInput();
        }

        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Only the image picker's result is handled, and only while a comment dialog exists;
            // the selected media are handed to that dialog.
            case PictureConfig.CHOOSE_REQUEST: {
                if (commentDialog == null) {
                    return;
                }
                // 图片选择结果回调
                final List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                commentDialog.setLocalMedias(selectList);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the comment list's own event subscription and releases any video players that are
        // still active.
        if (mCommentListDetailView != null) {
            mCommentListDetailView.unregisterEventBus();
        }
        Jzvd.releaseAllVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(NoOpActionW event) {
        if (isDestroyed()) {
            return;
        }
        mCommentListDetailView.refreshInput();
        fetchDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWriteCommentEvent(CommentAddEvent event) {
        if (isDestroyed()) {
            return;
        }
        // When a comment with at least one star is added to this item and it is not yet done, it
        // is marked done. A comment without stars changes nothing.
        if (contentItem != null && event.getParentId().equals(contentItem.getId()) && !contentItem.isFulfilled()) {
            if (event.getComment() != null && event.getComment().getCurStar() > 0) {
                ApiRequests.toggleContentItemDone(presenter, contentItem);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoneEvent(ActionStateEvent event) {
        if (isDestroyed()) {
            return;
        }
        // Reloads only when the event refers to the item shown here; events for other items are
        // ignored.
        if (event.getReferenceId().equals(contentId)) {
            presenter.loadContentItem(contentId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareAction event) {
        if (isDestroyed()) {
            return;
        }

        // The event works on a list, so the single item is wrapped in one and read back out before
        // the bottom state is refreshed.
        if (event.getType() == ShareType.ContentItem) {
            List<ContentItemBean> contentItemList = Collections.singletonList(contentItem);
            event.applyToContentItems(contentItemList);

            contentItem = contentItemList.get(0);
            refreshBottomState(contentItem);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(CollectEvent event) {
        if (isDestroyed()) {
            return;
        }
        // The same collect change is applied to the main item and to all three recommendation
        // lists, and then each grid adapter is handed its list again.
        if (event.getType() == CollectType.ContentItem) {
            List<ContentItemBean> contentItemList = Collections.singletonList(contentItem);
            event.applyContentItemCollect(contentItemList);

            contentItem = contentItemList.get(0);
            refreshBottomState(contentItem);

            event.applyContentItemCollect(recTopList);
            event.applyContentItemCollect(recMiddleList);
            event.applyContentItemCollect(recBottomList);

            recTopAdapter.setNewData(recTopList);
            recMiddleAdapter.setNewData(recMiddleList);
            recBottomAdapter.setNewData(recBottomList);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private
    ///////////////////////////////////////////////////////////////////////////

    private void shareContentItem() {
        // Resets the like icon to its normal look. initBottomView switches it to the selected look
        // after a delay.
        mCbdvBottom.showNormalLikeIcon();

        // Share
        ShareHelper.shareContentItem(contentItem);
    }

    private void fetchDetail() {
        presenter.loadContentItem(contentId);
    }

    /**
     * fetchDetail starts the request, and its result arrives asynchronously through
     * showContentItem.
     */
    private void loadAllData() {
        fetchDetail();
        mSearchAggregateView.setPresenter(presenter);

        prepareLoad();
    }

    @SuppressLint("DefaultLocale")
    private void bindContentItem(ContentItemBean contentItemBean) {
        // Caches the bean that the event handlers, the click handlers and refreshBottomState use
        // from here on.
        contentItem = contentItemBean;

        // Cover
        ResourceBean cover = contentItemBean.getCover();
        // The toolbar title and the cover aspect weight are set only when there is a cover. Shop
        // items get a vertical weight of 5 and every other type gets 7.
        if (cover != null) {
            if (contentItem.isTypeShop()) {
                mRatioImgView.setVerticalWeight(5);
                mAbs.getTitleTextView().setText("旅行详情");
            } else if (contentItem.isTypeBook()) {
                mAbs.getTitleTextView().setText("童书详情");
                mRatioImgView.setVerticalWeight(7);
            } else if (contentItem.isTypeMovie()) {
                mAbs.getTitleTextView().setText("影视详情");
                mRatioImgView.setVerticalWeight(7);
            } else {
                mAbs.getTitleTextView().setText("课程详情");
                mRatioImgView.setVerticalWeight(7);
            }

            ImageLoader.loadImage(mRatioImgView, cover.getWxApp());
        }

        // Title
        mTvTitleZh.setText(contentItemBean.getTitleZh());

        // The English title is hidden when it is empty. Otherwise the year taken from the publish
        // time is added in parentheses, as in "Title (yyyy)", and the year is left off when it
        // cannot be extracted.
        if (TextUtils.isEmpty(contentItemBean.getTitleEn())) {
            VisibleUtils.setGONE(mTvTitleEn);
        } else {
            VisibleUtils.setVISIBLE(mTvTitleEn);

            String year = TimerUtils.getStringFromUTCString("yyyy", contentItemBean.getPublishedAt());
            String title = contentItemBean.getTitleEn();
            if (!TextUtils.isEmpty(year)) {
                title += " (" + year + ")";
            }
            mTvTitleEn.setText(title);
        }
        mTvDesc.setText(contentItemBean.getDesc());

        // SubCategory
        if (contentItem.isTypeShop() && !TextUtils.isEmpty(contentItem.getSubCategoryStr())) {
            mTvSubCategory.setText(contentItem.getSubCategoryStr());
            VisibleUtils.setVISIBLE(mRcrlSubCategory);
        } else {
            VisibleUtils.setGONE(mRcrlSubCategory);
        }
        
        mCisScore.setData(contentItemBean);

        // Reason
        if (contentItem.isTypeShop() && !ArrayAndListUtils.isListEmpty(contentItemBean.getExtra().getRecomReason())) {
            recReasonAdapter.setNewData(contentItemBean.getExtra().getRecomReason());
            VisibleUtils.setVISIBLE(mLlRecReason);
        } else {
            VisibleUtils.setGONE(mLlRecReason);
        }

        // Evaluation scores
        if (contentItemBean.getEvaluationScores().size() > 0) {
            mCibeBmyEvaluation.setData(contentItem.getEvaluationScores());
            VisibleUtils.setVISIBLE(mRcrlBmyEvaluation);
        } else {
            VisibleUtils.setGONE(mRcrlBmyEvaluation);
        }

        // Introduction
        RichText.o(this);
        // Text longer than 300 characters gets the see-all toggle, and its short form is the first
        // 400 characters. For example, 350 characters give short and full texts that are
        // identical, with only the six-line cap differing, while 500 characters give a short form
        // cut at 400. Text of 300 characters or fewer is shown whole, and the toggle is hidden.
        if (!TextUtils.isEmpty(contentItemBean.getIntroductionZhcn())) {
            String introduce = contentItemBean.getIntroductionZhcn();
            if (introduce.length() > 300) {
                String shortIntroduce;
                if (introduce.length() > 400) {
                    shortIntroduce = introduce.substring(0, 400);
                } else {
                    shortIntroduce = introduce;
                }
                introduceExpanded = true;
                mTvIntroduce.setMaxLines(6);
                RichText.i(shortIntroduce).b(mTvIntroduce);
                VisibleUtils.setVISIBLE(mIvIntroduceShadow, mCbtnIntroduceSeeAll);
                // Toggles between the shortened text and the full text
                mCbtnIntroduceSeeAll.setOnClickListener(new OnClickListener2() {
                    @Override
                    public void onClick2(View view) {
                        // The flag is true in the short state: six lines, shadow visible and the
                        // first label. When it is false, the full text is shown with a 999-line
                        // cap and no shadow.
                        introduceExpanded = !introduceExpanded;

                        String mainText = introduceExpanded ? shortIntroduce : introduce;
                        RichText.i(mainText).b(mTvIntroduce);

                        int lineCount = introduceExpanded ? 6 : 999;
                        mTvIntroduce.setMaxLines(lineCount);

                        String seeAllTextStr = introduceExpanded ? "展开" : "收起";
                        mTvIntroduceSeeAll.setText(seeAllTextStr);

                        int indicatorRes = introduceExpanded ? 2131232799 : 2131232811;
                        mIvIntroduceIndicator.setImageResource(indicatorRes);

                        mIvIntroduceShadow.setVisibility(VisibleUtils.getVisibleOrGone(introduceExpanded));

                        // When the view collapses, getHeight still reports the old expanded
                        // height. If that was taller than the screen, the scroll jumps back to the
                        // section top so the user is not left below the shortened text.
                        if (introduceExpanded && mTvIntroduce.getHeight() > DisplayInfoUtils.getInstance().getHeightPixels()) {
                            int targetY = mLlIntroduce.getTop();
                            mSv.scrollTo(0, targetY);
                        }
                    }
                });
            } else {
                introduceExpanded = false;
                RichText.i(introduce).b(mTvIntroduce);
                VisibleUtils.setGONE(mIvIntroduceShadow, mCbtnIntroduceSeeAll);
            }
            VisibleUtils.setVISIBLE(mLlIntroduce);
        } else {
            VisibleUtils.setGONE(mLlIntroduce);
        }

        // AuthorIntroduction
        if (!TextUtils.isEmpty(contentItemBean.getAuthorIntroduction())) {
            String authorIntroduceText = contentItemBean.getAuthorIntroduction();
            if (authorIntroduceText.length() > 300) {
                String shortAuthorIntroduceText;
                if (authorIntroduceText.length() > 400) {
                    shortAuthorIntroduceText = authorIntroduceText.substring(0, 400);
                } else {
                    shortAuthorIntroduceText = authorIntroduceText;
                }
                authorIntroduceExpanded = true;
                mTvAuthorIntroduce.setMaxLines(6);
                RichText.i(shortAuthorIntroduceText).b(mTvAuthorIntroduce);
                VisibleUtils.setVISIBLE(mIvAuthorIntroduceShadow, mLlAuthorIntroduceSeeAll);
                // Toggles between the shortened text and the full text
                mLlAuthorIntroduceSeeAll.setOnClickListener(new OnClickListener2() {
                    @Override
                    public void onClick2(View view) {
                        authorIntroduceExpanded = !authorIntroduceExpanded;

                        String mainText = authorIntroduceExpanded ? shortAuthorIntroduceText : authorIntroduceText;
                        RichText.i(mainText).b(mTvAuthorIntroduce);

                        int lineCount = authorIntroduceExpanded ? 6 : 999;
                        mTvAuthorIntroduce.setMaxLines(lineCount);

                        String seeAllTextStr = authorIntroduceExpanded ? "展开" : "收起";
                        mTvAuthorIntroduceSeeAll.setText(seeAllTextStr);

                        int indicatorRes = authorIntroduceExpanded ? 2131232799 : 2131232811;
                        mIvAuthorIntroduceIndicator.setImageResource(indicatorRes);

                        mIvAuthorIntroduceShadow.setVisibility(VisibleUtils.getVisibleOrGone(authorIntroduceExpanded));

                        if (authorIntroduceExpanded && mTvAuthorIntroduce.getHeight() > DisplayInfoUtils.getInstance().getHeightPixels()) {
                            int targetY = mLlAuthorIntroduce.getTop();
                            mSv.scrollTo(0, targetY);
                        }
                    }
                });
            } else {
                authorIntroduceExpanded = false;
                RichText.i(authorIntroduceText).b(mTvAuthorIntroduce);
                VisibleUtils.setGONE(mIvAuthorIntroduceShadow, mLlAuthorIntroduceSeeAll);
            }
            VisibleUtils.setVISIBLE(mLlAuthorIntroduce);
        } else {
            VisibleUtils.setGONE(mLlAuthorIntroduce);
        }

        // Images
        if (!ArrayAndListUtils.isListEmpty(contentItemBean.getThumbImages())) {
            ResourceBean headerImage = contentItemBean.getImages().get(0);
            imagesHeader.setData(headerImage);

            if (contentItemBean.getImages().size() > 1) {
                List<ResourceBean> subSet = contentItemBean.getImages().subList(1, contentItemBean.getImages().size());
                imagesAdapter.setNewData(subSet);
            }
            VisibleUtils.setVISIBLE(mLlImages);
        } else {
            VisibleUtils.setGONE(mLlImages);
        }

        // Service
        if (!ArrayAndListUtils.isListEmpty(contentItemBean.getExtra().getServices())) {
            serviceAdapter.setNewData(contentItemBean.getExtra().getServices());
            VisibleUtils.setVISIBLE(mLlService);
        } else {
            VisibleUtils.setGONE(mLlService);
        }

        // Book
        if (contentItem.isTypeBook()) {
            //  显示童书专属内容
            mCibiBookIntroduction.setData(contentItemBean.getExtra());
            VisibleUtils.setVISIBLE(mLlBookIntroduce);
        } else {
            // 隐藏童书专属内容
            VisibleUtils.setGONE(mLlBookIntroduce);
        }

        // The video-source row is shown only when the item has sources, and tapping it opens the
        // chooser in onClickVideoSource.
        if (contentItemBean.hasVideoSource()) {
            mCIVideoSource.setData(contentItemBean.getVideoSources());
            VisibleUtils.setVISIBLE(mLlVideoSource);
        } else {
            VisibleUtils.setGONE(mLlVideoSource);
        }

        // Tags
        List<TagBean> tags = contentItemBean.getTags();
        if (!ArrayAndListUtils.isListEmpty(tags)) {
            // At most two tags are shown. For example, five tags display only the first two.
            if (tags.size() > 2) {
                tags = tags.subList(0, 2);
            }
            tagAdapter.setNewData(tags);
            VisibleUtils.setVISIBLE(mLlTags);
        } else {
            VisibleUtils.setGONE(mLlTags);
        }

        // Purchase
        if (!ArrayAndListUtils.isListEmpty(contentItemBean.getPurchaseLinks())) {
            if (contentItem.isTypeBook()) {
                mCbtvPurchase.setTitle("购买本书");
            } else {
                mCbtvPurchase.setTitle("购买");
            }
            purchaseAdapter.setNewData(contentItemBean.getPurchaseLinks());
            VisibleUtils.setVISIBLE(mLlPurchase);
        } else {
            VisibleUtils.setGONE(mLlPurchase);
        }

        // This runs last, so the want/done panels and the bottom bar reflect the bean that was
        // just bound.
        refreshBottomState(contentItem);
    }

    private void prepareLoad() {

    }

    private void onDetailBound() {

    }

    ///////////////////////////////////////////////////////////////////////////
    // InitAdapter
    ///////////////////////////////////////////////////////////////////////////

    private void initBottomView() {
        // The bottom bar's comment layout is hidden here. Like and share both share the item, and
        // write and comment both open a plain comment dialog.
        mCbdvBottom.hideCommentLayout();
        mCbdvBottom.setOnCustomBottomDetailListener(new CustomBottomDetailView.BottomDetailListener() {
            @Override
            public void onLikeClick() {
                shareContentItem();
            }

            @Override
            public void onCollectClick() {
                // A fulfilled item has its done state removed; otherwise the collect state is
                // toggled. Nothing happens before the item has loaded.
                if (contentItem != null) {
                    if (contentItem.isFulfilled()) {
                        cancelDone();
                    } else {
                        collect();
                    }
                }
            }

            @Override
            public void onWriteCommentClick() {
                showCommentDialogDefault();
            }

            @Override
            public void onShareClick() {
                shareContentItem();
            }

            @Override
            public void onCommentClick() {
                showCommentDialogDefault();
            }
        });
        // After ten seconds the like icon switches to its selected look, unless the activity has
        // been destroyed by then or the view is missing.
        DelayUtils.runOnUiThreadDelayed(10000, () -> {
            if (!isDestroyed()) {
                if (mCbdvBottom != null) {
                    mCbdvBottom.showSelectedLikeIcon();
                }
            }
        });
    }

    private void initDiaryList() {
        diaryAdapter = new DiaryItemAdapter();
        diaryAdapter.setOnItemClickListener((adapter, view, position) -> {
            DiaryBean diary = (DiaryBean) diaryAdapter.getData().get(position);
            AppHelper.openDiary(diary);
        });

        // Scrolling is turned off in both directions, so the two-column grid measures all its rows
        // and scrolls with the outer ScrollView.
        GridLayoutManager manager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mRvDiaries.setLayoutManager(manager);
        mRvDiaries.setAdapter(diaryAdapter);
    }

    private void initRecommendLists() {
        // One shared click listener opens a new detail screen for the tapped recommended item.
        ContentItemGridAdapter.OnContentItemClickListener onItemClickListener = contentItemBean -> start(getContext(), contentItemBean.getId());
        recTopAdapter = new ContentItemGridAdapter();
        recTopAdapter.setOnContentItemClickListener(onItemClickListener);
        // All three grids use three columns, disable nested scrolling so the outer ScrollView
        // handles scrolling, and add only a bottom gap.
        mRvRecTop.setNestedScrollingEnabled(false);
        mRvRecTop.setHasFixedSize(true);
        mRvRecTop.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRvRecTop.addItemDecoration(new SpaceItemDecoration());
        mRvRecTop.setAdapter(recTopAdapter);

        recMiddleAdapter = new ContentItemGridAdapter();
        recMiddleAdapter.setOnContentItemClickListener(onItemClickListener);
        mRvRecMiddle.setNestedScrollingEnabled(false);
        mRvRecMiddle.setHasFixedSize(true);
        mRvRecMiddle.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRvRecMiddle.addItemDecoration(new SpaceItemDecoration());
        mRvRecMiddle.setAdapter(recMiddleAdapter);

        recBottomAdapter = new ContentItemGridAdapter();
        recBottomAdapter.setOnContentItemClickListener(onItemClickListener);
        mRvRecBottom.setNestedScrollingEnabled(false);
        mRvRecBottom.setHasFixedSize(true);
        mRvRecBottom.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRvRecBottom.addItemDecoration(new SpaceItemDecoration());
        mRvRecBottom.setAdapter(recBottomAdapter);
    }

    private void initTagList() {
        tagAdapter = new TagNameAdapter();
        // Tapping a tag opens the search results for that tag's name.
        tagAdapter.setOnItemClickListener((adapter, view, position) -> {
            TagBean tag = (TagBean) tagAdapter.getData().get(position);
            SearchResultActivity.start(getContext(), tag.getName());
        });
        // The flexbox layout wraps the tag chips onto several lines as needed.
        mRvTags.setLayoutManager(new FlexboxLayoutManager(getContext()));
        mRvTags.setAdapter(tagAdapter);
    }

    private void initRecReasonList() {
        recReasonAdapter = new NumberedTextCellAdapter();
        mRvRecReason.setNestedScrollingEnabled(false);
        mRvRecReason.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvRecReason.setAdapter(recReasonAdapter);
    }

    private void initPurchaseList() {
        purchaseAdapter = new PurchaseLinkCellAdapter();
        purchaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PurChaseLinkBean purChaseLinkBean = (PurChaseLinkBean) purchaseAdapter.getData().get(position);

                String detailUrl = purChaseLinkBean.getRef().getDetail_url();
                String link = purChaseLinkBean.getLink();
                
                if (!TextUtils.isEmpty(detailUrl)) {
                    WebActivity.startWithoutLogin(getContext(), detailUrl);
                } else {
                    link = link.contains("http") ? link : "http://" + link;
                    WebActivity.startWithoutLogin(getContext(), link);
                }
            }
        });

        mRvPurchase.setNestedScrollingEnabled(false);
        mRvPurchase.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvPurchase.setAdapter(purchaseAdapter);
    }

    private void initImagesList() {
        // Cell width is the screen width minus 17dp, split into thirds, and the header spans two
        // cells. For example, on a 1080px-wide screen where 17dp is 51px, (1080 − 51) / 3 gives
        // 343, so the header is 686px.
        int width = (int) ((DisplayInfoUtils.getInstance().getWidthPixels() - DisplayInfoUtils.getInstance().dp2px(17.0F)) / 3.0f);

        imagesHeader = new ContentItemImagesHeader(this.getContext());
        imagesHeader.setWidth(width * 2);
        imagesHeader.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                previewImage(0);
            }
        });

        imagesAdapter = new ResourceCellAdapter(width);
        // The header sits at index 0 ahead of the adapter's data, and a tap on it previews image
        // 0.
        imagesAdapter.setHeaderView(imagesHeader, 0, 0);
        imagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item positions count only the adapter's data, so 1 is added to skip the header
                // image.
                previewImage(position + 1);
            }
        });

        // This is a horizontal grid with two rows, so items fill columns that scroll sideways.
        mRvImages.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false));
        mRvImages.setAdapter(imagesAdapter);
    }

    private void previewImage(int position) {
        // Nothing opens when the item has no images. Otherwise every image file is parsed into a
        // Uri and the list opens at the given position.
        if (ArrayAndListUtils.isListEmpty(contentItem.getImages())) {
            return;
        }
        List<Uri> imageList = new ArrayList<>();
        SparseArray<ImageView> imageViews = new SparseArray<>();
        ImageView img = imagesHeader.getImageView();
        int index = 0;
        for (ResourceBean imageResource : contentItem.getImages()) {
            imageList.add(Uri.parse(imageResource.getFile()));
            imageViews.append(index, img);
            index++;
        }
        AppHelper.showImageList(imageList, position);
    }

    private void initServiceList() {
        serviceAdapter = new ServiceForChildCellAdapter();
        // Services are laid out four per row with nested scrolling off, so they scroll with the
        // page.
        mRvService.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRvService.setNestedScrollingEnabled(false);
        mRvService.setAdapter(serviceAdapter);
    }

    private void initCommentList() {
        // The comment order is passed through unchanged, and replies or submits from the list open
        // the comment dialog for this item.
        mCommentListDetailView.loadComments(CommentableType.ContentItem, contentId, false, 10, 10, commentOrder,
                false, false, false, presenter, new CommentSubmitListener() {
                    @Override
                    public void onSubmit(CommentBean replyComment, String submitText) {
                        showCommentDialog(replyComment, submitText, false);
                    }
                });

        mCommentListDetailView.setCommentListListener(new CommentListView.CommentListener() {
            @Override
            public void onCountChanged(int count) {
                // A change in the comment count updates the cached item and the bottom bar, but
                // only after the item has loaded.
                if (contentItem != null) {
                    contentItem.setCommentsCount(count);
                    refreshBottomState(contentItem);
                }
            }

            @Override
            public void onDataChanged(List<CommentBean> mList) {

            }

            @Override
            public void onLoadFinished() {

            }
        });
        // Refreshes the comment list's input area once the list and its listener are set up.
        mCommentListDetailView.refreshInput();
    }

    private void showCommentDialogDefault() {
        showCommentDialog(null, "", false);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Show
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void showContentItem(ContentItemBean contentItem) {
        // The content state is shown before binding, so the views exist and are visible while
        // bindContentItem fills them.
        MultiStateViewUtils.showContent(mMsv);
        bindContentItem(contentItem);
        onDetailBound();
    }

    @Override
    public void showError(boolean b, String message) {
        // Shows the error state with stateListener attached, so a retry from there runs loadData
        // again.
        AppHelper.showStateErrorWithType(mMsv, b, false, stateListener);
    }

    @Override
    protected int getLayoutId() {
        return 2131558450;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Refresh
    ///////////////////////////////////////////////////////////////////////////

    private void refreshBottomState(ContentItemBean contentItem) {
        // The bottom bar gets the item first, and then the want and done panels are restyled from
        // the same collected and fulfilled flags.
        mCbdvBottom.setContentItemData(contentItem);

        mTvWant.setText(contentItem.getWantStr());
        // A collected item hides the want icon and switches to white text on the collected
        // background. An uncollected item shows black text on a white background.
        mIvWant.setVisibility(contentItem.isCollected() ? View.GONE : View.VISIBLE);
        mTvWant.setTextColor(ResUtils.getColor(contentItem.isCollected() ? R.color.text_white : R.color.text_black));
        mLlWant.setBackgroundColor(ResUtils.getColor(contentItem.isCollected() ? 2131099750 : R.color.bg_white));

        // Only one of the two panels is visible at a time. The other is made INVISIBLE rather than
        // GONE, so it keeps its layout space.
        if (contentItem.isFulfilled()) {
            VisibleUtils.setVISIBLE(mRcrlDone);
            VisibleUtils.setINVISIBLE(mLlWant);
            mTvDone2.setText(contentItem.getDoneStr());

            // If the user's own comment has a creation time, its stars and date are shown.
            // Otherwise the panel shows five stars and today's date, both in yyyy/MM/dd form.
            if (contentItem.getUserComment() != null && !TextUtils.isEmpty(contentItem.getUserComment().getCreatedAt())) {
                CommentBean myReview = contentItem.getUserComment();

                mCsvDoneStar.setStarRating(myReview.getCurStar());
                String dateFormat = "yyyy/MM/dd";
                String myReviewDate = TimerUtils.getStringFromUTCString(dateFormat, myReview.getCreatedAt());
                mTvDoneDate.setText(myReviewDate);
            } else {
                mCsvDoneStar.setStarRating(5.0F);
                String dateFormat = "yyyy/MM/dd";
                String reviewDate = TimerUtils.getStringFromDate(dateFormat, new Date());
                mTvDoneDate.setText(reviewDate);
            }
        } else {
            VisibleUtils.setVISIBLE(mLlWant);
            VisibleUtils.setINVISIBLE(mRcrlDone);
            mTvDone.setText(contentItem.getDoneStr());
        }
    }

    /**
     * Adds the same bottom gap under every item and leaves the other sides at zero; the dimension
     * is read on each call.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = (int) ResUtils.getDimens(2131165471);
        }
    }

}
