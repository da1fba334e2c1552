/*
 * One callback, built with the presenter, serves both requests. loadThemeTags ends in
 * onCategoriesLoaded, and createCustomTag ends in onCustomTagCreated or onCustomTagFailed. Passing
 * this presenter to TagHelper is what gives it the view to check.
 */
package com.renvemex.neo.mvp.diary.presenter;

import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.diary.mvp.TagHelper;

import java.util.List;

/**
 * Loads the diary theme tags and creates custom themes through TagHelper, which only calls back
 * while the view is attached.
 */
public class DiaryThemeChoosePresenter extends BasePresenter<DiaryThemeChooseView> {

    private final TagHelper.TagCallback callback = new TagHelper.TagCallback() {
        @Override
        public void onTagsLoaded(List<TagBean> tags) {
            getBaseView().onCategoriesLoaded(tags);
        }

        @Override
        public void onTagCreated(TagBean tag) {
            getBaseView().onCustomTagCreated(tag);
        }

        @Override
        public void onTagCreateFailed() {
            getBaseView().onCustomTagFailed();
        }
    };

    public void loadThemeTags() {
        // The theme list is the set of book tags.
        TagHelper.loadBookTags(this, callback);
    }

    public void createCustomTag(String tagName) {
        TagHelper.createCustomTag(this, tagName, callback);
    }
}
