/*
 * Binds each diary resource to a square thumbnail cell: videos load their thumbnail and show the
 * video icon, and other resources load their wxApp image and hide it.
 */
package com.renvemex.neo.module.Mine.view.adapter;

import android.widget.ImageView;

import com.renvemex.basic.ui.CustomSquareImageView;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.module.Diary.model.DiaryResourceBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AlbumImageAdapter extends BaseQuickAdapter<DiaryResourceBean, BaseViewHolder> {

    /**
     * These hold the views of the most recently bound cell only, because each convert call
     * overwrites them.
     */
    private CustomSquareImageView image;
    private ImageView videoIcon;

    public AlbumImageAdapter() {
        super(2131558667);
    }


    @Override
    protected void convert(BaseViewHolder helper, DiaryResourceBean item) {
        image = helper.getView(2131362118);
        videoIcon = helper.getView(2131362513);

        boolean video = item.isVideo();
        if (video) {
            // 视频显示图标
            String thumbnail = item.getThumbnail();
            ImageLoader.loadSmallImage(image, thumbnail);
            VisibleUtils.setVISIBLE(videoIcon);
        } else {
            String wxAppUrl = item.getWxApp();
            ImageLoader.loadSmallImage(image, wxAppUrl);
            // INVISIBLE rather than GONE keeps the icon's space, so video and non-video cells lay
            // out the same way.
            VisibleUtils.setINVISIBLE(videoIcon);
        }
    }
}
