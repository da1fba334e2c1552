/*
 * Maps each video app constant to an Android package name, a display name, a drawable resource int
 * and, through getScheme, an app-specific deep-link string built from a web page URL. getScheme
 * dispatches to one private builder per constant. Each builder that parses the URL finds a fixed
 * marker in it and copies a fixed number of characters after that marker into the scheme.
 */
package com.renvemex.neo.common.Bean;

public enum AppType {
    Iqiyi,
    Tencent,
    Youku,
    MTV,
    LeTV,
    Sohu,
    BILI,
    PPTV;

     /**
      * Every constant has a case; the trailing empty string is reached only by a constant added
      * without one.
      */
     public String getAppPackageName() {
         switch (this) {
             case Iqiyi:
                 return "com.qiyi.video";
             case Tencent:
                 return "com.tencent.qqlive";
             case Youku:
                 return "com.youku.phone";
             case MTV:
                return "com.hunantv.imgo.activity";
             case LeTV:
                 return "com.letv.android.client";
             case Sohu:
                 return "com.sohu.sohuvideo";
             case BILI:
                 return "tv.danmaku.bili";
             case PPTV:
                 return "com.pplive.androidphone";
         }
         return "";
     }

    public String getAppName() {
        switch (this) {
            case Iqiyi:
                return "爱奇艺视频";
            case Tencent:
                return "腾讯视频";
            case Youku:
                return "优酷视频";
            case MTV:
                return "芒果TV";
            case LeTV:
                return "乐视TV";
            case Sohu:
                return "搜狐视频";
            case BILI:
                return "bilibili";
            case PPTV:
                return "聚力视频";
        }
        return "";
    }

    /**
     * Returns a fixed resource int per constant; 0 comes back only for a constant with no case.
     */
    public int getDrawable() {
        switch (this) {
            case Iqiyi:
                return 2131232963;
            case Tencent:
                return 2131232968;
            case Youku:
                return 2131232969;
            case MTV:
                return 2131232965;
            case LeTV:
                return 2131232964;
            case Sohu:
                return 2131232967;
            case BILI:
                return 2131232962;
            case PPTV:
                return 2131232966;
        }
        return 0;
    }

    /**
     * The url must contain the marker that the chosen builder searches for, and must run on for at
     * least the number of characters that builder copies.
     */
    public String getScheme(String url) {
        switch (this) {
            case Iqiyi:
                return getIqiyiScheme(url);
            case Tencent:
                return getTencentScheme(url);
            case Youku:
                return getYoukuScheme(url);
            case MTV:
                return getMtvScheme(url);
            case LeTV:
                return getLetvScheme(url);
            case Sohu:
                return getSohuScheme(url);
            case BILI:
                return getBilibiliScheme(url);
            case PPTV:
                return getPptvScheme(url);
        }
        return "";
    }

    private String getIqiyiScheme(String url) {
        String key = "://www.iqiyi.com/";
        // If the marker ends at index 22, characters 22 to 33 become the 12-character code that is
        // wrapped into the android-app URI. When the marker is absent, indexOf gives -1 and the
        // cut starts at key.length() - 1 instead; substring throws if the url ends before the end
        // index.
        int startIndex = url.indexOf(key) + key.length();
        String urlCode = url.substring(startIndex, startIndex + 12);
        return "android-app://com.qiyi.video/http/m.iqiyi.com/" + urlCode + ".html";
    }

    private String getTencentScheme(String url) {
        String key = "/cover/";
        // Copies the 15 characters after "/cover/" into the cover_id parameter.
        int startIndex = url.indexOf(key) + key.length();
        String urlCode = url.substring(startIndex, startIndex + 15);
        return "tenvideo2://?action=1&cover_id=" + urlCode;
    }

    private String getYoukuScheme(String url) {
        String key = "v_show/id_";
        int startIndex = url.indexOf(key) + key.length();
        String urlCode = url.substring(startIndex, startIndex + 13);
        return "youku://play?vid=XNjk3NjU4MTAw";
    }

    private String getMtvScheme(String url) {
        return "";
    }

    private String getLetvScheme(String url) {
        String key = "/vplay/";
        // Copies the 8 characters after "/vplay/" into the vid parameter.
        int startIndex = url.indexOf(key) + key.length();
        String urlCode = url.substring(startIndex, startIndex + 8);
        return "letvclient://msiteAction?actionType=9&vid=" + urlCode;
    }

    private String getSohuScheme(String url) {
        String key = "album/";
        // Copies the 7 characters after "album/" into the sid parameter.
        int startIndex = url.indexOf(key) + key.length();
        String urlCode = url.substring(startIndex, startIndex + 7);
        return "sohuvideo://action.cmd?sid=" + urlCode;
    }

    private String getBilibiliScheme(String url) {
        return "";
    }

    private String getPptvScheme(String url) {
        return "";
    }
}
