/*
 * Binds the ranking activity's header, tab, pager and day/week views from the given root view into
 * the activity's fields, and wires the back row so a click calls backToMain. The constructor does
 * all lookups and the listener setup in one pass. unbind later undoes both: it nulls every field
 * and detaches the click listener. It may run only once per binding.
 */
package com.renvemex.neo.module.Ranking.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.ui.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.kennyc.view.MultiStateView;

import io.github.iamyours.flingappbarlayout.AppBarLayout;

import per.goweii.actionbarex.common.ActionBarSuper;

public class RankingItemActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; it is set to null on unbind, and that null is what
   * marks the binding as already cleared.
   */
  private RankingItemActivity target;

  /**
   * The back row is not stored on the activity, so the binding keeps its own reference to it;
   * unbind needs that reference to remove the click listener.
   */
  private View backView;

  /**
   * Each required lookup searches under source and throws if the id is absent or the view has the
   * wrong type. The quoted text names the field or method in that error message.
   */
  public RankingItemActivity_ViewBinding(final RankingItemActivity target, View source) {
    this.target = target;

    View view;
    target.mAbs = Utils.findRequiredViewAsType(source, R.id.abs, "field 'mAbs'", ActionBarSuper.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mRlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'mRlHeader'", RelativeLayout.class);
    target.mCrivTopBg = Utils.findRequiredViewAsType(source, R.id.criv_top_bg, "field 'mCrivTopBg'", CustomRatioImageView.class);
    target.mLlHeaderOther = Utils.findRequiredViewAsType(source, R.id.ll_header_other, "field 'mLlHeaderOther'", LinearLayout.class);
    target.mTvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'mTvTitleTop'", TextView.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    target.mLlHeaderContentItem = Utils.findRequiredViewAsType(source, R.id.ll_header_content_item, "field 'mLlHeaderContentItem'", LinearLayout.class);
    target.mIvHeaderCi = Utils.findRequiredViewAsType(source, R.id.iv_header_ci, "field 'mIvHeaderCi'", ImageView.class);
    target.mLlCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'mLlCount'", LinearLayout.class);
    // Eight RelativeLayouts and, below, eight TextViews are bound from ids suffixed 0 to 7. Each
    // index has its own field, not an array.
    target.mRl0 = Utils.findRequiredViewAsType(source, R.id.rl0, "field 'mRl0'", RelativeLayout.class);
    target.mRl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'mRl1'", RelativeLayout.class);
    target.mRl2 = Utils.findRequiredViewAsType(source, R.id.rl2, "field 'mRl2'", RelativeLayout.class);
    target.mRl3 = Utils.findRequiredViewAsType(source, R.id.rl3, "field 'mRl3'", RelativeLayout.class);
    target.mRl4 = Utils.findRequiredViewAsType(source, R.id.rl4, "field 'mRl4'", RelativeLayout.class);
    target.mRl5 = Utils.findRequiredViewAsType(source, R.id.rl5, "field 'mRl5'", RelativeLayout.class);
    target.mRl6 = Utils.findRequiredViewAsType(source, R.id.rl6, "field 'mRl6'", RelativeLayout.class);
    target.mRl7 = Utils.findRequiredViewAsType(source, R.id.rl7, "field 'mRl7'", RelativeLayout.class);
    target.mTv0 = Utils.findRequiredViewAsType(source, R.id.tv0, "field 'mTv0'", TextView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'mTv3'", TextView.class);
    target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'mTv4'", TextView.class);
    target.mTv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'mTv5'", TextView.class);
    target.mTv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'mTv6'", TextView.class);
    target.mTv7 = Utils.findRequiredViewAsType(source, R.id.tv7, "field 'mTv7'", TextView.class);
    target.mLlDay = Utils.findRequiredViewAsType(source, R.id.ll_day, "field 'mLlDay'", LinearLayout.class);
    target.mLlWeek = Utils.findRequiredViewAsType(source, R.id.ll_week, "field 'mLlWeek'", LinearLayout.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mLlLineDay = Utils.findRequiredViewAsType(source, R.id.ll_line_day, "field 'mLlLineDay'", LinearLayout.class);
    target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    target.mLlLineWeek = Utils.findRequiredViewAsType(source, R.id.ll_line_week, "field 'mLlLineWeek'", LinearLayout.class);
    // Looked up as a plain View with no cast, because only its click is used. The quoted text
    // names the method that a missing id would have served.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'backToMain'");
    backView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, so a quick double tap calls backToMain only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backToMain();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied and cleared before anything else, so a second call to unbind hits the
    // null check and throws instead of nulling the fields twice.
    RankingItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the unbound view tree.
    target.mAbs = null;
    target.mMsv = null;
    target.mAppBarLayout = null;
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.mRlHeader = null;
    target.mCrivTopBg = null;
    target.mLlHeaderOther = null;
    target.mTvTitleTop = null;
    target.mLlTime = null;
    target.mLlHeaderContentItem = null;
    target.mIvHeaderCi = null;
    target.mLlCount = null;
    target.mRl0 = null;
    target.mRl1 = null;
    target.mRl2 = null;
    target.mRl3 = null;
    target.mRl4 = null;
    target.mRl5 = null;
    target.mRl6 = null;
    target.mRl7 = null;
    target.mTv0 = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mTv3 = null;
    target.mTv4 = null;
    target.mTv5 = null;
    target.mTv6 = null;
    target.mTv7 = null;
    target.mLlDay = null;
    target.mLlWeek = null;
    target.mTvDay = null;
    target.mLlLineDay = null;
    target.mTvWeek = null;
    target.mLlLineWeek = null;

    // The anonymous listener captures the activity, so it is removed before the reference is
    // dropped.
    backView.setOnClickListener(null);
    backView = null;
  }
}
