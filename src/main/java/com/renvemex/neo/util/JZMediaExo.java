/*
 * A named subclass of JiaoZi's MediaPlayer engine that adds nothing, so players set up with this
 * class play through JZMediaSystem unchanged.
 */
package com.renvemex.neo.util;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The app's video engine for JiaoZi players (setUp(..., JZMediaExo.class)). The ExoPlayer engine of
 * this name is not available here; this one plays through android.media.MediaPlayer, with JiaoZi's
 * MediaPlayer engine doing the JZMediaInterface work (preparing on the media thread, reporting
 * prepared, buffering, seek, completion, errors and video size back to the player).
 */
public class JZMediaExo extends JZMediaSystem {

    /**
     * JiaoZi creates the engine by reflection with this constructor.
     */
    public JZMediaExo(Jzvd jzvd) {
        // All playback state lives in the superclass.
        super(jzvd);
    }
}
