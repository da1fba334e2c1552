/*
 * Tag object with changeable id, name and selection state; a category holds its themes as a list
 * of child TagBeans.
 */
package com.renvemex.neo.common.Bean;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A tag: a theme or event of a diary, a tag of an article or content item, or a theme category
 * whose children are the themes under it. isSelected is the local choice state of the lists that
 * pick tags.
 */
public class TagBean extends BaseBean {
    private String id;
    private String name;
    /**
     * Starts as an empty list, so getChildren is never null for tags built by these constructors.
     * The live list is returned, so changes made through it change the tag.
     */
    private List<TagBean> children = new ArrayList<>();
    /**
     * Starts false; only setSelected changes it.
     */
    private boolean isSelected;

    public TagBean() {
    }

    /**
     * A tag made on the device from a name alone, e.g. the location tag of a new diary.
     */
    public TagBean(String name) {
        // id stays null, so isEventEmpty is true for a tag made this way.
        this.name = name;
    }

    public TagBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public List<TagBean> getChildren() {
        return children;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Used on a diary's event: an event without an id stands for no event.
     */
    public boolean isEventEmpty() {
        // TextUtils.isEmpty counts both null and "" as empty.
        return TextUtils.isEmpty(id);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
