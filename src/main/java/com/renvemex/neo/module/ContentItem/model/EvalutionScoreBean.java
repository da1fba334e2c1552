/*
 * Holds a named score keyed by slug, with empty strings and 0 as defaults so the getters return
 * non-null values until a setter stores null.
 */
package com.renvemex.neo.module.ContentItem.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class EvalutionScoreBean extends BaseBean{
    private String slug = "";
    private float score = 0;
    private String name = "";

    public String getName() {
        return name;
    }

    public float getScore() {
        return score;
    }

    public String getSlug() {
        return slug;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Takes an int and widens it into the float field, so a score of 4 is stored as 4.0.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}
