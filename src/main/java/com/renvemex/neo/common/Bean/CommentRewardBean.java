/*
 * Wraps either a comment or a reward under a type string. isTypeComment and isTypeReward compare
 * that string with "comment" and "reward".
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class CommentRewardBean extends BaseBean {
    private String type;
    private CommentBean comment;
    private RewardBean reward;

    public CommentBean getComment() {
        return comment;
    }

    public RewardBean getReward() {
        return reward;
    }

    public String getType() {
        return type;
    }

    public boolean isTypeComment() {
        // type must be non-null; a value matching neither string makes both checks false.
        return type.equals("comment");
    }

    public boolean isTypeReward() {
        return type.equals("reward");
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public void setReward(RewardBean reward) {
        this.reward = reward;
    }

    public void setType(String type) {
        this.type = type;
    }
}
