/*
 * Links the custom tag dialog to DiaryThemeChooseActivity: the submitted text goes straight to the
 * activity's presenter, and the wait dialog stays up until the activity's result callback closes
 * it.
 */
package com.renvemex.neo.module.Diary.view;

import com.renvemex.neo.module.Diary.view.other.CreateCustomTagDialogView;
import com.kongzue.dialog.v3.WaitDialog;

/**
 * A submitted custom theme name is sent to the server behind a wait dialog; the screen closes the
 * dialog in onCustomTagCreated or onCustomTagFailed.
 */
class CreateCustomTagListener implements CreateCustomTagDialogView.OnTagSubmitListener {
    final DiaryThemeChooseActivity activity;

    CreateCustomTagListener(DiaryThemeChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagSubmitted(String tag) {
        // Shown before the request is made, so the wait dialog is already up when a result comes
        // back.
        WaitDialog.H(activity, "请稍等...").A(true);
        activity.presenter.createCustomTag(tag);
    }
}
