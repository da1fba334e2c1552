/*
 * Event that takes one comment, found by id, out of the pinned block of a list: it sets top order
 * 0 and reinserts the deepChone result after the remaining pinned comments.
 */
package com.renvemex.neo.event;

import com.renvemex.neo.common.Bean.CommentBean;

import java.util.Iterator;
import java.util.List;

public class UnpinCommentAction extends BaseEvent {

    private String commentId;

    public UnpinCommentAction(CommentBean commentBeans) {
        this.commentId = commentBeans.getId();
    }

    public static void unpin(CommentBean commentBeans) {
        new UnpinCommentAction(commentBeans).dispatch();
    }

    public List<CommentBean> moveOutOfTop(List<CommentBean> commentBeans) {
        Iterator<CommentBean> commentIterator = commentBeans.iterator();
        while(commentIterator.hasNext()){
            CommentBean comment = commentIterator.next();
            if (comment.getId().equals(commentId)) {
                // change state
                comment.setCommentsTopOrder(0);
                CommentBean cloneComment = comment.deepChone();
                // remove this from list
                commentIterator.remove();
                // insert before the first non-top comment, or at the end
                boolean inserted = false;
                // Example: in [P1, X, P2, N1], where P1 and P2 report isTop and X is the target,
                // removal gives [P1, P2, N1]. X then goes in at index 2, giving [P1, P2, X, N1];
                // if no comment is non-top, it lands last.
                for (int i =0;i<commentBeans.size();i++) {
                    if (!commentBeans.get(i).isTop()) {
                        commentBeans.add(i, cloneComment);
                        inserted = true;
                        break;
                    }
                }
                if (!inserted) {
                    commentBeans.add(cloneComment);
                }
                break;
            }
        }

        return commentBeans;
    }
}
