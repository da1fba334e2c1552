/*
 * Shows a diary feed from the accounts the signed-in user follows, or a paged list of recommended
 * accounts when that user follows nobody, and keeps both lists in sync with app-wide events.
 * loadData checks login and calls loadDiaryData, which uses the user's followee count to pick the
 * visible list. With followees, the presenter returns diary pages through showFeedDiaries and
 * showFeedError, and a small batch of recommendations is kept in recommendList and inserted as the
 * second row of the diary list. Without followees, recommendation pages fill recommendAdapter
 * directly. EventBus subscribers patch or reload the lists after likes, collects, shares, follows,
 * new diaries and login changes, and video autoplay and exposure reporting run when scrolling
 * stops and after a one-shot layout pass.
 */
package com.renvemex.neo.module.Diary.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.common.Bean.CollectType;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.CommentToType;
import com.renvemex.neo.common.Bean.LikeType;
import com.renvemex.neo.common.Bean.ShareType;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Bean.VideoBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.AutoPlayScrollHelper;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.Other.DiaryForwardHelper;
import com.renvemex.neo.common.Other.DiaryRecommendFollowCallback;
import com.renvemex.neo.common.View.Comment.WriteComment.CommentDialogView;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.common.View.CustomReloadTipView;
import com.renvemex.neo.diary.mvp.DiaryFeedPresenter;
import com.renvemex.neo.diary.mvp.DiaryFeedView;
import com.renvemex.neo.event.CollectEvent;
import com.renvemex.neo.event.FollowEvent;
import com.renvemex.neo.event.IntegerAction;
import com.renvemex.neo.event.LikeAction;
import com.renvemex.neo.event.NoOpAction;
import com.renvemex.neo.event.NoOpActionW;
import com.renvemex.neo.event.SelectionEvent;
import com.renvemex.neo.event.ShareAction;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.view.ContentItemDetailActivity;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryFollowMultiItem;
import com.renvemex.neo.module.Diary.model.DiaryRecommendFollowBean;
import com.renvemex.neo.module.Diary.view.adapter.DiaryFollowAdapter;
import com.renvemex.neo.module.Diary.view.adapter.DiaryRecommendFollowAdapter;
import com.renvemex.neo.module.Diary.view.adapter.RecommendFollowAdapter;
import com.renvemex.neo.module.Diary.view.adapter.diary.DiaryAdapter;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.RecyclerScrollUtils;
import com.renvemex.neo.util.RefreshHelper;
import com.renvemex.neo.util.ShareHelper;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;
import com.renvemex.neo.util.ConfigManager;
import com.kennyc.view.MultiStateView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiaryFollowListFragment extends BaseFragment<DiaryFeedPresenter> implements DiaryFeedView {

    @BindView(R.id.srl) SmartRefreshLayout mSrl;
    @BindView(R.id.msv) MultiStateView mMsv;
    /**
     * Only one of these two lists is visible at a time; updateListVisibility sets GONE on the
     * other.
     */
    @BindView(R.id.rv_diary) RecyclerView mRvDiary;
    @BindView(R.id.rv_recommend) RecyclerView mRvRecommend;
    @BindView(R.id.reloadTipView) CustomReloadTipView mReloadTipView;

    /**
     * Passed along with every recommendation request; the fragment itself never reads it.
     */
    private Counter counter = new Counter();
    /**
     * Default of 5, replaced in initVariable by a positive configured value; it is also handed to
     * DiaryFollowAdapter and to each diary page request.
     */
    private int pageSize = 5;

    /**
     * Snapshot of the user taken in loadData; its followee count decides hasFollowees on reload,
     * and onFollowEvent updates that count in place.
     */
    private UserBean userBean;
    /**
     * Stays null until the first diary page arrives; while null, errors show the full-screen error
     * state instead of a load-more failure.
     */
    private MetaDataBean diaryMeta;
    /**
     * Same role as diaryMeta for the recommendation list: null means no recommendation page has
     * loaded yet.
     */
    private MetaDataBean recommendMeta;
    private boolean blackBlueStyle = false;
    /**
     * Written only in updateListVisibility, so it is recomputed on reloads and keeps its value
     * between them.
     */
    private boolean hasFollowees; // 用于切换列表
    /**
     * Latest non-empty recommendation batch for the diary feed; refreshListWithRecommend inserts
     * it as one row at index 1.
     */
    private List<DiaryRecommendFollowBean> recommendList = new ArrayList<>();
    private DiaryFollowAdapter diaryAdapter;
    private RecommendFollowAdapter recommendAdapter;
    private RefreshHelper refreshHelper;
    private LinearLayoutManager layoutManager;
    private AutoPlayScrollHelper scrollPlayHelper;
    private DiaryForwardHelper exposureHelper;
    /**
     * Kept in a field so the listener can remove itself after one layout pass and can be dropped
     * when the tab is hidden.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Most recent comment dialog; onActivityResult refocuses it and hands it the media picked by
     * the user.
     */
    private CommentDialogView commentDialog;

    /**
     * reloadAction re-runs loadData and loginAction runs refreshUserState; showStateView attaches
     * one of them to the empty-state view.
     */
    private SimpleListener reloadAction, loginAction;

    // <=========================== 初始化 ===========================>
    public static DiaryFollowListFragment newInstance(boolean blackBlueStyle) {
        // The style flag goes into the arguments bundle under "isBlackBlueStyle", where
        // initVariable reads it back.
        DiaryFollowListFragment fragment = new DiaryFollowListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isBlackBlueStyle", blackBlueStyle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diary_follow_list;
    }

    @Override
    protected void initVariable() {
        // Without arguments the fragment keeps the light style (false).
        if (getArguments() != null) {
            blackBlueStyle = getArguments().getBoolean("isBlackBlueStyle");
        }
        // The local variable shadows the field; a null or non-positive value keeps the default, so
        // a configured 10 gives pages of 10 and 0 leaves 5.
        Integer pageSize = ConfigManager.getInstance().getCommentsListNumber();
        if (pageSize != null && pageSize > 0) {
            this.pageSize = pageSize;
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        // Helpers and actions are created before showStateView, because showStateView attaches
        // reloadAction or loginAction to the state view.
        scrollPlayHelper = new AutoPlayScrollHelper();
        exposureHelper = new DiaryForwardHelper();
        reloadAction = this::loadData;
        loginAction = this::refreshUserState;

        showStateView();

        // Both init methods wrap the same mSrl, so refreshHelper ends up holding the instance made
        // in initRecommendList.
        initDiaryList();
        initRecommendList();
    }

    /**
     * With true, registers a global layout listener that reports the first and last visible
     * positions to the autoplay and exposure helpers after the next layout; with false, drops a
     * pending listener. It does nothing until initDiaryList has created layoutManager.
     */
    private void setVisibleItemsListener(boolean isVisible) {
        if (mRvDiary == null || layoutManager == null) return;
        if (isVisible) {
            layoutListener = () -> {
                // Removing itself first makes the listener one-shot, so later layout passes do not
                // re-trigger autoplay and exposure reporting.
                mRvDiary.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                scrollPlayHelper.onScrollStateChanged(mRvDiary, R.id.cover, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                exposureHelper.onFollowListScrolled(mRvDiary, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition(), diaryAdapter.getData());
            };
            mRvDiary.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        } else {
            if (layoutListener != null) {
                mRvDiary.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                layoutListener = null;
            }
        }
    }

    @Override
    protected void setupEvents() {

    }

    // 当前列表滚到顶部
    void scrollToTop() {
        // Acts on whichever list is visible; when that list is already at the top (cannot scroll
        // up), it finishes the refresh on refreshHelper instead of scrolling.
        if (hasFollowees) {
            if (mRvDiary.canScrollVertically(-1)) {
                mRvDiary.scrollToPosition(0);
            } else {
                refreshHelper.finishRefreshing();
            }
        } else {
            if (mRvRecommend.canScrollVertically(-1)) {
                mRvRecommend.scrollToPosition(0);
            } else {
                refreshHelper.finishRefreshing();
            }
        }
    }

    @Override
    protected DiaryFeedPresenter initPresenter() {
        return new DiaryFeedPresenter();
    }

    // <=========================== 数据初始化 ===========================>
    @Override
    protected void loadData() {
        // Logged-out users see the empty state, which showStateView has set up with the logout
        // layout and login action.
        MultiStateViewUtils.showLoading(mMsv);

        if (LoginManager.getInstance().isLoggedIn()) {
            userBean = UserManager.getInstance().getUser();
            loadDiaryData(true);
        } else {
            MultiStateViewUtils.showEmpty(mMsv);
        }
    }

    private void loadDiaryData(boolean isReload) {
        // Visibility is refreshed before branching so that a reload uses the current followee
        // count.
        if (isReload) updateListVisibility();
        if (hasFollowees) {
            // With followees, loading more diaries (isReload false) still asks for a fresh
            // recommendation batch, because that request always passes true.
            requestDiaryPage(isReload);
            // 插入日记列表的推荐关注每次都重新拉取
            requestFollowRecommend(true);
        } else {
            requestFollowRecommend(isReload);
        }
    }

    private void requestDiaryPage(boolean isReload) {
        presenter.loadFeedDiaries(isReload, pageSize); // 拉取日记数据
    }

    private void requestFollowRecommend(boolean isReload) {
        UserBean userBean = UserManager.getInstance().getUser();
        if (userBean == null) return;
        // 3 recommendations fit inside the diary feed; the standalone list asks for 10 per page.
        int count = hasFollowees ? 3 : 10;
        ApiRequests.loadRecommendedFollows(presenter, counter, isReload, userBean.getId(), count, new DiaryRecommendFollowCallback() {
            @Override
            public void onFollowsLoaded(List<DiaryRecommendFollowBean> recommendFollows, MetaDataBean metaDataBean) {
                // hasFollowees is read when the response arrives, not when the request was sent,
                // so a reload in between decides where the data goes.
                if (!hasFollowees) {
                    recommendMeta = metaDataBean;
                    // A reload replaces the list and picks the empty or content state from the
                    // batch; a later page is appended.
                    if (recommendMeta.isReload()) {
                        recommendAdapter.setNewData(recommendFollows);
                        recommendAdapter.setUpFetchEnable(true);
                        if (ArrayAndListUtils.isListEmpty(recommendFollows)) {
                            MultiStateViewUtils.showEmpty(mMsv);
                        } else {
                            MultiStateViewUtils.showContent(mMsv);
                        }
                    } else {
                        recommendAdapter.addData(recommendFollows);
                    }
                    // At the end of the data a footer colored for the current style is added and
                    // the refresh layout is told there is no more data; otherwise load-more
                    // completes and any footer is removed.
                    if (recommendMeta != null && recommendMeta.isLoadMoreEnd()) {
                        recommendAdapter.setEnableLoadMore(true);
                        CustomBmyFooterView customFooterView = new CustomBmyFooterView(getContext());
                        customFooterView.setBackgroundColor(ResUtils.getColor(blackBlueStyle ? R.color.bg_black_blue : R.color.bg_white));
                        recommendAdapter.addFooterView(customFooterView);
                        mSrl.setNoMoreData(true);
                    } else {
                        recommendAdapter.loadMoreComplete();
                        recommendAdapter.removeAllFooterView();
                    }
                    refreshHelper.enableInteraction();
                } else {
                    // In the diary feed an empty batch is ignored, so the previous recommendation
                    // row stays.
                    if (!ArrayAndListUtils.isListEmpty(recommendFollows)) {
                        recommendList = recommendFollows;
                        refreshListWithRecommend();
                    }
                }
            }

            @Override
            public void onRequestFailed(boolean isReload, String message) {
                if (!hasFollowees) {
                    // Before any recommendation page has loaded, the failure replaces the screen
                    // with an error state that retries through reloadAction; after that it marks
                    // load-more as failed and shows a toast only on reload.
                    if (recommendMeta == null) {
                        AppHelper.showStateErrorWithType(mMsv, isReload, blackBlueStyle, reloadAction);
                    } else {
                        recommendAdapter.loadMoreFail();
                        refreshHelper.disableInteraction();

                        if (isReload) {
                            ToastUtils.showToast(message);
                        }
                    }
                } else {
                    // In the diary feed a recommendation failure surfaces only when no diary page
                    // has loaded; otherwise the feed stays as is.
                    if (diaryMeta == null) {
                        AppHelper.showStateErrorWithType(mMsv, isReload, blackBlueStyle, reloadAction);
                    }
                }
            }
        });
    }

    private void refreshUserState() {
        // Skipped when the fragment is not attached to an activity.
        if (getActivity() == null) return;
        LoginManager.ensureLoggedIn();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The dialog is refocused for every result, including cancelled ones, before the result
        // code is checked.
        if (commentDialog != null) commentDialog.focusInput();

        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片、视频、音频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (commentDialog != null) commentDialog.setLocalMedias(selectList);
        }
    }

    // 收藏成功刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(CollectEvent event) {
        // Each subscriber first returns if the fragment is detached.
        if (isDetached()) return;
        // Disables pull-up fetching on lists that have reached their end, lets the event update
        // the collected item in the diary data, then rebinds only that row.
        if (event.getType() == CollectType.Diary) {
            if (diaryMeta != null && diaryMeta.isLoadMoreEnd()) {
                diaryAdapter.setUpFetchEnable(false);
            }
            if (recommendMeta != null && recommendMeta.isLoadMoreEnd()) {
                recommendAdapter.setUpFetchEnable(false);
            }

            // 刷新当前条目
            List<DiaryFollowMultiItem> dataList = diaryAdapter.getData();
            event.applyDiaryFollowCollect(dataList);
            int position = event.indexOfDiaryFollow(dataList);
            DiaryFollowMultiItem item = dataList.get(position);
            // Adapter positions include headers: data index 3 with one header gives adapter
            // position 4; the item is passed as the change payload.
            diaryAdapter.notifyItemChanged(position + diaryAdapter.getHeaderLayoutCount(), item);
        }
    }

    // 创建日记刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateDiaryEvent(SelectionEvent event) {
        if (isDetached()) return;
        // Any SelectionEvent triggers a full reload of the visible list.
        loadDiaryData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every Jzvd player when the fragment is destroyed.
        Jzvd.releaseAllVideos();
    }

    /**
     * 关注成功刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent event) {
        if (isDetached()) return;
        // The event updates the follow state in the visible list, and setNewData then rebinds
        // every row.
        if (hasFollowees) {
            List<DiaryFollowMultiItem> dataList = diaryAdapter.getData();
            event.updateFollowItems(dataList);
            diaryAdapter.setNewData(dataList);
        } else {
            List<DiaryRecommendFollowBean> dataList = recommendAdapter.getData();
            event.updateRecommendFollows(dataList);
            recommendAdapter.setNewData(dataList);
        }
        if (userBean != null) {
            // The followee count changes here, but hasFollowees and the visible list change only
            // on the next reload.
            event.updateFolloweesCount(userBean);
        }

        // Same pull-up fetch handling as in onCollectEvent for lists that have reached their end.
        if (diaryMeta != null && diaryMeta.isLoadMoreEnd()) {
            diaryAdapter.setUpFetchEnable(false);
        }
        if (recommendMeta != null && recommendMeta.isLoadMoreEnd()) {
            recommendAdapter.setUpFetchEnable(false);
        }
    }

    // 点赞成功刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeEvent(LikeAction event) {
        if (isDetached()) return;
        // Same flow as onCollectEvent, with the event updating like state instead of collect
        // state.
        if (event.getType() == LikeType.Diary) {
            if (diaryMeta != null && diaryMeta.isLoadMoreEnd()) {
                diaryAdapter.setUpFetchEnable(false);
            }
            if (recommendMeta != null && recommendMeta.isLoadMoreEnd()) {
                recommendAdapter.setUpFetchEnable(false);
            }

            // 刷新当前条目
            List<DiaryFollowMultiItem> dataList = diaryAdapter.getData();
            event.applyToDiaryFollows(dataList);
            int position = event.indexOfDiaryFollow(dataList);
            DiaryFollowMultiItem item = dataList.get(position);
            diaryAdapter.notifyItemChanged(position + diaryAdapter.getHeaderLayoutCount(), item);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(NoOpAction event) {
        if (isDetached()) return;
        // showStateView runs first so the empty state matches the new login state before loadData
        // may show it.
        showStateView();
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing releases all players, so a playing video stops when the fragment leaves the
        // foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets Jzvd resume the player it paused when the fragment returns to the foreground.
        Jzvd.goOnPlayOnResume();
    }

    // 分享成功刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareAction event) {
        if (isDetached()) return;
        // Same flow as onCollectEvent, with the event updating the shared diary item.
        if (event.getType() == ShareType.Diary) {
            if (diaryMeta != null && diaryMeta.isLoadMoreEnd()) {
                diaryAdapter.setUpFetchEnable(false);
            }
            if (recommendMeta != null && recommendMeta.isLoadMoreEnd()) {
                recommendAdapter.setUpFetchEnable(false);
            }

            // 刷新当前条目
            List<DiaryFollowMultiItem> dataList = diaryAdapter.getData();
            event.applyToDiaryFollows(dataList);
            int position = event.indexOfDiaryFollow(dataList);
            DiaryFollowMultiItem item = dataList.get(position);
            diaryAdapter.notifyItemChanged(position + diaryAdapter.getHeaderLayoutCount(), item);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabBarClickEvent(IntegerAction event) {
        if (isDetached()) return;
        if (mRvDiary == null) return;
        // A value of 1 turns autoplay on and schedules a one-shot visible-items report; any other
        // value turns autoplay off and drops a pending report.
        if (event.getValue() != 1) {
            scrollPlayHelper.setAutoPlayEnabled(false);
            setVisibleItemsListener(false);
        } else {
            scrollPlayHelper.setAutoPlayEnabled(true);
            setVisibleItemsListener(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(NoOpActionW event) {
        if (isDetached()) return;
        // Same reload path as onLogoutEvent, so the state view and data follow the updated user.
        showStateView();
        loadData();
    }

    /**
     * Lets the host schedule another visible-items report, for example after the fragment is shown
     * again.
     */
    public void resumeVisibleListener() {
        setVisibleItemsListener(true);
    }

    @Override
    public void showFeedDiaries(List<DiaryBean> diaryList, MetaDataBean metaDataBean, String reloadContent) {
        // Presenter callback for a diary page; the metadata tells whether it is a reload and
        // whether more pages exist.
        diaryMeta = metaDataBean;
        if (diaryMeta.isReload()) {
            // The tip is shown only on reloads and only for non-empty text.
            showReloadTip(reloadContent);
        }

        List<DiaryFollowMultiItem> followDiaryList = toDiaryMultiItems(diaryList);
        if (diaryMeta.isReload()) {
            diaryAdapter.setNewData(followDiaryList);
            // setNewData clears the recommendation row, so refreshListWithRecommend adds the
            // cached batch back at index 1.
            refreshListWithRecommend();
            diaryAdapter.setUpFetchEnable(true);
            // Empty or content state is decided from the raw diary batch; a cached recommendation
            // row does not count as content.
            if (ArrayAndListUtils.isListEmpty(diaryList)) {
                MultiStateViewUtils.showEmpty(mMsv);
            } else {
                MultiStateViewUtils.showContent(mMsv);
            }
        } else {
            diaryAdapter.addData(followDiaryList);
        }

        // Same end-of-data handling as the recommendation list, except that this footer keeps its
        // default background.
        if (diaryMeta != null && diaryMeta.isLoadMoreEnd()) {
            diaryAdapter.setEnableLoadMore(true);
            CustomBmyFooterView customFooterView = new CustomBmyFooterView(getContext());
            diaryAdapter.addFooterView(customFooterView);
            mSrl.setNoMoreData(true);
        } else {
            diaryAdapter.loadMoreComplete();
            diaryAdapter.removeAllFooterView();
        }
        refreshHelper.enableInteraction();
    }

    @Override
    public void showFeedError(boolean isReload, String content) {
        // Before any diary page has loaded, the error replaces the screen with a retry state;
        // after that, load-more is marked failed and a reload failure shows a toast.
        if (diaryMeta == null) {
            AppHelper.showStateErrorWithType(mMsv, isReload, true, reloadAction);
        } else {
            diaryAdapter.loadMoreFail();
            refreshHelper.disableInteraction();

            if (isReload) {
                ToastUtils.showToast(content);
            }
        }
    }

    // 更新列表显示隐藏
    private void updateListVisibility() {
        // Without a user snapshot, hasFollowees keeps its previous value, which starts as false.
        if (userBean == null) return;
        // A count of 0 shows the recommendation list and hides the diary list; any positive count
        // does the opposite.
        hasFollowees = userBean.getFolloweesCount() > 0;
        mRvDiary.setVisibility(VisibleUtils.getVisibleOrGone(hasFollowees)); // 更新列表显隐
        mRvRecommend.setVisibility(VisibleUtils.getVisibleOrGone(!hasFollowees));
    }

    private void refreshListWithRecommend() {
        // Old recommendation rows are removed first, so repeated calls never stack them; with 5
        // diaries the row goes to index 1 (size 6), and with a single diary no row is inserted.
        List<DiaryFollowMultiItem> dataList = getDiaryItemsWithoutRecommend();
        if (!ArrayAndListUtils.isListEmpty(recommendList)) {
            if (dataList.size() > 1) {
                dataList.add(1, new DiaryFollowMultiItem(recommendList)); // 推荐放在第二个
            }
        }
        diaryAdapter.setNewData(dataList);
    }

    private List<DiaryFollowMultiItem> getDiaryItemsWithoutRecommend() {
        // Rows are removed from the list that getData returns, and that same list is returned; a
        // null or empty list yields a new empty list.
        List<DiaryFollowMultiItem> dataList = diaryAdapter.getData();
        if (!ArrayAndListUtils.isListEmpty(dataList)) {
            Iterator<DiaryFollowMultiItem> iterator = dataList.iterator();
            while (iterator.hasNext()) {
                // 2: 推荐关注条目
                if (iterator.next().getItemType() == 2) {
                    iterator.remove();
                }
            }
            return dataList;
        } else {
            return new ArrayList<>();
        }
    }

    private List<DiaryFollowMultiItem> toDiaryMultiItems(List<DiaryBean> diaryList) {
        List<DiaryFollowMultiItem> followDiaryList = new ArrayList<>();
        // A null or empty batch yields an empty list, so setNewData clears the feed on an empty
        // reload.
        if (!ArrayAndListUtils.isListEmpty(diaryList)) {
            for (DiaryBean bean : diaryList) {
                followDiaryList.add(new DiaryFollowMultiItem(bean));
            }
        }
        return followDiaryList;
    }

    private void initDiaryList() {
        refreshHelper = RefreshHelper.wrap(mSrl);
        refreshHelper.configureRefreshMode();
        // Pull-to-refresh always reloads, which also re-checks the followee count.
        refreshHelper.setRefreshCallback(() -> loadDiaryData(true));

        diaryAdapter = new DiaryFollowAdapter(pageSize, presenter, blackBlueStyle);
        // Reaching the preload threshold requests the next diary page.
        diaryAdapter.setOnLoadMoreListener(() -> loadDiaryData(false), mRvDiary);
        diaryAdapter.setFollowListener(new DiaryRecommendFollowAdapter.OnRecommendFollowListener() {
            @Override
            public void onHeaderClick() {
                // 移除列表中的推荐数据
                List<DiaryFollowMultiItem> dataList = getDiaryItemsWithoutRecommend();
                if (!ArrayAndListUtils.isListEmpty(dataList)) {
                    diaryAdapter.setNewData(dataList);
                }
            }

            @Override
            public void onMoreClick() {
                // The result replaces recommendList and is inserted again at index 1 while the
                // diary feed is active.
                requestFollowRecommend(true);
            }
        });
        diaryAdapter.setDiaryListener(new DiaryAdapter.DiaryListener() {
            @Override
            public void onAvatarClick(UserBean user) {
                AppHelper.openHomePage(user.getId());
            }

            @Override
            public void onFollowClick(UserBean user) {
                ApiRequests.toggleFollow(presenter, user);
            }

            @Override
            public void onRelatedContentClick(ContentItemBean contentItemBean) {
                ContentItemDetailActivity.start(getContext(), contentItemBean.getId());
            }

            @Override
            public void onTagClick(TagBean diaryTag) {
                DiaryTagOrEventActivity.start(DiaryFollowListFragment.this.getContext(), false, diaryTag.getId());
            }

            @Override
            public void onEventClick(TagBean diaryTag) {
                DiaryTagOrEventActivity.start(DiaryFollowListFragment.this.getContext(), true, diaryTag.getId());
            }

            @Override
            public void onDetailClick(DiaryBean diaryBean) {
                AppHelper.openDiaryBookDetail(diaryBean.getId(), false);
            }

            @Override
            public void onItemClick(DiaryBean diaryBean) {
                AppHelper.openDiary(diaryBean);
            }

            @Override
            public void onImageClick(DiaryBean diaryBean, ImageView ivImg, SparseArray<ImageView> thumbViews,
                                     List<Uri> resourceList, List<String> thumbnailList) {
                AppHelper.previewImagesWithView(presenter, ivImg, thumbViews, thumbnailList);
            }

            @Override
            public void onImageVideoClick(DiaryBean diaryBean, int position, List<String> dataList) {
                AppHelper.previewResourceImages(presenter, position, dataList);
            }

            @Override
            public void onVideoClick(DiaryBean diaryBean, VideoBean videoBean) {
                // Only videos with a non-empty URL open; the fullscreen orientation is set before
                // the player starts.
                if (!TextUtils.isEmpty(videoBean.getVideoURLStr())) {
                    Jzvd.FULLSCREEN_ORIENTATION = 1;
                    Jzvd.startFullscreenDirectly(getContext(), JzvdStdDiaryCreate.class, videoBean.getVideoURLStr(), "");
                }
            }

            @Override
            public void onExpandClick(DiaryBean diaryBean) {
                // 展开后延迟定位到该日记
                DelayUtils.runOnUiThreadDelayed(400, () -> scrollToDiary(diaryBean));
            }

            @Override
            public void onCommentClick(DiaryBean diaryBean) {
                showCommentDialog(diaryBean.getId(), null, null);
            }

            @Override
            public void onCommentReply(DiaryBean diaryBean, CommentBean comment, String defaultContent) {
                showCommentDialog(diaryBean.getId(), comment, defaultContent);
            }

            @Override
            public void onLikeClick(DiaryBean diaryBean) {
                // The current liked flag is passed so the request can toggle it; the like event
                // then refreshes the row.
                ApiRequests.toggleLike(presenter, diaryBean.getId(), diaryBean.isLiked(), LikeType.Diary);
            }

            @Override
            public void onSharePress(DiaryBean diaryBean) {
                ShareHelper.shareDiary(diaryBean);
            }

            @Override
            public void onForwardClick(DiaryBean diaryBean) {
                // The forward action toggles the collect state using the current collected flag.
                ApiRequests.toggleCollect(presenter, diaryBean.getId(), diaryBean.isCollected(), CollectType.Diary);
            }

            @Override
            public void onPricyClick(DiaryBean diaryBean) {
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        mRvDiary.setLayoutManager(layoutManager);
        mRvDiary.setAdapter(diaryAdapter);
        int color = ResUtils.getColor(blackBlueStyle ? R.color.bg_black_blue : R.color.bg_white);
        mRvDiary.setBackgroundColor(color);
        // Load-more fires 5 items before the end, and the layout manager prefetches 5 items.
        diaryAdapter.setPreLoadNumber(5); // 预加载
        layoutManager.setInitialPrefetchItemCount(5);
        mRvDiary.setNestedScrollingEnabled(false);
        mRvDiary.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only when scrolling stops on the active diary feed are the visible positions
                // reported for autoplay and exposure.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasFollowees) {
                    scrollPlayHelper.onScrolled(mRvDiary, R.id.cover, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                    exposureHelper.onFollowListShown(recyclerView, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition(), diaryAdapter.getData());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical movement calls autoPauseOnScroll with 0.2f.
                if (dy != 0) {
                    AutoPlayScrollHelper.autoPauseOnScroll(0.2f);
                }
            }
        });

        // Schedules the first visible-items report for after the list's first layout.
        setVisibleItemsListener(true);
    }

    /**
     * Searches for the diary row with a matching id; if none matches, the target stays 0 and the
     * list scrolls to the top. The target is a data index without the header count.
     */
    private void scrollToDiary(DiaryBean diaryBean) {
        if (diaryBean == null) return;
        List<DiaryFollowMultiItem> dataList = diaryAdapter.getData();
        int targetPosition = 0;
        for (int i = 0; i < dataList.size(); i++) {
            DiaryFollowMultiItem item = dataList.get(i);
            // 1: 日记条目
            if (item.getItemType() == 1) {
                DiaryBean diary = item.getDiaryBean();
                if (diary != null && diaryBean.getId().equals(diary.getId())) {
                    targetPosition = i;
                    break;
                }
            }
        }
        scrollToPosition(targetPosition);
    }

    private void scrollToPosition(int targetPosition) {
        RecyclerScrollUtils.smoothScrollToPosition(mRvDiary, targetPosition);
    }

    private void initRecommendList() {
        // This helper replaces the one created in initDiaryList, and the refresh callback again
        // reloads through loadDiaryData.
        refreshHelper = RefreshHelper.wrap(mSrl);
        refreshHelper.configureRefreshMode();
        refreshHelper.setRefreshCallback(() -> loadDiaryData(true));

        recommendAdapter = new RecommendFollowAdapter(blackBlueStyle);
        // Loading more recommendations also goes through loadDiaryData(false), which requests the
        // next recommendation page while hasFollowees is false.
        recommendAdapter.setOnLoadMoreListener(() -> loadDiaryData(false), mRvRecommend);
        recommendAdapter.setOnDiaryRecommendFollowListener(new RecommendFollowAdapter.OnRecommendFollowListener() {
            @Override
            public void onUserClick(UserBean user) {
                AppHelper.openHomePage(user.getId());
            }

            @Override
            public void onUserFollow(UserBean user) {
                ApiRequests.toggleFollow(presenter, user);
            }

            @Override
            public void onDiaryClick(DiaryBean diary) {
                AppHelper.openDiary(diary);
            }
        });
        // The header layout follows the style; it is inflated against the list's parent without
        // being attached to it.
        if (blackBlueStyle) {
            View headerView = getLayoutInflater().inflate(R.layout.item_recommend_follow_header_dark, (ViewGroup) mRvRecommend.getParent(), false);
            recommendAdapter.addHeaderView(headerView);
        } else {
            View headerView = getLayoutInflater().inflate(R.layout.item_recommend_follow_header_light, (ViewGroup) mRvRecommend.getParent(), false);
            recommendAdapter.addHeaderView(headerView);
        }

        mRvRecommend.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvRecommend.setAdapter(recommendAdapter);
        int color = ResUtils.getColor(blackBlueStyle ? R.color.bg_black_blue : R.color.bg_white);
        mRvRecommend.setBackgroundColor(color);
    }

    private void showCommentDialog(String diaryId, CommentBean replyComment, String laterContent) {
        commentDialog = null;
        // The new dialog is stored so onActivityResult can refocus it and pass it picked media.
        commentDialog = AppHelper.showCommentDialog(null, presenter, CommentToType.Diary, diaryId, replyComment, laterContent);
    }

    private void showReloadTip(String reloadContent) {
        // Empty text shows no tip; otherwise the tip is hidden 1500 ms later, with a null check in
        // case the view has been unbound.
        if (TextUtils.isEmpty(reloadContent)) return;
        mReloadTipView.setData(reloadContent);
        mReloadTipView.show();
        DelayUtils.runOnUiThreadDelayed(1500, () -> {
            if (mReloadTipView != null) mReloadTipView.hide();
        });
    }

    private void showStateView() {
        // Logged-in users get the empty layout whose click retries loading; logged-out users get
        // the logout layout whose click runs the login action.
        if (LoginManager.getInstance().isLoggedIn()) {
            mMsv.setViewForState(R.layout.layout_diary_follow_empty, MultiStateView.ViewState.EMPTY, false);
            MultiStateViewUtils.setClickListeners(mMsv, reloadAction);
        } else {
            mMsv.setViewForState(R.layout.layout_diary_follow_logout, MultiStateView.ViewState.EMPTY, false);
            MultiStateViewUtils.setClickListeners(mMsv, loginAction);
        }
    }
}
