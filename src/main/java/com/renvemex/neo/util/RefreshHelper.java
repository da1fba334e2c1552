package com.renvemex.neo.util;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.d_2;

public class RefreshHelper {
    private final j refreshLayout;
    private RefreshHelper.OnRefreshCallback refreshListener = null;

    private RefreshHelper(j refreshLayout) {
        this.refreshLayout = refreshLayout;
        this.refreshLayout.k(false);
        this.refreshLayout.a(true);
    }

    /**
     * The only way to create a helper. The constructor's k and a settings are applied once, here.
     */
    public static RefreshHelper wrap(j refreshLayout) {
        return new RefreshHelper(refreshLayout);
    }

    /**
     * 结束刷新状态
     */
    public void finishRefreshing() {
        this.refreshLayout.e();
    }

    /**
     * 禁用刷新
     */
    public void disableInteraction() {
        this.refreshLayout.b(false);
        this.refreshLayout.h(false);
    }

    /**
     * 配置刷新模式
     */
    public RefreshHelper configureRefreshMode() {
        // Returns this so it can be chained. Call it before setRefreshCallback, which resets i and
        // g.
        this.refreshLayout.g(false);
        this.refreshLayout.m(false);
        this.refreshLayout.i(true);
        this.refreshLayout.o(true);
        this.refreshLayout.f(true);
        return this;
    }

    /**
     * Returns this for chaining. A null callback changes only g. A non-null callback overrides the
     * i and g values set by configureRefreshMode, so call this one after it.
     */
    public RefreshHelper setRefreshCallback(RefreshHelper.OnRefreshCallback callback) {
        this.refreshListener = callback;
        if (refreshListener == null) {
            this.refreshLayout.g(false);
        } else {
            this.refreshLayout.i(false);
            this.refreshLayout.g(true);
            this.refreshLayout.n(new d_2() {
                @Override
                public void d(j refreshLayout) {
                    refreshLayout.l(5000, false, false);
                    // Reads the field when a refresh fires, not a callback captured at
                    // registration.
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
        this.refreshLayout.b(true);
        this.refreshLayout.h(true);
    }

    public interface OnRefreshCallback {
        void onRefresh();
    }
}
