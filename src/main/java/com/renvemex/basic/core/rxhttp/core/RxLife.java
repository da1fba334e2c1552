/*
 * Collects the subscriptions of one screen or task in a CompositeDisposable so they can all be
 * cancelled with one destroy call; the private constructor makes create the only way to get an
 * instance.
 */
package com.renvemex.basic.core.rxhttp.core;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 管理一组请求的生命周期：destroy 时取消所有未完成的请求
 */
public class RxLife {

    private final CompositeDisposable disposables = new CompositeDisposable();

    private RxLife() {
    }

    public static RxLife create() {
        return new RxLife();
    }

    /**
     * 加入一个请求；已 destroy 的 RxLife 会立即取消它
     */
    public void add(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    /**
     * 取消并清空所有请求，之后加入的请求会被立即取消
     */
    public void destroy() {
        disposables.dispose();
    }
}
