/*
 * A single clickable result: banner is the image the grid loads, display is the word label's text,
 * and page with options says where a tap leads.
 */
package com.renvemex.neo.common.View.SearchAggregate.bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Bean.UniversalLinkBean;

import java.util.Map;

public class AggregateDetail extends BaseBean {
    private String banner;
    private String display;
    private Map<String, Object> options;
    private String page;

    public String getBanner() {
        return banner;
    }

    public String getDisplay() {
        return display;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public String getPage() {
        return page;
    }

    /**
     * Builds a new UniversalLinkBean from page and options on each call; the adapters' click
     * listeners pass it to BmyApp.openUniversalLink.
     */
    public UniversalLinkBean getUniversalLink() {
        return new UniversalLinkBean(page, options);
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setOptions(Map<String, Object> options) {
        this.options = options;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
