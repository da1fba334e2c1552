/*
 * Holds one text in English and in Simplified Chinese and picks between them for display, falling
 * back to the other language when the preferred one is empty.
 */
package com.renvemex.neo.module.ContentItem.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class MulLanguageBean extends BaseBean {
    /**
     * Both fields must stay non-null, since every title method calls isEmpty on them; the setters
     * do not guard against null.
     */
    private String en = "";
    private String zh_cn = "";

    public String getEn() {
        return this.en;
    }

    /**
     * Always yields en itself; unlike getZhCnTitle, it never falls back to the other language.
     */
    public String getEnTitle() {
        if (this.en.isEmpty()) {
            return "";
        }

        return this.en;
    }

    /**
     * Falls back to en when zh_cn is empty.
     */
    public String getZhCnTitle() {
        if (this.zh_cn.isEmpty()) {
            return this.en;
        }

        return this.zh_cn;
    }

    public String getZh_cn() {
        return this.zh_cn;
    }

    /**
     * lang matches "en" or "zh_cn" ignoring case, and the chosen text falls back to the other
     * language when empty; any other lang gives "". A null lang throws, because equalsIgnoreCase
     * is called on it.
     */
    public String getCurrentTitle(String lang) {
        if (lang.equalsIgnoreCase("en")) {
            if (en.isEmpty()) {
                return zh_cn;
            } else {
                return en;
            }
        } else if (lang.equalsIgnoreCase("zh_cn")) {
            if (zh_cn.isEmpty()) {
                return en;
            } else {
                return zh_cn;
            }
        }

        return "";
    }

    public void setEn(String en) {
        this.en = en;
    }

    /**
     * Returns the language opposite to lang, falling back to lang's own text when that is empty:
     * lang "EN" with zh_cn "" and en "Moon" gives "Moon".
     */
    public String getTranslateTitle(String lang) {
        if (lang.equalsIgnoreCase("en")) {
            if (zh_cn.isEmpty()) {
                return en;
            } else {
                return zh_cn;
            }
        } else if (lang.equalsIgnoreCase("zh_cn")) {
            if (en.isEmpty()) {
                return zh_cn;
            } else {
                return en;
            }
        }

        return "";
    }

    public void setZh_cn(String zh_cn) {
        this.zh_cn = zh_cn;
    }
}
