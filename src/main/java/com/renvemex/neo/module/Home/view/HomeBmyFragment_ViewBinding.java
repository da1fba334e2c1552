/*
 * Connects HomeBmyFragment to its layout. The constructor looks up each view by id in source,
 * stores most of them in the fragment's fields, and attaches click listeners on nine views that
 * call the fragment's handlers. Two title text views are both stored and clickable, while the four
 * feature containers, the diary refresh row and the two "more" rows are looked up only for their
 * listeners and never stored on the fragment. unbind clears every stored field and detaches all
 * nine listeners, and may run only once per binding object.
 */
package com.renvemex.neo.module.Home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.renvemex.neo.module.Home.view.other.HomeNewTapsView;
import com.gcssloop.widget.RCRelativeLayout;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

public class HomeBmyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind nulls it so that a repeated unbind is detected and throws.
   */
  private HomeBmyFragment target;

  /**
   * The nine view fields hold each clickable view so unbind can remove its listener; for the seven
   * click-only views, these are the only references the binding keeps.
   */
  private View viewTitleDiaries;

  private View viewTitleDiaryBooks;

  /**
   * The four feature containers have their own ids, distinct from the image and text views
   * mIvFeatureN and mTvFeatureN that the fragment stores.
   */
  private View viewFeature1;

  private View viewFeature2;

  private View viewFeature3;

  private View viewFeature4;

  private View viewDiaryAndDiaryBookRefresh;

  private View viewMoreContentItem;

  private View viewMoreArticle;

  public HomeBmyFragment_ViewBinding(final HomeBmyFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has the wrong type,
    // and the quoted text names the field in the message.
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.mMsv, "field 'mMsv'", MultiStateView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.mSrl, "field 'mSrl'", SmartRefreshLayout.class);
    // These lookups only store views on the fragment; none of them gets a listener in this
    // binding.
    target.mRcrlBanner = Utils.findRequiredViewAsType(source, R.id.mRcrlBanner, "field 'mRcrlBanner'", RCRelativeLayout.class);
    target.mBannerViewPager = Utils.findRequiredViewAsType(source, R.id.mBannerViewPager, "field 'mBannerViewPager'", BannerViewPager.class);
    target.mLlFeature = Utils.findRequiredViewAsType(source, R.id.mLlFeature, "field 'mLlFeature'", LinearLayout.class);
    target.mIvFeature1 = Utils.findRequiredViewAsType(source, R.id.mIvFeature1, "field 'mIvFeature1'", ImageView.class);
    target.mTvFeature1 = Utils.findRequiredViewAsType(source, R.id.mTvFeature1, "field 'mTvFeature1'", TextView.class);
    target.mIvFeature2 = Utils.findRequiredViewAsType(source, R.id.mIvFeature2, "field 'mIvFeature2'", ImageView.class);
    target.mTvFeature2 = Utils.findRequiredViewAsType(source, R.id.mTvFeature2, "field 'mTvFeature2'", TextView.class);
    target.mIvFeature3 = Utils.findRequiredViewAsType(source, R.id.mIvFeature3, "field 'mIvFeature3'", ImageView.class);
    target.mTvFeature3 = Utils.findRequiredViewAsType(source, R.id.mTvFeature3, "field 'mTvFeature3'", TextView.class);
    target.mIvFeature4 = Utils.findRequiredViewAsType(source, R.id.mIvFeature4, "field 'mIvFeature4'", ImageView.class);
    target.mTvFeature4 = Utils.findRequiredViewAsType(source, R.id.mTvFeature4, "field 'mTvFeature4'", TextView.class);
    target.mLlLeadnews = Utils.findRequiredViewAsType(source, R.id.mLlLeadnews, "field 'mLlLeadnews'", LinearLayout.class);
    target.mVfLeadnews = Utils.findRequiredViewAsType(source, R.id.mVfLeadnews, "field 'mVfLeadnews'", ViewFlipper.class);
    target.mRlRedDot = Utils.findRequiredViewAsType(source, R.id.mRlRedDot, "field 'mRlRedDot'", RelativeLayout.class);
    target.mLlDiaryAndDiaryBooks = Utils.findRequiredViewAsType(source, R.id.mLlDiaryAndDiaryBooks, "field 'mLlDiaryAndDiaryBooks'", LinearLayout.class);
    // Looked up as a plain View because it serves both as a field and as a click target; castView
    // then checks it against TextView.
    view = Utils.findRequiredView(source, R.id.mTvTitleDiaries, "field 'mTvTitleDiaries' and method 'onClickTitleDiaries'");
    target.mTvTitleDiaries = Utils.castView(view, R.id.mTvTitleDiaries, "field 'mTvTitleDiaries'", TextView.class);
    viewTitleDiaries = view;
    // Clicks go through DebouncingOnClickListener, which filters clicks that arrive too quickly
    // after one another before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleDiaries();
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvTitleDiaryBooks, "field 'mTvTitleDiaryBooks' and method 'onClickTitleDiaryBooks'");
    target.mTvTitleDiaryBooks = Utils.castView(view, R.id.mTvTitleDiaryBooks, "field 'mTvTitleDiaryBooks'", TextView.class);
    viewTitleDiaryBooks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleDiaryBooks();
      }
    });
    // The diary, diary book and topic lists are stored only; this binding attaches no listeners to
    // them.
    target.mRvDiaries = Utils.findRequiredViewAsType(source, R.id.mRvDiaries, "field 'mRvDiaries'", RecyclerView.class);
    target.mRvDiaryBooks = Utils.findRequiredViewAsType(source, R.id.mRvDiaryBooks, "field 'mRvDiaryBooks'", RecyclerView.class);
    target.mRvTopics = Utils.findRequiredViewAsType(source, R.id.mRvTopics, "field 'mRvTopics'", RecyclerView.class);
    target.mHntvTaps = Utils.findRequiredViewAsType(source, R.id.mHntvTaps, "field 'mHntvTaps'", HomeNewTapsView.class);
    target.mArticleViewPager = Utils.findRequiredViewAsType(source, R.id.mArticleViewPager, "field 'mArticleViewPager'", ViewPager.class);
    target.mLlContentItems = Utils.findRequiredViewAsType(source, R.id.mLlContentItems, "field 'mLlContentItems'", LinearLayout.class);
    target.mRvContentItems = Utils.findRequiredViewAsType(source, R.id.mRvContentItems, "field 'mRvContentItems'", RecyclerView.class);
    // From here on, views are not stored on the fragment: the quoted text names only the handler
    // method, and the view is kept in this binding's own field.
    view = Utils.findRequiredView(source, R.id.mFeature1, "method 'onClickFeature1'");
    viewFeature1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFeature1();
      }
    });
    view = Utils.findRequiredView(source, R.id.mFeature2, "method 'onClickFeature2'");
    viewFeature2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFeature2();
      }
    });
    view = Utils.findRequiredView(source, R.id.mFeature3, "method 'onClickFeature3'");
    viewFeature3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFeature3();
      }
    });
    view = Utils.findRequiredView(source, R.id.mFeature4, "method 'onClickFeature4'");
    viewFeature4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFeature4();
      }
    });
    // Like the feature containers, this row is only a click target, forwarding to
    // onClickDiaryAndDiaryBookRefresh.
    view = Utils.findRequiredView(source, R.id.mLlDiaryAndDiaryBookRefresh, "method 'onClickDiaryAndDiaryBookRefresh'");
    viewDiaryAndDiaryBookRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDiaryAndDiaryBookRefresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlMoreContentItem, "method 'onClickMoreContentItem'");
    viewMoreContentItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreContentItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlMoreArticle, "method 'onClickMoreArticle'");
    viewMoreArticle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreArticle();
      }
    });
  }

  @Override
  public void unbind() {
    HomeBmyFragment target = this.target;
    // Throws when the bindings were already cleared, so unbind works once per instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every stored field, including the two clickable titles, so the fragment holds no views
    // afterwards.
    target.mMsv = null;
    target.mSrl = null;
    target.mRcrlBanner = null;
    target.mBannerViewPager = null;
    target.mLlFeature = null;
    target.mIvFeature1 = null;
    target.mTvFeature1 = null;
    target.mIvFeature2 = null;
    target.mTvFeature2 = null;
    target.mIvFeature3 = null;
    target.mTvFeature3 = null;
    target.mIvFeature4 = null;
    target.mTvFeature4 = null;
    target.mLlLeadnews = null;
    target.mVfLeadnews = null;
    target.mRlRedDot = null;
    target.mLlDiaryAndDiaryBooks = null;
    target.mTvTitleDiaries = null;
    target.mTvTitleDiaryBooks = null;
    target.mRvDiaries = null;
    target.mRvDiaryBooks = null;
    target.mRvTopics = null;
    target.mHntvTaps = null;
    target.mArticleViewPager = null;
    target.mLlContentItems = null;
    target.mRvContentItems = null;

    // Removes the listeners through this binding's saved references, the only way to reach the
    // seven click-only views, and clears each reference after its listener.
    viewTitleDiaries.setOnClickListener(null);
    viewTitleDiaries = null;
    viewTitleDiaryBooks.setOnClickListener(null);
    viewTitleDiaryBooks = null;
    viewFeature1.setOnClickListener(null);
    viewFeature1 = null;
    viewFeature2.setOnClickListener(null);
    viewFeature2 = null;
    viewFeature3.setOnClickListener(null);
    viewFeature3 = null;
    viewFeature4.setOnClickListener(null);
    viewFeature4 = null;
    viewDiaryAndDiaryBookRefresh.setOnClickListener(null);
    viewDiaryAndDiaryBookRefresh = null;
    viewMoreContentItem.setOnClickListener(null);
    viewMoreContentItem = null;
    viewMoreArticle.setOnClickListener(null);
    viewMoreArticle = null;
  }
}
