/*
 * Callback pair that reports a success flag with a message, and reports the article tag that was
 * chosen.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.module.Home.model.ArticleTagBean;

public interface ArticleTagListener {
    void onResult(boolean success, String msg);
    void onTagSelected(ArticleTagBean selectedTag);
}
