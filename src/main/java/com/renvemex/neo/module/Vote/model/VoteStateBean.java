package com.renvemex.neo.module.Vote.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class VoteStateBean extends BaseBean {
}
