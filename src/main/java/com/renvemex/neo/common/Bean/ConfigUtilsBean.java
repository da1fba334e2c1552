/*
 * Holds client configuration values as a plain mutable bean. Each field is set and read through
 * its own setter and getter, with no validation and no link between fields. Integer fields start
 * as null and boolean fields as false until a setter runs. The only derived value is
 * getVideoSizeMb, which converts videoSize by integer division and substitutes 100 when it was
 * never set.
 */
package com.renvemex.neo.common.Bean;

public class ConfigUtilsBean {

    private String baseUrl;
    /**
     * This is a boxed Integer, so if it is never set, getCommentsRepliesLength returns null rather
     * than 0. The other Integer fields below behave the same way.
     */
    private Integer commentsRepliesLength;
    private String coinName;
    /**
     * 首页评论显示数量
     */
    private Integer commentsListNumber;
    /**
     * 视频最大时长
     */
    private Integer videoDuration;
    /**
     * 视频选择大小
     */
    private Integer videoSize;
    /**
     * 版本更新
     */
    private VersionUpdateBean versionUpdateBean;

    /**
     * 已显示过的更新弹框
     */
    private String showedVersionUpdateNumber;
    /**
     * 是否展示通知
     */
    private boolean showNotificationEnable;
    /**
     * 推送注册Id
     */
    private String registrationId;

    /**
     * 开启日记本的日期显示
     */
    private boolean enableDiaryBookDaysDisplay;

    /**
     * These three flags start false and change only through their setters. No other method in this
     * class reads them.
     */
    private boolean alwaysClose100Shop;
    private boolean alwaysClose100Book;
    private boolean alwaysClose100Movie;

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getCoinName() {
        return coinName;
    }

    public Integer getCommentsListNumber() {
        return commentsListNumber;
    }

    public Integer getCommentsRepliesLength() {
        return commentsRepliesLength;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getShowedVersionUpdateNumber() {
        return showedVersionUpdateNumber;
    }

    /**
     * Returns the stored reference as it is, which is null if setVersionUpdateBean was never
     * called. The object is not copied.
     */
    public VersionUpdateBean getVersionUpdateBean() {
        return versionUpdateBean;
    }

    public Integer getVideoDuration() {
        return videoDuration;
    }

    /**
     * Returns the raw stored value, unlike getVideoSizeMb, which divides it.
     */
    public Integer getVideoSize() {
        return videoSize;
    }

    // 视频大小（字节）换算为MB，未配置时默认100
    public Integer getVideoSizeMb() {
        // Only a null videoSize takes the fallback branch. A set value of 0 does not fall back and
        // yields 0.
        if (videoSize != null) {
            // Integer division by 1,048,576 truncates the result: 52,428,800 gives 50, 1,600,000
            // gives 1, and any value below 1,048,576 gives 0.
            return videoSize / (1024 * 1024);
        } else {
            return 100;
        }
    }

    public boolean isAlwaysClose100Book() {
        return alwaysClose100Book;
    }

    public boolean isAlwaysClose100Movie() {
        return alwaysClose100Movie;
    }

    public boolean isAlwaysClose100Shop() {
        return alwaysClose100Shop;
    }

    public boolean isEnableDiaryBookDaysDisplay() {
        return enableDiaryBookDaysDisplay;
    }

    public boolean isShowNotificationEnable() {
        return showNotificationEnable;
    }

    public void setAlwaysClose100Book(boolean alwaysClose100Book) {
        this.alwaysClose100Book = alwaysClose100Book;
    }

    public void setAlwaysClose100Movie(boolean alwaysClose100Movie) {
        this.alwaysClose100Movie = alwaysClose100Movie;
    }

    public void setAlwaysClose100Shop(boolean alwaysClose100Shop) {
        this.alwaysClose100Shop = alwaysClose100Shop;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public void setCommentsListNumber(Integer commentsListNumber) {
        this.commentsListNumber = commentsListNumber;
    }

    public void setCommentsRepliesLength(Integer commentsRepliesLength) {
        this.commentsRepliesLength = commentsRepliesLength;
    }

    public void setEnableDiaryBookDaysDisplay(boolean enableDiaryBookDaysDisplay) {
        this.enableDiaryBookDaysDisplay = enableDiaryBookDaysDisplay;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setShowNotificationEnable(boolean showNotificationEnable) {
        this.showNotificationEnable = showNotificationEnable;
    }

    public void setShowedVersionUpdateNumber(String showedVersionUpdateNumber) {
        this.showedVersionUpdateNumber = showedVersionUpdateNumber;
    }

    public void setVersionUpdateBean(VersionUpdateBean versionUpdateBean) {
        this.versionUpdateBean = versionUpdateBean;
    }

    public void setVideoDuration(Integer videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoSize(Integer videoSize) {
        this.videoSize = videoSize;
    }
}
