/*
 * Describes one coupon exchange record: the coupon's names, face value, threshold, validity dates
 * and instruction, plus record data such as status, source, mobile and created and updated
 * timestamps. All members are plain accessors except getSafeName, which picks a non-null display
 * name. Status and source are kept as raw integers, with no helper here that interprets their
 * codes.
 */
package com.renvemex.neo.module.Coin.model;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

/*
 * 兑换记录
 */
public class CoinExchangeRecordBean extends BaseBean {
    private String id;
    private String bmyName;

    private int status;
    private int source;
    private String mobile;

    private int denominations;
    /**
     * condition is a float here, unlike the int field of the same name in CoinExchangeBean, so a
     * value read from one must be converted before comparing it with the other.
     */
    private float condition;
    private String name;
    private String date;
    private String endAt;
    private String instruction;
    private String startAt;
    private String description;

    private String createdAt;
    private String updatedAt;

    public String getBmyName() {
        return bmyName;
    }

    public float getCondition() {
        return condition;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDate() {
        return date;
    }

    public int getDenominations() {
        return denominations;
    }

    public String getDescription() {
        return description;
    }

    public String getEndAt() {
        return endAt;
    }

    public String getId() {
        return id;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns bmyName when non-empty, else name when non-empty, else "", so callers never receive
     * null; for example a record with bmyName "" and name "A" yields "A".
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

    public int getSource() {
        return source;
    }

    public String getStartAt() {
        return startAt;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setBmyName(String bmyName) {
        this.bmyName = bmyName;
    }

    public void setCondition(float condition) {
        this.condition = condition;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
