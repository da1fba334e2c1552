/*
 * Carries the image that PublicRequest.getUrlSnapshot delivers for a given path.
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class URLToSnapshotBean extends BaseBean {

    private ResourceBean img;

    public ResourceBean getImg() {
        return img;
    }

    public void setImg(ResourceBean img) {
        this.img = img;
    }
}
