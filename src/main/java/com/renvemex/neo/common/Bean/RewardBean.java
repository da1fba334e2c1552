/*
 * A response type that adds no fields of its own to BaseBean.
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class RewardBean extends BaseBean {
}
