/*
 * Binds the three theme lists and the sure button of DiaryThemeChooseActivity. Clicks on the
 * button go through a SureClickListener built from this binding and its target. unbind nulls the
 * list fields and detaches that listener. It works once, because a second call finds target null
 * and throws.
 */
package com.renvemex.neo.module.Diary.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;

public class DiaryThemeChooseActivity_ViewBinding implements Unbinder {
  private DiaryThemeChooseActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View sureView;

  public DiaryThemeChooseActivity_ViewBinding(DiaryThemeChooseActivity target, View source) {
    this.target = target;

    target.mRvTop = Utils.findRequiredViewAsType(source, R.id.rvTop, "field 'mRvTop'", RecyclerView.class);
    target.mRvLeft = Utils.findRequiredViewAsType(source, R.id.rvLeft, "field 'mRvLeft'", RecyclerView.class);
    target.mRvRight = Utils.findRequiredViewAsType(source, R.id.rvRight, "field 'mRvRight'", RecyclerView.class);
    View view;
    // The "method 'onClickSure'" text describes a failed lookup, which happens if btnSure is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.btnSure, "method 'onClickSure'");
    sureView = view;
    view.setOnClickListener(new SureClickListener(this, target));
  }

  @Override
  public void unbind() {
    DiaryThemeChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTop = null;
    target.mRvLeft = null;
    target.mRvRight = null;

    // Detaching the listener keeps the button from holding on to the cleared binding.
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
