/*
 * Receives the typed comment text together with the comment it answers.
 */
package com.renvemex.neo.common.View.Comment.WriteComment;

import com.renvemex.neo.common.Bean.CommentBean;

public interface CommentSubmitListener {
    void onSubmit(CommentBean replyToCommentBean, String content);
}
