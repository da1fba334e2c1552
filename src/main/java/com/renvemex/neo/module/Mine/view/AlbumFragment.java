package com.renvemex.neo.module.Mine.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.Other.DiaryResourceCallback;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.DiaryResourceListBean;
import com.renvemex.neo.module.Diary.view.calendar.DiaryUserActivity;
import com.renvemex.neo.module.Mine.view.adapter.DiaryAlbumAdapter;
import com.renvemex.neo.module.Mine.view.other.HomepageListHeaderView;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.basic.utils.ToastUtils;
import com.kennyc.view.MultiStateView;

import java.util.List;

/**
 * The album tab of a home page: one user's diary pictures and videos, one row per day, paged. A
 * tap opens AlbumPreviewActivity at that picture; the header opens the user's timeline in its
 * picture mode.
 */
public class AlbumFragment extends BaseFragment<BasePresenter> implements BaseView {

    private String userId;

    private Counter loadHelper = new Counter();
    private MetaDataBean metaData;

    private DiaryAlbumAdapter adapter;
    private HomepageListHeaderView headerView;

    private SimpleListener retryListener;

    @BindView(R.id.msv)
    MultiStateView mMsv;
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * initVariable reads userId back.
     */
    public static AlbumFragment newInstance(String userId) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initAdapter() {
        adapter = new DiaryAlbumAdapter();
        // The list handed over is the tapped day's pictures, and index is the position within it.
        adapter.setOnAlbumAdapterListener((list, index, rect) -> AlbumPreviewActivity.start(getContext(), list, index));

        headerView = new HomepageListHeaderView(getContext());
        headerView.setIndicatorDesc("按时间轴查看");
        // Index 0 is the timeline tab, opened in its picture mode.
        headerView.setOnHomepageHeaderListener(() -> DiaryUserActivity.startWithPics(getContext(), userId, 0, true));
        adapter.setHeaderView(headerView);

        adapter.setOnLoadMoreListener(() -> loadPics(false), mRv);
        adapter.setPreLoadNumber(5);

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(adapter);
    }

    /**
     * Only the first load shows the full-page loading state; later pages come from load-more.
     */
    private void loadPics(boolean isFirstLoad) {
        if (isFirstLoad) MultiStateViewUtils.showLoading(mMsv);
        ApiRequests.loadUserDiaryPics(presenter, loadHelper, isFirstLoad, userId, new DiaryResourceCallback() {
            @Override
            public void onResourcesLoaded(List<DiaryResourceListBean> resourceListBeans, MetaDataBean metaData) {
                handleData(resourceListBeans, metaData);
            }

            @Override
            public void onRequestFailed(boolean showBlockingView, String errorMsg) {
                showError(showBlockingView, errorMsg);
            }
        });
    }

    /**
     * Before any page has arrived the whole page shows the error state with retry; afterwards the
     * list stays and only load-more fails.
     */
    private void showError(boolean isFail, String errMsg) {
        if (metaData == null) {
            AppHelper.showStateErrorWithType(mMsv, isFail, false, retryListener);
        } else {
            adapter.loadMoreFail();
            if (isFail && errMsg != null) ToastUtils.show(errMsg);
        }
    }

    /**
     * A reload replaces the rows and sets the header count (the server's picture count); a later
     * page is appended.
     */
    private void handleData(List<DiaryResourceListBean> data, MetaDataBean metaData) {
        this.metaData = metaData;
        if (metaData.isReload()) {
            adapter.setNewData(data);
            adapter.setEnableLoadMore(true);

            headerView.setCountData("全部照片（" + metaData.getCount() + "）");

            if (ArrayAndListUtils.isListEmpty(data)) {
                MultiStateViewUtils.showEmpty(mMsv);
            } else {
                MultiStateViewUtils.showContent(mMsv);
            }
        } else {
            adapter.addData(data);
        }

        if (metaData.isLoadMoreEnd()) {
            adapter.loadMoreEnd(true);
            if (!ArrayAndListUtils.isListEmpty(adapter.getData())) {
                adapter.setFooterView(new CustomBmyFooterView(getContext()));
            }
        } else {
            adapter.loadMoreComplete();
            adapter.removeAllFooterView();
        }
    }

    /**
     * Does nothing before the view exists.
     */
    public void scrollToTop() {
        if (mRv != null) mRv.scrollToPosition(0);
    }

    @Override
    protected void initVariable() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            userId = arguments.getString("userId");
        }
    }

    @Override
    protected void initView() {
        initAdapter();
        retryListener = () -> loadPics(true);
        MultiStateViewUtils.setClickListeners(mMsv, retryListener);
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void loadData() {
        loadPics(true);
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album;
    }
}
