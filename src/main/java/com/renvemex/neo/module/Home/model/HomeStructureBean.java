/*
 * Plain data holder for the parts of the home screen: two lists of TapsBean, feature tiles,
 * navigation entries, statistics counters and article tags. Three nested bean types describe the
 * features, navigation and statistics entries. Each field has one getter and one setter and there
 * is no other logic. No list is initialised here, so each getter returns null until its field is
 * set.
 */
package com.renvemex.neo.module.Home.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Bean.UniversalLinkBean;

import java.util.List;

public class HomeStructureBean extends BaseBean {
    /**
     * categories and searchFor both hold TapsBean elements, so code that handles one list can
     * handle the other.
     */
    private List<TapsBean> categories;
    private List<FeaturesBean> features;
    private List<HomeNavigationBean> navigationList;
    private List<TapsBean> searchFor;
    private List<StatisticsCountBean> statisticsShow;
    private List<ArticleTagBean> tags;


    public List<TapsBean> getCategories() {
        return categories;
    }

    public List<FeaturesBean> getFeatures() {
        return features;
    }

    public List<HomeNavigationBean> getNavigationList() {
        return navigationList;
    }

    public List<TapsBean> getSearchFor() {
        return searchFor;
    }

    public List<StatisticsCountBean> getStatisticsShow() {
        return statisticsShow;
    }

    public List<ArticleTagBean> getTags() {
        return tags;
    }

    public void setCategories(List<TapsBean> categories) {
        this.categories = categories;
    }

    public void setFeatures(List<FeaturesBean> features) {
        this.features = features;
    }

    public void setNavigationList(List<HomeNavigationBean> navigationList) {
        this.navigationList = navigationList;
    }

    public void setSearchFor(List<TapsBean> searchFor) {
        this.searchFor = searchFor;
    }

    public void setStatisticsShow(List<StatisticsCountBean> statisticsShow) {
        this.statisticsShow = statisticsShow;
    }

    public void setTags(List<ArticleTagBean> tags) {
        this.tags = tags;
    }

    /**
     * Pairs a background picture string with an int count. The count is 0 and the picture is null
     * until they are set.
     */
    public static class StatisticsCountBean extends BaseBean {
        private String backgroundPic;
        private int count;

        public String getBackgroundPic() {
            return backgroundPic;
        }

        public int getCount() {
            return count;
        }

        public void setBackgroundPic(String backgroundPic) {
            this.backgroundPic = backgroundPic;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * One feature tile: a background picture, a display name and a UniversalLinkBean.
     * getUniversalLink returns null when no link was set.
     */
    public static class FeaturesBean extends BaseBean {

        private String backgroundPic; // 背景
        private String name;
        private UniversalLinkBean universalLink;

        public String getBackgroundPic() {
            return backgroundPic;
        }

        public String getName() {
            return name;
        }

        public UniversalLinkBean getUniversalLink() {
            return universalLink;
        }

        public void setBackgroundPic(String backgroundPic) {
            this.backgroundPic = backgroundPic;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUniversalLink(UniversalLinkBean universalLink) {
            this.universalLink = universalLink;
        }
    }

    /**
     * One navigation entry with a name, a type string and a selected flag.
     */
    public static class HomeNavigationBean extends BaseBean {
        private String name;
        private String type;
        /**
         * Defaults to false, so an entry reads as unselected until setSelected(true) is called.
         */
        private boolean selected;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
