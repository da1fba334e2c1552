/*
 * Holds one named feed section: its alias, name, split value, item list and an options map of
 * integers. getIndex reads an optional position from options, and isTalents and isUsers test the
 * section name.
 */
package com.renvemex.neo.feed;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

import java.util.List;
import java.util.Map;

public class FeedSectionBean extends BaseBean {

    private String alias;
    private String name;
    private int split;
    private List<FeedItemBean> data;
    private Map<String, Integer> options;

    public String getAlias() {
        return alias;
    }

    public List<FeedItemBean> getData() {
        return data;
    }

    public int getIndex() {
        // Returns 0 when options is null or lacks "index". A present key mapped to null throws
        // when unboxed to int.
        if (options != null && options.containsKey("index")) {
            return options.get("index");
        }

        return 0;
    }

    public String getName() {
        return name;
    }

    public Map<String, Integer> getOptions() {
        return options;
    }

    public int getSplit() {
        return split;
    }

    /**
     * name must be non-null, and the match is exact and case-sensitive.
     */
    public boolean isTalents() {
        return name.equals("talents");
    }

    public boolean isUsers() {
        return name.equals("users");
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setData(List<FeedItemBean> data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptions(Map<String, Integer> options) {
        this.options = options;
    }

    public void setSplit(int split) {
        this.split = split;
    }
}
