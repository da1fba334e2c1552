/*
 * Event that moves one comment, found by the id taken at construction, to the head of a comment
 * list and gives it top order 1.
 */
package com.renvemex.neo.event;

import com.renvemex.neo.common.Bean.CommentBean;

import java.util.Iterator;
import java.util.List;

public class PinCommentAction extends BaseEvent {

    private String commentId;

    /**
     * Only the id is kept, so a receiver's list is matched by id, not by object identity.
     */
    public PinCommentAction(CommentBean commentBeans) {
        this.commentId = commentBeans.getId();
    }

    public static void pin(CommentBean commentBeans) {
        new PinCommentAction(commentBeans).dispatch();
    }

    public List<CommentBean> moveToTop(List<CommentBean> commentBeans) {
        Iterator<CommentBean> commentIterator = commentBeans.iterator();
        while(commentIterator.hasNext()){
            CommentBean comment = commentIterator.next();
            if (comment.getId().equals(commentId)) {
                // change state
                comment.setCommentsTopOrder(1);
                // The result of deepChone, not the found object, is what gets put back at the
                // front.
                CommentBean cloneComment = comment.deepChone();
                // remove this from list
                commentIterator.remove();
                // add this to list pos1
                commentBeans.add(0, cloneComment);
                break;
            }
        }

        return commentBeans;
    }
}
