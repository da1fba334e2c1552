/*
 * Binds the add button, state view and RecyclerView of the inflated layout onto the fragment's
 * fields and routes add-button clicks to onClickAdd through a debouncing listener. unbind clears
 * the fields and the listener, and rejects a second call.
 */
package com.renvemex.neo.module.Diary.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.gcssloop.widget.RCRelativeLayout;
import com.kennyc.view.MultiStateView;

public class DiaryBookListFragment_ViewBinding implements Unbinder {
  private DiaryBookListFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View rcrlAddView;

  public DiaryBookListFragment_ViewBinding(final DiaryBookListFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent from the layout; the message names both the field and the click
    // method bound to it.
    view = Utils.findRequiredView(source, R.id.rl_diary_book_list_rcrl_add, "field 'mRcrlAdd' and method 'onClickAdd'");
    target.mRcrlAdd = Utils.castView(view, R.id.rl_diary_book_list_rcrl_add, "field 'mRcrlAdd'", RCRelativeLayout.class);
    rcrlAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAdd();
      }
    });
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.rl_diary_book_list_msv, "field 'mMsv'", MultiStateView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rl_diary_book_list_rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiaryBookListFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcrlAdd = null;
    target.mMsv = null;
    target.mRv = null;

    rcrlAddView.setOnClickListener(null);
    rcrlAddView = null;
  }
}
