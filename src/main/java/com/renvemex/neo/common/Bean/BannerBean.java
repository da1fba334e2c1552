/*
 * Holds one banner's data and decides whether the app can open it. canHandleBanner accepts a
 * universal link that BmyApp reports as supported, and otherwise an h5 entry in the link map that
 * starts with http. isAdvertisement tells outer ads apart by the dataSource value.
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.base.BmyApp;

import java.util.Map;

public class BannerBean extends BaseBean {

    private String id;
    private String title;
    private String dataSource;
    private String description;
    private ResourceBean image;
    private ResourceBean thumb;
    private boolean isShow;
    private Map<String, String> link;
    private UniversalLinkBean universalLink;

    /**
     * A universal link that is present but unsupported does not end the check, because the h5
     * entry is still tried. For example, an h5 value starting with https gives true, an h5 value
     * "/page" gives false, and a null link map gives false.
     */
    public boolean canHandleBanner() {
        boolean hasSupportUrls = false;
        if (universalLink != null) {
            hasSupportUrls = BmyApp.isSupportedLink(universalLink);
            if (hasSupportUrls) return true;
        }

        if (getLink() != null && getLink().containsKey("h5")) {
            String h5 = getLink().get("h5");
            // startsWith("http") also accepts https values, and a null h5 value gives false.
            hasSupportUrls = h5 != null && h5.startsWith("http");
            return hasSupportUrls;
        }
        return false;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public ResourceBean getImage() {
        return image;
    }

    public Map<String, String> getLink() {
        return link;
    }

    public boolean isShow() {
        return isShow;
    }

    public ResourceBean getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public UniversalLinkBean getUniversalLink() {
        return universalLink;
    }

    public boolean isAdvertisement(){
        // dataSource must be set, because equals is called on it; the match is case-sensitive.
        return dataSource.equals("OuterAD");
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(ResourceBean image) {
        this.image = image;
    }

    public void setLink(Map<String, String> link) {
        this.link = link;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setThumb(ResourceBean thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUniversalLink(UniversalLinkBean universalLink) {
        this.universalLink = universalLink;
    }
}
