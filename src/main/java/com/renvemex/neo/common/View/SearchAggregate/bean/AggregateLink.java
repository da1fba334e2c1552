/*
 * Bean holding a single UniversalLinkBean in the field link, with a plain getter and setter.
 */
package com.renvemex.neo.common.View.SearchAggregate.bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Bean.UniversalLinkBean;

public class AggregateLink extends BaseBean {
    private UniversalLinkBean link;

    public UniversalLinkBean getLink() {
        return link;
    }

    public void setLink(UniversalLinkBean link) {
        this.link = link;
    }
}
