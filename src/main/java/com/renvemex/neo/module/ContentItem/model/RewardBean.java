/*
 * Declares an empty BaseBean subclass with no fields or methods of its own.
 */
package com.renvemex.neo.module.ContentItem.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class RewardBean extends BaseBean{
}
