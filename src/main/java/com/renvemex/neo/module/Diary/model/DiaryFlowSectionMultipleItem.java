/*
 * Wraps a DiaryOrDiaryBookNewBean as an entry of a sectioned, multi-type list. The constructor
 * used decides whether the entry is a header, a footer or a content item, and getItemType reports
 * the type stored for content items.
 */
package com.renvemex.neo.module.Diary.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 分组列表条目的封装，包含头、尾以及条目类型的区分
 */
public class DiaryFlowSectionMultipleItem extends SectionEntity<DiaryOrDiaryBookNewBean> implements MultiItemEntity {
    /**
     * Header and footer constructors never set itemType, so such entries report 0, which is
     * neither DIARY nor DIARYBOOKNEW.
     */
    public static final int DIARY = 1;
    public static final int DIARYBOOKNEW = 2;

    private int itemType;
    private DiaryOrDiaryBookNewBean diaryOrDiaryBookNewBean;
    private boolean mIsFooter = false;
    private String mFooter;

    /**
     *
     * @param isHeader 是否是头
     * @param header 头的名字
     */
    public DiaryFlowSectionMultipleItem(boolean isHeader, String header) {
        super(isHeader,header);
    }

    public DiaryOrDiaryBookNewBean getDiaryOrDiaryBookNewBean() {
        return diaryOrDiaryBookNewBean;
    }

    public String getFooter() {
        return mFooter;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isFooter() {
        return mIsFooter;
    }

    /**
     *
     * @param isHeader 是否是头
     * @param isFooter 是否是尾
     * @param footer 尾的名字
     */
    public DiaryFlowSectionMultipleItem(boolean isHeader,boolean isFooter, String footer) {
        // The footer text is also handed to SectionEntity as its header string, while mIsFooter
        // records the footer role separately.
        super(isHeader,footer);
        mIsFooter = isFooter;
        mFooter = footer;
    }


    public DiaryFlowSectionMultipleItem(int itemType, DiaryOrDiaryBookNewBean diaryOrDiaryNewBean) {
        super(diaryOrDiaryNewBean);
        this.diaryOrDiaryBookNewBean = diaryOrDiaryNewBean;
        this.itemType = itemType;
    }
}
