/*
 * Delivers a list of tag beans, or a failure with a flag and an error message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.common.Bean.TagBean;

import java.util.List;

public interface TagListCallback {
    void onTagsLoaded(List<TagBean> tagBeans);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
