/*
 * Event carrying a new reply comment, the id of the comment it answers and the user being
 * answered. A receiver calls insertReply with its top-level comment list. The reply goes under the
 * top-level comment whose own id, or one of whose existing replies' ids, equals sourceId, and that
 * top-level comment's shown reply count rises by one.
 */
package com.renvemex.neo.event;

import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public class ReplyAction extends BaseEvent {

    private String parentId;
    private CommentBean reply;
    private String sourceId;
    private UserBean targetUser;

    public ReplyAction(String parentId, CommentBean reply, String sourceId, UserBean targetUser) {
        this.parentId = parentId;
        this.reply = reply;
        this.sourceId = sourceId;
        this.targetUser = targetUser;
    }

    public static void reply(String parentId, CommentBean reply, String sourceId, UserBean targetUser) {
        new ReplyAction(parentId, reply, sourceId, targetUser).dispatch();
    }

    public CommentBean getReply() {
        return reply;
    }

    public String getParentId() {
        return parentId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public List<CommentBean> insertReply(List<CommentBean> commentBeans) {

        for (CommentBean commentBean : commentBeans) {
            List<CommentBean> replies = commentBean.getReplies();

            // A direct answer to a top-level comment is appended to its replies, and the list is
            // created if missing.
            if (getSourceId().equals(commentBean.getId())) {
                if (replies == null) {
                    replies = new ArrayList<>();
                    commentBean.setReplies(replies);
                }
                // The event's own reply object is given its reply-to user and then inserted; it is
                // not a copy.
                CommentBean reply = getReply();
                reply.setReplyToUser(targetUser);
                replies.add(reply);
                commentBean.setShowReplyCount(commentBean.getShowReplyCount() + 1);
                break;
            }

            // Otherwise the reply joins the same flat replies list as the reply it answers. For
            // example, if A holds [r1] and sourceId is r1, A's replies become [r1, reply] and a
            // showReplyCount of 1 becomes 2.
            if (replies == null) continue;
            boolean isReplyInserted = false;
            for (CommentBean reply : replies) {
                if (getSourceId().equals(reply.getId())) {
                    CommentBean newReply = getReply();
                    newReply.setReplyToUser(targetUser);
                    replies.add(newReply);
                    isReplyInserted = true;
                    break;
                }
            }
            if (isReplyInserted) {
                commentBean.setShowReplyCount(commentBean.getShowReplyCount() + 1);
                break;
            }
        }

        return commentBeans;
    }
}
