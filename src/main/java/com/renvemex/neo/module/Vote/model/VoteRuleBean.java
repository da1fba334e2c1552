package com.renvemex.neo.module.Vote.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

/**
 * The rules text shown on the vote create screen.
 */
public class VoteRuleBean extends BaseBean {
    private String rule;

    public String getRule() {
        return rule;
    }
}
