/*
 * Holds one feed entry as deserialized response data: engagement counters, a detail link, a tag
 * list, and a nested ReferenceBean with a referenceType string naming its kind. The is* predicates
 * compare referenceType to ReferenceType constant names. FeedItemWrapper uses those predicates to
 * pick a list view type. getTagsStr turns the tag list into one display string.
 */
package com.renvemex.neo.feed;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.basic.utils.ArrayAndListUtils;

import java.util.List;

public class FeedItemBean extends BaseBean {

    private int collectCount;
    private String detail_url;
    private int doneCount;
    private String id;
    private int likesCount;
    private ReferenceBean reference;
    private String referenceType;
    /**
     * Sale count is kept as a String, unlike the int counters beside it.
     */
    private String saleCount;
    /**
     * Holds tag names as strings, which getTagsStr joins for display.
     */
    private List<String> tagNameCount;
    private int viewsCount;
    private boolean actionState;

    public int getCollectCount() {
        return collectCount;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public String getId() {
        return id;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public ReferenceBean getReference() {
        return reference;
    }

    public String getReferenceType() {
        return referenceType;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public List<String> getTagNameCount() {
        return tagNameCount;
    }

    /**
     * Appends each tag followed by one space, so ["a", "b"] gives "a b " with a trailing space.
     * When the helper reports the list empty, nothing is appended and the builder's empty text is
     * returned.
     */
    public String getTagsStr() {
        StringBuilder tagStr = new StringBuilder();
        if (!ArrayAndListUtils.isListEmpty(tagNameCount)) {
            for (String tag : tagNameCount) {
                tagStr.append(tag).append(" ");
            }
        }
        return tagStr.toString();
    }

    public int getViewsCount() {
        return viewsCount;
    }

    public boolean isActionState() {
        return actionState;
    }

    /**
     * Every is* predicate calls equals on referenceType, so referenceType must be set before any
     * of them is called or a NullPointerException is thrown. The comparison is case-sensitive
     * against the enum constant name.
     */
    public boolean isBook() {
        return referenceType.equals(ReferenceType.Book.name());
    }

    /**
     * Matches Book, Movie, Shop and the literal "Tv", which has no ReferenceType constant.
     * DiaryBook, User, Talent and YouZan give false.
     */
    public boolean isContentItem() {
        return referenceType.equals(ReferenceType.Book.name()) ||
                referenceType.equals(ReferenceType.Movie.name()) ||
                referenceType.equals("Tv") ||
                referenceType.equals(ReferenceType.Shop.name());
    }

    public boolean isDiaryBook() {
        return referenceType.equals(ReferenceType.DiaryBook.name());
    }

    public boolean isMovie() {
        return referenceType.equals(ReferenceType.Movie.name());
    }

    public boolean isShop() {
        return referenceType.equals(ReferenceType.Shop.name());
    }

    public boolean isTalent() {
        return referenceType.equals(ReferenceType.Talent.name());
    }

    public boolean isUser() {
        return referenceType.equals(ReferenceType.User.name());
    }

    public boolean isYouZan() {
        return referenceType.equals(ReferenceType.YouZan.name());
    }

    public void setActionState(boolean actionState) {
        this.actionState = actionState;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public void setReference(ReferenceBean reference) {
        this.reference = reference;
    }

    public void setReferenceType(String referenceType) {
        this.referenceType = referenceType;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public void setTagNameCount(List<String> tagNameCount) {
        this.tagNameCount = tagNameCount;
    }

    public void setViewsCount(int viewsCount) {
        this.viewsCount = viewsCount;
    }
}
