/*
 * Models one titled, keyed group of ContentItemBean entries plus a selection flag for the group
 * itself. getRealCount and getSelectedItems both walk items in order and filter on each entry's
 * own state, so their results reflect the items as they are at call time.
 */
package com.renvemex.neo.module.ContentItem.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ContentItemListBean extends BaseBean {
    private String title;
    private String key;
    private int age;
    private String relevantTag;

    private List<ContentItemBean> items = new ArrayList<>();

    /**
     * Group-level flag, independent of the per-item isSelected values read by getSelectedItems.
     */
    private boolean isSelected;

    public int getAge() {
        return age;
    }

    public List<ContentItemBean> getItems() {
        return items;
    }

    public String getKey() {
        return key;
    }

    /**
     * Counts entries whose isEmptyInList() is false, so the result can be smaller than
     * items.size(): five items with two flagged give 3. An empty list gives 0.
     */
    public int getRealCount() {
        int count = 0;
        for (ContentItemBean contentItemBean : items) {
            if (!contentItemBean.isEmptyInList()) {
                count++;
            }
        }

        return count;
    }

    public String getRelevantTag() {
        return relevantTag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Builds a fresh list on each call, in items order, holding the same item objects; changing
     * the returned list leaves items untouched.
     */
    public List<ContentItemBean> getSelectedItems(){
        List<ContentItemBean> selectedItems = new ArrayList<>();

        for (ContentItemBean contentItemBean : items) {
            if (contentItemBean.isSelected()) {
                selectedItems.add(contentItemBean);
            }
        }

        return selectedItems;
    }

    public String getTitle() {
        return title;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setItems(List<ContentItemBean> items) {
        this.items = items;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRelevantTag(String relevantTag) {
        this.relevantTag = relevantTag;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
