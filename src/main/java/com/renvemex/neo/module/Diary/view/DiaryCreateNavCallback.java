/*
 * Handles playback callbacks: a start does nothing, and each stop posts a reload through
 * ReloadEvent.postReload.
 */
package com.renvemex.neo.module.Diary.view;

import com.renvemex.neo.common.Other.PlaybackCallback;
import com.renvemex.neo.event.ReloadEvent;

class DiaryCreateNavCallback implements PlaybackCallback {
    final DiaryCreateActivity activity;

    DiaryCreateNavCallback(DiaryCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStarted() {}

    @Override
    public void onPlaybackStopped() {
        ReloadEvent.postReload();
    }
}
