/*
 * Connects SettingActivity's views and click handlers to its inflated layout. The constructor
 * looks up each required view by id and stores five text and layout views into the activity's
 * fields. It also gives ten clickable rows listeners that call the matching activity method. The
 * clickable views are kept in fields of their own so that unbind can detach their listeners.
 * unbind must run once, after the constructor; a second call throws because the target reference
 * is already cleared.
 */
package com.renvemex.neo.module.Mine.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.neo.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private SettingActivity target;

  private View viewUpdate;

  private View viewEditChildren;

  private View viewBlacklist;

  private View viewNotification;

  private View viewFeedback;

  private View viewAgreement;

  private View viewAgreementUser;

  private View viewAboutUs;

  private View viewClearMemary;

  private View viewLogout;

  /**
   * source is the root of the inflated layout. A missing id makes the lookup throw with the quoted
   * description, so the layout must contain every id used below.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTvMemary = Utils.findRequiredViewAsType(source, R.id.tv_memary, "field 'mTvMemary'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'mTvUpdate'", TextView.class);
    target.mTvUpdateNewest = Utils.findRequiredViewAsType(source, R.id.tv_update_newest, "field 'mTvUpdateNewest'", TextView.class);
    // rl_update is both a field and a click target. It is found once as a plain View, cast to
    // RelativeLayout for the field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.rl_update, "field 'mRlUpdate' and method 'onClickUpdate'");
    target.mRlUpdate = Utils.castView(view, R.id.rl_update, "field 'mRlUpdate'", RelativeLayout.class);
    viewUpdate = view;
    // DebouncingOnClickListener drops rapid repeat clicks that arrive while an earlier one is
    // still being handled, so a quick double tap calls onClickUpdate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpdate();
      }
    });
    // The remaining rows are click-only: their views are not stored in the activity, only here so
    // the listeners can be detached later.
    view = Utils.findRequiredView(source, R.id.rl_editChildren, "method 'onClickEditChildren'");
    viewEditChildren = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditChildren();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_blacklist, "method 'onClickBlacklist'");
    viewBlacklist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBlacklist();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notification, "method 'onClickNotification'");
    viewNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClickFeedback'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agreement, "method 'onClickAgreement'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agreement_user, "method 'onClickAgreementUser'");
    viewAgreementUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgreementUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onClickAboutUs'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_memary, "method 'onClickClearMemary'");
    viewClearMemary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearMemary();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logout, "method 'onClickLogout'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogout();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Checking and clearing target first makes a repeated unbind fail at once instead of working
    // on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops it from holding on to the old view tree after
    // unbinding.
    target.mTvMemary = null;
    target.mTvVersion = null;
    target.mTvUpdate = null;
    target.mTvUpdateNewest = null;
    target.mRlUpdate = null;

    // Each listener is removed before its reference is dropped, because the listener captures
    // target and would keep the activity reachable from the view.
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewEditChildren.setOnClickListener(null);
    viewEditChildren = null;
    viewBlacklist.setOnClickListener(null);
    viewBlacklist = null;
    viewNotification.setOnClickListener(null);
    viewNotification = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewAgreementUser.setOnClickListener(null);
    viewAgreementUser = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewClearMemary.setOnClickListener(null);
    viewClearMemary = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
