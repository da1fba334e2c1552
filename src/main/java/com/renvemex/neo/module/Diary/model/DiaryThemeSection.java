/*
 * Wraps a TagBean as a sectioned-list entry: either a header row carrying only text, or an item
 * row carrying the tag.
 */
package com.renvemex.neo.module.Diary.model;

import com.renvemex.neo.common.Bean.TagBean;
import com.chad.library.adapter.base.entity.SectionEntity;

public class DiaryThemeSection extends SectionEntity<TagBean> {
    public DiaryThemeSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public DiaryThemeSection(TagBean tagBean) {
        super(tagBean);
    }
}
