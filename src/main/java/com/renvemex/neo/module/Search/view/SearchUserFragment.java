/*
 * Shows users matching the search keyword in a paged list with pull-to-refresh, avatar and follow
 * actions. The keyword comes from the arguments and can be replaced by setKeyword. requestUsers
 * shows the empty state instead of calling the server when the keyword is empty. The fetchUsers
 * callback updates the count header, replaces or extends the list according to the meta data, and
 * handles the end of paging. With EventBus enabled, onFollowEvent refreshes the follow state of
 * the listed users when a FollowEvent arrives.
 */
package com.renvemex.neo.module.Search.view;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.Other.UserListCallback;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.common.View.CustomTextHeaderView;
import com.renvemex.neo.event.FollowEvent;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Mine.view.adapter.FollowFansAdapter;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.RefreshHelper;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchUserFragment extends BaseFragment<BasePresenter> implements BaseView {

  @BindView(R.id.vu_StateView)
  MultiStateView mMsv;
  @BindView(R.id.vu_Refresh)
  SmartRefreshLayout mSrl;
  @BindView(R.id.vu_Recycler)
  RecyclerView mRv;

  private String keyword;
  private CustomTextHeaderView headerView;
  private FollowFansAdapter adapter;
  /**
   * Meta data of the last successful page; onFollowEvent also reads it to keep load-more off once
   * paging has ended.
   */
  private MetaDataBean metaData;
  private RefreshHelper refreshHelper;

  private Counter requestTag = new Counter();

  public static SearchUserFragment newInstance(String key) {
    SearchUserFragment fragment = new SearchUserFragment();
    Bundle bundle = new Bundle();
    bundle.putString("key", key);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected BasePresenter initPresenter() {
    return new BasePresenter();
  }

  /**
   * Writes the keyword into the arguments as well, so a recreated fragment reads the new keyword
   * in initVariable; no request is started here.
   */
  void setKeyword(String keyword) {
    this.keyword = keyword;
    if (getArguments() != null) {
      getArguments().putString("key", keyword);
    }
  }

  @Override
  protected int getLayoutId() {
    return 2131558634;
  }

  @Override
  protected boolean isEventBusEnabled() {
    return true;
  }

  @Override
  protected void initVariable() {
    if (getArguments() != null) {
      keyword = getArguments().getString("key");
    }
  }

  @Override
  protected void initView() {
      setupAdapter();
      MultiStateViewUtils.setClickListeners(mMsv, this::loadData);
  }

  private void setupAdapter() {
      headerView = new CustomTextHeaderView(getContext());
      headerView.setBackgroundColor(ResUtils.getColor(R.color.bg_gray));

      refreshHelper = RefreshHelper.wrap(mSrl);
      refreshHelper.configureRefreshMode();
      refreshHelper.setRefreshCallback(() -> requestUsers(true));

      adapter = new FollowFansAdapter(true);
      adapter.setHeaderView(headerView);
      adapter.setPreLoadNumber(10);
      adapter.setOnLoadMoreListener(() -> requestUsers(false), mRv);
      // A tap on an avatar opens that user's home page, and a tap on the follow button toggles the
      // follow through ApiRequests.
      adapter.setOnFollowOrFansListener(new FollowFansAdapter.FollowOrFansListener() {
        @Override
        public void onAvatarClick(UserBean user) {
          AppHelper.openHomePage(user.getId());
        }

        @Override
        public void onFollowClick(UserBean user) {
          ApiRequests.toggleFollow(presenter, user);
        }
      });

      LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
      mRv.setLayoutManager(layoutManager);
      mRv.setAdapter(adapter);
  }

  @Override
  protected void setupEvents() {}

  /**
   * Runs on the main thread and does nothing once the fragment is detached. The current rows are
   * updated in place by the event and rebound, and load-more is switched off again if the last
   * page had already been reached.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFollowEvent(FollowEvent followEvent) {
      if (isDetached()) {
          return;
      }

      List<UserBean> userBeans = adapter.getData();
      followEvent.updateUserFollowers(userBeans);
      adapter.setNewData(userBeans);

      if (metaData != null && metaData.isLoadMoreEnd()) adapter.setEnableLoadMore(false);

  }

  @Override
  protected void loadData() {
    MultiStateViewUtils.showLoading(mMsv);
    requestUsers(true);
  }

  /**
   * The highlight text is set before the empty-keyword check, so it also follows a keyword that
   * was cleared.
   */
  private void requestUsers(boolean isRefresh) {
    if (adapter != null) adapter.setHighlightText(keyword);
    if (!TextUtils.isEmpty(keyword)) fetchUsers(isRefresh);
    else MultiStateViewUtils.showEmpty(mMsv);
  }

  public void fetchUsers(boolean isRefresh) {
    ApiRequests.searchUsers(presenter, keyword, isRefresh, requestTag, new UserListCallback() {
      @Override
      public void onUsersLoaded(List<UserBean> list, MetaDataBean metaData) {
        SearchUserFragment.this.metaData = metaData;

        // The header shows the server's total, not the number of rows loaded; for example, a count
        // of 12 gives "共 12 位用户".
        String title = "共 " + SearchUserFragment.this.metaData.getCount() + " 位用户";
        headerView.setText(title);

        // A reload page replaces the rows, re-enables load-more and picks the empty or content
        // state; any other page is appended.
        if (SearchUserFragment.this.metaData.isReload()) {
          adapter.setNewData(list);
          adapter.setEnableLoadMore(true);

          if (ArrayAndListUtils.isListEmpty(list)) {
            MultiStateViewUtils.showEmpty(mMsv);
          } else {
            MultiStateViewUtils.showContent(mMsv);
          }
        } else {
          adapter.addData(list);
        }

        // On the last page, load-more ends, a custom footer is shown and the refresh layout stops
        // offering more. Otherwise the footer is removed so that a later last page can add it
        // again.
        if (SearchUserFragment.this.metaData != null && SearchUserFragment.this.metaData.isLoadMoreEnd()) {
          adapter.loadMoreEnd(true);
          CustomBmyFooterView footerView = new CustomBmyFooterView(getContext());

          adapter.setFooterView(footerView);
          mSrl.setNoMoreData(true);
        } else {
          adapter.loadMoreComplete();
          adapter.removeAllFooterView();
        }

        refreshHelper.enableInteraction();
      }

      // Any failure switches the state view to empty, even when earlier pages are shown, and it
      // also marks load-more failed and disables refresh interaction until the next success.
      @Override
      public void onRequestFailed(boolean isRefresh, String msg) {
        adapter.loadMoreFail();
        MultiStateViewUtils.showEmpty(mMsv);
        refreshHelper.disableInteraction();
      }
    });
  }
}
