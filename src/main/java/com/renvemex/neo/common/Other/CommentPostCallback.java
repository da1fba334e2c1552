/*
 * A single callback that carries no detail about why posting failed.
 */
package com.renvemex.neo.common.Other;

/**
 * Tells the poster that the comment was not accepted; a posted comment arrives through
 * CommentAddEvent instead.
 */
public interface CommentPostCallback {
    void onPostFailed();
}
