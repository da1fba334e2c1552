/*
 * Shows one diary book with its diaries in a paged list under a header, opened either by the
 * book's id or by the id of one diary in it. Loading runs as a chain: the book is fetched, then,
 * for a logged-in viewer, the owner's child relationships, then the list is built, the header and
 * nav are bound, and diary pages are requested from the presenter. Pages come back through the
 * DiaryListView callbacks, which replace, append or prepend rows. EventBus subscribers patch
 * single rows after like, share, collect and follow changes, or restart the chain when the book
 * changes. The action bar switches between transparent and solid as the header scrolls away.
 */
package com.renvemex.neo.module.Diary.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.renvemex.basic.ui.CustomShadowLayout;
import com.renvemex.basic.ui.R;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.event.CollectEvent;
import com.renvemex.neo.event.DeleteIdEvent;
import com.renvemex.neo.event.DiaryBookChangeEvent;
import com.renvemex.neo.event.RefreshEvent;
import com.renvemex.neo.event.DiaryBookCreateEvent;
import com.renvemex.neo.event.ReloadEvent;
import com.renvemex.neo.event.SelectionEvent;
import com.renvemex.neo.event.FollowEvent;
import com.renvemex.neo.event.LikeAction;
import com.renvemex.neo.event.ShareAction;
import com.renvemex.neo.event.NoOpActionW;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.ChildRelationshipBean;
import com.renvemex.neo.common.Bean.CollectType;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.CommentToType;
import com.renvemex.neo.common.Bean.LikeType;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.ShareType;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Bean.VideoBean;
import com.renvemex.neo.common.Other.AutoPlayScrollHelper;
import com.renvemex.neo.common.Other.ResourceLoadCallback;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.DiaryBookCallback;
import com.renvemex.neo.common.Other.ChildRelationshipCallback;
import com.renvemex.neo.common.Other.DiaryForwardHelper;
import com.renvemex.neo.common.View.Comment.WriteComment.CommentDialogView;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.common.View.CustomBottomBtn;
import com.renvemex.neo.common.View.SearchAggregate.SearchAggregateView;
import com.renvemex.neo.diary.mvp.DiaryListPresenter;
import com.renvemex.neo.diary.mvp.DiaryListView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.view.ContentItemDetailActivity;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryBookBean;
import com.renvemex.neo.module.Diary.view.adapter.diary.DiaryAdapter;
import com.renvemex.neo.module.Diary.view.other.DiaryBookDetailHeaderView;
import com.renvemex.neo.module.Diary.view.other.DiaryBookDetailUserInfoView;
import com.renvemex.neo.module.Diary.view.other.ShareDiaryBookDialogView;
import com.renvemex.neo.util.SavePhotoUtil;
import com.renvemex.neo.util.ShareHelper;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;
import com.renvemex.neo.util.BitmapUtils;
import com.renvemex.neo.util.ConfigManager;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.kennyc.view.MultiStateView;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.ActionBarEx;

public class DiaryBookDetailActivity extends BaseActivity<DiaryListPresenter> implements DiaryListView {

    @BindView(2131361821) ActionBarEx mAbe;
    @BindView(2131362390) ImageView mIvBack;
    @BindView(2131362789) MultiStateView mMsv;
    @BindView(2131362176) CustomShadowLayout mCslShadowNav;
    @BindView(2131362200) DiaryBookDetailUserInfoView mUserInfoNav;
    @BindView(2131363058) RecyclerView mRv;
    @BindView(2131361996) CustomBottomBtn mCbbWrite;

    private DiaryAdapter adapter;
    private DiaryBookDetailHeaderView headerView;

    private SimpleListener refreshListener;
    private AutoPlayScrollHelper exposureHelper;
    private DiaryForwardHelper diaryExposureHelper;
    private LinearLayoutManager layoutManager;

    /**
     * Only one of diaryId and diaryBookId arrives from the intent, depending on the start mode;
     * diaryBookId is overwritten with the server's book id once the book loads.
     */
    private String diaryId;
    private String diaryBookId;
    private DiaryBookBean diaryBook;
    private List<ChildRelationshipBean> childRelationships;
    /**
     * True while the nav is in its solid style; setNavSolid and setNavTransparent check it so
     * repeated scroll callbacks don't restyle the bar again.
     */
    private boolean isNavLight = false;
    private CommentDialogView commentDialog;
    /**
     * Metadata of the last diary page; it stays null until the first page arrives, and
     * showLoadError uses that to choose a full-screen error over an inline load-more failure.
     */
    private MetaDataBean metaData;
    /**
     * Starts true, so the write button stays hidden until bindBookInfo confirms the viewer owns
     * the book.
     */
    private boolean isNotOwner = true;
    /**
     * Set by the cover and update events so the next book reload refreshes only the header and
     * keeps the current list.
     */
    private boolean skipNextRefresh = false;
    /**
     * Diaries per page; 5 unless the config gives a positive count.
     */
    private int pageSize = 5;
    private boolean initialLoadFlag = true;
    /**
     * True when the screen opened on a book id; false when it opened on a diary id, which also
     * turns on fetching of earlier diaries above it.
     */
    private boolean startFromDiaryBookId;
    /**
     * Cached share poster, fetched once and reused by later share and save actions.
     */
    private Bitmap posterBitmap;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return 2131558467;
    }

    @Override
    protected void initVariable() {
        this.diaryId = getIntent().getStringExtra("diaryId");
        this.diaryBookId = getIntent().getStringExtra("diaryBookId");
        // Defaults to book-id mode when the extra is missing.
        this.startFromDiaryBookId = getIntent().getBooleanExtra("isStartFromDiaryBookId", true);

        // A null or non-positive config value keeps the default of 5, so a page size of zero never
        // reaches the presenter.
        Integer pageSize = ConfigManager.getInstance().getCommentsListNumber();
        if (pageSize != null && pageSize > 0) {
            this.pageSize = pageSize;
        }
    }

    @Override
    protected DiaryListPresenter initPresenter() {
        return new DiaryListPresenter();
    }

    @Override
    protected void initView() {
        // Nav
        StatusBarUtil.setStatusBarLightMode(DiaryBookDetailActivity.this);

        exposureHelper = new AutoPlayScrollHelper();
        diaryExposureHelper = new DiaryForwardHelper();

        mUserInfoNav.showCompactHeader();

        // The same listener serves the retry action of the state view and showLoadError, so a
        // retry restarts the whole chain from the book request.
        refreshListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, refreshListener);
    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);
        loadDiaryBook();
    }

    @Override
    protected void setupEvents() {
        // Closes through BmyApp rather than finish() on this instance.
        mIvBack.setOnClickListener(v -> BmyApp.finishCurrentActivity());
        mUserInfoNav.setOnDiaryBookDetailUserInfoViewListener(new DiaryBookDetailUserInfoView.UserInfoActionListener() {
            @Override
            public void onUserClicked(UserBean userBean) {
                AppHelper.openHomePage(userBean.getId());
            }

            @Override
            public void onFollowClicked(UserBean userBean) {
                ApiRequests.toggleFollow(presenter, userBean);
            }

            @Override
            public void onHideClicked() {
                generatePoster();
            }
        });
        // Starts a new diary in the loaded book; diaryBook is null until the first load succeeds.
        mCbbWrite.setCustomBottomBtnListener(() -> { DiaryCreateActivity.startWithBook(getContext(), diaryBook, null); });
    }

    private void loadDiaryBook() {
        // Picks the id that matches the start mode; the boolean passed next tells the request
        // which kind of id it is.
        String targetId = startFromDiaryBookId ? diaryBookId : diaryId;
        ApiRequests.loadDiaryBookDetail(presenter, targetId, startFromDiaryBookId, new DiaryBookCallback() {
            @Override
            public void onRequestFailed(boolean tellList, String msg) {
                showLoadError(tellList, msg);
            }

            @Override
            public void onDiaryBookLoaded(DiaryBookBean data) {
                diaryBook = data;
                // Takes the book id from the response so that, in diary-id mode, later id
                // comparisons in the event handlers and page requests use the real book id.
                diaryBookId = diaryBook.getId();
                // With no user on the book, the chain stops here and neither the list nor the
                // header is bound.
                if (diaryBook.getUser() != null) {
                    loadChildRelationships(diaryBook.getUser().getId());
                }
            }
        });
    }

    private void loadChildRelationships(String userId) {
        // Guests skip the relationship request and go straight to building the list with
        // childRelationships still null.
        if (!LoginManager.getInstance().isLoggedIn()) {
            initDiaryList();
            bindBookInfo();
            return;
        }
        ApiRequests.loadRelationships(presenter, userId, new ChildRelationshipCallback() {
            @Override
            public void onEmpty() {
                initDiaryList();
                bindBookInfo();
            }

            @Override
            public void onChildrenLoaded(List<ChildRelationshipBean> childRelationshipList) {
                childRelationships = childRelationshipList;
                // When a cover or update event set skipNextRefresh, the existing adapter and list
                // are kept, and bindBookInfo only refreshes the header.
                if (!skipNextRefresh) {
                    initDiaryList();
                }
                bindBookInfo();
            }
        });
    }

    /**
     * Each call builds a fresh adapter and header, so rows loaded before are dropped until
     * loadDiaries(true) fills it again.
     */
    private void initDiaryList() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRv.getLayoutParams();
        // A negative top margin equal to the action bar height pulls the list under the bar, so
        // the header starts at the top of the screen behind the transparent nav.
        layoutParams.topMargin = -1 * mAbe.getActionBarHeight();
        mRv.setLayoutParams(layoutParams);

        adapter = new DiaryAdapter(true, true, false, true, false, 10, pageSize, false, presenter, childRelationships);
        initHeader();
        attachHeader();
        // Book-id mode starts at the newest diary, so upward fetching is off; diary-id mode starts
        // mid-book and fetches earlier diaries through reloadDiaries(false) once the user scrolls
        // up near position 2.
        if (startFromDiaryBookId) {
            adapter.setUpFetchEnable(false);
        } else {
            adapter.setStartUpFetchPosition(2);
            adapter.setUpFetchListener(() -> reloadDiaries(false));
        }
        // Load-more appends the next page below through the same presenter call with reload false.
        adapter.setOnLoadMoreListener(() -> loadDiaries(false), mRv);
        adapter.setDiaryListener(new DiaryAdapter.DiaryListener() {
            @Override
            public void onAvatarClick(UserBean userBean) {
                AppHelper.openHomePage(userBean.getId());
            }

            @Override
            public void onFollowClick(UserBean userBean) {
                ApiRequests.toggleFollow(presenter, userBean);
            }

            @Override
            public void onRelatedContentClick(ContentItemBean contentItemBean) {
                ContentItemDetailActivity.start(getContext(), contentItemBean.getId());
            }

            @Override
            public void onTagClick(TagBean tagBean) {
                DiaryTagOrEventActivity.start(getContext(), false, tagBean.getId());
            }

            @Override
            public void onEventClick(TagBean tagBean) {
                DiaryTagOrEventActivity.start(getContext(), true, tagBean.getId());
            }

            @Override
            public void onDetailClick(DiaryBean diaryBean) {
                AppHelper.openDiaryDetailById(diaryBean.getId(), false);
            }

            @Override
            public void onItemClick(DiaryBean diaryBean) {
                AppHelper.openDiary(diaryBean);
            }

            @Override
            public void onImageClick(DiaryBean diaryBean, ImageView view, SparseArray<ImageView> imageWrappers, List<Uri> uriList, List<String> resourceIds) {
                AppHelper.previewImagesWithView(presenter, view, imageWrappers, resourceIds);
            }

            @Override
            public void onVideoClick(DiaryBean diaryBean, VideoBean videoBean) {
                if (!TextUtils.isEmpty(videoBean.getVideoURLStr())) {
                    // Plays only when the video has a URL; the orientation field is set on Jzvd
                    // before fullscreen starts.
                    Jzvd.FULLSCREEN_ORIENTATION = 1;
                    Jzvd.startFullscreenDirectly(getContext(), JzvdStdDiaryCreate.class, videoBean.getVideoURLStr(), "");
                }
            }

            @Override
            public void onExpandClick(DiaryBean diaryBean) {
                // Waits 400 ms before scrolling, so scrollToDiary reads child positions after the
                // expanded row has had that time to lay out.
                DelayUtils.runDelayed(400, () -> { scrollToDiary(diaryBean); });
            }

            @Override
            public void onCommentClick(DiaryBean diaryBean) {
                showCommentDialog(diaryBean.getId(), null, "");
            }

            @Override
            public void onImageVideoClick(DiaryBean diaryBean, int position, List<String> resourceIds) {
                AppHelper.previewResourceImages(presenter, position, resourceIds);
            }

            @Override
            public void onCommentReply(DiaryBean diaryBean, CommentBean comment, String personName) {
                showCommentDialog(diaryBean.getId(), comment, personName);
            }

            @Override
            public void onPricyClick(DiaryBean diaryBean) {
                // Opens the diary editor with the diary's book and id.
                DiaryCreateActivity.startWithDiaryId(getContext(), diaryBean.getDiaryBook(), diaryBean.getId());
            }

            @Override
            public void onLikeClick(DiaryBean diaryBean) {
                ApiRequests.toggleLike(presenter, diaryBean.getId(), diaryBean.isLiked(), LikeType.Diary);
            }

            @Override
            public void onSharePress(DiaryBean diaryBean) {
                ShareHelper.shareDiary(diaryBean);
            }

            @Override
            public void onForwardClick(DiaryBean diaryBean) {
                ApiRequests.toggleCollect(presenter, diaryBean.getId(), diaryBean.isCollected(), CollectType.Diary);
            }
        });
        layoutManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(adapter);
        // Load-more triggers when five rows remain below, and the layout manager prefetches five
        // items.
        adapter.setPreLoadNumber(5);
        layoutManager.setInitialPrefetchItemCount(5);
        mRv.setNestedScrollingEnabled(false);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure tracking runs only when scrolling stops, with the first and last
                // visible adapter positions; those positions include header rows.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    exposureHelper.onScrollStateChanged(recyclerView, 2131362522, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                    diaryExposureHelper.onDiaryListScrolled(recyclerView, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition(), adapter.getData());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical movement, even one pixel, calls autoPauseOnScroll with 0.2f.
                if (dy != 0) {
                    AutoPlayScrollHelper.autoPauseOnScroll(0.2f);
                }
            }
        });
    }

    private void initHeader() {
        headerView = new DiaryBookDetailHeaderView(getContext());
        headerView.setOnDiaryBookDetailHeader2Listener(new DiaryBookDetailHeaderView.HeaderActionListener() {
            @Override
            public void onUserClicked(UserBean userBean) {
                AppHelper.openHomePage(userBean.getId());
            }

            @Override
            public void onFollowClicked(UserBean userBean) {
                ApiRequests.toggleFollow(presenter, userBean);
            }

            @Override
            public void onDiariesClicked(DiaryBookBean diaryBookBean) {
                DiaryBookCreateActivity.startWithId(DiaryBookDetailActivity.this.getContext(), diaryBookBean.getId());
            }

            @Override
            public void onCoverClicked(ResourceBean resourceBean) {
                UserBean userBean = diaryBook.getUser();
                if (userBean != null && UserManager.isSelf(userBean.getId())) {
                    DiaryBookDetailCoverActivity.launch(getContext(), resourceBean.getFile(), diaryBook);
                } else {
                    List<String> resourceIds = new ArrayList<>();
                    for (ResourceBean diaryResourceBean : diaryBook.getPics()) {
                        resourceIds.add(diaryResourceBean.getId());
                    }
                    AppHelper.previewResourceImages(presenter, 0, resourceIds);
                }
            }

            @Override
            public void onEditClicked(DiaryBookBean diaryBookBean) {
                generatePoster();
            }
        });
    }

    private void attachHeader() {
        adapter.setHeaderView(headerView);
    }

    /**
     * Nothing happens before the book has loaded. On the first call no poster is cached, so it
     * shows a wait dialog, requests the book's share snapshot, loads it as a rounded bitmap into
     * posterBitmap and then opens the share dialog; later calls reuse the cached bitmap and open
     * the dialog at once.
     */
    private void generatePoster() {
        if (diaryBook == null) return;
        if (posterBitmap == null) {
            WaitDialog.H(this, "生成海报中...").A(true);
            ApiRequests.loadDiaryBookShareSnapshot(presenter, diaryBook.getId(), new ResourceLoadCallback() {
                @Override
                public void onResourceFailed() {
                    TipDialog.y();
                }

                @Override
                public void onResourceLoaded(ResourceBean resourceBean) {
                    BitmapUtils.loadRoundedBitmap(resourceBean.getFile(), bitmap -> {
                        posterBitmap = bitmap;
                        TipDialog.y();
                        shareDiaryBook();
                    });
                }
            });
        } else {
            shareDiaryBook();
        }
    }

    /**
     * Does nothing until generatePoster has cached a bitmap; the toast appears in the save
     * callback.
     */
    private void savePoster() {
        if (posterBitmap != null) {
            SavePhotoUtil.saveBitmap(getContext(), posterBitmap, new SimpleListener() {
                @Override
                public void onResult() {
                    TipDialog.y();
                    ToastUtils.show("清单图片保存成功，快去分享吧");
                }
            });
        }
    }

    private void shareBook() {
        ShareHelper.shareDiaryBook(diaryBook);
    }

    private void showCommentDialog(String diaryId, CommentBean comment, String personName) {
        // The returned dialog is kept in commentDialog so onActivityResult can give it focus and
        // any picked media.
        commentDialog = null;
        commentDialog = AppHelper.showCommentDialog(null, presenter, CommentToType.Diary, diaryId, comment, personName);
    }

    /**
     * Runs after the relationship step. It always refreshes the header, but when skipNextRefresh
     * is set it clears the flag and stops, so nav data, owner state and the first page request are
     * not repeated.
     */
    private void bindBookInfo() {
        headerView.setData(diaryBook);
        if (skipNextRefresh) {
            skipNextRefresh = false;
            return;
        }
        UserBean userBean = diaryBook.getUser();
        if (userBean == null) return;
        mUserInfoNav.setData(userBean);
        MultiStateViewUtils.showContent(mMsv);
        // The write button is shown only when the book's user is the logged-in user.
        isNotOwner = !UserManager.isSelf(userBean.getId());
        mCbbWrite.setVisibility(VisibleUtils.getVisibleOrGone(!isNotOwner));
        loadDiaries(true);
    }

    private void loadDiaries(boolean reload) {
        // Passes 0 and false in the last two positions; reloadDiaries passes true there for the
        // upward fetch.
        presenter.loadDiaries(reload, diaryId, diaryBookId, initialLoadFlag, pageSize, 0, false);
    }

    private void setNavSolid() {
        if (!isNavLight) {
            // Guards against the views being gone, as this can run from a scroll callback.
            if (mAbe == null || mIvBack == null) return;
            mAbe.setBackgroundColor(ResUtils.getColor(R.color.bg_white));
            mIvBack.setImageResource(2131232608);
            VisibleUtils.setVISIBLE(mCslShadowNav, mUserInfoNav);
            StatusBarUtil.setStatusBarLightMode(DiaryBookDetailActivity.this);
            isNavLight = true;
        }
    }

    private void setNavTransparent() {
        if (isNavLight) {
            mAbe.setBackgroundColor(ResUtils.getColor(R.color.transparent));
            mIvBack.setImageResource(2131232609);
            VisibleUtils.setGONE(mCslShadowNav, mUserInfoNav);
            StatusBarUtil.setStatusBarDarkMode(DiaryBookDetailActivity.this);
            isNavLight = false;
        }
    }

    /**
     * setOnScrollChangeListener keeps a single listener, so calling this on every reload replaces
     * it and does not stack nav updates.
     */
    private void registerScrollListener() {
        mRv.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> updateNavOnScroll());
    }

    private void updateNavOnScroll() {
        int visibleScrollHidden = AppHelper.getScrollOffset(layoutManager); // 头部隐藏的距离
        // Once the header has scrolled farther out of view than the dimension threshold the nav
        // turns solid, and below it turns transparent again.
        if (visibleScrollHidden > (int) ResUtils.getDimens(2131165438)) {
            setNavSolid();
        } else {
            setNavTransparent();
        }
    }

    @Override
    public void showDiaries(List<DiaryBean> dataList, MetaDataBean metaData) {
        this.metaData = metaData;
        if (metaData.isReload()) {
            adapter.setNewData(dataList);
            adapter.setEnableLoadMore(true);
            registerScrollListener();
            // An empty book keeps the transparent nav with a dark status bar, as the header is all
            // there is to show.
            if (diaryBook.getDiariesCount() < 1) {
                setNavTransparent();
                StatusBarUtil.setStatusBarDarkMode(DiaryBookDetailActivity.this);
            } else {
                if (startFromDiaryBookId) {
                    resetListOffset(0);
                } else {
                    // In diary-id mode the first page starts at the opened diary, so an upward
                    // fetch is started right away with keepFooterState true, which also enables
                    // up-fetching.
                    reloadDiaries(true);
                }
            }
        } else {
            adapter.addData(dataList);
        }
        if (this.metaData != null && this.metaData.isLoadMoreEnd()) {
            addSearchHeader();
            addFooter();
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showMoreDiaries(List<DiaryBean> diaryBeans, MetaDataBean metaData) {
        if (!ArrayAndListUtils.isListEmpty(diaryBeans)) {
            adapter.addData(0, diaryBeans);
        }
        if (metaData.isReload()) {
            resetListOffset(diaryBeans.size());
        }
        adapter.setUpFetching(false);
        if (metaData.isLoadMoreEnd()) {
            adapter.setUpFetchEnable(false);
        }
    }

    @Override
    public void showListError(boolean tellList, String msg) {
        showLoadError(tellList, msg);
        // Clears the up-fetching flag so a failed upward fetch can be tried again.
        adapter.setUpFetching(false);
    }

    @Override
    public void showMoreError(boolean tellList, String msg) {
        showLoadError(tellList, msg);
    }

    private void showLoadError(boolean tellList, String msg) {
        // A missing book message ends the screen after a one-second delay, so the error state can
        // be seen first.
        if (metaData == null) { // 都没弄好呢
            AppHelper.showStateErrorWithType(mMsv, tellList, false, refreshListener);
            // 如果是删除了清单则直接关掉好吧
            if (msg.contains("无此日记本")) {
                DelayUtils.runDelayed(1000, BmyApp::finishCurrentActivity);
            }
        } else {
            // After a page has loaded, errors only fail the load-more row, and a toast appears
            // only when tellList is true.
            adapter.loadMoreFail();
            if (tellList) {
                ToastUtils.show(msg);
            }
        }
    }

    @OnClick(2131362017)
    void backToTop() {
        // Posted so the jump runs after any pending layout of the list.
        mRv.post(() -> mRv.scrollToPosition(0));
    }

    private void addSearchHeader() {
        // Inflated against the list's parent for layout params but not attached; the adapter then
        // adds it at header index 0, above the book header.
        View headerView = getLayoutInflater().inflate(2131558600, (ViewGroup) mRv.getParent(), false);
        adapter.addHeaderView(headerView, 0);
        SearchAggregateView v = headerView.findViewById(2131363125);
        v.setPresenter(presenter);
    }

    private void addFooter() {
        CustomBmyFooterView footerView = new CustomBmyFooterView(getContext());
        footerView.setBackgroundColor(ResUtils.getColor(R.color.bmy_footer_bg_F6F7F9));
        footerView.setIconMargins((int) ResUtils.getDimens(2131165561), (int) ResUtils.getDimens(2131165605));
        adapter.setFooterView(footerView, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Comment input gets focus back after any returned screen, even a cancelled one, before
        // the result code is checked.
        super.onActivityResult(requestCode, resultCode, data);
        if (commentDialog != null) {
            commentDialog.focusInput();
        }
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Media picked for a comment go to the open comment dialog, if there is one.
            case PictureConfig.CHOOSE_REQUEST: {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (commentDialog != null) {
                    commentDialog.setLocalMedias(selectList);
                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeEvent(LikeAction action) {
        if (isDestroyed()) return;
        if (action.getType() == LikeType.Diary) {
            // With no page loaded or all pages loaded, load-more is turned off so the row update
            // below can't trigger another page request.
            if (metaData == null || metaData.isLoadMoreEnd()) {
                adapter.setEnableLoadMore(false);
            }
            List<DiaryBean> diaryBeans = adapter.getData();
            action.applyToDiaries(diaryBeans);
            int position = action.indexOfDiary(diaryBeans);
            DiaryBean diaryBean = diaryBeans.get(position);
            // Adapter positions count header rows, so the list index is shifted by the header
            // count; with the book and search headers (2) a diary at index 3 is updated at
            // position 5.
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), diaryBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareAction action) {
        if (isDestroyed()) return;
        if (action.getType() == ShareType.Diary) {
            if (metaData == null || metaData.isLoadMoreEnd()) {
                adapter.setEnableLoadMore(false);
            }
            List<DiaryBean> diaryBeans = adapter.getData();
            action.applyToDiaries(diaryBeans);
            int position = action.indexOfDiary(diaryBeans);
            DiaryBean diaryBean = diaryBeans.get(position);
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), diaryBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiaryBookChangeEvent(DiaryBookChangeEvent event) {
        if (isDestroyed()) return;
        // Only a change to this book restarts the load chain.
        if (event.getDiaryBookId().equals(diaryBookId)) {
            loadDiaryBook();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(NoOpActionW event) {
        if (isDestroyed()) return;
        loadDiaryBook();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDiaryBookEvent(DeleteIdEvent event) {
        if (isDestroyed()) return;
        // Closes the screen only when the deleted id is this book's.
        if (event.getTargetId().equals(diaryBookId)) {
            BmyApp.finishCurrentActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiaryBookCoverUpdateEvent(RefreshEvent event) {
        if (isDestroyed()) return;
        // Reloads the book but, through skipNextRefresh, refreshes only the header and keeps the
        // list.
        skipNextRefresh = true;
        loadDiaryBook();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiaryBookUpdateEvent(ReloadEvent event) {
        if (isDestroyed()) return;
        skipNextRefresh = true;
        loadDiaryBook();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiaryBookCreateForChangeEvent(DiaryBookCreateEvent event) {
        if (isDestroyed()) return;
        // For this book, parameters built from the current rows go to changeDiaryBook, together
        // with the event's diary; a null result sends nothing.
        if (event.getDiaryBook().getId().equals(diaryBookId)) {
            HashMap<String, Object> diaryBookParams = event.buildDiaryBookParams(adapter.getData());
            if (diaryBookParams != null) {
                AppHelper.changeDiaryBook(diaryBookParams, event.getDiaryBook().getId(), null, event.getDiary());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(CollectEvent event) {
        if (isDestroyed()) return;
        if (event.getType() == CollectType.Diary) {
            if (metaData == null || metaData.isLoadMoreEnd()) {
                adapter.setEnableLoadMore(false);
            }
            List<DiaryBean> diaryBeans = adapter.getData();
            event.applyDiaryCollect(diaryBeans);
            int position = event.indexOfDiary(diaryBeans);
            DiaryBean diaryBean = diaryBeans.get(position);
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), diaryBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent event) {
        if (isDestroyed()) return;

        // 更新清单用户关注
        List<DiaryBookBean> diaryBookBeans = Collections.singletonList(diaryBook);
        event.updateDiaryBookUserFollowers(diaryBookBeans);
        diaryBook = diaryBookBeans.get(0);
        headerView.setData(diaryBook);
        mUserInfoNav.setData(diaryBook.getUser());

        if (metaData != null && metaData.isLoadMoreEnd()) {
            adapter.setEnableLoadMore(false);
        }
        // 更新清单日记关注
        List<DiaryBean> dataList = adapter.getData();
        event.updateDiaryFollowers(dataList);
        // setNewData with the same patched list rebinds every row so follow buttons in all diaries
        // update.
        adapter.setNewData(dataList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateDiaryEvent(SelectionEvent event) {
        if (isDestroyed()) return;
        // Switches to diary-id mode on the event's target and restarts the whole chain, so the
        // list is built again around that diary.
        this.diaryId = event.getTargetId();
        this.startFromDiaryBookId = false;
        loadDiaryBook();
    }

    private void scrollToDiary(DiaryBean diary) {
        if (diary == null) return;
        List<DiaryBean> diaryList = adapter.getData();
        // Falls back to index 0 when no row has the diary's id.
        int index = 0;
        for (int i = 0; i < diaryList.size(); i++) {
            DiaryBean d = diaryList.get(i);
            if (d != null && diary.getId().equals(d.getId())) {
                index = i;
                break;
            }
        }
        smoothScrollToDiary(index);
    }

    private void smoothScrollToDiary(int index) {
        // The index moves by one when there is any header, whatever the header count.
        if (adapter.getHeaderLayoutCount() > 0) {
            index++;
        }
        // 首屏位置
        int firstVisibleIndex = mRv.getChildLayoutPosition(mRv.getChildAt(0));
        int lastVisibleIndex = mRv.getChildLayoutPosition(mRv.getChildAt(mRv.getChildCount() - 1));
        // A row above the screen is reached by smoothScrollToPosition; a visible row is scrolled
        // so its top sits below the action bar plus an extra margin, e.g. first visible 3 and
        // index 5 give child 2; a row below the last visible one is not scrolled.
        if (index < firstVisibleIndex) {
            mRv.smoothScrollToPosition(index);
        } else if (index <= lastVisibleIndex) {
            int realIndex = index - firstVisibleIndex;
            if (realIndex >= 0 && realIndex < mRv.getChildCount()) {
                // Don't hide behind actionbar
                int actionBarHeight = this.mAbe.getActionBarHeight() + (int) ResUtils.getDimens(2131165471);
                int top = (this.mRv.getChildAt(realIndex).getTop() - actionBarHeight);
                mRv.smoothScrollBy(0, top);
            }
        }
    }

    private void resetListOffset(int size) {
    }

    /**
     * The upward fetch only runs in diary-id mode; keepFooterState also serves as the reload flag
     * of the request, and a true value first turns up-fetching on.
     */
    private void reloadDiaries(boolean keepFooterState) {
        if (keepFooterState) {
            adapter.setUpFetchEnable(true);
        }
        if (!startFromDiaryBookId) {
            adapter.setUpFetching(true);
            presenter.loadDiaries(keepFooterState, diaryId, diaryBookId, initialLoadFlag, pageSize, 0, true);
        }
    }

    private void shareDiaryBook() {
        if (posterBitmap != null) {
            ShareDiaryBookDialogView dialogView = new ShareDiaryBookDialogView(DiaryBookDetailActivity.this);
            dialogView.setData(posterBitmap, new ShareDiaryBookDialogView.OnShareBookListener() {
                @Override
                public void onShare() {
                    shareBook();
                }

                @Override
                public void onSave() {
                    savePoster();
                }
            });
            dialogView.show();
        }
    }

    /**
     * The id is stored under one of two keys chosen by the mode flag, and initVariable reads both,
     * leaving the other one null.
     */
    public static void launch(Context context, String diaryBookOrDiaryId, boolean startFromDiaryBookId) {
        Intent intent = new Intent(context, DiaryBookDetailActivity.class);
        intent.putExtra("isStartFromDiaryBookId", startFromDiaryBookId);
        if (startFromDiaryBookId) {
            intent.putExtra("diaryBookId", diaryBookOrDiaryId);
        } else {
            intent.putExtra("diaryId", diaryBookOrDiaryId);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any Jzvd player started from this list, including fullscreen ones, when the screen
        // is destroyed.
        Jzvd.releaseAllVideos();
    }
}
