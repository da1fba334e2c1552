/*
 * Wraps a SmartRefreshLayout so it can switch between a pure over-scroll container and a
 * pull-to-refresh view. wrap applies fixed defaults. configureRefreshMode turns refresh and
 * load-more off, and setRefreshCallback with a callback turns refresh back on. Because
 * configureRefreshMode disables refresh again, a chain must call it before setRefreshCallback.
 * enableInteraction and disableInteraction toggle only over-scroll drag and bounce, and leave
 * refresh as it was set.
 */
package com.renvemex.neo.util;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class RefreshHelper {
    private final RefreshLayout refreshLayout;
    private RefreshHelper.OnRefreshCallback refreshListener = null;

    private RefreshHelper(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        this.refreshLayout.setEnableAutoLoadMore(false);
        this.refreshLayout.setEnableNestedScroll(true);
    }

    public static RefreshHelper wrap(RefreshLayout refreshLayout) {
        return new RefreshHelper(refreshLayout);
    }

    /**
     * 结束刷新状态
     */
    public void finishRefreshing() {
        this.refreshLayout.finishRefresh();
    }

    /**
     * 禁用刷新
     */
    public void disableInteraction() {
        this.refreshLayout.setEnableOverScrollDrag(false);
        this.refreshLayout.setEnableOverScrollBounce(false);
    }

    /**
     * 配置刷新模式
     */
    public RefreshHelper configureRefreshMode() {
        this.refreshLayout.setEnableRefresh(false);
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setEnablePureScrollMode(true);
        this.refreshLayout.setEnableHeaderTranslationContent(true);
        this.refreshLayout.setEnableScrollContentWhenRefreshed(true);
        return this;
    }

    public RefreshHelper setRefreshCallback(RefreshHelper.OnRefreshCallback callback) {
        this.refreshListener = callback;
        // A null callback turns refresh off but leaves pure scroll mode as it was, so the layout
        // still over-scrolls if configureRefreshMode ran.
        if (refreshListener == null) {
            this.refreshLayout.setEnableRefresh(false);
        } else {
            this.refreshLayout.setEnablePureScrollMode(false);
            this.refreshLayout.setEnableRefresh(true);
            this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Schedules the refresh to end after 5000 ms, marked unsuccessful, before the
                    // callback runs. The header therefore closes even if the caller never calls
                    // finishRefreshing, and an earlier finishRefreshing ends it sooner.
                    refreshLayout.finishRefresh(5000, false, false);
                    refreshListener.onRefresh();
                }
            });
        }
        return this;
    }

    /**
     * 启用刷新
     */
    public void enableInteraction() {
        this.refreshLayout.setEnableOverScrollDrag(true);
        this.refreshLayout.setEnableOverScrollBounce(true);
    }

    public interface OnRefreshCallback {
        void onRefresh();
    }
}
