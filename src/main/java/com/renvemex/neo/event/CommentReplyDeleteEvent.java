/*
 * Posts the deletion of a reply and removes it from the replies of every comment in a list,
 * lowering each affected comment's shown reply count by one.
 */
package com.renvemex.neo.event;

import com.renvemex.neo.common.Bean.CommentBean;

import java.util.List;

public class CommentReplyDeleteEvent extends BaseEvent {

    private String commentId;

    public CommentReplyDeleteEvent(CommentBean commentBean) {
        this.commentId = commentBean.getId();
    }

    public static void postDeleteReply(CommentBean comment) {
        CommentReplyDeleteEvent commentReplyDeleteEvent = new CommentReplyDeleteEvent(comment);
        commentReplyDeleteEvent.dispatch();
    }

    // 删除与 Reply 有关的
    private List<CommentBean> removeReplyFromList(List<CommentBean> comments) {
        for (CommentBean v : comments) {
            if (v.getId().equals(commentId)) {
                comments.remove(v);
                break;
            }
        }

        return comments;
    }

    /**
     * Compares the size of each comment's replies before and after the removal to tell whether
     * that comment held the reply; 3 replies becoming 2 lowers the shown count by one. Every
     * comment must have a non-null replies list.
     */
    public List<CommentBean> removeRepliesFromList(List<CommentBean> list) {
        for (CommentBean comment : list) {
            int beforeRemoveCount = comment.getReplies().size();

            removeReplyFromList(comment.getReplies());

            int afterRemoveCount = comment.getReplies().size();

            if (afterRemoveCount < beforeRemoveCount) {
                comment.setShowReplyCount(comment.getShowReplyCount() - 1);
            }
        }
        return list;
    }
}
