/*
 * Shows one diary, fetched by an id taken from the launching intent, as the header of a
 * RecyclerView, and pages recommended diaries in below it. initView builds the adapter and header
 * first and then wires the bottom bars, and loadData starts the detail request. On success,
 * showDiary stores the diary, fills both the header and the floating bar, and picks the first tag,
 * which gates the recommendation requests. Like, collect, follow and share events arriving over
 * EventBus patch the stored diary, and for like and follow the listed diaries too, then redraw.
 * Video playback is released on pause and destroy and resumed on resume.
 */
package com.renvemex.neo.module.Diary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.event.CollectEvent;
import com.renvemex.neo.event.FollowEvent;
import com.renvemex.neo.event.LikeAction;
import com.renvemex.neo.event.SelectionEvent;
import com.renvemex.neo.event.ShareAction;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.CollectType;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.CommentableType;
import com.renvemex.neo.common.Bean.LikeType;
import com.renvemex.neo.common.Bean.ShareType;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Bean.VideoBean;
import com.renvemex.neo.common.Bean.YouzanBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.DiaryListWithBooksCallback;
import com.renvemex.neo.common.Other.DiaryCallback;
import com.renvemex.neo.common.Other.AutoPlayScrollHelper;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.common.View.CustomBottomDetailView;
import com.renvemex.neo.common.View.Comment.WriteComment.CommentSubmitListener;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.Article.view.ArticleDetailActivity;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.view.ContentItemDetailActivity;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryBookNewBean;
import com.renvemex.neo.module.Diary.view.adapter.diary.DiaryAdapter;
import com.renvemex.neo.module.Diary.view.other.DiaryDetailHeaderView;
import com.renvemex.neo.module.Diary.view.other.ShareDiaryDialogView;
import com.renvemex.neo.module.Main.WebActivity;
import com.renvemex.neo.util.SavePhotoUtil;
import com.renvemex.neo.util.ShareHelper;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.kennyc.view.MultiStateView;
import com.kongzue.dialog.v3.TipDialog;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.common.ActionBarSuper;

public class DiaryDetailActivity extends BaseActivity<BasePresenter> implements BaseView {

    @BindView(R.id.mCbdvBottom) CustomBottomDetailView mCbdvBottom;
    @BindView(R.id.mAbs) ActionBarSuper mAbs;
    @BindView(R.id.mMsv) MultiStateView mMsv;
    @BindView(R.id.mRv) RecyclerView mRv;

    /**
     * Read once from the intent and checked on every showDiary call, including reloads from
     * onCreateDiaryEvent, so the comment dialog opens each time the diary is shown.
     */
    private boolean showComments;
    /**
     * Used as the id for the detail request, the recommendation request, the comment list and the
     * share-card code request.
     */
    private String diaryId;
    /**
     * Null until the first detail load succeeds, so the click handlers guarded against null do
     * nothing before then; the event handlers replace it with element 0 of the list they patch.
     */
    private DiaryBean diary;
    /**
     * Stays null when the diary has no tags, and then loadDiaryList returns at once, so no
     * recommendations are ever requested.
     */
    private TagBean tag;

    /**
     * The same instance is passed to every recommendation request, first page and later pages
     * alike.
     */
    private Counter helper = new Counter();
    /**
     * Paging state of the last recommendation page; it is null until a page arrives, and
     * handleLoadResult uses that null to decide between a full-screen error and a load-more
     * failure.
     */
    private MetaDataBean metaData;

    private DiaryAdapter adapter;
    private DiaryDetailHeaderView headerView;
    private LinearLayoutManager layoutManager;
    /**
     * Kept in a field so the state view's retry buttons and the error state built in
     * handleLoadResult call the same loadData.
     */
    private SimpleListener loadListener;

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary_detail;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);

        // These keys match the extras that start() puts on the intent.
        diaryId = getIntent().getStringExtra("diaryId");
        showComments = getIntent().getBooleanExtra("showComments", false);

        // The order matters: initRecyclerView creates headerView through initHeaderView, and
        // initBottomView sets a listener on headerView, so the header must exist first.
        initRecyclerView();
        initBottomView();

        loadListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, loadListener);
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);
        loadDiary();
    }

    /**
     * Called only when the detail request fails. Before any recommendation page has loaded, the
     * whole screen switches to the error state with retry. After pages exist, for example when a
     * reload from onCreateDiaryEvent fails, only the list's load-more is marked as failed and the
     * message is toasted if asked.
     */
    private void handleLoadResult(boolean isShowErrorToast, String errorMsg) {
        if (metaData == null) {
            AppHelper.showStateErrorWithType(mMsv, isShowErrorToast, false, loadListener);
            // 如果报错提示无此日记，1s后返回到之前页面
            if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains("无此日记")) {
                // Closes this screen 1000 ms after the not-found error, which leaves the error
                // state visible for that moment.
                DelayUtils.runOnUiThreadDelayed(1000, BmyApp::finishCurrentActivity);
            }
        } else {
            adapter.loadMoreFail();
            if (isShowErrorToast) {
                ToastUtils.show(errorMsg);
            }
        }
    }

    private void showDiary(DiaryBean diary) {
        this.diary = diary;
        refreshDiaryViews();
        headerView.setData(this.diary);
        MultiStateViewUtils.showContent(mMsv);

        // Only a non-empty tag list replaces tag, so on a reload where the diary has no tags the
        // earlier tag stays in place.
        if (!ArrayAndListUtils.isListEmpty(diary.getTags())) {
            tag = diary.getTags().get(0);
        }

        if (showComments) {
            headerView.showCommentDialog(null, "");
        }
        // true restarts paging, so the result replaces the list instead of appending to it.
        loadDiaryList(true);
    }
    /**
     * On a reload page, the adapter's data is replaced and load-more is switched back on; any
     * other page is appended. The content state is shown again only when a reload page has items.
     */
    private void showDiaryList(List<DiaryBean> diaryList, MetaDataBean metaData) {
        this.metaData = metaData;
        if (metaData.isReload()) {
            adapter.setNewData(diaryList);
            adapter.setEnableLoadMore(true);
            if (!ArrayAndListUtils.isListEmpty(diaryList)) {
                MultiStateViewUtils.showContent(mMsv);
            }
        } else {
            adapter.addData(diaryList);
        }

        // After the last page, load-more is ended and a custom footer is added; on any other page,
        // footers are removed, so the footer shows only at the end of the list.
        if (this.metaData != null && this.metaData.isLoadMoreEnd()) {
            adapter.loadMoreEnd(true);
            CustomBmyFooterView footerView = new CustomBmyFooterView(getContext());
            adapter.setFooterView(footerView);
        } else {
            adapter.loadMoreComplete();
            adapter.removeAllFooterView();
        }
    }

    private void loadDiary() {
        ApiRequests.loadDiaryDetail(this.presenter, diaryId, new DiaryCallback() {
            @Override
            public void onRequestFailed(boolean isShowErrorToast, String errorMsg) {
                handleLoadResult(isShowErrorToast, errorMsg);
            }

            @Override
            public void onDiaryLoaded(DiaryBean diaryBean) {
                showDiary(diaryBean);
            }
        });
    }
    /**
     * isReload is true for the first page after showDiary and false when the adapter's load-more
     * listener asks for the next page.
     */
    private void loadDiaryList(boolean isReload) {
        if (tag == null) {
            return;
        }
        ApiRequests.loadDiaryBookRecommends(presenter, helper, isReload, 4, diaryId, new DiaryListWithBooksCallback() {
            @Override
            public void onRequestFailed(boolean isShowErrorToast, String errorMsg) {
                adapter.loadMoreFail();
                if (isShowErrorToast) {
                    ToastUtils.show(errorMsg);
                }
            }

            @Override
            public void onDiariesLoaded(List<DiaryBean> diaryList, MetaDataBean metaData) {
                showDiaryList(diaryList, metaData);
            }

            // Diary-book results are ignored; only diaries go into the list.
            @Override
            public void onDiaryBooksLoaded(List<DiaryBookNewBean> diaryBookList, MetaDataBean metaData) {

            }
        });
    }

    private void initBottomView() {
        // Runs 10000 ms after setup, when the activity may already be destroyed or unbound, hence
        // the checks before touching the view.
        DelayUtils.runOnUiThreadDelayed(10000, () -> {
            if (!isDestroyed() && mCbdvBottom != null) {
                mCbdvBottom.showSelectedLikeIcon();
            }
        });

        // One listener instance serves both the header's bar and the floating mCbdvBottom, so a
        // tap on either runs the same action. diary stays null until the first successful load,
        // and until then like and collect do nothing.
        CustomBottomDetailView.BottomDetailListener bottomDetailListener = new CustomBottomDetailView.BottomDetailListener() {
            @Override
            public void onLikeClick() {
                if (diary == null) {
                    return;
                }
                ApiRequests.toggleLike(presenter, diary.getId(), diary.isLiked(), LikeType.Diary);
            }

            @Override
            public void onCommentClick() {
                showComments();
            }

            @Override
            public void onCollectClick() {
                if (diary == null) {
                    return;
                }
                ApiRequests.toggleCollect(presenter, diary.getId(), diary.isCollected(), CollectType.Diary);
            }

            @Override
            public void onWriteCommentClick() {
                showComments();
            }

            @Override
            public void onShareClick() {
                createShareCard();
            }
        };
        headerView.setOnCustomBottomDetailListener(bottomDetailListener);
        mCbdvBottom.setOnCustomBottomDetailListener(bottomDetailListener);
    }

    private void initHeaderView() {
        headerView = new DiaryDetailHeaderView(getContext(), presenter);
        headerView.setOnDiaryDetailHeaderListener(new DiaryDetailHeaderView.OnDiaryDetailHeaderListener() {
            @Override
            public void onUserInfoClick() {
                if (diary.getUser() == null) {
                    return;
                }
                AppHelper.openHomePage(diary.getUser().getId());
            }

            @Override
            public void onFollowClick() {
                ApiRequests.toggleFollow(presenter, diary.getUser());
            }

            @Override
            public void onContentItemClick(ContentItemBean contentItemBean) {
                ContentItemDetailActivity.start(getContext(), contentItemBean.getId());
            }

            @Override
            public void onArticleClick(ArticleBean articleBean) {
                ArticleDetailActivity.start(getContext(), articleBean.getId());
            }

            @Override
            public void onEditClick() {
                // Opens the editor with the diary's book and the id this screen was opened with.
                DiaryCreateActivity.startWithDiaryId(getContext(), diary.getDiaryBook(), diaryId);
            }

            @Override
            public void onEventClick(TagBean eventBean) {
                DiaryTagOrEventActivity.start(getContext(), true, eventBean.getId());
            }

            @Override
            public void onTagClick(TagBean tagBean) {
                DiaryTagOrEventActivity.start(getContext(), false, tagBean.getId());
            }

            @Override
            public void onPictureClick(ImageView imageView, SparseArray<ImageView> imageViewArrays, List<String> imgUrls) {
                AppHelper.previewImagesWithView(presenter, imageView, imageViewArrays, imgUrls);
            }

            @Override
            public void onDiaryBookClick(DiaryBean diaryBean) {
                AppHelper.openDiaryBookDetail(diaryBean.getId(), false);
            }

            // Stores the count reported by the header on the diary and pushes it to both bars, so
            // their counters stay in step.
            @Override
            public void onCommentClick(int commentCount) {
                diary.setCommentsCount(commentCount);
                refreshDiaryViews();
            }

            @Override
            public void onProductClick(YouzanBean productBean) {
                WebActivity.startWithoutLogin(getContext(), productBean.getDetail_url());
            }

            @Override
            public void onPicturesChanged(int index, List<String> imgUrls) {
                AppHelper.previewResourceImages(presenter, index, imgUrls);
            }
        });
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(layoutManager);

        boolean isShowBottomDetail = true;
        boolean isShowContentView = true;
        // The first flag is false and the other two are true, so every recommended row is built
        // with its bottom bar and its content view.
        adapter = new DiaryAdapter(false, isShowBottomDetail, isShowContentView);

        // headerView must exist before setHeaderView, so the header is built here rather than in
        // initView.
        initHeaderView();
        adapter.setHeaderView(headerView);

        // Load-more always asks for the next page, which showDiaryList appends.
        adapter.setOnLoadMoreListener(() -> loadDiaryList(false), mRv);

        adapter.setDiaryListener(new DiaryAdapter.DiaryListener() {
            @Override
            public void onEventClick(TagBean eventBean) {
                DiaryTagOrEventActivity.start(getContext(), true, eventBean.getId());
            }

            @Override
            public void onPricyClick(DiaryBean diaryBean) {
            }

            @Override
            public void onVideoClick(DiaryBean diaryBean, VideoBean videoBean) {
            }

            @Override
            public void onRelatedContentClick(ContentItemBean contentBean) {
                ContentItemDetailActivity.start(getContext(), contentBean.getId());
            }

            @Override
            public void onTagClick(TagBean tagBean) {
                DiaryTagOrEventActivity.start(getContext(), false, tagBean.getId());
            }

            @Override
            public void onCommentReply(DiaryBean diaryBean, CommentBean commentBean, String content) {

            }

            @Override
            public void onItemClick(DiaryBean diaryBean) {
                AppHelper.openDiary(diaryBean);
            }

            @Override
            public void onExpandClick(DiaryBean diaryBean) {
            }

            @Override
            public void onDetailClick(DiaryBean diaryBean) {
                AppHelper.openDiaryBookDetail(diaryBean.getId(), false);
            }

            @Override
            public void onImageClick(DiaryBean diaryBean, ImageView imageView, SparseArray<ImageView> imageViewArrays, List<Uri> resourceUriList, List<String> imgUrls) {
                AppHelper.previewImagesWithView(presenter, imageView, imageViewArrays, imgUrls);
            }

            @Override
            public void onForwardClick(DiaryBean diaryBean) {

            }

            @Override
            public void onAvatarClick(UserBean userBean) {
                AppHelper.openHomePage(userBean.getId());
            }

            @Override
            public void onCommentClick(DiaryBean diaryBean) {
                AppHelper.openDiaryDetail(diaryBean, true);
            }

            @Override
            public void onLikeClick(DiaryBean diaryBean) {
                ApiRequests.toggleLike(presenter, diaryBean.getId(), diaryBean.isLiked(), LikeType.Diary);
            }

            @Override
            public void onFollowClick(UserBean userBean) {
                ApiRequests.toggleFollow(presenter, userBean);
            }

            @Override
            public void onImageVideoClick(DiaryBean diaryBean, int index, List<String> imgUrls) {
                AppHelper.previewResourceImages(presenter, index, imgUrls);
            }

            @Override
            public void onSharePress(DiaryBean diaryBean) {
                ShareHelper.shareDiary(diaryBean);
            }
        });


        mRv.setAdapter(adapter);

        setupScrollListeners();
    }

    private void setupScrollListeners() {
        // Runs on every scroll change, so the floating bar is shown or hidden as the header's own
        // bar moves.
        mRv.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> updateBottomVisibility());
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pausing is triggered only by vertical movement.
                if (dy != 0) {
                    AutoPlayScrollHelper.autoPauseOnScroll(0.2F);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, the autoplay helper is given the list, the video view id
                // and the first and last visible positions to look in.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    new AutoPlayScrollHelper().onScrolled(
                            mRv,
                            R.id.mCvvlv,
        layoutManager.findFirstVisibleItemPosition(),
        layoutManager.findLastVisibleItemPosition());
                }
            }
        });
    }

    // Hide the floating bottom bar once the header's own bottom bar has scrolled into view above it
    private void updateBottomVisibility() {
        // With the header bar's top at 1500, the action bar's bottom at 150 and the floating bar's
        // top at 1400, the threshold is 1500 + 150 - 1400 = 250. A scroll offset of 300 hides the
        // floating bar; an offset of 200 shows it. INVISIBLE keeps the bar's layout space.
        int top = mCbdvBottom.getTop();
        int scrollOffset = AppHelper.getScrollOffset(layoutManager);
        int bottomViewTop = headerView.getBottomViewTop();
        if (scrollOffset > (bottomViewTop + mAbs.getBottom() - top)) {
            VisibleUtils.setINVISIBLE(mCbdvBottom);
        } else {
            VisibleUtils.setVISIBLE(mCbdvBottom);
        }
    }

    private void createShareCard() {
        if (diary == null) {
            return;
        }
        // The diary id is sent as the url argument, together with the page path, to the code
        // request; the dialog is built from the wxApp value that the request returns.
        String url = diaryId;
        com.kongzue.dialog.v3.WaitDialog.H(this, "卡片生成中...").A(true);
        ApiRequests.loadWxaCode(presenter, url, "diary/pages/detail/index", bean -> {
            TipDialog.y();
            showShareDialog(bean.getWxApp());
        });
    }

    /**
     * Share from the card goes through the same ShareHelper call as the list's share press, and
     * Save passes the rendered card bitmap to saveCardBitmap.
     */
    private void showShareDialog(String qrContent) {
        ShareDiaryDialogView dialogView = new ShareDiaryDialogView(this);
        dialogView.setData(diary, qrContent);
        dialogView.setOnShareDiaryDialogViewListener(new ShareDiaryDialogView.OnShareDiaryListener() {
            @Override
            public void onShare() {
                ShareHelper.shareDiary(diary);
            }

            @Override
            public void onSave(Bitmap bitmap) {
                saveCardBitmap(bitmap);
            }
        });
        dialogView.show();
    }

    private void saveCardBitmap(Bitmap bitmap) {
        // The toast appears only from the listener's result callback.
        SavePhotoUtil.saveBitmap(getContext(), bitmap, new SimpleListener() {
            @Override
            public void onResult() {
                ToastUtils.show("卡片保存成功，快去分享吧");
            }
        });
    }

    /**
     * With no diary or a count of 0, the write dialog opens directly. With a count of 5, the
     * comment list opens, and a submit from it is forwarded to the header's dialog together with
     * the comment being replied to.
     */
    private void showComments() {
        int commentCount = 0;
        if (diary != null) {
            commentCount = diary.getCommentsCount();
        }
        if (commentCount > 0) {
            AppHelper.showCommentList(this, diaryId, commentCount,  false, CommentableType.Diary, presenter, new CommentSubmitListener() {
                @Override
                public void onSubmit(CommentBean commentBean, String content) {
                    headerView.showCommentDialog(commentBean, content);
                }
            });
        } else {
            headerView.showCommentDialog(null, "");
        }
    }

    /**
     * Only collect events for diaries are handled, and only the top diary is patched; the listed
     * diaries are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(CollectEvent event) {
        if (isDestroyed()) return;

        if (event.getType() == CollectType.Diary) {
            // Wrapping the diary in a one-element list lets the same list-based event method be
            // used, and the result is read back from element 0.
            List<DiaryBean> diaries = Collections.singletonList(diary);
            event.applyDiaryCollect(diaries);
            diary = diaries.get(0);
            refreshDiaryViews();
        }
    }

    /**
     * Refetches the detail, and through showDiary that also restarts the recommendations from
     * their first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateDiaryEvent(SelectionEvent event) {
        if (isDestroyed()) return;

        loadDiary();
    }

    /**
     * The header is paused and its comments refreshed, then every video is released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (headerView != null) {
            headerView.onPause();
            headerView.refreshComments();
        }
        Jzvd.releaseAllVideos();
    }

    /**
     * There is no type check here, so every follow event patches both the top diary and each
     * listed diary.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent event) {
        if (isDestroyed()) return;

        List<DiaryBean> diaries = Collections.singletonList(diary);
        event.updateDiaryFollowers(diaries);
        diary = diaries.get(0);
        refreshDiaryViews();

        List<DiaryBean> adapterDatas = adapter.getData();
        event.updateDiaryFollowers(adapterDatas);
        // The data is set again after patching; if the last page has already been reached,
        // load-more is switched off again so the list does not request past its end.
        adapter.setNewData(adapterDatas);
        if (metaData != null && metaData.isLoadMoreEnd()) {
            adapter.setEnableLoadMore(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeEvent(LikeAction event) {
        if (isDestroyed()) return;

        // Same patch-and-redraw as onFollowEvent, but only for diary likes.
        if (event.getType() == LikeType.Diary) {
            List<DiaryBean> diaries = Collections.singletonList(diary);
            event.applyToDiaries(diaries);
            diary = diaries.get(0);
            refreshDiaryViews();

            List<DiaryBean> adapterDatas = adapter.getData();
            event.applyToDiaries(adapterDatas);
            adapter.setNewData(adapterDatas);
            if (metaData != null && metaData.isLoadMoreEnd()) {
                adapter.setEnableLoadMore(false);
            }
        }
    }

    /**
     * Does nothing while diary is null, so it is safe to call from the event handlers before the
     * first load.
     */
    @SuppressLint("SetTextI18n")
    private void refreshDiaryViews() {
        if (diary != null) {
            mCbdvBottom.setDiaryData(diary);
            headerView.updateDiary(diary);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (headerView != null) {
            headerView.refreshMedia();
        }
        // The header's media is refreshed before playback resumes.
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the header without checking the request code.
        headerView.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareAction event) {
        if (isDestroyed()) return;

        // Only diary shares update the share state of the top diary; the list is not patched.
        if (event.getType() == ShareType.Diary) {
            List<DiaryBean> diaries = Collections.singletonList(diary);
            event.applyToDiaries(diaries);
            diary = diaries.get(0);
            refreshDiaryViews();
        }
    }

    /**
     * The intent is built and started only inside the login callback, with the same extra keys
     * that initView reads.
     */
    public static void start(Context context, String diaryId, boolean showComments) {
        LoginManager.requireLogin(context, () -> {
            Intent intent = new Intent(context, DiaryDetailActivity.class);
            intent.putExtra("diaryId", diaryId);
            intent.putExtra("showComments", showComments);
            context.startActivity(intent);
        });
    }
}
