package com.renvemex.neo.module.Article.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class ContentVideoBean extends BaseBean {
}
