/*
 * Holds a reduced diary for list rows: id, text, author, tags, media, event and record day.
 * diariesToSimpleDiaries builds these from full DiaryBean objects, and getTagOrEvent picks a
 * single label to show, preferring the first tag over the event.
 */
package com.renvemex.neo.module.Diary.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

public class SimpleDiaryBean extends BaseBean {
    private String id;
    private String contentText;
    private UserBean user;
    private List<TagBean> tags;
    private List<ResourceBean> pics;
    private List<VideoBean> videos;

    private TagBean event;
    private int order;
    private int recordDay;
    /**
     * Holds only the diary book's id, not the book object.
     */
    private String diaryBook;

    /**
     * Builds one SimpleDiaryBean per input diary, in input order. An empty list gives an empty
     * result, and the list itself must not be null. The diary's content becomes contentText. order
     * is never copied, so it stays 0 in every result.
     */
    public static List<SimpleDiaryBean> diariesToSimpleDiaries(List<DiaryBean> diaries) {
        List<SimpleDiaryBean> result = new ArrayList<>();
        for (DiaryBean diaryBean : diaries) {
            SimpleDiaryBean simpleDiaryBean = new SimpleDiaryBean();
            simpleDiaryBean.setId(diaryBean.getId());
            simpleDiaryBean.setUser(diaryBean.getUser());
            simpleDiaryBean.setContentText(diaryBean.getContent());
            simpleDiaryBean.setPics(diaryBean.getPics());
            simpleDiaryBean.setVideos(diaryBean.getVideos());
            simpleDiaryBean.setTags(diaryBean.getTags());
            simpleDiaryBean.setEvent(diaryBean.getEvent());
            simpleDiaryBean.setRecordDay(diaryBean.getRecordDay());
            // A diary without a book leaves diaryBook null, and getId is not called.
            if (diaryBean.getDiaryBook() != null) {
                simpleDiaryBean.setDiaryBook(diaryBean.getDiaryBook().getId());
            }
            result.add(simpleDiaryBean);
        }
        return result;
    }

    public String getContentText() {
        return contentText;
    }

    public String getDiaryBook() {
        return diaryBook;
    }

    public TagBean getEvent() {
        return event;
    }

    public String getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public List<ResourceBean> getPics() {
        return pics;
    }

    public int getRecordDay() {
        return recordDay;
    }

    /**
     * Returns tags.get(0) whenever the tag list is non-empty, ignoring the event. Otherwise the
     * event is dereferenced, so it must be non-null here. It is returned unless isEventEmpty
     * reports it empty, in which case the result is null.
     */
    public TagBean getTagOrEvent() {
        if (!ArrayAndListUtils.isListEmpty(tags)) {
            return tags.get(0);
        } else {
            if (!event.isEventEmpty()) {
                return event;
            } else {
                return null;
            }
        }
    }

    public List<TagBean> getTags() {
        return tags;
    }

    public UserBean getUser() {
        return user;
    }

    public List<VideoBean> getVideos() {
        return videos;
    }

    public boolean hasVideo() {
        return !ArrayAndListUtils.isListEmpty(videos);
    }

    /**
     * True exactly when getTagOrEvent would answer from the tag list rather than from the event.
     */
    public boolean isTag() {
        return !ArrayAndListUtils.isListEmpty(tags);
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setDiaryBook(String diaryBook) {
        this.diaryBook = diaryBook;
    }

    public void setEvent(TagBean event) {
        this.event = event;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPics(List<ResourceBean> pics) {
        this.pics = pics;
    }

    public void setRecordDay(int recordDay) {
        this.recordDay = recordDay;
    }

    public void setTags(List<TagBean> tags) {
        this.tags = tags;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
    }

}
