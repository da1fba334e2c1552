/*
 * Pairs an id and a file string with the picture selector's LocalMedia object. The two-argument
 * constructor sets id and file and leaves localMedia null until setLocalMedia is called.
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.luck.picture.lib.entity.LocalMedia;

public class BmyLocalMediaBean extends BaseBean {
    private String id;
    private String file;
    private LocalMedia localMedia; // 图片选择器对象

    public BmyLocalMediaBean() {
    }

    public BmyLocalMediaBean(String id, String file) {
        this.id = id;
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    public String getId() {
        return id;
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocalMedia(LocalMedia localMedia) {
        this.localMedia = localMedia;
    }
}
