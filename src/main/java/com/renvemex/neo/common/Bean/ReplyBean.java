/*
 * Holds one reply: its id, its text, the user who wrote it and the user it answers. Each field is
 * read and written through plain getters and setters with no checks.
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class ReplyBean extends BaseBean {

    private String id;
    private UserBean commenter;
    /**
     * Kept apart from commenter, so a reply records both who wrote it and whom it answers.
     */
    private UserBean replyToUser;
    private String content;

    public UserBean getCommenter() {
        return commenter;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public UserBean getReplyToUser() {
        return replyToUser;
    }

    public void setCommenter(UserBean commenter) {
        this.commenter = commenter;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReplyToUser(UserBean replyToUser) {
        this.replyToUser = replyToUser;
    }
}
