/*
 * Connects HomeFragment's annotated fields and click methods to the inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type and stores it in the
 * fragment. It wraps the four category cards, the diary refresh text and the coin image in
 * debouncing click listeners that call the matching handler. It also keeps its own references to
 * those six clickable views so that unbind can detach their listeners, after it clears every
 * fragment field.
 */
package com.renvemex.neo.module.Home.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.renvemex.neo.common.View.CustomBigTitleView;
import com.renvemex.neo.module.Home.view.other.CustomHomeCategoryView;
import com.renvemex.neo.module.Home.view.other.HomeTapsView;
import com.kennyc.view.MultiStateView;

import io.github.iamyours.flingappbarlayout.AppBarLayout;

import per.goweii.actionbarex.ActionBarEx;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; it doubles as the flag that rejects a second unbind.
   */
  private HomeFragment target;

  /**
   * The six clickable views are held only so that unbind can remove their listeners.
   */
  private View articleView;

  private View bookView;

  private View movieView;

  private View shopView;

  private View diaryRefreshView;

  private View coinView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type stops binding with an exception whose text names
    // the field.
    target.mActionBarEx = Utils.findRequiredViewAsType(source, R.id.actionBarEx, "field 'mActionBarEx'", ActionBarEx.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mHtvTaps = Utils.findRequiredViewAsType(source, R.id.htv_taps, "field 'mHtvTaps'", HomeTapsView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLlCategory = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'mLlCategory'", LinearLayout.class);
    // The category cards are looked up once and used both as fields and as click sources. The
    // stored View is the same object as the fragment's card field.
    view = Utils.findRequiredView(source, R.id.chcv_article, "field 'mChcvArticle' and method 'onClickArticle'");
    target.mChcvArticle = Utils.castView(view, R.id.chcv_article, "field 'mChcvArticle'", CustomHomeCategoryView.class);
    articleView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // onClickArticle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickArticle();
      }
    });
    view = Utils.findRequiredView(source, R.id.chcv_book, "field 'mChcvBook' and method 'onClickBook'");
    target.mChcvBook = Utils.castView(view, R.id.chcv_book, "field 'mChcvBook'", CustomHomeCategoryView.class);
    bookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBook();
      }
    });
    view = Utils.findRequiredView(source, R.id.chcv_movie, "field 'mChcvMovie' and method 'onClickMovie'");
    target.mChcvMovie = Utils.castView(view, R.id.chcv_movie, "field 'mChcvMovie'", CustomHomeCategoryView.class);
    movieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMovie();
      }
    });
    view = Utils.findRequiredView(source, R.id.chcv_shop, "field 'mChcvShop' and method 'onClickShop'");
    target.mChcvShop = Utils.castView(view, R.id.chcv_shop, "field 'mChcvShop'", CustomHomeCategoryView.class);
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShop();
      }
    });
    target.mLlDiaries = Utils.findRequiredViewAsType(source, R.id.ll_diaries, "field 'mLlDiaries'", LinearLayout.class);
    target.mCbtvDiaries = Utils.findRequiredViewAsType(source, R.id.cbtv_diaries, "field 'mCbtvDiaries'", CustomBigTitleView.class);
    target.mRvDiaries = Utils.findRequiredViewAsType(source, R.id.rv_diaries, "field 'mRvDiaries'", RecyclerView.class);
    target.mRvHotSearchs = Utils.findRequiredViewAsType(source, R.id.rv_hotSearchs, "field 'mRvHotSearchs'", RecyclerView.class);
    // The diary refresh text and the coin image are bound only for clicks; the fragment keeps no
    // field for either.
    view = Utils.findRequiredView(source, R.id.tv_diaries_refresh, "method 'onClickDiaryRefresh'");
    diaryRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDiaryRefresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_coin, "method 'onClickCoin'");
    coinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCoin();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Reads and clears target first, so a second call finds null and throws instead of touching
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the view tree be released while the fragment lives on;
    // any later use of these fields will see null.
    target.mActionBarEx = null;
    target.mMsv = null;
    target.mAppBarLayout = null;
    target.mHtvTaps = null;
    target.mViewPager = null;
    target.mLlCategory = null;
    target.mChcvArticle = null;
    target.mChcvBook = null;
    target.mChcvMovie = null;
    target.mChcvShop = null;
    target.mLlDiaries = null;
    target.mCbtvDiaries = null;
    target.mRvDiaries = null;
    target.mRvHotSearchs = null;

    // Removing each listener ends the listener's reference to the fragment before the binding
    // drops its own view reference.
    articleView.setOnClickListener(null);
    articleView = null;
    bookView.setOnClickListener(null);
    bookView = null;
    movieView.setOnClickListener(null);
    movieView = null;
    shopView.setOnClickListener(null);
    shopView = null;
    diaryRefreshView.setOnClickListener(null);
    diaryRefreshView = null;
    coinView.setOnClickListener(null);
    coinView = null;
  }
}
