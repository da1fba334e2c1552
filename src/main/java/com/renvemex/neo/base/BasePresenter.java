/*
 * Gives each presenter an RxLife that lives from onCreate to onDestroy, so every subscription
 * added through addDisposable is released together when the presenter is destroyed.
 */
package com.renvemex.neo.base;

import com.renvemex.basic.core.mvp.MvpPresenter;
import com.renvemex.basic.core.rxhttp.core.RxLife;

public class BasePresenter<I extends BaseView> extends MvpPresenter<I> {

    private RxLife rxLife;

    @Override
    protected void onCreate(I view) {
        super.onCreate(view);

        rxLife = RxLife.create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Assumes onCreate ran first; rxLife is null before that.
        rxLife.destroy();
        rxLife = null;
    }

    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        // Disposables offered before onCreate or after onDestroy are dropped, because rxLife is
        // null then.
        if (rxLife != null) {
            rxLife.add(disposable);
        }
    }

    /**
     * Returns null outside the onCreate to onDestroy window.
     */
    public RxLife getRxLife() {
        return rxLife;
    }
}
