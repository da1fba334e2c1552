/*
 * Describes one video source: the app type it comes from and its list of episodes. getUrl and
 * isFree read only the first episode, giving "" and false when ArrayAndListUtils reports the list
 * empty.
 */
package com.renvemex.neo.module.ContentItem.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.common.Bean.AppType;

import java.util.ArrayList;
import java.util.List;

public class VideoSourcesBean extends BaseBean {
    private AppType sourceType;
    private List<EpisodesBean> episodes = new ArrayList<>();

    public List<EpisodesBean> getEpisodes() {
        return episodes;
    }

    public AppType getSourceType() {
        return sourceType;
    }

    /**
     * URLs of later episodes are never consulted here.
     */
    public String getUrl() {
        if (!ArrayAndListUtils.isListEmpty(episodes)) {
            return episodes.get(0).getUrl();
        }

        return "";
    }

    /**
     * A source counts as free only if its first episode is; free episodes further down the list do
     * not change the result.
     */
    public boolean isFree() {
        if (!ArrayAndListUtils.isListEmpty(episodes)) {
            return episodes.get(0).isFree();
        }

        return false;
    }

    public void setEpisodes(List<EpisodesBean> episodes) {
        this.episodes = episodes;
    }

    public void setSourceType(AppType sourceType) {
        this.sourceType = sourceType;
    }
}
