/*
 * Receives the hot word list, or an error with its recoverability and message.
 */
package com.renvemex.neo.search;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.module.Search.model.HotWordBean;

public interface HotWordView extends BaseView {

    void showHotWords(HotWordBean hotWordBean);
    void showHotWordsError(boolean isRecoverable, String msg);
}
