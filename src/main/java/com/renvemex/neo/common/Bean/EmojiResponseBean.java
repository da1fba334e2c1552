/*
 * Groups three emoji lists (recent, hot and data) into one response object. Each list starts
 * empty, so its getter returns a non-null list unless a setter has stored null. Setters replace
 * the list reference rather than merging items.
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class EmojiResponseBean extends BaseBean {

    private List<EmojiBean> recentEmoji = new ArrayList<>();
    private List<EmojiBean> hotEmoji = new ArrayList<>();
    private List<EmojiBean> data = new ArrayList<>();

    public List<EmojiBean> getData() {
        return data;
    }

    public List<EmojiBean> getHotEmoji() {
        return hotEmoji;
    }

    public List<EmojiBean> getRecentEmoji() {
        return recentEmoji;
    }

    public void setData(List<EmojiBean> data) {
        this.data = data;
    }

    public void setHotEmoji(List<EmojiBean> hotEmoji) {
        this.hotEmoji = hotEmoji;
    }

    public void setRecentEmoji(List<EmojiBean> recentEmoji) {
        this.recentEmoji = recentEmoji;
    }
}
