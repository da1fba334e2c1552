/*
 * Two no-argument hooks, one for when playback starts and one for when it stops.
 */
package com.renvemex.neo.common.Other;

public interface PlaybackCallback {
    void onPlaybackStarted();
    void onPlaybackStopped();
}
