/*
 * Paging and extras of a list answer, read through derived checks: isReload and isLoadMoreEnd
 * compare currentPage with 1 and with totalPages, and the has-methods guard ads and task against
 * null.
 */
package com.renvemex.neo.http;

import com.renvemex.neo.common.Bean.AdvertisementBean;
import com.renvemex.neo.common.Bean.TaskBean;

import java.util.List;

/**
 * The metadata of a list response: paging (count, currentPage, totalPages, offset), the
 * advertisements to mix into the list and a finished task, if the request completed one.
 */
public class MetaDataBean {
    private int count;
    private int currentPage;
    private int totalPages;
    private int offset;
    private List<AdvertisementBean> ads;
    private TaskBean task;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * The first page replaces a list; later pages are appended.
     */
    public boolean isReload() {
        // Page 0 counts as the first page too; currentPage 2 appends.
        return currentPage <= 1;
    }

    public boolean isLoadMoreEnd() {
        // currentPage 3 of totalPages 3 ends paging; with both left at 0, 0 >= 0 ends it as well.
        return currentPage >= totalPages;
    }

    public boolean hasAdvertisement() {
        // An empty list counts as no advertisement.
        return ads != null && !ads.isEmpty();
    }

    public List<AdvertisementBean> getAds() {
        return ads;
    }

    public boolean hasTask() {
        return task != null;
    }
}
