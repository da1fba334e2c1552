/*
 * Getters only; nothing here sets the four fields. isAdd is a primitive, so a record where it was
 * never set reads false, that is, as a spending.
 */
package com.renvemex.neo.module.Coin.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

/**
 * One income or spending of coins: what it was for, when, and the amount; isAdd tells an income.
 */
public class CoinRecordBean extends BaseBean {
    private String name;
    private String createdAtText;
    private int amount;
    private boolean isAdd;

    public int getAmount() {
        return amount;
    }

    public String getCreatedAtText() {
        return createdAtText;
    }

    public String getName() {
        return name;
    }

    public boolean isAdd() {
        return isAdd;
    }
}
