package com.renvemex.neo.content.presenter;

import com.renvemex.neo.base.BaseView;

/**
 * Callbacks reporting whether creating or updating a child record succeeded, with recoverability
 * on failure.
 */
public interface MineChildView extends BaseView {
    void onChildCreated();
    void onChildCreateFailed(boolean recovery, String error);
    void onChildUpdated();
    void onChildUpdateFailed(boolean recovery, String error);
}
