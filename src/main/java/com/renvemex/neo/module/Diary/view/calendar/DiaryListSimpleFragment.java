/*
 * Shows one user's diaries, fetched through loadUserDiariesByPublishTime, as a paged RecyclerView
 * with a header row inside a loading, error and content state view. initVariable reads the user id
 * from the arguments. initView builds the adapter and the retry action, and loadData starts the
 * first request. Later pages come from the adapter's load-more callback. Each response goes to
 * handleData or to showError. The last metaData received decides whether a failure replaces the
 * whole screen or only marks load-more as failed.
 */
package com.renvemex.neo.module.Diary.view.calendar;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.VideoBean;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.AutoPlayScrollHelper;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.Other.DiaryListCallback;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.view.JzvdStdDiaryCreate;
import com.renvemex.neo.module.Diary.view.adapter.diary.DiaryAdapter;
import com.renvemex.neo.module.Diary.view.adapter.diary.DiaryAdapter.SimpleDiaryClickListener;
import com.renvemex.neo.module.Mine.view.other.HomepageListHeaderView;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;
import com.kennyc.view.MultiStateView;

import java.util.List;

public class DiaryListSimpleFragment extends BaseFragment<BasePresenter> implements BaseView {

    private String userId;
    private boolean isSelf;

    private Counter loadHelper = new Counter();
    /**
     * Stays null until a response has been handled, and showError uses that null to choose between
     * the full-screen error and a load-more failure.
     */
    private MetaDataBean metaData;

    private DiaryAdapter adapter;
    private HomepageListHeaderView headerView;
    private AutoPlayScrollHelper exposureTracker;

    private SimpleListener retryListener;

    private LinearLayoutManager layoutManager;

    @BindView(R.id.msv)
    MultiStateView mMsv;
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * The user id is stored in the arguments bundle under "userId", so it survives when the
     * fragment is recreated. initVariable reads it back from there.
     */
    public static DiaryListSimpleFragment newInstance(String userId) {
        DiaryListSimpleFragment fragment = new DiaryListSimpleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initAdapter() {
        // Item taps and image taps both open the diary; only video taps behave differently.
        adapter = new DiaryAdapter(true, new SimpleDiaryClickListener() {

            @Override
            public void onItemClick(DiaryBean diaryBean) {
                AppHelper.openDiary(diaryBean);
            }

            @Override
            public void onImageClick(DiaryBean diaryBean, ImageView ivCover, SparseArray<ImageView> imagesContainer, List<Uri> currentUris, List<String> currentNetImages) {
                AppHelper.openDiary(diaryBean);
            }

            @Override
            public void onVideoClick(DiaryBean diaryBean, VideoBean videoBean) {
                if (!TextUtils.isEmpty(videoBean.getVideoURLStr())) {
                    Jzvd.FULLSCREEN_ORIENTATION = 1;
                    Jzvd.startFullscreenDirectly(
                        getContext(),
                        JzvdStdDiaryCreate.class,
                        videoBean.getVideoURLStr(),
                        ""
                    );
                }
            }
        });
        headerView = new HomepageListHeaderView(getContext());
        headerView.setIndicatorDesc("查看日记本及标签");
        // The header tap opens DiaryUserActivity at index 1, which setupViewPager fills with the
        // diary-book list.
        headerView.setOnHomepageHeaderListener(() -> DiaryUserActivity.startWithIndex(getContext(), userId, 1));
        adapter.setHeaderView(headerView);
        // Load-more always requests a following page with isFirstLoad false, so it never shows the
        // full-screen loading state.
        adapter.setOnLoadMoreListener(
                () -> loadDiaries(false),
                mRv
        );

        layoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(adapter);
        adapter.setPreLoadNumber(5);
        layoutManager.setInitialPrefetchItemCount(5);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is checked only after scrolling settles. The check receives the video
                // thumbnail id and the first and last visible positions.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    exposureTracker.onScrolled(
                            recyclerView,
                            R.id.iv_video_thumb,
                            layoutManager.findFirstVisibleItemPosition(),
                            layoutManager.findLastVisibleItemPosition()
                    );
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any nonzero dy counts, downward as well as upward, so every vertical scroll step
                // calls autoPauseOnScroll(0.2f).
                boolean isUpDrag = dy != 0;
                if (isUpDrag) {
                    AutoPlayScrollHelper.autoPauseOnScroll(0.2f);
                }
            }
        });
    }

    private void loadDiaries(boolean isFirstLoad) {
        if (isFirstLoad) MultiStateViewUtils.showLoading(mMsv);
        DiaryListCallback callback = new DiaryListCallback() {
            @Override
            public void onDiariesLoaded(List<DiaryBean> diaries, MetaDataBean metaData) {
                handleData(diaries, metaData);
            }

            @Override
            public void onRequestFailed(boolean isFirstLoad, String errMsg) {
                showError(isFirstLoad, errMsg);
            }
        };
        // The callback sends success to handleData and failure to showError, with the isFirstLoad
        // value that the request reports back.
        ApiRequests.loadUserDiariesByPublishTime((BasePresenter) presenter, loadHelper, isFirstLoad, userId, callback);
    }

    private void showError(boolean isFirstLoad, String errMsg) {
        // Nothing has loaded yet, so the error takes over the state view and uses retryListener as
        // its retry action. Once data exists, the list stays on screen and only load-more is
        // marked failed. A toast is shown when the failed request was a first load.
        if (metaData == null) {
            AppHelper.showStateErrorWithType(mMsv, isFirstLoad, false, retryListener);

            // 日记本不存在时稍后关闭当前页面
            if (errMsg.contains("无此日记本")) {
                // The 1000 ms delay leaves the error state visible briefly before
                // finishCurrentActivity runs on the UI thread.
                DelayUtils.runOnUiThreadDelayed(1000, BmyApp::finishCurrentActivity);
            }
        } else {
            adapter.loadMoreFail();
            if (isFirstLoad) ToastUtils.show(errMsg);
        }
    }

    private void handleData(List<DiaryBean> diaries, MetaDataBean metaData) {
        this.metaData = metaData;
        // A reload replaces every row and turns load-more back on, undoing any earlier
        // loadMoreEnd; any other page is appended.
        if (metaData.isReload()) {
            adapter.setNewData(diaries);
            adapter.setEnableLoadMore(true);

            MultiStateViewUtils.showContent(mMsv);
            // An empty reload shows the empty view and leaves the header count unchanged.
            // Otherwise, if metaData reports 12, the header reads 全部日记（12）.
            if (ArrayAndListUtils.isListEmpty(diaries)) {
                View emptyView = createEmptyView();
                adapter.setEmptyView(emptyView);
            } else {
                String count = "全部日记（" + this.metaData.getCount() + "）";
                headerView.setCountData(count);
            }
        } else {
            adapter.addData(diaries);
        }

        // On the last page a CustomBmyFooterView is set and loadMoreEnd(true) stops paging.
        // Otherwise loadMoreComplete lets the adapter ask for the next page.
        if (this.metaData != null && this.metaData.isLoadMoreEnd()) {
            CustomBmyFooterView footerView = new CustomBmyFooterView(getContext());
            adapter.setFooterView(footerView);
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    private View createEmptyView() {
        // The view is inflated against the RecyclerView's parent to get layout params but is not
        // attached, because the adapter hosts it.
        View view = getLayoutInflater().inflate(R.layout.view_diary_empty, (ViewGroup) mRv.getParent(), false);
        TextView thirdTv = view.findViewById(R.id.tv_third);
        // isSelf is set in initVariable from UserManager.isSelf, and it picks diary_empty_self
        // over diary_empty.
        thirdTv.setText(ResUtils.getString(isSelf ? R.string.diary_empty_self : R.string.diary_empty));
        return view;
    }

    public void scrollToTop() {
        mRv.scrollToPosition(0);
    }

    @Override
    protected void initVariable() {
        Bundle arguments = getArguments();
        // Missing arguments or an empty id leave isSelf false, and the first request still runs
        // with that userId.
        if (arguments != null) {
            userId = arguments.getString("userId");
            if (TextUtils.isEmpty(userId)) return;
            isSelf = UserManager.isSelf(userId);
        }
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void initView() {
        initAdapter();
        // Retry reruns a first load, so the full-screen loading state appears again.
        retryListener = () -> loadDiaries(true);
        exposureTracker = new AutoPlayScrollHelper();
    }

    @Override
    protected void loadData() {
        loadDiaries(true);
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diary_list_simple;
    }
}
