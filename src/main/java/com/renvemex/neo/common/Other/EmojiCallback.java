/*
 * Hands over three emoji bean lists at once: emojis, emojis_random and stickers.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.common.Bean.EmojiBean;

import java.util.List;

public interface EmojiCallback {
    void onEmojisLoaded(List<EmojiBean> emojis, List<EmojiBean> emojis_random, List<EmojiBean> stickers);
}
