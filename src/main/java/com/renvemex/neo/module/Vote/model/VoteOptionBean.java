/*
 * Holds one answer option of a vote: its id, text, vote count, percent, description, picture,
 * whether the user voted for it, and a separate selection flag. VoteBean reads voteState on
 * options 0 and 1 to decide whether the user's own comments join the agree or against lists.
 */
package com.renvemex.neo.module.Vote.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Bean.ResourceBean;

public class VoteOptionBean extends BaseBean {

    private String id;
    private String content;
    private int polls;
    private String desc;
    private ResourceBean pic;
    private boolean voteState;

    private int percent;

    private boolean isSelected;

    /**
     * Content starts as an empty string, so getContent returns non-null until setContent(null) is
     * called.
     */
    public VoteOptionBean() {
        this.content = "";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPolls() {
        return polls;
    }

    public void setPolls(int polls) {
        this.polls = polls;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ResourceBean getPic() {
        return pic;
    }

    public void setPic(ResourceBean pic) {
        this.pic = pic;
    }

    public boolean isVoteState() {
        return voteState;
    }

    public void setVoteState(boolean voteState) {
        this.voteState = voteState;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
