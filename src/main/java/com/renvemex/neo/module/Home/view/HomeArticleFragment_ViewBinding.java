/*
 * Connects HomeArticleFragment to its inflated layout. The constructor finds each view by id in
 * source and stores it in the fragment's matching field. For the top count view and the three tag
 * images, it also attaches a click listener that calls the fragment's handler. unbind reverses
 * this once, nulling the fragment's view fields and detaching those listeners.
 */
package com.renvemex.neo.module.Home.view;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.neo.R;
import com.renvemex.neo.module.Home.view.other.CustomHomeTopCountView;
import com.renvemex.neo.module.Home.view.other.HomeNewTapsView;
import com.google.android.material.appbar.AppBarLayout;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeArticleFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private HomeArticleFragment target;

  /**
   * Kept separate from the fragment's field so unbind can still detach the listener after nulling
   * mTopCountView; the other three view fields serve the same purpose.
   */
  private View viewTopCountView;

  private View viewCrivTop;

  private View viewCrivLeft;

  private View viewCrivRight;

  public HomeArticleFragment_ViewBinding(final HomeArticleFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type; the quoted
    // text names the field in that message.
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.mMsv, "field 'mMsv'", MultiStateView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.mSrl, "field 'mSrl'", SmartRefreshLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    // Fetched as a plain View first because it is both stored in a field and given a click
    // listener, then cast to the field's type.
    view = Utils.findRequiredView(source, R.id.mTopCountView, "field 'mTopCountView' and method 'onClickTopCountView'");
    target.mTopCountView = Utils.castView(view, R.id.mTopCountView, "field 'mTopCountView'", CustomHomeTopCountView.class);
    viewTopCountView = view;
    // DebouncingOnClickListener filters clicks that follow one another too quickly before
    // forwarding to the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTopCountView();
      }
    });
    view = Utils.findRequiredView(source, R.id.mCrivTop, "field 'mCrivTop' and method 'onClickImageViewTop'");
    target.mCrivTop = Utils.castView(view, R.id.mCrivTop, "field 'mCrivTop'", CustomRatioImageView.class);
    viewCrivTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImageViewTop();
      }
    });
    target.mTvTop0 = Utils.findRequiredViewAsType(source, R.id.mTvTop0, "field 'mTvTop0'", TextView.class);
    target.mTvTop1 = Utils.findRequiredViewAsType(source, R.id.mTvTop1, "field 'mTvTop1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mCrivLeft, "field 'mCrivLeft' and method 'onClickImageViewBottomLeft'");
    target.mCrivLeft = Utils.castView(view, R.id.mCrivLeft, "field 'mCrivLeft'", CustomRatioImageView.class);
    viewCrivLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImageViewBottomLeft();
      }
    });
    target.mTvBottomLeft = Utils.findRequiredViewAsType(source, R.id.mTvBottomLeft, "field 'mTvBottomLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mCrivRight, "field 'mCrivRight' and method 'onClickImageViewBottomRight'");
    target.mCrivRight = Utils.castView(view, R.id.mCrivRight, "field 'mCrivRight'", CustomRatioImageView.class);
    viewCrivRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImageViewBottomRight();
      }
    });
    target.mTvBottomRight = Utils.findRequiredViewAsType(source, R.id.mTvBottomRight, "field 'mTvBottomRight'", TextView.class);
    target.mHntvTaps = Utils.findRequiredViewAsType(source, R.id.mHntvTaps, "field 'mHntvTaps'", HomeNewTapsView.class);
    target.mArticleViewPager = Utils.findRequiredViewAsType(source, R.id.mArticleViewPager, "field 'mArticleViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeArticleFragment target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field so the fragment holds no views after unbinding.
    target.mMsv = null;
    target.mSrl = null;
    target.mAppBarLayout = null;
    target.mTopCountView = null;
    target.mCrivTop = null;
    target.mTvTop0 = null;
    target.mTvTop1 = null;
    target.mCrivLeft = null;
    target.mTvBottomLeft = null;
    target.mCrivRight = null;
    target.mTvBottomRight = null;
    target.mHntvTaps = null;
    target.mArticleViewPager = null;

    // Removes the listeners through the saved references, because the fragment's fields are
    // already null at this point.
    viewTopCountView.setOnClickListener(null);
    viewTopCountView = null;
    viewCrivTop.setOnClickListener(null);
    viewCrivTop = null;
    viewCrivLeft.setOnClickListener(null);
    viewCrivLeft = null;
    viewCrivRight.setOnClickListener(null);
    viewCrivRight = null;
  }
}
