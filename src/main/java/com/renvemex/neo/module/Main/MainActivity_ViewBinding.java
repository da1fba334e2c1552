/*
 * Binds MainActivity's fields from the inflated layout and routes the add button's clicks to
 * onClickAdd; unbind undoes both. Every lookup is required: Butter Knife's Utils throws if an id
 * is missing or a view has the wrong type.
 */
package com.renvemex.neo.module.Main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.ui.bottomNavigationBar.BottomNavigationBar;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind is detected.
   */
  private MainActivity target;

  private View btnAddView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mBottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bnb, "field 'mBottomNavigationBar'", BottomNavigationBar.class);
    target.mLine = Utils.findRequiredView(source, R.id._v_line, "field 'mLine'");
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onClickAdd'");
    target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", Button.class);
    // Kept so that unbind can detach the click listener.
    btnAddView = view;
    // Debouncing drops clicks that arrive before the main thread has moved on from the previous
    // one, so a quick double tap calls onClickAdd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAdd();
      }
    });
    target.mRlAd = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'mRlAd'", RelativeLayout.class);
    target.mIvAd = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvAd'", ImageView.class);
    target.mTvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // unbind works once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomNavigationBar = null;
    target.mLine = null;
    target.mBtnAdd = null;
    target.mRlAd = null;
    target.mIvAd = null;
    target.mTvSkip = null;

    // Detaching drops the button's reference to the listener, which holds the target.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
