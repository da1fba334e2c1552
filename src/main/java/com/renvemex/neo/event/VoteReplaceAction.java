/*
 * Event carrying a vote that replaces the entry with the same id in a receiver's list; only the
 * first match is replaced.
 */
package com.renvemex.neo.event;

import android.text.TextUtils;

import com.renvemex.neo.module.Vote.model.VoteBean;

import java.util.List;

public class VoteReplaceAction extends BaseEvent {

    private VoteBean vote;

    public VoteReplaceAction(VoteBean voteBean) {
        this.vote = voteBean;
    }

    public static void replace(VoteBean voteBean) {
        new VoteReplaceAction(voteBean).dispatch();
    }

    public VoteBean getVote() {
        return vote;
    }

    public List<VoteBean> replaceInList(List<VoteBean> voteBeans) {
        for (int i = 0; i < voteBeans.size(); i++) {
            VoteBean voteBeanInList = voteBeans.get(i);
            if (vote.getId().equals(voteBeanInList.getId())) {
                // When the incoming vote has no rest time (null or empty per TextUtils), both rest
                // time and comments count are carried over from the old entry; otherwise the
                // incoming values stand.
                if (TextUtils.isEmpty(vote.getRestTime())) {
                    vote.setRestTime(voteBeanInList.getRestTime());
                    vote.setCommentsCount(voteBeanInList.getCommentsCount());
                }

                voteBeans.set(i, vote);
                break;
            }
        }

        return voteBeans;
    }
}
