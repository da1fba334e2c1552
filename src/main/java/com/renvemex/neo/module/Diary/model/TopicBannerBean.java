/*
 * Wraps the list of topics for one banner; the field has no default, so getTopics returns null
 * until a list is set.
 */
package com.renvemex.neo.module.Diary.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

import java.util.List;

/**
 * The topics shown together in one banner of the diary list.
 */
public class TopicBannerBean extends BaseBean {
    private List<TopicBean> topics;

    public List<TopicBean> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicBean> topics) {
        this.topics = topics;
    }
}
