/*
 * A read-only topic record: an id and two names as strings, two integer counters and an event
 * flag. No constructor or setter assigns them, so unset counts read as 0 and isEvent as false, the
 * Java field defaults.
 */
package com.renvemex.neo.module.Diary.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

/**
 * A hot topic: a tag or an event (isEvent) with its short name and diary and view counts.
 */
public class TopicBean extends BaseBean {
    private String id;
    private String name;
    private String shortName;
    private int diariesCount;
    private int viewsCount;
    private boolean isEvent;

    public int getDiariesCount() {
        return diariesCount;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public int getViewsCount() {
        return viewsCount;
    }

    public boolean isEvent() {
        return isEvent;
    }
}
