/*
 * Describes one button entry of a version-update prompt, which VersionUpdateBean keeps in a list
 * and counts. It holds label text, an image resource and a link object, each stored and returned
 * through plain accessors with no checks.
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class VersionUpdateConfigOptionBean extends BaseBean {
    private String buttonDisplay;
    private ResourceBean img;
    private UniversalLinkBean url;

    public String getButtonDisplay() {
        return buttonDisplay;
    }

    public ResourceBean getImg() {
        return img;
    }

    public UniversalLinkBean getUrl() {
        return url;
    }

    public void setButtonDisplay(String buttonDisplay) {
        this.buttonDisplay = buttonDisplay;
    }

    public void setImg(ResourceBean img) {
        this.img = img;
    }

    public void setUrl(UniversalLinkBean url) {
        this.url = url;
    }
}
