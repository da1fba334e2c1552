/*
 * Holds one user's counts and coin totals and formats them for display. The count-based *Str
 * methods put an int into a fixed Chinese phrase. The coin methods round the float amounts to
 * whole numbers with "%.0f"; some then pass the digits to AppHelper.formatThousands, and some
 * prefix a coin name read from ConfigManager. Plain getters and setters expose the raw values.
 */
package com.renvemex.neo.module.Mine.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.util.ConfigManager;

import java.util.Locale;

public class StatisticsBean extends BaseBean {

    private int collectCount;

    private int userCouponsCount;


    private int diariesCount;

    private int diaryPicsCount;
    private int diariesLikedCount;

    private int bookCount;
    private int bookFeedCount;

    private int movieCount;
    private int movieFeedCount;

    private int shopCount;
    private int shopFeedCount;

    private int diaryFeedCount;

    private int articleCount;

    /**
     * Coin amounts are floats, and the *Str methods round them to whole numbers. A float keeps
     * only about seven significant digits, so very large totals lose precision before any
     * formatting.
     */
    private float coinAmount;

    private float coinAmountAcquired;

    private float coinAmountToday;
    /**
     * coinAmountTheWeek has no getter or setter; getWeekCoinStrSimple is its only reader in this
     * class.
     */
    private float coinAmountTheWeek;

    private int newUserMessage;

    private int systemMessageCount;

    private String newestNotificationDate;

    private String newestSystemMessageTitle;

    /**
     * Yields "N 张照片" ("N photos"). %d without the ',' flag adds no grouping, so 1500 gives "1500
     * 张照片".
     */
    public String getAlbumStr(){
        return String.format(Locale.CHINA,"%d 张照片", diaryPicsCount);
    }

    /**
     * Built by concatenation rather than String.format, so the count appears exactly as
     * Integer.toString gives it; for example, 3 yields "读过 3 本童书".
     */
    public String getBookStr(){
        return "读过 "+bookCount+" 本童书";
    }

    public String getMovieStr(){
        return "看过 "+movieCount+" 部影片";
    }

    public String getShopStr(){
        return "去过 "+shopCount+" 个地方";
    }

    public String getDiarybookStr(){
        return String.format(Locale.CHINA,"%d 篇日记", diariesCount);
    }

    public String getCollectStr(){
        return String.format(Locale.CHINA,"%d 条内容", collectCount);
    }

    /**
     * "%.0f" rounds half up before formatThousands sees the digits, so 1234.5 becomes "1235".
     */
    public String getMyCoinStr(){
        String s = String.format(Locale.CHINA, "%.0f", coinAmount);
        return AppHelper.formatThousands(s);
    }

    public String getTodayCoinStr(){
        // The coin name is read from ConfigManager on every call and spliced into the pattern
        // itself, so it must not contain '%'. With the name X and 12.6 today, the result is
        // "今日X：13".
        String coinName = "今日" + ConfigManager.getInstance().getCoinName() + "：%.0f";
        return String.format(Locale.CHINA, coinName, coinAmountToday);
    }

    public String getTodayCoinStrSimple(){
        String s = String.format(Locale.CHINA, "%.0f", coinAmountToday);
        return AppHelper.formatThousands(s);
    }

    public String getWeekCoinStrSimple(){
        String s = String.format(Locale.CHINA, "%.0f", coinAmountTheWeek);
        return AppHelper.formatThousands(s);
    }

    /**
     * Uses the same construction as getTodayCoinStr, but over coinAmountAcquired and labelled 累计
     * (cumulative) instead of 今日 (today).
     */
    public String getTotalCoinStr() {
        String coinName = "累计" + ConfigManager.getInstance().getCoinName() + "：%.0f";
        return String.format(Locale.CHINA, coinName, coinAmountAcquired);
    }

    /**
     * Unlike the other Simple variants, returns the rounded digits without passing them through
     * formatThousands.
     */
    public String getTotalCoinStrSimple() {
        return String.format(Locale.CHINA, "%.0f", coinAmountAcquired);
    }


    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getUserCouponsCount() {
        return userCouponsCount;
    }

    public void setUserCouponsCount(int userCouponsCount) {
        this.userCouponsCount = userCouponsCount;
    }

    public int getDiariesCount() {
        return diariesCount;
    }

    public void setDiariesCount(int diariesCount) {
        this.diariesCount = diariesCount;
    }

    public int getDiaryPicsCount() {
        return diaryPicsCount;
    }

    public void setDiaryPicsCount(int diaryPicsCount) {
        this.diaryPicsCount = diaryPicsCount;
    }

    public int getBookCount() {
        return bookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public int getBookFeedCount() {
        return bookFeedCount;
    }

    public void setBookFeedCount(int bookFeedCount) {
        this.bookFeedCount = bookFeedCount;
    }

    public int getMovieCount() {
        return movieCount;
    }

    public void setMovieCount(int movieCount) {
        this.movieCount = movieCount;
    }

    public int getMovieFeedCount() {
        return movieFeedCount;
    }

    public void setMovieFeedCount(int movieFeedCount) {
        this.movieFeedCount = movieFeedCount;
    }

    public int getShopCount() {
        return shopCount;
    }

    public void setShopCount(int shopCount) {
        this.shopCount = shopCount;
    }

    public int getShopFeedCount() {
        return shopFeedCount;
    }

    public void setShopFeedCount(int shopFeedCount) {
        this.shopFeedCount = shopFeedCount;
    }

    public int getDiaryFeedCount() {
        return diaryFeedCount;
    }

    public void setDiaryFeedCount(int diaryFeedCount) {
        this.diaryFeedCount = diaryFeedCount;
    }

    public int getDiariesLikedCount() {
        return diariesLikedCount;
    }

    public void setDiariesLikedCount(int diariesLikedCount) {
        this.diariesLikedCount = diariesLikedCount;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    /**
     * These accessors return the unrounded floats; only the *Str methods above round them.
     */
    public float getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(float coinAmount) {
        this.coinAmount = coinAmount;
    }

    public float getCoinAmountAcquired() {
        return coinAmountAcquired;
    }

    public void setCoinAmountAcquired(float coinAmountAcquired) {
        this.coinAmountAcquired = coinAmountAcquired;
    }

    public float getCoinAmountToday() {
        return coinAmountToday;
    }

    public void setCoinAmountToday(float coinAmountToday) {
        this.coinAmountToday = coinAmountToday;
    }

    public int getNewUserMessage() {
        return newUserMessage;
    }

    public void setNewUserMessage(int newUserMessage) {
        this.newUserMessage = newUserMessage;
    }

    public int getSystemMessageCount() {
        return systemMessageCount;
    }

    public void setSystemMessageCount(int systemMessageCount) {
        this.systemMessageCount = systemMessageCount;
    }

    /**
     * Returned as the raw String received; nothing in this class parses it as a date.
     */
    public String getNewestNotificationDate() {
        return newestNotificationDate;
    }

    public void setNewestNotificationDate(String newestNotificationDate) {
        this.newestNotificationDate = newestNotificationDate;
    }

    public String getNewestSystemMessageTitle() {
        return newestSystemMessageTitle;
    }

    public void setNewestSystemMessageTitle(String newestSystemMessageTitle) {
        this.newestSystemMessageTitle = newestSystemMessageTitle;
    }
}
