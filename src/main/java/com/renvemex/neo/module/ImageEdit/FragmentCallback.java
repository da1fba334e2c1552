/*
 * A DelayUtils task that, when run, asks the held ImageEditFragment to call updateMasks.
 */
package com.renvemex.neo.module.ImageEdit;

import com.renvemex.neo.util.DelayUtils;

// 延时回调：执行时通知ImageEditFragment
class FragmentCallback implements DelayUtils.TaskCallback {
    final ImageEditFragment fragment;

    FragmentCallback(ImageEditFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onExecute() {
        fragment.updateMasks();
    }
}
