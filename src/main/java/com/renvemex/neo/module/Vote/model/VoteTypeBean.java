package com.renvemex.neo.module.Vote.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

/**
 * Kind of a vote; isSingle tells single choice, otherwise several options may be chosen.
 */
public class VoteTypeBean extends BaseBean {
    private boolean isSingle;

    public boolean isSingle() {
        return isSingle;
    }
}
