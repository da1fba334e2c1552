/*
 * Read-only model of an article subject: string id, name and subName, a ResourceBean cover and an
 * introduction, plus one derived check on the introduction.
 */
package com.renvemex.neo.module.Home.model;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Bean.ResourceBean;

/**
 * An article subject (a tag that gathers articles): name, subtitle, cover and an optional
 * introduction text.
 */
public class ArticleTagBean extends BaseBean {
    private String id;
    private String name;
    private String subName;
    private ResourceBean cover;
    private String introduction;

    public ResourceBean getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    /**
     * False for a missing introduction and for one made of blanks only.
     */
    public boolean haveIntroduction() {
        // The null test comes first because trim on null would throw; a text of spaces such as "
        // " trims to "" and counts as absent.
        return introduction != null && !TextUtils.isEmpty(introduction.trim());
    }
}
