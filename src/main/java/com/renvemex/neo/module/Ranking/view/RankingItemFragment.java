/*
 * Shows one ranking list, picked by reference type, time cycle and category, with paged loading
 * into a multi-type adapter whose header shows a time text and opens a rules dialog. newInstance
 * stores the filters in arguments, and initVariable reads them back. initView then builds the
 * recycler and sets loadData as the retry action. loadData shows the loading state, clears
 * metaData and asks for the first page, while load-more asks for later pages through the same
 * loadList. Each request also fetches the rules text. EventBus events either refresh action states
 * in place or reload the list.
 */
package com.renvemex.neo.module.Ranking.view;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.Other.MessageCallback;
import com.renvemex.neo.common.Other.ObjectListCallback;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.common.View.RuleDialogView;
import com.renvemex.neo.feed.FeedItemBean;
import com.renvemex.neo.feed.FeedItemWrapper;
import com.renvemex.neo.event.ActionStateEvent;
import com.renvemex.neo.event.NoOpActionW;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.module.ContentItem.view.ContentItemDetailActivity;
import com.renvemex.neo.module.Main.WebActivity;
import com.renvemex.neo.module.Mine.view.HomePageActivity;
import com.renvemex.neo.module.Ranking.view.adapter.RankingMultiItemAdapter;
import com.renvemex.neo.module.Ranking.view.other.RankingListHeader;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.basic.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankingItemFragment extends BaseFragment<BasePresenter> implements BaseView {

  @BindView(R.id.msv)
  MultiStateView mMsv;
  @BindView(R.id.rv)
  RecyclerView mRv;

  private RankingListHeader listHeader;
  private RankingMultiItemAdapter adapter;
  /**
   * Retry action handed to the state view; it is set to loadData in initView.
   */
  private SimpleListener listener;

  /**
   * These come from the fragment arguments and stay null when a key was not put.
   */
  private String referenceType;
  private String timeCycle;
  private String category;

  /**
   * Paging state passed, together with the reload flag, into every list request.
   */
  private Counter paging = new Counter();
  private MetaDataBean metaData;
  /**
   * Empty until the rules request answers; until then a tap on the header does nothing.
   */
  private String ruleText = "";

  /**
   * Null or empty values are left out of the bundle, so the matching field reads back as null in
   * initVariable.
   */
  public static RankingItemFragment newInstance(String referenceType, String time, String category) {
    RankingItemFragment fragment = new RankingItemFragment();

    Bundle bundle = new Bundle();
    if (!TextUtils.isEmpty(referenceType)) bundle.putString("referenceType", referenceType);
    if (!TextUtils.isEmpty(time)) bundle.putString("timeCycle", time);
    if (!TextUtils.isEmpty(category)) bundle.putString("category", category);
    fragment.setArguments(bundle);

    return fragment;
  }

  // region Data

  private void loadList(boolean reload) {
    // Page size depends on the list kind: for example "User" asks for 20 rows, "Movie" for 50, and
    // any other type for 10.
    int loadCount;
    switch (referenceType) {
      case "DiaryBook":
      case "User":
      case "Talent":
        loadCount = 20;
        break;
      case "Book":
      case "Movie":
      case "Shop":
      case "YouZan":
        loadCount = 50;
        break;
      default:
        loadCount = 10;
        break;
    }
    // reload true asks for a fresh first page, false for the next page. The callback decides
    // between replace and append from md.isReload().
    ApiRequests.loadRankingList(presenter, reload, paging, loadCount, referenceType, timeCycle, category, null, new ObjectListCallback() {
      @Override
      public void onRequestFailed(boolean hasData, String message) {
        // metaData is set after a successful load and cleared whenever the loading state is shown,
        // so null means no list is on screen and the whole view switches to the error state.
        // Otherwise the loaded rows stay, and a toast appears only when hasData is true.
        if (metaData == null) {
          AppHelper.showStateErrorWithType(mMsv, hasData, false, listener);
        } else {
          adapter.loadMoreFail();
          if (hasData) {
          	ToastUtils.show(message);
          }
        }
      }

      @Override
      public void onItemsLoaded(List<FeedItemBean> _data, MetaDataBean md, HashMap<String, ?> extraData) {
        // The header text is refreshed from every page's extra data, not only the first.
        String timeText = (String) extraData.get("timeText");
        listHeader.setData(timeText);

        List<FeedItemWrapper> wrappers = new ArrayList<>();
        for (FeedItemBean b : _data) {
          wrappers.add(new FeedItemWrapper(b));
        }

        metaData = md;
        // A reload replaces all rows and turns load-more back on, since an earlier last page may
        // have ended it. An empty first page shows the empty state; otherwise the content state.
        if (metaData.isReload()) {
          adapter.setNewData(wrappers);
          adapter.setEnableLoadMore(true);
          if (ArrayAndListUtils.isListEmpty(wrappers)) {
            MultiStateViewUtils.showEmpty(mMsv);
          } else {
            MultiStateViewUtils.showContent(mMsv);
          }
        } else {
          // Later pages only append rows; the state view keeps whatever it showed.
          adapter.addData(wrappers);
        }

        // The adapter's own end view is hidden (true), and the transparent footer below is shown
        // in its place.
        if (metaData.isLoadMoreEnd()) {
          adapter.loadMoreEnd(true);

          // A new transparent footer is built each time the last page arrives and takes the place
          // of the one before in the footer row (removing the row and adding it again in one pass
          // would hand its one view to a leaving and a new holder while it is on screen).
          CustomBmyFooterView customBmyFooterView = new CustomBmyFooterView(getContext());
          customBmyFooterView.setBackgroundColor(ResUtils.getColor(com.renvemex.basic.ui.R.color.transparent));
          adapter.setFooterView(customBmyFooterView);
        } else {
          // Marks this page done so scrolling near the end can trigger the next one.
          adapter.loadMoreComplete();
        }
      }
    });

    // Sent on every loadList, load-more included; the latest reply overwrites ruleText.
    ApiRequests.loadRankingRules(presenter, referenceType, new MessageCallback() {
      @Override
      public void onMessageReceived(String msg) {
        ruleText = msg;
      }
    });
  }

  // endregion Data

  // region Recycler

  private void initRecycler() {
    listHeader = new RankingListHeader(getContext());
    listHeader.setOnRankingListHeaderListener(() -> {
      if (!TextUtils.isEmpty(ruleText)) {
        RuleDialogView ruleDialog = new RuleDialogView(getContext());
        ruleDialog.showRuleDialog("榜单规则", ruleText);
      }
    });

    adapter = new RankingMultiItemAdapter();
    // Routes taps by item kind: diaries and users open their detail pages, products and shop links
    // open web pages, and a content item only sends markDone without any navigation.
    adapter.setOnRankingMultiItemAdapterListener(new RankingMultiItemAdapter.RankingMultiItemListener() {
      @Override
      public void onDiaryClick(String bookID) {
        ContentItemDetailActivity.start(getContext(), bookID);
      }

      @Override
      public void onUserClick(String userID) {
        HomePageActivity.start(getContext(), userID);
      }

      @Override
      public void onContentItemClick(String id, ContentItemRealType type) {
        ApiRequests.markDone(presenter, id, type);
      }

      @Override
      public void onProductClick(String link) {
        WebActivity.startWithoutLogin(getContext(), link);
      }

      @Override
      public void onYouzanClick(String url) {
        AppHelper.openDiaryBookDetail(url, true);
      }
    });
    adapter.setHeaderView(listHeader);
    // Keeps the header visible when the list is empty. Preload 5 starts the next-page request
    // while about five rows are still left below the screen.
    adapter.setHeaderAndEmpty(true);
    adapter.setPreLoadNumber(5);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
              @Override
              public void onLoadMoreRequested() {
                // false makes the next page append rather than replace.
                loadList(false);
              }
            }
            , mRv);

    LinearLayoutManager manager = new LinearLayoutManager(getContext());
    mRv.setLayoutManager(manager);
    mRv.setAdapter(adapter);
  }

  // endregion Recycler

  // region Event

  public void setTimeCycle(String timeCycle) {
    this.timeCycle = timeCycle;
    loadData();
  }

  @Override
  protected BasePresenter initPresenter() {
    return new BasePresenter();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_ranking_item;
  }

  @Override
  protected void initVariable() {
    // Without arguments all three filters stay null.
    Bundle bundle = getArguments();
    if (bundle != null) {
      referenceType = bundle.getString("referenceType");
      timeCycle = bundle.getString("timeCycle");
      category = bundle.getString("category");
    }
  }

  @Override
  protected void initView() {
    // The recycler and adapter must exist before any load, because the callbacks write to adapter
    // and listHeader.
    initRecycler();
    listener = this::loadData;
    MultiStateViewUtils.setClickListeners(mMsv, listener);
  }

  @Override
  protected void setupEvents() {

  }

  @Override
  protected void loadData() {
    MultiStateViewUtils.showLoading(mMsv);
    // metaData is cleared before the request, so a failed first load shows the error state rather
    // than keeping stale rows.
    metaData = null;
    loadList(true);
  }

  // endregion Event

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDoneEvent(ActionStateEvent event) {
    // Events can arrive after the fragment is detached; those are ignored.
    if (isDetached()) return;

    // Action states are updated on the current row list, which is then set again so the adapter
    // redraws it.
    List<FeedItemWrapper> wrappers = adapter.getData();
    event.updateActionStates(wrappers);
    adapter.setNewData(wrappers);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUserInfoUpdateEvent(NoOpActionW action) {
    if (isDetached()) return;
    // Reloads without the loading state and without clearing metaData, so a failure keeps the
    // current rows and only fails the load-more.
    loadList(true);
  }
  @Override
  protected boolean isEventBusEnabled() {
    // Turns on EventBus registration so the two @Subscribe methods receive events.
    return true;
  }


}
