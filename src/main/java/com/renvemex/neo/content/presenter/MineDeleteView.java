package com.renvemex.neo.content.presenter;

import com.renvemex.neo.base.BaseView;

/**
 * Callbacks reporting whether deleting a child record succeeded or failed.
 */
public interface MineDeleteView extends BaseView {
    void onChildDeleted();
    void onChildDeleteFailed(boolean recovery, String error);
}
