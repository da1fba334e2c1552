/*
 * Holds one task from the coin feature: its texts, link, check-in data, status and coin amounts,
 * plus a nested statistic that gives progress. Derived getters turn these into display strings.
 * getMsg reads the coin name from ConfigManager each time it is called.
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.module.Coin.model.CheckInListBean;
import com.renvemex.neo.util.ConfigManager;

public class TaskBean extends BaseBean {

    private UniversalLinkBean link;
    private CheckInListBean checkInData;
    private String desc;
    private String introduction;
    private String name;
    private String buttonName;
    private int status;
    private int coin;
    private int rewardCoins;
    private TaskStatisticBean statistic;


    public String getButtonName() {
        return buttonName;
    }

    public CheckInListBean getCheckInData() {
        return checkInData;
    }

    public String getDesc() {
        return desc;
    }

    public String getIntroduction() {
        return introduction;
    }

    public UniversalLinkBean getLink() {
        return link;
    }

    /**
     * Joins introduction, a plus sign, the coin field and the configured coin name with no spaces.
     * Introduction "Read" with coin 5 and name "Coins" gives "Read+5Coins". The coin field is used
     * here, not rewardCoins.
     */
    public String getMsg() {
        String coinName = ConfigManager.getInstance().getCoinName();
        return introduction + "+" + coin + coinName;
    }

    public String getName() {
        return name;
    }


    /**
     * Shows progress as count over total: periodicalCount 2 and periodTimes 7 give "进度2/7". A null
     * statistic throws NullPointerException.
     */
    public String getProgressStr() {
        return "进度" + statistic.getPeriodicalCount() + "/" + statistic.getPeriodTimes();
    }

    public int getRewardCoins() {
        return rewardCoins;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only status 3 counts as done; any other value, including 0 when unset, does not.
     */
    public boolean isDone() {
        return status == 3;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setCheckInData(CheckInListBean checkInData) {
        this.checkInData = checkInData;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLink(UniversalLinkBean link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRewardCoins(int rewardCoins) {
        this.rewardCoins = rewardCoins;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing TaskBean.
     */
    public class TaskStatisticBean extends BaseBean {
        private int periodTimes;
        private int periodicalCount;

        public int getPeriodTimes() {
            return periodTimes;
        }

        public int getPeriodicalCount() {
            return periodicalCount;
        }

        public void setPeriodTimes(int periodTimes) {
            this.periodTimes = periodTimes;
        }

        public void setPeriodicalCount(int periodicalCount) {
            this.periodicalCount = periodicalCount;
        }
    }
}
