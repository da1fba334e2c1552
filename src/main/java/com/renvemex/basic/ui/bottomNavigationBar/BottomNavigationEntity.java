/*
 * Holds the data for one bottom navigation item: text, selected and unselected text colours,
 * selected and unselected icon resource ids, a badge number and a red-dot flag. The constructor
 * overloads cover text-only items, icon-only items and text-with-icon items, some of them with a
 * badge number. Fields a constructor does not take keep Java defaults: null text, zero ids,
 * colours and badge, and false for the dot. Every field also has a setter for changing it after
 * construction.
 */
package com.renvemex.basic.ui.bottomNavigationBar;

/**
 * 底部导航栏实体
 */
public class BottomNavigationEntity {

    /**
     * 文字
     */
    private String mText;

    /**
     * 选中文字颜色
     */
    private int mSelectedTextColor;

    /**
     * 未选中文字颜色
     */
    private int mUnSelectedTextColor;

    /**
     * 未选中图标id
     */
    private int mUnSelectIcon;

    /**
     * 选中图标id
     */
    private int mSelectedIcon;

    /**
     * 像标记一样需要显示数字的项目
     */
    private int mBadgeNum;

    /**
     * 是否显示小红点
     */
    private boolean mShowDot = false;

    /**
     * 构建实体
     * @param mTitle 文字
     * @param mSelectedTextColor 文字选中颜色
     * @param mUnSelectedTextColor 文字未选中颜色
     * @param mSelectedIcon 选中时的图标
     * @param mUnSelectIcon 未选中的图标
     */
    public BottomNavigationEntity(String mTitle, int mSelectedTextColor, int mUnSelectedTextColor, int mSelectedIcon, int mUnSelectIcon) {
        // The selected icon comes before the unselected one here, the reverse of the icon-only
        // constructors.
        this.mText = mTitle;
        this.mSelectedTextColor = mSelectedTextColor;
        this.mUnSelectedTextColor = mUnSelectedTextColor;
        this.mSelectedIcon = mSelectedIcon;
        this.mUnSelectIcon = mUnSelectIcon;
    }

    /**
     * Same argument order as the five-argument constructor, plus the badge number.
     */
    public BottomNavigationEntity(String mTitle, int mSelectedTextColor, int mUnSelectedTextColor, int mSelectedIcon, int mUnSelectIcon, int mBadgeNum) {
        this.mText = mTitle;
        this.mSelectedTextColor = mSelectedTextColor;
        this.mUnSelectedTextColor = mUnSelectedTextColor;
        this.mSelectedIcon = mSelectedIcon;
        this.mUnSelectIcon = mUnSelectIcon;
        this.mBadgeNum = mBadgeNum;
    }

    /**
     * 构建实体
     * @param mText 文字
     * @param mSelectedTextColor 文字选中颜色
     * @param mUnSelectedTextColor 文字未选中颜色
     */
    public BottomNavigationEntity(String mText, int mSelectedTextColor, int mUnSelectedTextColor) {
        // Text-only item; both icon ids stay 0.
        this.mText = mText;
        this.mSelectedTextColor = mSelectedTextColor;
        this.mUnSelectedTextColor = mUnSelectedTextColor;
    }

    /**
     * 构建实体
     * @param mUnSelectIcon 未选中的图标
     * @param mSelectedIcon 选中时的图标
     */
    public BottomNavigationEntity(int mUnSelectIcon, int mSelectedIcon) {
        // Icon-only item with the unselected icon first; the text stays null and both colours stay
        // 0.
        this.mUnSelectIcon = mUnSelectIcon;
        this.mSelectedIcon = mSelectedIcon;
    }

    /**
     * Icon-only item with a badge number, with the unselected icon first as above.
     */
    public BottomNavigationEntity(int mUnSelectIcon, int mSelectedIcon, int mBadgeNum) {
        this.mUnSelectIcon = mUnSelectIcon;
        this.mSelectedIcon = mSelectedIcon;
        this.mBadgeNum = mBadgeNum;
    }

    /**
     * Every field keeps its default until a setter is called.
     */
    public BottomNavigationEntity() {

    }

    /**
     * Stays 0 unless it is set by a constructor that takes it or by setBadgeNum.
     */
    public int getBadgeNum() {
        return mBadgeNum;
    }

    public void setBadgeNum(int badgeNum) {
        this.mBadgeNum = badgeNum;
    }

    public int getSelectedIcon() {
        return mSelectedIcon;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.mSelectedIcon = selectedIcon;
    }

    public int getSelectedTextColor() {
        return mSelectedTextColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.mSelectedTextColor = selectedTextColor;
    }

    public String getText() {
        return mText;
    }

    public void setText(String title) {
        this.mText = title;
    }

    public int getUnSelectIcon() {
        return mUnSelectIcon;
    }

    public void setUnSelectIcon(int unSelectIcon) {
        this.mUnSelectIcon = unSelectIcon;
    }

    public int getUnSelectedTextColor() {
        return mUnSelectedTextColor;
    }

    public void setUnSelectedTextColor(int unSelectedTextColor) {
        this.mUnSelectedTextColor = unSelectedTextColor;
    }

    /**
     * No constructor sets the dot flag; only setShowDot changes it from false.
     */
    public boolean isShowDot() {
        return mShowDot;
    }

    public void setShowDot(boolean showDot) {
        this.mShowDot = showDot;
    }

}
