/*
 * Wraps a collection of grouped content-item lists together with a user and a count. data starts
 * as an empty list and setData replaces it, while count is stored on its own and is not derived
 * from the size of data.
 */
package com.renvemex.neo.module.ContentItem.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public class ContentItemListAllBean extends BaseBean {
    private UserBean user;
    private List<ContentItemListBean> data = new ArrayList<>();
    private int count;

    public int getCount() {
        return count;
    }

    public List<ContentItemListBean> getData() {
        return data;
    }

    public UserBean getUser() {
        return user;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<ContentItemListBean> data) {
        this.data = data;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
