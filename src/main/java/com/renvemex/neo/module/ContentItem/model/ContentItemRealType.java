/*
 * Three content kinds, each supplying its own Chinese wording for a list title and a count phrase,
 * plus a fixed index value.
 */
package com.renvemex.neo.module.ContentItem.model;

public enum ContentItemRealType {
    Book,
    Movie,
    Shop;

    /**
     * Concatenates the count into a per-kind phrase: Book with 3 gives "已读过3本". There is no range
     * check, so a negative count is printed as is.
     */
    public String getContentItemListAction(int readNumer) {
        switch (this) {
            case Book:
                return "已读过" + readNumer + "本";
            case Movie:
                return "已看过" + readNumer + "部";
            case Shop:
                return "已去过" + readNumer + "个";
            default:
                return "";
        }
    }

    /**
     * isSelf chooses the current user's wording; false gives the wording for another user's list.
     */
    public String getContentItemListTitle(boolean isSelf) {
        switch (this) {
            case Book:
                return isSelf ? "读过的书单" : "TA家的童书清单";
            case Movie:
                return isSelf ? "看过的影单" : "TA家的影视清单";
            case Shop:
                return isSelf ? "去过的地方" : "TA家的旅行清单";
            default:
                return "";
        }
    }

    /**
     * Returns 3, 4 or 5 for Book, Movie and Shop; the 0 default is reached only by a constant
     * added without a case.
     */
    public int getSearchResultIndex() {
        switch (this) {
            case Book:
                return 3;
            case Movie:
                return 4;
            case Shop:
                return 5;
            default:
                return 0;
        }
    }
}
