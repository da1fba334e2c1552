/*
 * Holds one product listing from a shop service: id, title, links, cover, sales count and price,
 * plus a collected flag. Price is stored as an integer in hundredths and turned into display text
 * by getPriceStr. priceText is a separate field that is returned exactly as stored. getCoverStr
 * picks the cover URL from pic_url first and from the cover resource second.
 */
package com.renvemex.neo.common.Bean;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Other.AppHelper;

@SuppressWarnings("unused")
public class YouzanBean extends BaseBean {
    private String id = "";  // 商品ID
    private String detail_url = "";  // 商品url
    private String pic_url = "";  // 商品图片
    private String title ="";
    private String priceText; // 价格
    private ResourceBean cover; // 图片
    private int price; // 价格单位：分
    private int sold_num; // 销量
    private String alias; // 有赞的商品ID
    private boolean isCollected = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getTitle() {
        return title;
    }

    public int getPrice() {
        return price;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPriceStr() {
        // Divides by 100 in float before formatting, so 1999 becomes 19.99f; integer division here
        // would lose the fraction.
        return AppHelper.formatFloat(price / 100f);
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public int getSold_num() {
        return sold_num;
    }

    public void setSold_num(int sold_num) {
        this.sold_num = sold_num;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public ResourceBean getCover() {
        return cover;
    }

    public void setCover(ResourceBean cover) {
        this.cover = cover;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public String getCoverStr() {
        // pic_url wins whenever it is non-empty. Otherwise the cover resource's getWxApp value is
        // used, and with neither set the result is "".
        if (!TextUtils.isEmpty(pic_url))
            return pic_url;

        if (cover != null)
            return cover.getWxApp();

        return "";
    }
}
