package com.renvemex.neo.module.Search.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class HotWordBean extends BaseBean {
}
