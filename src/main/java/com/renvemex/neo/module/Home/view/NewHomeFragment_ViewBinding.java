/*
 * Looks up five views by id in the given root view: the floating coin button, the state view, the
 * title bar, the pager and the tab strip. Each one is stored in the matching NewHomeFragment
 * field. unbind clears the stored target and then sets every one of those fields to null. This
 * leaves the fragment with no references to the views of a destroyed layout.
 */
package com.renvemex.neo.module.Home.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.CustomFloatActionButton;
import com.renvemex.custom_tablayout.CustomSlidingTablayout;
import com.renvemex.basic.ui.R;
import com.kennyc.view.MultiStateView;

import per.goweii.actionbarex.ActionBarEx;

public class NewHomeFragment_ViewBinding implements Unbinder {
  private NewHomeFragment target;

  public NewHomeFragment_ViewBinding(NewHomeFragment target, View source) {
    this.target = target;

    target.mCfabCoin = Utils.findRequiredViewAsType(source, R.id.cfab_coin, "field 'mCfabCoin'", CustomFloatActionButton.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mActionBarEx = Utils.findRequiredViewAsType(source, R.id.aba, "field 'mActionBarEx'", ActionBarEx.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", CustomSlidingTablayout.class);
  }

  @Override
  public void unbind() {
    NewHomeFragment target = this.target;
    // A second unbind throws, because the target reference is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, which the null check in each tab-selection
    // method covers.
    target.mCfabCoin = null;
    target.mMsv = null;
    target.mActionBarEx = null;
    target.mVp = null;
    target.mStl = null;
  }
}
