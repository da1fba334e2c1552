/*
 * Posts the deletion of one comment and removes the comment by id from a subscriber's list. The id
 * is read from the bean when the event is built, so the comment passed in must not be null.
 */
package com.renvemex.neo.event;

import com.renvemex.neo.common.Bean.CommentBean;

import java.util.List;

public class CommentDeleteEvent extends BaseEvent {

    private String commentId;
    private CommentBean comment;

    public CommentDeleteEvent(CommentBean comment) {
        this.commentId = comment.getId();
        this.comment = comment;
    }

    public static void postDeleteComment(CommentBean comment) {
        CommentDeleteEvent commentDeleteEvent = new CommentDeleteEvent(comment);
        commentDeleteEvent.dispatch();
    }

    public CommentBean getComment() {
        return comment;
    }

    public List<CommentBean> removeCommentFromList(List<CommentBean> comments) {
        for (CommentBean v : comments) {
            if (v.getId().equals(commentId)) {
                // Only the first entry with the id is removed. The break right after is needed
                // because continuing a for-each after List.remove would throw
                // ConcurrentModificationException on standard lists.
                comments.remove(v);
                break;
            }
        }

        return comments;
    }
}
