/*
 * Declares what the home presenter can tell its view: a list of statistics to show, or a load
 * state with a message.
 */
package com.renvemex.neo.mvp.home.contract;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.module.Home.model.MainStatisticBean;

import java.util.List;

/**
 * The home header: the per-category statistics, or the state to show when they fail.
 */
public interface HomeView extends BaseView {
    void showStatistics(List<MainStatisticBean> mainStatisticBeans);

    /**
     * The statistics failed; the flag is true for an error the user may retry.
     */
    void showLoadState(boolean loading, String msg);
}
