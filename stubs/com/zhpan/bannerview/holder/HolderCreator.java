// Stand-in for HolderCreator of the BannerViewPager library (com.zhpan.bannerview): makes a new
// holder for each page the banner builds.
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}
