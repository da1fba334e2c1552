/*
 * Lists a user's diary tags in a two-column grid that loads more pages as it scrolls. loadData
 * shows loading and requests a fresh first page, and the adapter's load-more hook requests the
 * following pages. Both go through ApiRequests with the shared Counter. The callback keeps the
 * latest MetaDataBean, which says whether a page replaces or extends the list and whether more
 * pages remain. Its presence also separates a failed first load, shown as a full error state, from
 * a failed later page, shown on the list. Tapping a tag opens that tag for the same user.
 */
package com.renvemex.neo.module.Diary.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.CalendarItemCallback;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.common.View.CustomSeparatorView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.view.calendar.DiaryUserTagActivity;
import com.renvemex.neo.module.Diary.view.calendar.DiaryUserTagAdapter;
import com.renvemex.neo.module.Diary.view.calendar.DiaryUserTagBean;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;
import com.kennyc.view.MultiStateView;

import java.util.List;

public class DiaryUserTagsFragment extends BaseFragment<BasePresenter> implements BaseView {
    @BindView(R.id.msv) MultiStateView mMsv;
    @BindView(R.id.rv) RecyclerView mRv;

    private SimpleListener loadListener;
    private String userId;
    /**
     * Handed to ApiRequests on every tag request, for both first pages and later ones.
     */
    private Counter requestHelper = new Counter();

    /**
     * Stays null until a page arrives; onRequestFailed uses that to choose between the full-screen
     * error and a load-more failure.
     */
    private MetaDataBean metaData;
    private DiaryUserTagAdapter tagAdapter;

    @Override
    protected int getLayoutId() {
        return 2131558617;
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initVariable() {
        Bundle bundle = getArguments();
        // With no arguments or an empty userId, setup stops here and userId may remain null or
        // empty.
        if(bundle == null) return;
        userId = bundle.getString("userId");
        if(TextUtils.isEmpty(userId)) return;
        UserManager.isSelf(userId);
    }

    @Override
    protected void initView() {
        initAdapter();

        loadListener = this::loadData;
    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);
        loadTags(true);
    }

    @Override
    protected void setupEvents() {}

    public static DiaryUserTagsFragment newInstance(String userId) {
        DiaryUserTagsFragment fragment = new DiaryUserTagsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initAdapter() {
        // Each column gets half the screen width after a 15 dp allowance. Example: a 1080 px
        // screen at density 3 gives (1080 - 45) / 2 = 517.5, cast to 517.
        int itemWidth = (int) ((DisplayInfoUtils.getInstance().getWidthPixels() - DisplayInfoUtils.getInstance().dp2px(15.0f)) / 2.0f);
        tagAdapter = new DiaryUserTagAdapter(itemWidth);
        CustomSeparatorView footerView = new CustomSeparatorView(
                getContext());
        // A transparent spacer of fixed height is placed above the grid as the adapter's header.
        footerView.setBackgroundColor(Color.TRANSPARENT);
        footerView.setHeight((int) ResUtils.getDimens(2131165471));
        tagAdapter.setHeaderView(footerView);

        // Load more fires 5 items before the end and calls loadTags(false) to append the next
        // page.
        tagAdapter.setPreLoadNumber(5);
        tagAdapter.setOnLoadMoreListener(() -> loadTags(false), mRv);
        tagAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes getData directly, and a null bean is ignored.
            DiaryUserTagBean bean = (DiaryUserTagBean) tagAdapter.getData().get(position);
            if(bean != null) {
                DiaryUserTagActivity.start(getContext(), bean.getTag(), userId);
            }
        });
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRv.setAdapter(tagAdapter);
    }

    private void loadTags(boolean isReset) {
        // isReset is true for a fresh first page (from loadData) and false for the next page (from
        // load more).
        ApiRequests.loadUserDiaryTags(presenter, requestHelper, isReset, userId, new CalendarItemCallback() {
            @Override
            public void onCalendarItemsLoaded(List<DiaryUserTagBean> items, MetaDataBean md) {
                metaData = md;

                // A reload replaces the data, re-enables load more and picks the empty or content
                // state from the page's items.
                if(metaData.isReload()) {
                    tagAdapter.setNewData(items);
                    tagAdapter.setEnableLoadMore(true);

                    if(items == null || items.isEmpty()) {
                        MultiStateViewUtils.showEmpty(mMsv);
                    } else {
                        MultiStateViewUtils.showContent(mMsv);
                    }
                } else {
                    tagAdapter.addData(items);
                }

                // At the last page, load more stops, and the end footer is added only if the list
                // has items, so an empty list shows just its empty state. Otherwise the page is
                // marked complete and any footer is removed.
                if(metaData.isLoadMoreEnd()) {
                    tagAdapter.loadMoreEnd(true);

                    if(!ArrayAndListUtils.isListEmpty(tagAdapter.getData())) {
                        CustomBmyFooterView footerView = new CustomBmyFooterView(getContext());
                        tagAdapter.setFooterView(footerView);
                    }
                } else {
                    tagAdapter.loadMoreComplete();
                    tagAdapter.removeAllFooterView();
                }
            }

            @Override
            public void onRequestFailed(boolean net, String msg) {
                // If no page has loaded yet, the whole screen shows the error with a retry; a
                // later failure marks load more as failed and shows a toast only for network
                // errors.
                if(metaData == null) {
                    AppHelper.showStateErrorWithType(mMsv, net, false, loadListener);
                } else {
                    tagAdapter.loadMoreFail();

                    if(net) {
                        ToastUtils.show(msg);
                    }
                }
            }
        });
    }
}
