/*
 * Binds VoteMineFragment's tab strip and pager to views under the given root and nulls both on
 * unbind. unbind throws if called a second time.
 */
package com.renvemex.neo.module.Vote.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;
import com.flyco.tablayout.SlidingTabLayout;

public class VoteMineFragment_ViewBinding implements Unbinder {
  private VoteMineFragment target;

  public VoteMineFragment_ViewBinding(VoteMineFragment target, View source) {
    this.target = target;

    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    // The pager is looked up by a numeric id rather than through R.id.
    target.mViewPager = Utils.findRequiredViewAsType(source, 2131363643, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    VoteMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
  }
}
