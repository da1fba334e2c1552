/*
 * Posts the deletion of a vote, keeping only its id, and removes the first vote with that id from
 * a subscriber's list.
 */
package com.renvemex.neo.event;

import com.renvemex.neo.module.Vote.model.VoteBean;

import java.util.List;

public class VoteDeleteEvent extends BaseEvent {
    private String voteId;

    public VoteDeleteEvent(VoteBean vote) {
        this.voteId = vote.getId();
    }

    public static void postDeleteVote(VoteBean vote) {
        VoteDeleteEvent voteDeleteEvent = new VoteDeleteEvent(vote);
        voteDeleteEvent.dispatch();
    }

    public List<VoteBean> removeVoteFromList(List<VoteBean> votes) {
        for (VoteBean v : votes) {
            if (v.getId().equals(voteId)) {
                // Breaking right after the removal stops the for-each from stepping on a list it
                // has just changed.
                votes.remove(v);
                break;
            }
        }

        return votes;
    }
}
