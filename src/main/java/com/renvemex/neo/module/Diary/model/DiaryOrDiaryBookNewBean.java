/*
 * Holder that can carry a diary, a diary book and a list of child relationships side by side;
 * nothing here requires exactly one of the first two to be set.
 */
package com.renvemex.neo.module.Diary.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Bean.ChildRelationshipBean;

import java.util.List;

public class DiaryOrDiaryBookNewBean extends BaseBean {

    private DiaryBean diaryBean;
    private DiaryBookNewBean diaryBookNewBean;
    private List<ChildRelationshipBean> relationships;

    /**
     * The empty constructor leaves all three fields null, including the relationships list, until
     * setters fill them.
     */
    public DiaryOrDiaryBookNewBean() {

    }

    public DiaryBean getDiaryBean() {
        return diaryBean;
    }

    public DiaryBookNewBean getDiaryBookNewBean() {
        return diaryBookNewBean;
    }

    public List<ChildRelationshipBean> getRelationships() {
        return relationships;
    }

    public void setDiaryBean(DiaryBean diaryBean) {
        this.diaryBean = diaryBean;
    }

    public void setDiaryBookNewBean(DiaryBookNewBean diaryBookNewBean) {
        this.diaryBookNewBean = diaryBookNewBean;
    }

    public void setRelationships(List<ChildRelationshipBean> relationships) {
        this.relationships = relationships;
    }
}
