/*
 * Its success method, onVoteDetailLoaded, delivers one vote bean; failures carry a flag and a
 * message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.module.Vote.model.VoteBean;

public interface VoteCallback {
    void onVoteDetailLoaded(VoteBean vote);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
