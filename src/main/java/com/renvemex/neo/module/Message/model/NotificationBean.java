/*
 * Holds one notification entry: its id, name, title, integer type, read status, and creation time
 * both as a raw string and as display text. Entries are grouped by date in NotificationDateBean
 * and wrapped by NotificationSectionItem as list rows.
 */
package com.renvemex.neo.module.Message.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class NotificationBean extends BaseBean {
    private String createdAt;
    /**
     * Display text kept apart from createdAt; this class does not derive one from the other.
     */
    private String createdAtText;
    private String id;
    private String name;
    /**
     * This class has no read-check helper, unlike UserMessageBean and MessageBodyBean, so callers
     * compare the raw value.
     */
    private int readStatus;
    private String title;
    private int type;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatedAtText() {
        return createdAtText;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedAtText(String createdAtText) {
        this.createdAtText = createdAtText;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
