package com.renvemex.neo.module.Vote.create;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.renvemex.neo.module.Vote.model.VoteRuleBean;

/**
 * The vote create/edit screen: the rule text, the vote as the server saved it, or a failed save.
 */
public interface VoteView extends BaseView {
    void showVoteRule(VoteRuleBean voteRuleBean);

    /**
     * The created or updated vote.
     */
    void showVote(VoteBean voteBean);

    /**
     * Creating or updating failed; the message has already been toasted.
     */
    void showError();
}
