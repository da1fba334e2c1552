/*
 * Holds a system message's content and a new-or-not flag; only these two fields have accessors in
 * this class.
 */
package com.renvemex.neo.module.Message.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class SystemMessageBean extends BaseBean {
    private String content;
    private String createAt;
    private String id;
    /**
     * Read through isNew() and written through setNew(), the bean naming for a boolean property.
     */
    private boolean isNew;
    private String type;

    public String getContent() {
        return content;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }
}
