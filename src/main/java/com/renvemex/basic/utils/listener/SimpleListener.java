/*
 * Single-method callback with no arguments and no result, usable as a lambda.
 */
package com.renvemex.basic.utils.listener;

/**
 * 无参数的通用回调
 */
@FunctionalInterface
public interface SimpleListener {

    void onResult();
}
