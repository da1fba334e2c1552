/*
 * Plain answer holder: three private fields exposed only through getters, with nothing in the
 * class that sets or checks them.
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

import java.util.List;

/**
 * Answer of the version check: the app configuration switches, the newest version and whether an
 * update prompt is to be shown.
 */
public class VersionConfigBean extends BaseBean {
    private List<ConfigBean> config;
    private VersionUpdateBean versionConfig;
    /**
     * A primitive, so it reads false whenever it is never set.
     */
    private boolean isShow;

    public List<ConfigBean> getConfig() {
        return config;
    }

    public VersionUpdateBean getVersionConfig() {
        return versionConfig;
    }

    public boolean isShow() {
        return isShow;
    }
}
