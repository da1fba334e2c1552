/*
 * Shows a paged list of diaries in one of two modes, the followed-users feed or a keyword search,
 * chosen from the fragment arguments in initVariable. The first load, pull-to-refresh and the
 * error retry all go through loadDiaries with isReload true, while scrolling to the end calls it
 * with false. The presenter answers through onDataLoaded or onLoadFinished. The metaData field
 * keeps the last page's paging info, so it separates a first-load failure from a later one and
 * tells whether more pages remain. EventBus follow, like and share events rewrite the held items
 * and redisplay them, and a user-info event reloads the list.
 */
package com.renvemex.neo.module.Diary.view;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.event.FollowEvent;
import com.renvemex.neo.event.LikeAction;
import com.renvemex.neo.event.ShareAction;
import com.renvemex.neo.event.NoOpActionW;
import com.renvemex.neo.mvp.diary.contract.DiaryListPresenter;
import com.renvemex.neo.mvp.diary.contract.DiaryListView;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.LikeType;
import com.renvemex.neo.common.Bean.ShareType;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Bean.VideoBean;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.view.ContentItemDetailActivity;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.view.adapter.list.DiaryListAdapter;
import com.renvemex.neo.module.Search.view.other.SearchResultHeaderView;
import com.renvemex.neo.util.ShareHelper;
import com.renvemex.neo.util.RefreshHelper;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.basic.utils.ToastUtils;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiaryListFragment extends BaseFragment<DiaryListPresenter> implements DiaryListView {

    @BindView(R.id.mMsv)
    MultiStateView mMsv;
    @BindView(R.id.mSrl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.mRv)
    RecyclerView mRv;

    // Others
    private boolean isFollow;
    private DiaryListAdapter adapter;
    private MetaDataBean metaData;
    private SimpleListener loadListener;

    private boolean isSearch;
    private String searchKey;
    private SearchResultHeaderView headerView;

    /**
     * Follow mode wins when both flags are set. In search mode with a null or empty key, and when
     * neither mode is on, no request is sent and nothing here changes the view.
     */
    private void loadDiaries(boolean isReload) {
        if (isFollow) {
            presenter.loadFollowDiaries(isReload, null);
        } else if (isSearch && !TextUtils.isEmpty(searchKey)) {
            presenter.searchDiaries(isReload, searchKey);
        }
    }

    /**
     * Only isSearch and the key are stored, and there is no isFollow entry, so initVariable turns
     * a false isSearch into follow mode. For example, newInstance(false, null) gives the follow
     * feed and newInstance(true, "tea") gives a search for "tea".
     */
    public static DiaryListFragment newInstance(boolean isSearch, String key) {
        DiaryListFragment fragment = new DiaryListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isSearch", isSearch);
        args.putString("key", key);
        fragment.setArguments(args);
        return fragment;
    }

    private RefreshHelper refreshHelper;

    /**
     * Builds the header, the refresh wrapper, the adapter and the click routing. It must run after
     * view binding because it uses mSrl and mRv. It must also run before any load, because
     * onDataLoaded and onLoadFinished use adapter, headerView and refreshHelper.
     */
    private void setupAdapter() {
        headerView = new SearchResultHeaderView(getContext());

        refreshHelper = RefreshHelper.wrap(mSrl);
        refreshHelper.configureRefreshMode();
        refreshHelper.setRefreshCallback(() -> loadDiaries(true));

        adapter = new DiaryListAdapter(false, true, false);
        // The result-count header is created in both modes but attached only in search mode, and
        // onDataLoaded likewise writes its count only when isSearch is set.
        if (isSearch) {
            adapter.setHeaderView(headerView);
        }
        adapter.setOnLoadMoreListener(() -> loadDiaries(false), mRv);

        adapter.setDiaryListener(new DiaryListAdapter.DiaryItemListener() {
            @Override
            public void onDiaryClick(DiaryBean item) {
                AppHelper.openDiary(item);
            }
            @Override
            public void onDiaryDetailClick(DiaryBean item) {
                AppHelper.openDiaryDetailById(item.getId(), false);
            }
            @Override
            public void onDiaryContentClick(DiaryBean item) {
                AppHelper.openDiary(item);
            }

            @Override
            public void onMoreClick(DiaryBean item) {
                ShareHelper.shareDiary(item);
            }
            @Override
            public void onVideoClick(DiaryBean item, VideoBean videoBean) {
                // The orientation is a static player setting, so it is set on each click before
                // going fullscreen, and it also stays in force for later fullscreen starts.
                Jzvd.FULLSCREEN_ORIENTATION = 1;
                Jzvd.startFullscreenDirectly(getContext(), JzvdStdDiaryCreate.class, videoBean.getVideoURLStr(), "");
            }

            @Override
            public void onContentItemClick(ContentItemBean item) {
                ContentItemDetailActivity.start(getContext(), item.getId());
            }
            @Override
            public void onTagClick(TagBean item) {
                DiaryTagOrEventActivity.start(getContext(), false, item.getId());
            }
            @Override
            public void onEventClick(TagBean item) {
                DiaryTagOrEventActivity.start(getContext(), true, item.getId());
            }
            
            @Override
            public void onUserClick(UserBean user) {
                AppHelper.openHomePage(user.getId());
            }
            @Override
            public void onFollowClick(UserBean user) {
                ApiRequests.toggleFollow(presenter, user);
            }

            @Override
            public void onLikeClick(DiaryBean item) {
                ApiRequests.toggleLike(presenter, item.getId(), item.isLiked(), LikeType.Diary);
            }

            @Override
            public void onDiaryDeleteClick(DiaryBean item) {

            }

            @Override
            public void onImageListClick(DiaryBean item, int index, List<String> imageURLPathList) {
                AppHelper.previewResourceImages(presenter, index, imageURLPathList);
            }

            @Override
            public void onImageClick(DiaryBean item, ImageView imageView, SparseArray<ImageView> array, List<Uri> imageUriList, List<String> imageURLList) {
                AppHelper.previewImagesWithView(presenter, imageView, array, imageURLList);
            }

            @Override
            public void onCommentReply(DiaryBean item, CommentBean comment, String text) {

            }

            @Override
            public void onDiaryEditClick(DiaryBean item) {

            }

            @Override
            public void onDiaryMenuClick(DiaryBean item) {

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(adapter);
    }

    @Override
    protected DiaryListPresenter initPresenter() {
        return new DiaryListPresenter();
    }

    /**
     * Stores the key and, in search mode, also writes it into the arguments, so initVariable reads
     * the new key when the fragment is recreated. It doesn't start a search, so for the new key to
     * show, the caller must call loadData afterwards.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        if (getArguments() != null && isSearch) {
            getArguments().putString("key", searchKey);
        }
    }

    /**
     * A null metaData means no page has arrived yet, so the failure replaces the whole screen with
     * an error state whose retry runs loadListener. Once a page is shown, a failure only stops the
     * load-more footer and the refresh animation, and shows a toast when isErrorWhenLoad is true.
     */
    @Override
    public void onLoadFinished(boolean isErrorWhenLoad, String tip) {
        if (metaData == null) {
            AppHelper.showStateErrorWithType(mMsv, isErrorWhenLoad, isFollow, loadListener);
        } else {
            adapter.loadMoreFail();
            refreshHelper.finishRefreshing();
            if (isErrorWhenLoad) {
                ToastUtils.show(tip);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return 2131558611;
    }

    //region 继承后 Fragment 生命周期
    @Override
    protected void initVariable() {
        if (getArguments() != null) {
            // The isFollow entry defaults to the opposite of isSearch, so with arguments from
            // newInstance exactly one of the two modes is on.
            isFollow = getArguments().getBoolean("isFollow", !getArguments().getBoolean("isSearch"));

            isSearch = getArguments().getBoolean("isSearch");
            if (isSearch) {
                searchKey = getArguments().getString("key");
            }
        }
    }
    @Override
    protected void initView() {
        setupAdapter();
        // loadListener is the retry action for both the error-view click and the error state shown
        // in onLoadFinished. It is null until this line runs.
        loadListener = this::loadData;

        MultiStateViewUtils.setErrorClickListener(mMsv, loadListener);
    }
    @Override
    protected void setupEvents() {

    }
    @Override
    protected void loadData() {
        // Shows the loading state, then loads from page one.
        MultiStateViewUtils.showLoading(mMsv);
        loadDiaries(true);
    }
    //endregion

    //region 事件监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent event) {
        // Returns early once the fragment is detached. Otherwise the event updates the adapter's
        // own list object, and setNewData hands it back so the rows redraw.
        if (isDetached()) return;

        List<DiaryBean> list = adapter.getData();
        event.updateDiaryFollowers(list);
        adapter.setNewData(list);

        // 结束加载更多事件
        if (metaData != null && metaData.isLoadMoreEnd()) {
            // Reapplies the end-of-list state from the last page after the data was reset, so a
            // list that already reached its end doesn't offer load-more again.
            adapter.setEnableLoadMore(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeEvent(LikeAction event) {
        if (isDetached()) return;

        // Only likes of type Diary touch this list; likes on other types are ignored.
        if (event.getType() == LikeType.Diary) {
            List<DiaryBean> list = adapter.getData();
            event.applyToDiaries(list);
            adapter.setNewData(list);

            // 结束加载更多事件
            if (metaData != null && metaData.isLoadMoreEnd()) {
                adapter.setEnableLoadMore(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareAction event) {
        if (isDetached()) return;

        // As with likes, only share events of type Diary are applied here.
        if (event.getType() == ShareType.Diary) {
            List<DiaryBean> list = adapter.getData();
            event.applyToDiaries(list);
            adapter.setNewData(list);

            // 结束加载更多事件
            if (metaData != null && metaData.isLoadMoreEnd()) {
                adapter.setEnableLoadMore(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(NoOpActionW event) {
        if (isDetached()) return;

        // Any user-info change reloads from page one, which replaces the list and resets paging in
        // onDataLoaded.
        loadDiaries(true);
    }
    //endregion

    //region 网络回调
    @Override
    public void onDataLoaded(List<DiaryBean> list, MetaDataBean metaData, String tip) {
        // metaData is stored first so that later failures and events see the newest paging state.
        // isReload marks a first page, which replaces the list and picks the empty or content
        // state, apart from a further page, which is appended.
        this.metaData = metaData;
        if (this.metaData.isReload()) {
            adapter.setNewData(list);
            adapter.setEnableLoadMore(true);
            if (ArrayAndListUtils.isListEmpty(list)) {
                MultiStateViewUtils.showEmpty(mMsv);
            } else {
                MultiStateViewUtils.showContent(mMsv);
                if (isSearch) {
                    // The header shows the count carried in metaData, not the size of the page
                    // just received.
                    headerView.setResultCount(metaData.getCount());
                }
            }
        } else {
            adapter.addData(list);
        }

        // 结束加载更多事件
        if (metaData != null && metaData.isLoadMoreEnd()) {
            // On the last page a footer is shown and the refresh layout is told there is no more
            // data. Otherwise any footer left from an earlier end is removed, so a reload after
            // reaching the end drops it.
            adapter.loadMoreEnd(true);
            CustomBmyFooterView footerView = new CustomBmyFooterView(getContext());
            adapter.setFooterView(footerView);
            mSrl.setNoMoreData(true);
        } else {
            adapter.loadMoreComplete();
            adapter.removeAllFooterView();
        }

        // Runs on both paths to stop a pull-to-refresh animation that may have started this load.
        refreshHelper.finishRefreshing();
    }
    //endregion

    @Override
    protected boolean isEventBusEnabled() {
        // Opts this fragment into EventBus, which the follow, like, share and user-info handlers
        // above depend on.
        return true;
    }
}
