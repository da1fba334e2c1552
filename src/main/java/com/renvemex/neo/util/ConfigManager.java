/*
 * Keeps one app-wide configuration object in memory, loading it lazily from a preferences file
 * where it is stored as a single Gson JSON string. Every getter goes through `getConfigBean` and
 * returns a fixed default when nothing is stored. Every setter reads the current object, or
 * creates a fresh one, changes one field and writes the whole object back through
 * `saveConfigBean`. The cached object and the stored JSON therefore stay in step, as long as all
 * changes go through these setters.
 */
package com.renvemex.neo.util;

import android.text.TextUtils;

import com.renvemex.basic.utils.SharedPreferencesUtils;
import com.renvemex.neo.common.Bean.ConfigUtilsBean;
import com.renvemex.neo.common.Bean.VersionUpdateBean;
import com.google.gson.Gson;

public class ConfigManager {

    /**
     * Lazily filled cache. It stays null while nothing is stored or the stored JSON fails to
     * parse, so each later read tries the preferences again.
     */
    private ConfigUtilsBean configBean = null;

    /**
     * The holder class is initialised only on first access, which makes the instance lazy, and
     * class initialisation guarantees that only one instance is built.
     */
    public static ConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ConfigManager() {}

    private static class SingletonHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();
    }

    private SharedPreferencesUtils getPreferences() {
        return SharedPreferencesUtils.newInstance("KEY_CONFIG_FILE");
    }

    public ConfigUtilsBean getConfigBean() {
        if(configBean == null) {
            // An empty stored string means nothing has been saved yet. In that case the method
            // returns null without caching, so a later save is picked up.
            String configBeanStr = getPreferences().get("KEY_CONFIG_BEAN", "");
            if(TextUtils.isEmpty(configBeanStr)) {
                return null;
            } else {
                try {
                    // A parse failure is swallowed and leaves `configBean` null, so the caller
                    // receives null just as when nothing is stored.
                    configBean = new Gson().fromJson(configBeanStr, ConfigUtilsBean.class);
                } catch (Exception ignored) { }
            }
        }
        return configBean;
    }

    /**
     * The given object becomes the cache directly, so later changes to it through the setters are
     * seen at once and persisted again on the next save.
     */
    public void saveConfigBean(ConfigUtilsBean config) {
        configBean = config;
        String configBeanStr = new Gson().toJson(configBean);
        getPreferences().save("KEY_CONFIG_BEAN", configBeanStr);
    }

    public String getShowedVersionUpdateNumber() {
        ConfigUtilsBean config = getConfigBean();
        if(config == null) {
            return "";
        }

        return config.getShowedVersionUpdateNumber();
    }

    /**
     * With no stored config, a new default bean is created, so the saved JSON will hold this one
     * field plus whatever defaults `ConfigUtilsBean` provides.
     */
    public void setShowedVersionUpdateNumber(String showedVersionUpdateNumber) {
        ConfigUtilsBean config = getConfigBean();
        if(config == null) {
            config = new ConfigUtilsBean();
        }
        config.setShowedVersionUpdateNumber(showedVersionUpdateNumber);
        saveConfigBean(config);
    }

    public VersionUpdateBean getVersionUpdateBean() {
        ConfigUtilsBean config = getConfigBean();
        if(config == null) {
            return null;
        }
        return config.getVersionUpdateBean();
    }

    public void setVersionUpdateBean(VersionUpdateBean versionUpdateBean) {
        ConfigUtilsBean config = getConfigBean();
        if(config == null) {
            config = new ConfigUtilsBean();
        }
        config.setVersionUpdateBean(versionUpdateBean);
        saveConfigBean(config);
    }

    /**
     * Notifications count as enabled until a config has been stored.
     */
    public boolean isShowNotificationEnable() {
        ConfigUtilsBean config = getConfigBean();
        if(config == null) {
            return true;
        }
        return config.isShowNotificationEnable();
    }

    public void setShowNotificationEnable(boolean enable) {
        ConfigUtilsBean config = getConfigBean();
        if(config == null) {
            config = new ConfigUtilsBean();
        }
        config.setShowNotificationEnable(enable);
        saveConfigBean(config);
    }

    public void enableNotification() {
        setShowNotificationEnable(true);
    }

    public String getRegistrationId() {
        ConfigUtilsBean config = getConfigBean();
        if (null == config) {
            return "";
        }
        return config.getRegistrationId();
    }

    public void setRegistrationId(String registrationId) {
        ConfigUtilsBean config = getConfigBean();
        if(config == null) {
            config = new ConfigUtilsBean();
        }
        config.setRegistrationId(registrationId);
        saveConfigBean(config);
    }

    public String getCoinName() {
        ConfigUtilsBean config = getConfigBean();
        if(config == null) {
            return null;
        }
        return config.getCoinName();
    }

    public void setCoinName(String coinName) {
        ConfigUtilsBean config = getConfigBean();
        if(config == null) {
            config = new ConfigUtilsBean();
        }
        config.setCoinName(coinName);
        saveConfigBean(config);
    }

    /**
     * When no config is stored, a fixed default base URL is returned; after any save, the stored
     * bean's value is returned even if it is null.
     */
    public String getBaseUrl() {
        ConfigUtilsBean config = getConfigBean();
        if(config == null) {
            return "https://www.diary.example/wechat/api/";
        }
        return config.getBaseUrl();
    }

    public void setBaseUrl(String baseUrl) {
        ConfigUtilsBean config = getConfigBean();
        if(config == null) {
            config = new ConfigUtilsBean();
        }
        config.setBaseUrl(baseUrl);
        saveConfigBean(config);
    }

    public Integer getVideoDuration() {
        ConfigUtilsBean config = getConfigBean();
        if(config == null) {
            return null;
        }
        return config.getVideoDuration();
    }

    public void setVideoDuration(Integer videoDuration) {
        ConfigUtilsBean config = getConfigBean();
        if(config == null) {
            config = new ConfigUtilsBean();
        }
        config.setVideoDuration(videoDuration);
        saveConfigBean(config);
    }

    /**
     * The setter writes through `setVideoSize` on the bean, while the matching read goes through
     * `getVideoSizeMb`.
     */
    public void setVideoSize(Integer videoSize) {
        ConfigUtilsBean config = getConfigBean();
        if(config == null) {
            config = new ConfigUtilsBean();
        }
        config.setVideoSize(videoSize);
        saveConfigBean(config);
    }

    public Integer getVideoSizeMb() {
        ConfigUtilsBean config = getConfigBean();
        if(config == null) {
            return null;
        }
        return config.getVideoSizeMb();
    }

    public Integer getCommentsListNumber() {
        ConfigUtilsBean config = getConfigBean();
        if(config == null) {
            return null;
        }
        return config.getCommentsListNumber();
    }

    public void setCommentsListNumber(Integer commentsListNumber) {
        ConfigUtilsBean config = getConfigBean();
        if(config == null) {
            config = new ConfigUtilsBean();
        }
        config.setCommentsListNumber(commentsListNumber);
        saveConfigBean(config);
    }

    public Integer getCommentsRepliesLength() {
        ConfigUtilsBean config = getConfigBean();
        if(config == null) {
            return null;
        }
        return config.getCommentsRepliesLength();
    }

    public void setCommentsRepliesLength(Integer commentsRepliesLength) {
        ConfigUtilsBean config = getConfigBean();
        if(config == null) {
            config = new ConfigUtilsBean();
        }
        config.setCommentsRepliesLength(commentsRepliesLength);
        saveConfigBean(config);
    }

    /**
     * Like notifications, this display option is on by default when nothing is stored.
     */
    public boolean isEnableDiaryBookDaysDisplay() {
        ConfigUtilsBean config = getConfigBean();
        if(config == null) {
            return true;
        }
        return config.isEnableDiaryBookDaysDisplay();
    }

    public void setEnableDiaryBookDaysDisplay(boolean enableDiaryBookDaysDisplay) {
        ConfigUtilsBean config = getConfigBean();
        if(config == null) {
            config = new ConfigUtilsBean();
        }
        config.setEnableDiaryBookDaysDisplay(enableDiaryBookDaysDisplay);
        saveConfigBean(config);
    }
}
