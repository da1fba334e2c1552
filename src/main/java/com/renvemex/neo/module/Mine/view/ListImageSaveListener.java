/*
 * Calls TipDialog.y() and shows a toast once a list image has been saved; the constructor does not
 * keep its owner.
 */
package com.renvemex.neo.module.Mine.view;

import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.basic.utils.ToastUtils;
import com.kongzue.dialog.v3.TipDialog;

class ListImageSaveListener implements SimpleListener {

    ListImageSaveListener(ContentItemListActivity.SaveImageHandler owner) {
    }

    @Override
    public void onResult() {
        TipDialog.y();
        ToastUtils.showToast("清单图片保存成功，快去分享吧");
    }
}
