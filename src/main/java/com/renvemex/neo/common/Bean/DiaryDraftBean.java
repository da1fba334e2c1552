/*
 * Captures the full state of a diary entry being composed so it can be kept and restored as one
 * object: text, start date, diary book, pictures, videos, themes, event, location, privacy level
 * and content items. The single constructor assigns all twelve fields, so the empty-list and
 * privateLevel initializers never survive construction. Whatever the caller passes, null included,
 * is what the getters return. Getters and setters pass references straight through, so any list
 * handed in or out stays shared with the caller.
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.Diary.model.DiaryBookBean;
import com.renvemex.neo.module.Diary.model.EventBean;
import com.renvemex.neo.module.Diary.model.LocationBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DiaryDraftBean extends BaseBean {
    private Date dateStartAt;
    private String content;
    private DiaryBookBean diaryBookBean;
    /**
     * These empty-list initializers run before the constructor body, which then overwrites each of
     * them. Passing null for a list leaves that field null.
     */
    private ArrayList<String> dragPics = new ArrayList<>();
    private List<LocalMedia> localPics = new ArrayList<>();
    /**
     * localVideo and uploadedVideo are separate fields with separate setters. Setting one never
     * clears the other.
     */
    private LocalMedia localVideo;
    private BmyLocalMediaBean uploadedVideo;
    private List<TagBean> selectedThemes = new ArrayList<>();
    private EventBean selectedEvent;
    private LocationBean location;
    /**
     * As with the lists, the constructor always replaces this 1 with its privateLevel argument.
     */
    private int privateLevel = 1;
    private List<ContentItemBean> selectedContentItems = new ArrayList<>();

    /**
     * Lists are stored by reference, not copied. Adding a picture to the caller's localPics after
     * construction also changes this draft.
     */
    public DiaryDraftBean(Date dateStartAt, String content, DiaryBookBean diaryBookBean, ArrayList<String> dragPics, List<LocalMedia> localPics, LocalMedia localVideo, BmyLocalMediaBean uploadedVideo, List<TagBean> selectedThemes, EventBean selectedEvent, LocationBean location, int privateLevel, List<ContentItemBean> selectedContentItems) {
        this.dateStartAt = dateStartAt;
        this.content = content;
        this.diaryBookBean = diaryBookBean;
        this.dragPics = dragPics;
        this.localPics = localPics;
        this.localVideo = localVideo;
        this.uploadedVideo = uploadedVideo;
        this.selectedThemes = selectedThemes;
        this.selectedEvent = selectedEvent;
        this.location = location;
        this.privateLevel = privateLevel;
        this.selectedContentItems = selectedContentItems;
    }

    public String getContent() {
        return content;
    }

    public Date getDateStartAt() {
        return dateStartAt;
    }

    public DiaryBookBean getDiaryBookBean() {
        return diaryBookBean;
    }

    /**
     * Returns the stored list itself, so edits made through it change the draft directly.
     */
    public ArrayList<String> getDragPics() {
        return dragPics;
    }

    public List<LocalMedia> getLocalPics() {
        return localPics;
    }

    public LocalMedia getLocalVideo() {
        return localVideo;
    }

    public LocationBean getLocation() {
        return location;
    }

    public int getPrivateLevel() {
        return privateLevel;
    }

    public List<ContentItemBean> getSelectedContentItems() {
        return selectedContentItems;
    }

    public EventBean getSelectedEvent() {
        return selectedEvent;
    }

    public List<TagBean> getSelectedThemes() {
        return selectedThemes;
    }

    public BmyLocalMediaBean getUploadedVideo() {
        return uploadedVideo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDateStartAt(Date dateStartAt) {
        this.dateStartAt = dateStartAt;
    }

    public void setDiaryBookBean(DiaryBookBean diaryBookBean) {
        this.diaryBookBean = diaryBookBean;
    }

    /**
     * Replaces the list reference. Passing null here makes getDragPics return null.
     */
    public void setDragPics(ArrayList<String> dragPics) {
        this.dragPics = dragPics;
    }

    public void setLocalPics(List<LocalMedia> localPics) {
        this.localPics = localPics;
    }

    public void setLocalVideo(LocalMedia localVideo) {
        this.localVideo = localVideo;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public void setPrivateLevel(int privateLevel) {
        this.privateLevel = privateLevel;
    }

    public void setSelectedContentItems(List<ContentItemBean> selectedContentItems) {
        this.selectedContentItems = selectedContentItems;
    }

    public void setSelectedEvent(EventBean selectedEvent) {
        this.selectedEvent = selectedEvent;
    }

    public void setSelectedThemes(List<TagBean> selectedThemes) {
        this.selectedThemes = selectedThemes;
    }

    public void setUploadedVideo(BmyLocalMediaBean uploadedVideo) {
        this.uploadedVideo = uploadedVideo;
    }
}
