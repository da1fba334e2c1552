/*
 * Event carrying a fresh vote that receivers swap into their lists in place of the entry with the
 * same id.
 */
package com.renvemex.neo.event;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.module.Vote.model.VoteBean;

import java.util.List;

public class VoteRefreshAction extends BaseEvent {

    private VoteBean vote;

    public VoteRefreshAction(VoteBean voteBean) {
        this.vote = voteBean;
    }

    public static void refresh(VoteBean voteBean) {
        new VoteRefreshAction(voteBean).dispatch();
    }

    public List<VoteBean> updateInList(List<VoteBean> voteBeans) {
        // A list that ArrayAndListUtils reports as empty yields null rather than the list itself.
        if (ArrayAndListUtils.isListEmpty(voteBeans)) return null;

        for (int i = 0; i < voteBeans.size(); i ++) {
            VoteBean voteBeanFromList = voteBeans.get(i);
            if (vote.getId().equals(voteBeanFromList.getId())) {
                // Rest time and user are copied from the list entry into the event's vote before
                // it replaces that entry, so the vote object itself is changed.
                vote.setRestTime(voteBeanFromList.getRestTime());
                vote.setUser(voteBeanFromList.getUser());

                voteBeans.set(i, vote);
                break;
            }
        }
        return voteBeans;
    }
}
