/*
 * Holds a list of votes, a list of topics, or both. isVote and isTopic report which list has
 * content. An empty list passed to the constructor is stored as null.
 */
package com.renvemex.neo.module.Home.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.module.Diary.model.TopicBean;
import com.renvemex.neo.module.Vote.model.VoteBean;

import java.util.List;

public class HomeVoteTopicsBean extends BaseBean {
    private List<TopicBean> topics;
    private List<VoteBean> votes;

    /**
     * For example, new HomeVoteTopicsBean(emptyList, topics) leaves votes null, so isVote is false
     * and isTopic is true.
     */
    public HomeVoteTopicsBean(List<VoteBean> votes, List<TopicBean> topics) {
        if (!ArrayAndListUtils.isListEmpty(votes)) {
            this.votes = votes;
        }

        if (!ArrayAndListUtils.isListEmpty(topics)) {
            this.topics = topics;
        }
    }

    public List<TopicBean> getTopics() {
        return topics;
    }

    public List<VoteBean> getVotes() {
        return votes;
    }

    /**
     * Both checks can be true at once, so callers that test one first decide which list takes
     * priority.
     */
    public boolean isTopic() {
        return !ArrayAndListUtils.isListEmpty(topics);
    }

    public boolean isVote() {
        return !ArrayAndListUtils.isListEmpty(votes);
    }

    /**
     * Setters skip the constructor's emptiness filter and can store an empty list, but isTopic and
     * isVote still report false for an empty list.
     */
    public void setTopics(List<TopicBean> topics) {
        this.topics = topics;
    }

    public void setVotes(List<VoteBean> votes) {
        this.votes = votes;
    }
}
