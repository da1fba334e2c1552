/*
 * Describes a coupon that can be bought with coins, with its type, threshold and face value,
 * validity window, status, per-day and total exchange limits, coin price and an attached
 * YouzanBean. Most members are plain accessors. The derived ones turn the stored discount into a
 * display string, choose a display name from bmyName or name, and map status codes to used,
 * expired and invalid flags. The isExchanged flag is the one boolean state the class itself can
 * change through setExchanged.
 */
package com.renvemex.neo.module.Coin.model;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Bean.YouzanBean;
import com.renvemex.neo.common.Other.AppHelper;

/*
 * 优惠券
 */
public class CoinExchangeBean extends BaseBean {
    private String id;
    private String name;
    private String description;

    /**
     * Only the value 2 is checked anywhere here, by isDiscount; other types get no special
     * handling.
     */
    private int preferentialType; // 券类型，2 为折扣券
    private int condition;

    private int denominations;
    private int discount; // x/10

    private int fixedTerm;
    private int fixedBeginTerm;
    private String startAt; // 开始时间
    private String endAt; // 结束时间
    private int remainingDays; // 剩余天数

    private String bmyName;
    private int status; // -1=已使用，-5=已过期
    private boolean isExchanged; // 是否已兑换
    /**
     * Fully qualified java.lang.String is the same type as the plain String used by the other
     * fields.
     */
    private java.lang.String instruction; // 使用说明

    private int dateType;
    private String date;

    private int totalLimitedCount; // 领取总个数上限
    private int todayTotalExchangedCount; // 今日已兑换数目
    private int dailyTotalExchangeCount; // 每日限制兑换总个数
    private int todayUserExchangedCount; // 用户今日已兑换积分商品数目
    private int dailyUserExchangeCount; // 用户每日兑换数限制
    private int exchangeableInToday; // 今日剩余兑换额度

    private int coinPrice;
    private YouzanBean youzanItem;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Divides by 10f so the result keeps its fraction: a stored discount of 85 becomes 8.5f, where
     * integer division would give 8, and formatFloat then turns that float into the display text.
     */
    public String getDiscountStr() {
        return AppHelper.formatFloat(discount / 10f);
    }

    public String getEndAt() {
        return endAt;
    }

    public int getExchangeableInToday() {
        return exchangeableInToday;
    }

    public int getFixedTerm() {
        return fixedTerm;
    }

    public int getCondition() {
        return condition;
    }

    /**
     * Returns condition as written, with no scaling: a stored 100 becomes "100";
     * getDenominationsYuanStr below works the same way.
     */
    public String getConditionYuanStr() {
        return String.valueOf(condition);
    }

    public int getDenominations() {
        return denominations;
    }

    public String getDenominationsYuanStr() {
        return String.valueOf(denominations);
    }

    /**
     * Prefers bmyName when it is non-empty, otherwise returns name as is, which may still be null
     * or empty.
     */
    public String getCouponName() {
        if (!TextUtils.isEmpty(getBmyName())) {
            return getBmyName();
        }
        return getName();
    }

    /**
     * Same preference as getCouponName, but never returns null: when both names are null or empty
     * it falls back to "".
     */
    public String getSafeName() {
        if (!TextUtils.isEmpty(getBmyName())) {
            return getBmyName();
        } else if (!TextUtils.isEmpty(getName())) {
            return getName();
        } else {
            return "";
        }
    }

    public int getStatus() {
        return status;
    }

    public java.lang.String getInstruction() {
        return instruction;
    }

    public String getStartAt() {
        return startAt;
    }

    public int getRemainingDays() {
        return remainingDays;
    }

    public int getCoinPrice() {
        return coinPrice;
    }

    /**
     * Only local state changes here, letting a screen mark the coupon exchanged without reloading
     * it.
     */
    public void setExchanged(boolean exchanged) {
        isExchanged = exchanged;
    }

    public boolean isExchanged() {
        return isExchanged;
    }

    public YouzanBean getYouzanItem() {
        return youzanItem;
    }

    public boolean isUsed() {
        return status == -1;
    }

    public boolean isExpire() {
        return status == -5;
    }

    /**
     * True exactly when isUsed or isExpire is true; any other status, including 0 or 1, counts as
     * valid.
     */
    public boolean isInvalid() {
        return status == -1 || status == -5;
    }

    public int getTodayTotalExchangedCount() {
        return todayTotalExchangedCount;
    }

    public int getTodayUserExchangedCount() {
        return todayUserExchangedCount;
    }

    public int getTotalLimitedCount() {
        return totalLimitedCount;
    }

    public String getDate() {
        return date;
    }

    public int getDailyTotalExchangeCount() {
        return dailyTotalExchangeCount;
    }

    public int getDailyUserExchangeCount() {
        return dailyUserExchangeCount;
    }

    public boolean isDiscount() {
        return preferentialType == 2;
    }

    public String getBmyName() {
        return bmyName;
    }

    public void setBmyName(String bmyName) {
        this.bmyName = bmyName;
    }

    public void setCoinPrice(int coinPrice) {
        this.coinPrice = coinPrice;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public void setDailyTotalExchangeCount(int dailyTotalExchangeCount) {
        this.dailyTotalExchangeCount = dailyTotalExchangeCount;
    }

    public void setDailyUserExchangeCount(int dailyUserExchangeCount) {
        this.dailyUserExchangeCount = dailyUserExchangeCount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDenominations(int denominations) {
        this.denominations = denominations;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public void setExchangeableInToday(int exchangeableInToday) {
        this.exchangeableInToday = exchangeableInToday;
    }

    public void setFixedTerm(int fixedTerm) {
        this.fixedTerm = fixedTerm;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemainingDays(int remainingDays) {
        this.remainingDays = remainingDays;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTodayTotalExchangedCount(int todayTotalExchangedCount) {
        this.todayTotalExchangedCount = todayTotalExchangedCount;
    }

    public void setTodayUserExchangedCount(int todayUserExchangedCount) {
        this.todayUserExchangedCount = todayUserExchangedCount;
    }

    public void setTotalLimitedCount(int totalLimitedCount) {
        this.totalLimitedCount = totalLimitedCount;
    }

    public void setYouzanItem(YouzanBean youzanItem) {
        this.youzanItem = youzanItem;
    }
}
