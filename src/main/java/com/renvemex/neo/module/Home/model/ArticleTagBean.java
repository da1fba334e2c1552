package com.renvemex.neo.module.Home.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class ArticleTagBean extends BaseBean {
}
