/*
 * One block of results within a category, whose type string decides whether its details render as
 * an image grid or as word labels.
 */
package com.renvemex.neo.common.View.SearchAggregate.bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

import java.util.List;

public class AggregateContent extends BaseBean {
    private List<AggregateDetail> details;
    private String type;

    public List<AggregateDetail> getDetails() {
        return details;
    }

    public String getType() {
        return type;
    }

    /**
     * This is an exact, case-sensitive match, and SearchAggregateView checks only this method,
     * treating anything else as a word row.
     */
    public boolean isImg() {
        return type.equals("img");
    }

    public boolean isWord() {
        return type.equals("word");
    }

    public void setDetails(List<AggregateDetail> details) {
        this.details = details;
    }

    public void setType(String type) {
        this.type = type;
    }
}
