/*
 * Callbacks for a topic detail screen: paged topic diaries with their metadata and subtitle, topic
 * banners, general banners, and an error with a recoverability flag.
 */
package com.renvemex.neo.diary.mvp;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Bean.BannerBean;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.SimpleDiaryBean;
import com.renvemex.neo.module.Diary.model.TopicBannerBean;

import java.util.List;

public interface TopicDetailView extends BaseView {
    void showTopicDiaries(List<SimpleDiaryBean> topicDiaryBeanList, MetaDataBean metaDataBean, String topicSubtitle);
    void showTopicBanners(List<TopicBannerBean> topicBannerBeanList);
    void showBanners(List<BannerBean> bannerBeanList);
    void showError(boolean isReCoverable, String message);
}
