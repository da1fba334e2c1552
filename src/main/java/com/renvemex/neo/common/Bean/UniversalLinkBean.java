/*
 * Describes an in-app link as a page name plus an options map, with an optional refDoc map. Both
 * constructors set page. options is built from a single id or taken as given, and getOptions never
 * returns null.
 */
package com.renvemex.neo.common.Bean;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

import java.util.Map;

public class UniversalLinkBean extends BaseBean {

    private String page;
    private Map<String, Object> options;
    private Map<String, String> refDoc;

    /**
     * options is created only for a non-empty id and holds just the key "id"; for a null or empty
     * id it stays null.
     */
    public UniversalLinkBean(String page, String id) {
        this.page = page;
        if (id != null && !TextUtils.isEmpty(id)) {
            ArrayMap<String, Object> options = new ArrayMap<>();
            options.put("id", id);
            this.options = options;
        }
    }

    public UniversalLinkBean(String page, Map<String, Object> options) {
        this.page = page;
        this.options = options;
    }

    /**
     * When options is null, each call returns a fresh empty ArrayMap, so entries put into that map
     * are not kept in this bean.
     */
    public Map<String, Object> getOptions() {
        return options == null ? new ArrayMap<>() : options;
    }

    public String getPage() {
        return page;
    }

    public Map<String, String> getRefDoc() {
        return refDoc;
    }

    public void setOptions(Map<String, Object> options) {
        this.options = options;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setRefDoc(Map<String, String> refDoc) {
        this.refDoc = refDoc;
    }
}
