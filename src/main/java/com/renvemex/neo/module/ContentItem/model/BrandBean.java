/*
 * Describes a brand as a data bean with an id, a name, a logo resource, a show flag and an integer
 * weight. The object fields start with non-null defaults, empty strings and a new ResourceBean, so
 * their getters return non-null values until a setter stores null.
 */
package com.renvemex.neo.module.ContentItem.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Bean.ResourceBean;

public class BrandBean extends BaseBean {
    private String id = "";
    private String name = "";
    private ResourceBean logo = new ResourceBean();

    private boolean isShow = false;
    private int weight = 0;

    public String getId() {
        return id;
    }

    public ResourceBean getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Replaces the default ResourceBean with the given reference; passing null makes getLogo
     * return null.
     */
    public void setLogo(ResourceBean logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
