/*
 * Describes one purchase link for an item: a source type key, a price, a target link and a
 * reference object. getSourceIconUrl and getSourceName map the key to a fixed icon address and
 * display name through two parallel switches, so a new source needs a case in both.
 */
package com.renvemex.neo.module.ContentItem.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Other.AppHelper;

public class PurChaseLinkBean extends BaseBean {
    /**
     * Starts as an empty string, which matches no case and so gets the default icon and name.
     */
    private String sourceType = "";
    private float price = 0f;
    private String link = "";
    private PurChaseLinkRefBean ref;

    public String getLink() {
        return link;
    }

    public float getPrice() {
        return price;
    }

    /**
     * Formatting is handed to AppHelper.formatFloat, while the raw float stays available through
     * getPrice.
     */
    public String getPriceStr() {
        return AppHelper.formatFloat(price);
    }

    public PurChaseLinkRefBean getRef() {
        return ref;
    }

    /**
     * Matching is exact and case-sensitive: "JD" matches but "jd" falls to the default, which
     * returns the same icon as "bmy". A null sourceType makes this String switch throw
     * NullPointerException. The first four icons carry image resize query parameters and the two
     * after them do not.
     */
    public String getSourceIconUrl(){
        switch (sourceType) {
            case "bmy":
                return "https://images.example/5602844a75afd0a32bfe10b304078678.png?imageView2/2/w/46/h/46/interlace/1/q/75";
            case "amazon":
                return "https://images.example/7306da47fbedc376176305bcbb873642.png?imageView2/2/w/46/h/46/interlace/1/q/75";
            case "dangdang":
                return "https://images.example/670c0a19fdbab09b8e076afb8581e36e.png?imageView2/2/w/46/h/46/interlace/1/q/75";
            case "JD":
                return "https://images.example/9cc4bf58d8ad0be3d05300e31df0818c.png?imageView2/2/w/46/h/46/interlace/1/q/75";
            case "bookong":
                return "https://images.example/45beadfa386f461555b5e91ce439dc75.png";
            case "airbnb":
                return "https://images.example/12c29434620c2e93d1106cdf7b44a3e6.png";
            default:
                return "https://images.example/5602844a75afd0a32bfe10b304078678.png?imageView2/2/w/46/h/46/interlace/1/q/75";
        }
    }

    /**
     * Unknown keys get the same name as "bmy", mirroring the default in getSourceIconUrl, so the
     * icon and name stay paired.
     */
    public String getSourceName(){
        switch (sourceType) {
            case "bmy":
                return "示例平台";
            case "amazon":
                return "亚马逊";
            case "dangdang":
                return "当当网";
            case "JD":
                return "京东商城";
            case "bookong":
                return "BOOKONG";
            case "airbnb":
                return "AIRBNB";
            default:
                return "示例平台";
        }
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setRef(PurChaseLinkRefBean ref) {
        this.ref = ref;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
