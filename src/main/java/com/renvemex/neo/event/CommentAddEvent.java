/*
 * Posts a newly added comment together with its parent id, and lets a subscriber place the comment
 * in a list after the pinned entries.
 */
package com.renvemex.neo.event;

import com.renvemex.neo.common.Bean.CommentBean;

import java.util.List;

public class CommentAddEvent extends BaseEvent {

    private String parentId;
    private CommentBean comment;

    public CommentAddEvent(String parentId, CommentBean comment) {
        this.parentId = parentId;
        this.comment = comment;
    }

    public static void postNewComment(String parentId, CommentBean comment) {
        CommentAddEvent commentAddEvent = new CommentAddEvent(parentId, comment);
        commentAddEvent.dispatch();
    }

    public CommentBean getComment() {
        return comment;
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * Puts newComment just before the first comment that is not top, so pinned comments stay
     * first; with [top, top, normal] it lands at index 2. The passed list is changed in place and
     * returned.
     */
    public List<CommentBean> insertCommentSorted(List<CommentBean> comments, CommentBean newComment) {
        boolean isInsertFinished = false;
        for (int i = 0; i < comments.size(); i++) {
            CommentBean v = comments.get(i);

            if (!v.isTop()) {
                comments.add(i, newComment);
                isInsertFinished = true;
                break;
            }
        }

        // 全是 Top 的情况
        if (!isInsertFinished) {
            // An empty list also reaches this point and becomes a one-element list.
            comments.add(newComment);
        }

        return comments;
    }
}
