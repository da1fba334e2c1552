/*
 * Base fragment for the MVP screens. On initialize it binds views with ButterKnife and, if the
 * subclass opts in, registers on the default EventBus, then hands on to MvpFragment; onDestroyView
 * undoes both. The loading dialog is shown against BmyApp's current base activity.
 */
package com.renvemex.neo.base;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvemex.basic.core.mvp.MvpFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<P extends BasePresenter> extends MvpFragment<P> {

    /**
     * Stays null when there was no root view to bind, so onDestroyView checks it before unbinding.
     */
    private Unbinder unbinder = null;

    /**
     * Empty hook that subclasses override to refresh their content.
     */
    public void reload() {

    }

    /**
     * Read in both initialize and onDestroyView, so an override must return the same value each
     * time to keep register and unregister paired.
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initialize() {
        if (getRootView() != null) {
            // Binding runs before super.initialize() so the bound views exist when the parent's
            // setup runs.
            unbinder = ButterKnife.bind(this, getRootView());
        }

        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }

        super.initialize();
    }

    @Override
    public void showLoadingDialog() {
        // Uses BmyApp's current base activity, not this fragment's own host, and a fixed
        // please-wait text.
        com.kongzue.dialog.v3.WaitDialog.H(BmyApp.getCurrentBaseActivity(), "请稍候...").A(true);
    }

    @Override
    public void dismissLoadingDialog() {
        com.kongzue.dialog.v3.TipDialog.y();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Both clean-up steps mirror initialize: unbind only if binding happened, and unregister
        // only under the same opt-in flag.
        if (unbinder != null) {
            unbinder.unbind();
        }

        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
    }
}
