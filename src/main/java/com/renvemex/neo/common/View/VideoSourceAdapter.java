/*
 * Binds each VideoSourcesBean into a video_source_item row. The bean's source type supplies both
 * the app name and the icon drawable resource, and the free label is shown only when isFree is
 * true.
 */
package com.renvemex.neo.common.View;

import android.widget.TextView;

import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.module.ContentItem.model.VideoSourcesBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

public class VideoSourceAdapter extends BaseQuickAdapter<VideoSourcesBean, BaseViewHolder> {

    public VideoSourceAdapter() {
        super(R.layout.video_source_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoSourcesBean item) {
        RCImageView sourceIcon = helper.getView(R.id.iv_source_icon);
        TextView sourceName = helper.getView(R.id.tv_source_name);
        TextView sourceFree = helper.getView(R.id.tv_video_free);

        // GONE rather than INVISIBLE, so on a paid source the label takes up no space.
        sourceFree.setVisibility(VisibleUtils.getVisibleOrGone(item.isFree()));
        // getSourceType must be non-null for every item, because both the name and the icon read
        // it.
        sourceName.setText(item.getSourceType().getAppName());
        sourceIcon.setImageDrawable(ResUtils.getDrawable(item.getSourceType().getDrawable()));
    }

}
