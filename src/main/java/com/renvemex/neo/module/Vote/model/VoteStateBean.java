package com.renvemex.neo.module.Vote.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

/**
 * State of a vote; isEnd tells that voting has closed.
 */
public class VoteStateBean extends BaseBean {
    private boolean isEnd;

    public boolean isEnd() {
        return isEnd;
    }
}
