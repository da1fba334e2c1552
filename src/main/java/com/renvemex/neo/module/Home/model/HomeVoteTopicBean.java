/*
 * Pairs a single VoteBean with a single TopicBean. Neither field is set by a constructor or
 * checked, so either getter may return null.
 */
package com.renvemex.neo.module.Home.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.module.Diary.model.TopicBean;
import com.renvemex.neo.module.Vote.model.VoteBean;

public class HomeVoteTopicBean extends BaseBean {
    private VoteBean vote;
    private TopicBean topic;

    public TopicBean getTopic() {
        return topic;
    }

    public VoteBean getVote() {
        return vote;
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
    }

    public void setVote(VoteBean vote) {
        this.vote = vote;
    }
}
