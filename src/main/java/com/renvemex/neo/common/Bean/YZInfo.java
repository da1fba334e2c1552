package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

/**
 * Youzan shop account of the user. The app keeps the answer without reading its fields.
 */
public class YZInfo extends BaseBean {
}
