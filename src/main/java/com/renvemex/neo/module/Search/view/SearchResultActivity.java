/*
 * Hosts the search results screen: a search box above seven tabbed pages whose fragments are
 * created once in createFragments and paired by position with the tab titles. The keyword arrives
 * in the "key" extra, and startWithIndex can also pick the first tab shown. Submitting a new
 * search stores the keyword, asks for a relevance link that may open a universal link, gives the
 * keyword to every fragment, records it in search history and notifies the pager adapter. The
 * fragment order must match the titles and the tab indexes used by the header listener and
 * onPageSelected.
 */
package com.renvemex.neo.module.Search.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvemex.basic.core.adapter.FixedFragmentPagerAdapter;
import com.renvemex.basic.ui.R;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.UniversalLinkBean;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.SearchAggregateDetailCallback;
import com.renvemex.neo.common.View.CustomSearchView;
import com.renvemex.neo.common.View.SearchAggregate.bean.AggregateLink;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Search.model.SearchType;
import com.renvemex.neo.module.Search.view.other.SearchAllHeaderView;
import com.flyco.tablayout.SlidingTabLayout;
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

/**
 * 搜索结果
 */
public class SearchResultActivity extends BaseActivity<BasePresenter> implements BaseView {

  public static void start(Context context, String keyword) {
    Intent intent = new Intent(context, SearchResultActivity.class);
    intent.putExtra("key", keyword);
    context.startActivity(intent);
  }

  /**
   * The hasIndex flag tells an explicit index apart from none; without it initialIndex keeps its
   * default of 0, the first tab.
   */
  public static void startWithIndex(Context context, String keyword, int index) {
    Intent intent = new Intent(context, SearchResultActivity.class);
    intent.putExtra("key", keyword);
    intent.putExtra("index", index);
    intent.putExtra("hasIndex", true);
    context.startActivity(intent);
  }

  @BindView(R.id.vu_Search)
  CustomSearchView mCsvSearch;
  @BindView(R.id.vu_TabLayout)
  SlidingTabLayout mSlidingTabLayout;
  @BindView(R.id.vu_ViewPager)
  ViewPager mVp;

  private FixedFragmentPagerAdapter pagerAdapter;
  private int initialIndex;
  private String keyword;

  private SearchAllFragment allFragment;
  private DiarySearchFragment diaryFragment;
  private SearchArticleAndCIFragment articleFragment;
  private SearchArticleAndCIFragment bookFragment;
  private SearchArticleAndCIFragment movieFragment;
  private SearchArticleAndCIFragment shopFragment;
  private SearchUserFragment userFragment;

  @Override
  protected boolean swipeBackForceEdge() {
    return false;
  }

  @Override
  protected int getLayoutId() {
    return 2131558491;
  }

  @Override
  protected void initView() {
    StatusBarUtil.setStatusBarLightMode(this);

    // The keyword may be null or empty; every fragment still receives it.
    keyword = getIntent().getStringExtra("key");
    if (getIntent().getBooleanExtra("hasIndex", false)) {
      initialIndex = getIntent().getIntExtra("index", 0);
    }

    mCsvSearch.adjustLayout();
    if (!TextUtils.isEmpty(keyword)) mCsvSearch.setText(keyword);
    setupViewPager();
  }

  private void setupViewPager() {
    Fragment[] fragments = createFragments();
    // Seven titles for seven fragments, matched by array position.
    String[] titles = new String[]{"全部", "日记", "文章", "童书", "影视", "亲子游", "用户"};

    pagerAdapter = new FixedFragmentPagerAdapter(getSupportFragmentManager());
    pagerAdapter.setFragmentList(fragments);
    pagerAdapter.setTitles(titles);

    mVp.setAdapter(pagerAdapter);
    // A limit of 6 with seven pages keeps every page alive once created, so fragments keep their
    // state and setKeyword calls reach live instances.
    mVp.setOffscreenPageLimit(6);
    mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
          mSlidingTabLayout.setTextBold(1);

          // Opening the users tab, index 6, while there is no keyword focuses the search box and
          // shows the keyboard so the user can type one.
          if (position == 6 && TextUtils.isEmpty(keyword)) {
              mCsvSearch.getETSearch().requestFocus();
              UIUtil.showKeyboard(getContext(), mCsvSearch.getETSearch());
          }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // The pager moves to the initial tab before the tab layout is attached, so the layout's
    // onPageSelected is called directly to mark that same tab.
    mVp.setCurrentItem(initialIndex);
    mSlidingTabLayout.setViewPager(mVp, titles);
    mSlidingTabLayout.onPageSelected(initialIndex);
  }

  @Override
  protected void loadData() {
    fetchUniversalLink();
  }

  /**
   * Runs only for a non-empty keyword. On success a returned link is opened as a universal link,
   * and a failure is silently ignored.
   */
  private void fetchUniversalLink() {
    if (!TextUtils.isEmpty(keyword)) {
      ApiRequests.searchRelevance(presenter, keyword, new SearchAggregateDetailCallback() {
        @Override
        public void onDetailLoaded(AggregateLink detail, MetaDataBean metaData) {
          UniversalLinkBean link = detail.getLink();
          if (link != null) BmyApp.openUniversalLink(link);
        }

        @Override
        public void onRequestFailed(boolean isRefresh, String msg) { }
      });
    }
  }

  @OnClick(R.id.vu_Cancel)
  void onClickCancel() {
    BmyApp.finishCurrentActivity();
  }

  @Override
  protected void setupEvents() {
    mCsvSearch.setCustomSearchViewListener(new CustomSearchView.SearchViewListener() {
      @Override
      public void onSearchClick() { }

      @Override
      public void onSearchSubmit() {
        onSearch();
      }
    });
  }

  @Override
  protected BasePresenter initPresenter() {
    return new BasePresenter();
  }

  private void updateFragments() {
    allFragment.setSearchKey(keyword);
    diaryFragment.setKey(keyword);
    articleFragment.setKeyword(keyword);
    bookFragment.setKeyword(keyword);
    movieFragment.setKeyword(keyword);
    shopFragment.setKeyword(keyword);
    userFragment.setKeyword(keyword);
  }

  private void hideKeyboard() {
    mCsvSearch.clearFocus();
    if (getActivity() != null) UIUtil.hideKeyboard(getActivity());
  }

  private Fragment[] createFragments() {
    allFragment = SearchAllFragment.newInstance(keyword);
    // Each "more" action in the all tab's header jumps to its tab: diaries 1, articles 2, books 3,
    // movies 4, shops 5, users 6.
    allFragment.setOnSearchAllHeaderViewListener(new SearchAllHeaderView.SearchAllHeaderListener() {
      @Override
      public void onMoreDiaries() {
        mVp.setCurrentItem(1);
      }

      @Override
      public void onMoreArticles() {
        mVp.setCurrentItem(2);
      }

      @Override
      public void onMoreBooks() {
        mVp.setCurrentItem(3);
      }

      @Override
      public void onMoreMovies() {
        mVp.setCurrentItem(4);
      }

      @Override
      public void onMoreShops() {
        mVp.setCurrentItem(5);
      }

      @Override
      public void onMoreUsers() {
        mVp.setCurrentItem(6);
      }
    });

    diaryFragment = DiarySearchFragment.newInstance(keyword);
    articleFragment = SearchArticleAndCIFragment.newInstance(keyword, SearchType.Article);
    bookFragment = SearchArticleAndCIFragment.newInstance(keyword, SearchType.Book);
    movieFragment = SearchArticleAndCIFragment.newInstance(keyword, SearchType.Movie);
    shopFragment = SearchArticleAndCIFragment.newInstance(keyword, SearchType.Shop);
    userFragment = SearchUserFragment.newInstance(keyword);

    return new Fragment[] { allFragment, diaryFragment, articleFragment, bookFragment, movieFragment, shopFragment, userFragment };
  }

  /**
   * Empty text is ignored. The keyword field is set before fetchUniversalLink and updateFragments
   * because both read it. The setKeyword calls start no request, so the pager adapter is notified
   * afterwards.
   */
  private void onSearch() {
    String text = mCsvSearch.getText();
    if (!TextUtils.isEmpty(text)) {
      hideKeyboard();

      keyword = text;
      fetchUniversalLink();
      updateFragments();
      SearchActivity.addRecord(text);

      pagerAdapter.notifyDataSetChanged();
    }
  }
}
