/*
 * Shows the ranking overview: a header with totals above a list of ranking sections. initView
 * builds the header and adapter. loadData shows the loading state and requests the sections once,
 * with no paging. A successful reply drops the "Organization" section, shows the content, and
 * fills the header counts only when all five totals are present; any failure shows the error
 * state. Tapping a header item opens one of four pages through BmyApp, and tapping a section opens
 * its ranking list by name.
 */
package com.renvemex.neo.module.Ranking.view;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.ObjectListWithExtraCallback;
import com.renvemex.neo.feed.FeedSectionBean;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Ranking.view.adapter.RankingMainAdapter;
import com.renvemex.neo.module.Ranking.view.other.RankingMainHeader;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RankingMainActivity extends BaseActivity<BasePresenter> implements BaseView {

  @BindView(R.id.msv)
  MultiStateView mMsv;
  @BindView(R.id.rv)
  RecyclerView mRv;

  private RankingMainHeader header;
  private RankingMainAdapter adapter;

  /**
   * Plain intent with no extras; the screen needs no input.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, RankingMainActivity.class);
    context.startActivity(starter);
  }

  // region Recycler

  private void initHeaderAndAdapter() {
    header = new RankingMainHeader(getContext());
    // Each of the four header items maps to its own BmyApp page; the second passes 1 as an extra
    // argument.
    header.setOnRankingMainHeaderListener(new RankingMainHeader.OnRankingMainHeaderListener() {
      @Override
      public void onFirstItemClick() {
        BmyApp.openFirstHeaderPage(getContext());
      }

      @Override
      public void onSecondItemClick() {
        BmyApp.openSecondHeaderPage(1, getContext());
      }

      @Override
      public void onThirdItemClick() {
        BmyApp.openThirdHeaderPage(getContext());
      }

      @Override
      public void onFourthItemClick() {
        BmyApp.openFourthHeaderPage(getContext());
      }
    });
    adapter = new RankingMainAdapter();
    adapter.setHeaderView(header);
    // The whole list arrives in one request, so load-more is off. The header stays visible even
    // when there are no sections.
    adapter.setHeaderAndEmpty(true);
    adapter.setEnableLoadMore(false);
    // The section's name is what selects the ranking list to open.
    adapter.setOnRankingMainAdapterListener(item -> AppHelper.openRankingList(item.getName()));

    LinearLayoutManager manager = new LinearLayoutManager(getContext());
    mRv.setLayoutManager(manager);
    mRv.setAdapter(adapter);
  }

  // endregion Recycler

  // region Data

  private void loadMainData() {
    ApiRequests.loadRankingMainList(presenter, new ObjectListWithExtraCallback() {
      @Override
      public void onRequestFailed(boolean hasData, String message) {
        // Shows the error state whether or not data is already present.
        MultiStateViewUtils.showError(mMsv);
      }

      @Override
      public void onItemsWithExtraLoaded(List<FeedSectionBean> _data, MetaDataBean metaData, HashMap<String, ?> extraData) {
        // Sections named exactly "Organization" are dropped; the others keep their order.
        List<FeedSectionBean> dealData = new ArrayList<>();
        for (FeedSectionBean fs : _data) {
        	if (fs.getName().equals("Organization") == false) {
        		dealData.add(fs);
					}
				}
        adapter.setNewData(dealData);
        MultiStateViewUtils.showContent(mMsv);

        // The totals arrive as Double values and are cast as such. intValue later truncates them,
        // so 12.0 becomes 12.
        Double month = (Double) extraData.get("month");
        Double totalDiaryBooks = (Double) extraData.get("totalDiaryBooks");
        Double totalBooks = (Double) extraData.get("totalBooks");
        Double totalMovies = (Double) extraData.get("totalMovies");
        Double totalShop = (Double) extraData.get("totalShop");

        // If any total is missing, the header keeps its previous counts, but the list has already
        // been shown.
        if (month == null || totalDiaryBooks == null || totalBooks == null || totalMovies == null || totalShop == null) return;
        header.setCounts(month.intValue(), totalDiaryBooks.intValue(), totalBooks.intValue(), totalMovies.intValue(), totalShop.intValue());
      }
    });
  }

  // endregion Data

  // region Event

  @Override
  protected BasePresenter initPresenter() {
    return new BasePresenter();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_ranking_main;
  }

  @Override
  protected void initView() {
    initHeaderAndAdapter();
  }

  @Override
  protected void setupEvents() {

  }

  @Override
  protected void loadData() {
    // The loading state shows first; the request's callback then switches it to content or error.
    MultiStateViewUtils.showLoading(mMsv);
    loadMainData();
  }

  // endregion Event
}
