/*
 * Butter Knife view binder for SearchResultActivity: it binds the search view, the tab layout and
 * the view pager by id, and wires the cancel view to onClickCancel. unbind clears those fields and
 * removes the click listener, and it may run only once.
 */
package com.renvemex.neo.module.Search.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.View.CustomSearchView;
import com.flyco.tablayout.SlidingTabLayout;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View cancelView;

  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    this.target = target;

    target.mCsvSearch = Utils.findRequiredViewAsType(source, R.id.vu_Search, "field 'mCsvSearch'", CustomSearchView.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.vu_TabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vu_ViewPager, "field 'mVp'", ViewPager.class);

    View view;
    view = Utils.findRequiredView(source, R.id.vu_Cancel, "method 'onClickCancel'");
    cancelView = view;
    // A debouncing listener suppresses repeated taps in quick succession, so onClickCancel is not
    // triggered several times by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    SearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCsvSearch = null;
    target.mSlidingTabLayout = null;
    target.mVp = null;

    // The listener holds the activity in target, so removing it lets the activity be released
    // after unbind.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
