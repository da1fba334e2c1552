/*
 * Holds one day's check-in entry, its coins, extra coins, date string, day number and checked-in
 * flag, as plain getters and setters over BaseBean with no logic of their own.
 */
package com.renvemex.neo.module.Coin.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class CheckInBean extends BaseBean {
    private int coins;
    private String date;
    private int day;
    private int extraCoins;

    /**
     * The boolean is named isCheckIn, so its accessors are isCheckIn() and setCheckIn(...) rather
     * than getter and setter pairs.
     */
    private boolean isCheckIn;

    public boolean isCheckIn() {
        return isCheckIn;
    }

    public void setCheckIn(boolean checkIn) {
        isCheckIn = checkIn;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setExtraCoins(int extraCoins) {
        this.extraCoins = extraCoins;
    }

    public int getCoins() {
        return coins;
    }

    public String getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }

    public int getExtraCoins() {
        return extraCoins;
    }
}
