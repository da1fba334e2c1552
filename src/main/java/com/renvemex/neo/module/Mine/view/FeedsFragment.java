/*
 * Shows one user's feed list in a fragment. The list is a RecyclerView backed by FeedAdapter, with
 * a header that shows a total count, and it sits inside a MultiStateView that switches between
 * loading, error and content states. loadData shows the loading state and calls loadStatistics,
 * which requests the header counts and also asks the presenter for the first page of feeds. The
 * presenter answers through showFeeds or showFeedsError, which replace or append pages and manage
 * the end footer. EventBus handlers patch liked, collected or shared diaries in place, and on the
 * user's own page they reload after done or vote events.
 */
package com.renvemex.neo.module.Mine.view;

import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.common.Bean.CollectType;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.LikeType;
import com.renvemex.neo.common.Bean.ShareType;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Bean.VideoBean;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.StatisticsCallback;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.content.presenter.FeedPresenter;
import com.renvemex.neo.content.presenter.FeedView;
import com.renvemex.neo.event.ActionStateEvent;
import com.renvemex.neo.event.CollectEvent;
import com.renvemex.neo.event.LikeAction;
import com.renvemex.neo.event.ShareAction;
import com.renvemex.neo.event.VoteReplaceAction;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.view.ContentItemDetailActivity;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.view.DiaryTagOrEventActivity;
import com.renvemex.neo.module.Diary.view.adapter.diary.DiaryAdapter;
import com.renvemex.neo.module.Mine.model.FeedBean;
import com.renvemex.neo.module.Mine.model.FeedMultiItem;
import com.renvemex.neo.module.Mine.model.StatisticsBean;
import com.renvemex.neo.module.Mine.view.adapter.FeedAdapter;
import com.renvemex.neo.module.Mine.view.other.HomepageListHeaderView;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.renvemex.neo.module.Vote.view.VoteDetailActivity;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.ShareHelper;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * loadData depends on userId from initVariable and on the adapter and headerView from initView,
 * because the callbacks it triggers write into both.
 */
public class FeedsFragment extends BaseFragment<FeedPresenter> implements FeedView {
    @BindView(R.id.mMsv)
    MultiStateView mMsv;
    @BindView(R.id.mRv)
    RecyclerView mRv;

    private String userId;
    private boolean isSelf;
    private FeedAdapter adapter;
    /**
     * Paging info from the latest successful response, or null until the first page arrives.
     * showFeedsError uses it to tell a first-load failure from a load-more failure. The event
     * handlers check it to keep load-more off once the last page has been reached.
     */
    private MetaDataBean metaData;
    /**
     * Reruns loadData. The same listener is given to the state view's click listeners and to the
     * full-screen error that showFeedsError shows.
     */
    private SimpleListener retryListener;

    /**
     * Adapter header that displays the total count. Because it is a header, every adapter position
     * is shifted by getHeaderLayoutCount relative to the data index.
     */
    private HomepageListHeaderView headerView;

    /**
     * isReload true asks the presenter for the first page and false asks for the next one. The
     * presenter replies through showFeeds or showFeedsError.
     */
    private void loadFeeds(boolean isReload) {
        presenter.loadFeeds(isReload, userId);
    }

    /**
     * The arguments bundle is the only way userId reaches initVariable. It is stored under the
     * "userId" key, and arguments survive fragment re-creation.
     */
    public static FeedsFragment newInstance(String userId) {
        FeedsFragment fragment = new FeedsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sends the statistics request and then the first-page feed request without waiting, so the
     * two answers can arrive in either order. If the statistics request fails, the header count
     * stays as it was while the list still loads.
     */
    private void loadStatistics() {
        ApiRequests.loadStatistics(presenter, userId, new StatisticsCallback() {
            @Override
            public void onStatisticsLoaded(StatisticsBean statisticsBean) {
                updateTitle(statisticsBean);
            }

            @Override
            public void onRequestFailed(boolean isReload, String error) {

            }
        });
        loadFeeds(true);
    }

    /**
     * Sums the four feed counts and wraps the total in full-width parentheses after the label
     * text. For example, 3 diary, 1 book, 0 movie and 2 shop feeds give 6.
     */
    private void updateTitle(StatisticsBean statisticsBean) {
        String count = "全部动态（" + (statisticsBean.getDiaryFeedCount() + statisticsBean.getBookFeedCount() + statisticsBean.getMovieFeedCount() + statisticsBean.getShopFeedCount()) + "）";
        headerView.setCountData(count);
    }

    /**
     * Builds the header, the adapter and the click routing. Load-more starts disabled so no
     * next-page request fires before the first reload, and showFeeds turns it on once that page is
     * in.
     */
    private void initRecyclerView() {
        headerView = new HomepageListHeaderView(getContext());
        headerView.hideAction();

        adapter = new FeedAdapter();
        adapter.setHeaderView(headerView);
        adapter.setEnableLoadMore(false);
        // Asks the adapter to start loading the next page before the user reaches the end, with 5
        // as the preload count.
        adapter.setPreLoadNumber(5);
        adapter.setOnLoadMoreListener(() -> loadFeeds(false), mRv);
        // Handles diary clicks. Image, video, comment and image-video clicks all open the diary
        // itself rather than a media viewer. Avatar, tag, event and related-content clicks open
        // their own screens by id.
        adapter.setDiaryListener(new DiaryAdapter.DiaryListener() {
            @Override
            public void onAvatarClick(UserBean userBean) {
                AppHelper.openHomePage(userBean.getId());
            }

            @Override
            public void onPricyClick(DiaryBean diaryBean) {

            }

            @Override
            public void onFollowClick(UserBean userBean) {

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
                AppHelper.openDiaryBookDetail(diaryBean.getId(), false);
            }

            @Override
            public void onItemClick(DiaryBean diaryBean) {
                AppHelper.openDiary(diaryBean);
            }

            @Override
            public void onImageClick(DiaryBean diaryBean, ImageView sharedImageView, SparseArray<ImageView> viewSparseArray, List<Uri> uriList, List<String> videoList) {
                AppHelper.openDiary(diaryBean);
            }

            @Override
            public void onVideoClick(DiaryBean diaryBean, VideoBean videoBean) {
                AppHelper.openDiary(diaryBean);
            }

            @Override
            public void onCommentClick(DiaryBean diaryBean) {
                AppHelper.openDiary(diaryBean);
            }

            @Override
            public void onImageVideoClick(DiaryBean diaryBean, int index, List<String> large) {
                AppHelper.openDiary(diaryBean);
            }

            @Override
            public void onExpandClick(DiaryBean diaryBean) {

            }

            @Override
            public void onCommentReply(DiaryBean diaryBean, CommentBean commentBean, String content) {

            }

            @Override
            public void onLikeClick(DiaryBean diaryBean) {
                // Sends the diary id together with its current liked state, so the toggle knows
                // which direction to go.
                ApiRequests.toggleLike(presenter, diaryBean.getId(), diaryBean.isLiked(), LikeType.Diary);
            }

            @Override
            public void onSharePress(DiaryBean diaryBean) {
                ShareHelper.shareDiary(diaryBean);
            }

            @Override
            public void onForwardClick(DiaryBean diaryBean) {
                // The forward action here toggles the diary's collected state; it does not share
                // the diary.
                ApiRequests.toggleCollect(presenter, diaryBean.getId(), diaryBean.isCollected(), CollectType.Diary);
            }
        });
        // Vote feeds and content-item feeds open their detail screens by id.
        adapter.setOnFeedListener(new FeedAdapter.OnFeedListener() {
            @Override
            public void onVoteClick(VoteBean voteBean) {
                VoteDetailActivity.startWithId(getContext(), voteBean.getId());
            }

            @Override
            public void onContentItemClick(ContentItemBean contentItemBean) {
                ContentItemDetailActivity.start(getContext(), contentItemBean.getId());
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(adapter);
    }

    /**
     * Inflates the empty hint using mRv's parent for layout params, but does not attach it. The
     * adapter shows this view when the list is empty, and its text differs between the user's own
     * page and someone else's.
     */
    private View createEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.view_empty_text, ((ViewGroup) mRv.getParent()), false);
        TextView tvEmpty = view.findViewById(R.id.mTvEmpty);
        tvEmpty.setText(ResUtils.getString(isSelf ? R.string.my_no_data_desc : R.string.he_no_data_desc));
        return view;
    }

    /**
     * Wraps each FeedBean one-to-one in a FeedMultiItem and keeps the order. An empty input gives
     * an empty list.
     */
    private List<FeedMultiItem> convertToMultiItems(List<FeedBean> data) {
        List<FeedMultiItem> list = new ArrayList<>();
        for (FeedBean feed : data) {
            list.add(new FeedMultiItem(feed));
        }
        return list;
    }

    /**
     * Jumps without animation to adapter position 0, which is the header. It is package-private so
     * other views in this package can call it.
     */
    void scrollToTop() {
        mRv.scrollToPosition(0);
    }

    @Override
    protected void initVariable() {
        // Without arguments, userId stays null and isSelf stays false, so the page behaves as
        // someone else's.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            isSelf = UserManager.isSelf(userId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feed;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        initRecyclerView();
        // Stored in a field because showFeedsError passes this same listener to the error state.
        retryListener = FeedsFragment.this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, retryListener);
    }

    @Override
    protected void setupEvents() {

    }

    /**
     * Shows the loading state first. The first-page answer replaces it, through either showFeeds
     * or the error path.
     */
    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);
        loadStatistics();
    }

    @Override
    protected FeedPresenter initPresenter() {
        return new FeedPresenter();
    }

    /**
     * Patches a collected diary in the loaded list in place. If the last page was already reached,
     * load-more is switched off first. applyFeedCollect updates the items, and indexOfFeedDiary
     * finds the changed entry; a negative index means the diary is not in this list. The adapter
     * position adds the header count, so with one header, data index 3 becomes position 4. The
     * item is passed as a payload for a partial rebind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(CollectEvent event) {
        // Events can arrive after the fragment has left its activity; in that case nothing is
        // touched.
        if (isDetached()) return;
        if (event.getType() == CollectType.Diary) {
            if (metaData != null && metaData.isLoadMoreEnd()) adapter.setEnableLoadMore(false);
            List<FeedMultiItem> items = adapter.getData();
            event.applyFeedCollect(items);
            int position = event.indexOfFeedDiary(items);
            if (position < 0) return;
            FeedMultiItem item = items.get(position);
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), item);
        }
    }

    /**
     * Only the user's own page refreshes here. loadStatistics also reloads feeds from the first
     * page, so the whole list is replaced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoneEvent(ActionStateEvent event) {
        if (isDetached()) return;
        if (isSelf) {
            loadStatistics();
        }
    }

    /**
     * Same in-place patch as onCollectEvent, but for likes, applied through applyToFeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeEvent(LikeAction event) {
        if (isDetached()) return;
        if (event.getType() == LikeType.Diary) {
            if (metaData != null && metaData.isLoadMoreEnd()) adapter.setEnableLoadMore(false);
            List<FeedMultiItem> items = adapter.getData();
            event.applyToFeeds(items);
            int position = event.indexOfFeedDiary(items);
            if (position < 0) return;
            FeedMultiItem item = items.get(position);
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), item);
        }
    }

    /**
     * Same in-place patch as onCollectEvent, but for diary shares.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareAction event) {
        if (isDetached()) return;
        if (event.getType() == ShareType.Diary) {
            if (metaData != null && metaData.isLoadMoreEnd()) adapter.setEnableLoadMore(false);
            List<FeedMultiItem> items = adapter.getData();
            event.applyToFeeds(items);
            int position = event.indexOfFeedDiary(items);
            if (position < 0) return;
            FeedMultiItem item = items.get(position);
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), item);
        }
    }

    /**
     * As in onDoneEvent, only the user's own page refreshes its counts and its first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteSuccessEvent(VoteReplaceAction event) {
        if (isDetached()) return;
        if (isSelf) {
            loadStatistics();
        }
    }

    /**
     * A null metaData means no page has loaded yet, so the whole view shows an error with retry.
     * After that, failures go to the list's load-more footer. A failed reload also toasts the
     * message while the old list stays visible.
     */
    @Override
    public void showFeedsError(boolean isReload, String errorMsg) {
        if (metaData == null) {
            AppHelper.showStateErrorWithType(mMsv, isReload, false, retryListener);
        } else {
            adapter.loadMoreFail();
            if (isReload) {
                ToastUtils.show(errorMsg);
            }
        }
    }

    /**
     * Stores the meta, then uses it to decide between replacing and appending. A reload replaces
     * all items, turns load-more on and leaves the loading state; a next page is appended. The
     * footer is then set from whether the server reports more pages.
     */
    @Override
    public void showFeeds(List<FeedBean> data, MetaDataBean meta) {
        metaData = meta;
        List<FeedMultiItem> list = convertToMultiItems(data);

        // The choice follows the flag in the response meta, not the flag the request was sent
        // with.
        if (metaData.isReload()) {
            adapter.setNewData(list);
            adapter.setEnableLoadMore(true);
            if (ArrayAndListUtils.isListEmpty(data)) {
                // the empty hint lives inside the adapter, so the state view shows content
                MultiStateViewUtils.showContent(mMsv);
                View emptyView = createEmptyView();
                adapter.setEmptyView(emptyView);
            } else {
                MultiStateViewUtils.showContent(mMsv);
            }
        } else {
            adapter.addData(list);
        }

        if (metaData != null && metaData.isLoadMoreEnd()) {
            // With no pages left, load-more is ended and CustomBmyFooterView is added as the end
            // marker.
            adapter.loadMoreEnd(true);
            CustomBmyFooterView footerView = new CustomBmyFooterView(getContext());
            adapter.setFooterView(footerView);
        } else {
            adapter.loadMoreComplete();
            // Removes the end footer, so a later reload that does have more pages does not keep
            // showing it.
            adapter.removeAllFooterView();
        }
    }
}
