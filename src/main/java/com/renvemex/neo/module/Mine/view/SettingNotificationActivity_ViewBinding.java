/*
 * Attaches SettingNotificationActivity to its layout. The constructor fills the label and five
 * switch fields by id and makes the system row call onClickToSystemSetting through a debouncing
 * listener. unbind clears those fields and the listener and may run only once; a second call
 * throws.
 */
package com.renvemex.neo.module.Mine.view;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.neo.R;

public class SettingNotificationActivity_ViewBinding implements Unbinder {
  private SettingNotificationActivity target;

  /**
   * Kept only so that unbind can remove the listener it was given.
   */
  private View viewSystemSetting;

  public SettingNotificationActivity_ViewBinding(final SettingNotificationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each id must exist in the layout with the stated type, or the lookup throws. The switches
    // get no listeners here because the activity adds them after loading.
    target.mTvSystem = Utils.findRequiredViewAsType(source, R.id.tv_system, "field 'mTvSystem'", TextView.class);
    target.mSwitchLike = Utils.findRequiredViewAsType(source, R.id.switch_like, "field 'mSwitchLike'", Switch.class);
    target.mSwitchComment = Utils.findRequiredViewAsType(source, R.id.switch_comment, "field 'mSwitchComment'", Switch.class);
    target.mSwitchFollow = Utils.findRequiredViewAsType(source, R.id.switch_follow, "field 'mSwitchFollow'", Switch.class);
    target.mSwitchFollower = Utils.findRequiredViewAsType(source, R.id.switch_follower, "field 'mSwitchFollower'", Switch.class);
    target.mSwitchRecommendate = Utils.findRequiredViewAsType(source, R.id.switch_recommendate, "field 'mSwitchRecommendate'", Switch.class);
    view = Utils.findRequiredView(source, R.id.rl_system, "method 'onClickToSystemSetting'");
    viewSystemSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToSystemSetting();
      }
    });
  }

  @Override
  public void unbind() {
    SettingNotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSystem = null;
    target.mSwitchLike = null;
    target.mSwitchComment = null;
    target.mSwitchFollow = null;
    target.mSwitchFollower = null;
    target.mSwitchRecommendate = null;

    viewSystemSetting.setOnClickListener(null);
    viewSystemSetting = null;
  }
}
