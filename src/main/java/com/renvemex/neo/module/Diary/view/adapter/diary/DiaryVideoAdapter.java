/*
 * Binds diaries into square video tiles showing a cover, a video badge and the author's avatar,
 * nickname and one child age. The cover is the first video's thumbnail, or the first picture when
 * there is no video.
 */
package com.renvemex.neo.module.Diary.view.adapter.diary;

import android.widget.ImageView;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomSquareImageView;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.common.View.CustomChildrenAgeView;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

public class DiaryVideoAdapter extends BaseQuickAdapter<DiaryBean, BaseViewHolder> {

    public DiaryVideoAdapter() {
        super(R.layout.item_diary_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiaryBean item) {
        ImageView ivVideo = helper.getView(R.id.iv_video);
        CustomSquareImageView cSiv = helper.getView(R.id.csiv);
        RCImageView riv = helper.getView(R.id.rciv_head);
        TextView tvNickname = helper.getView(R.id.tv_nickname);
        CustomChildrenAgeView childrenAgeView = helper.getView(R.id.custom_children_age);

        // This first sets the badge from whether there are videos; the branches below then
        // overwrite it. A row with pictures only ends up GONE, not INVISIBLE, and a row with no
        // media keeps INVISIBLE.
        ivVideo.setVisibility(VisibleUtils.getVisibleOrInvisible(!item.isVideosEmpty()));

        // With neither videos nor pictures, the image is not reset, so a recycled tile keeps its
        // earlier cover.
        if (!item.isPicsAndVideosEmpty()) {
            if (!item.isVideosEmpty()) {
                ImageLoader.loadSmallImage(cSiv, item.getVideos().get(0).getThumbnail());
                VisibleUtils.setVISIBLE(ivVideo);
            } else if (!item.isPicsEmpty()) {
                ImageLoader.loadSmallImage(cSiv, item.getPics().get(0).getWxApp());
                VisibleUtils.setGONE(ivVideo);
            }
        }

        if (item.getUser() != null) {
            ImageLoader.loadUserImage(riv, item.getUser().getHeadimgurl());
            tvNickname.setText(item.getUser().getNickname());
            childrenAgeView.setDataWithLimit(item.getUser().getChildren(), 1);
        }
    }
}
