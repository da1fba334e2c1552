/*
 * DiaryThemeChoosePresenter calls onCategoriesLoaded after loadThemeTags, and one of the two
 * custom-tag methods after createCustomTag.
 */
package com.renvemex.neo.mvp.diary.presenter;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Bean.TagBean;

import java.util.List;

/**
 * The theme categories (each holding its groups of themes), and the outcome of creating a custom
 * theme.
 */
public interface DiaryThemeChooseView extends BaseView {
    void onCategoriesLoaded(List<TagBean> tags);

    void onCustomTagCreated(TagBean tagBean);

    void onCustomTagFailed();
}
