package com.renvemex.neo.module.Coin.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class CoinRecordBean extends BaseBean {
}
