/*
 * Holds one advertisement's data with plain getters and setters: an id, two ResourceBean images,
 * two text fields, an insert position and a UniversalLinkBean target.
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class AdvertisementBean extends BaseBean {

    private String id;
    private ResourceBean image;
    private ResourceBean avatar;
    private String content1;
    private String content2;
    /**
     * An int, so it reads 0 until setInsertIndex is called.
     */
    private int insertIndex;
    /**
     * Same link type that BannerBean.canHandleBanner checks through BmyApp.isSupportedLink.
     */
    private UniversalLinkBean universalLink;

    public ResourceBean getAvatar() {
        return avatar;
    }

    public String getContent1() {
        return content1;
    }

    public String getContent2() {
        return content2;
    }

    public String getId() {
        return id;
    }

    public ResourceBean getImage() {
        return image;
    }

    public int getInsertIndex() {
        return insertIndex;
    }

    public UniversalLinkBean getUniversalLink() {
        return universalLink;
    }

    public void setAvatar(ResourceBean avatar) {
        this.avatar = avatar;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(ResourceBean image) {
        this.image = image;
    }

    public void setInsertIndex(int insertIndex) {
        this.insertIndex = insertIndex;
    }

    public void setUniversalLink(UniversalLinkBean universalLink) {
        this.universalLink = universalLink;
    }
}
