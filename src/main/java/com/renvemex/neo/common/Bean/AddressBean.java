package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

/**
 * Address attached to a diary. The app shows none of its parts, so it keeps no fields of its own.
 */
public class AddressBean extends BaseBean {
}
