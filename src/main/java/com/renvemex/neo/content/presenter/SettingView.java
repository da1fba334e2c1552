package com.renvemex.neo.content.presenter;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.module.Mine.model.SettingBean;

/**
 * Callbacks for a settings screen: the loaded settings, or an error flagged recoverable or not.
 */
public interface SettingView extends BaseView {
    void showSettingError(boolean recovery, String error);
    void showSetting(SettingBean setting);
}
