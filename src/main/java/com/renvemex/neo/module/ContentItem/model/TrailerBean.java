/*
 * Holds a trailer as two resources, a cover and a file, both explicitly null until set, so callers
 * must check each one before use.
 */
package com.renvemex.neo.module.ContentItem.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Bean.ResourceBean;

public class TrailerBean extends BaseBean {
    private ResourceBean cover = null;
    private ResourceBean file = null;

    public ResourceBean getCover() {
        return cover;
    }

    public ResourceBean getFile() {
        return file;
    }

    public void setCover(ResourceBean cover) {
        this.cover = cover;
    }

    public void setFile(ResourceBean file) {
        this.file = file;
    }
}
