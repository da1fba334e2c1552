/*
 * Callback for a screen that receives the loaded list of cover resources.
 */
package com.renvemex.neo.content.presenter;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Bean.ResourceBean;

import java.util.List;

public interface CoverListView extends BaseView {
    void showCovers(List<ResourceBean> covers);
}
