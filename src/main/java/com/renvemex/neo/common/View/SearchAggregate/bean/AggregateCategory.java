/*
 * Deserialized search aggregate category: setData turns name into a section header and each
 * element of contents into one row below it, while category is only stored.
 */
package com.renvemex.neo.common.View.SearchAggregate.bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

import java.util.List;

public class AggregateCategory extends BaseBean {
    private String category;
    private List<AggregateContent> contents;
    private String name;

    public String getCategory() {
        return category;
    }

    public List<AggregateContent> getContents() {
        return contents;
    }

    public String getName() {
        return name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContents(List<AggregateContent> contents) {
        this.contents = contents;
    }

    public void setName(String name) {
        this.name = name;
    }
}
