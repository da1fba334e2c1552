/*
 * Calls TipDialog.y() and shows a toast once an image from the other list screen is saved; the
 * owner argument is ignored.
 */
package com.renvemex.neo.module.Mine.view;

import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.basic.utils.ToastUtils;
import com.kongzue.dialog.v3.TipDialog;

class OtherImageSaveListener implements SimpleListener {

    OtherImageSaveListener(ContentItemOtherListActivity.SaveImageHandler owner) {

    }

    @Override
    public void onResult() {
        TipDialog.y();
        ToastUtils.showToast("保存图片成功，快去分享吧");
    }
}
