/*
 * Carries the target of a feed entry as one flat bean covering user, media and product fields at
 * once; nothing here checks which fields hold values. Besides plain accessors, it derives display
 * values: a halved score, a price divided by 100, and a one-decimal score string.
 */
package com.renvemex.neo.feed;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Bean.ChildBean;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.AppHelper;

import java.text.DecimalFormat;
import java.util.List;

public class ReferenceBean extends BaseBean {

    private int age;
    private String alias;
    private List<ChildBean> children;
    private ResourceBean cover;
    private String headimgurl;
    private String id;
    private String name;
    private String nickname;
    private String pic_thumb_url;
    private String pic_url;
    private List<ResourceBean> pics;
    /**
     * Divided by 100 before display in getPriceStr.
     */
    private float price;
    private String saleCount;
    private float score;
    private String scoreFix;
    /**
     * Boxed, so it may be null when absent, unlike the primitive fields, which default to 0.
     */
    private Integer sortIndex;
    private String subCategory;
    private String title;
    private UserBean user;

    public int getAge() {
        return age;
    }

    public String getAlias() {
        return alias;
    }

    public List<ChildBean> getChildren() {
        return children;
    }

    public ResourceBean getCover() {
        return cover;
    }

    /**
     * Multiplies in double and casts back to float, so a score of 8.6 gives 4.3.
     */
    public float getHalfScore() {
        return (float) (score * 0.5);
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPic_thumb_url() {
        return pic_thumb_url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public List<ResourceBean> getPics() {
        return pics;
    }

    public float getPrice() {
        return price;
    }

    /**
     * Divides by 100 in float arithmetic before AppHelper.formatFloat formats it, so a price of
     * 1990 is passed as 19.9.
     */
    public String getPriceStr() {
        return AppHelper.formatFloat(price / 100f);
    }

    public String getSaleCount() {
        return saleCount;
    }

    public float getScore() {
        return score;
    }

    /**
     * Returned as stored, with none of the formatting getScoreStr applies to score.
     */
    public String getScoreFix() {
        return scoreFix;
    }

    public String getScoreStr() {
        // The pattern has no integer digit before the point, so 0.5 prints as ".5". It keeps one
        // decimal with the default half-even rounding, so 7.25 gives "7.2", and the decimal
        // separator follows the default locale.
        DecimalFormat df = new DecimalFormat(".0");
        return df.format(score);
    }

    public Integer getSortIndex() {
        return sortIndex;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getTitle() {
        return title;
    }

    public UserBean getUser() {
        return user;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setChildren(List<ChildBean> children) {
        this.children = children;
    }

    public void setCover(ResourceBean cover) {
        this.cover = cover;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPic_thumb_url(String pic_thumb_url) {
        this.pic_thumb_url = pic_thumb_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setPics(List<ResourceBean> pics) {
        this.pics = pics;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setScoreFix(String scoreFix) {
        this.scoreFix = scoreFix;
    }

    public void setSortIndex(Integer sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
