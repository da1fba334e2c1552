/*
 * Binds one diary card: a square cover image that may carry a video icon, at most one tag,
 * formatted text, and the author's avatar, name and child age. A video takes priority over
 * pictures for the cover. Each bind sets the visibility of the cover, icon and tag list in every
 * branch.
 */
package com.renvemex.neo.module.Diary.view.adapter.diary;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.ui.CustomSquareImageView;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.View.CustomChildrenAgeView;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.view.adapter.SimpleTagAdapter;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.TextFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

import java.util.Collections;

public class DiaryItemAdapter extends BaseQuickAdapter<DiaryBean, BaseViewHolder> {

    public DiaryItemAdapter() {
        super(R.layout.item_diary);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiaryBean data) {
        ImageView ivVideoIcon = helper.getView(R.id.iv_video_icon);
        CustomSquareImageView csiv = helper.getView(R.id.csiv);
        RecyclerView rv = helper.getView(R.id.rv);
        TextView tvContent = helper.getView(R.id.tv_content);
        RCImageView rcivAvatar = helper.getView(R.id.rciv_avatar);
        TextView tvName = helper.getView(R.id.tv_name);
        CustomChildrenAgeView cvAge = helper.getView(R.id.cv_age);


        // This sets a starting state that the branches below override. With no videos and no
        // pictures, the cover is gone and the icon stays invisible.
        ivVideoIcon.setVisibility(VisibleUtils.getVisibleOrInvisible(!data.isVideosEmpty()));
        // Example: with two pictures and one video, the first video's thumbnail is shown with the
        // icon visible. With pictures only, the first picture's wxApp image is shown and the icon
        // is gone.
        if (!data.isPicsAndVideosEmpty()) {
            VisibleUtils.setVISIBLE(csiv);
            if (!data.isVideosEmpty()) {
                ImageLoader.loadSmallImage(csiv, data.getVideos().get(0).getThumbnail());
                VisibleUtils.setVISIBLE(ivVideoIcon);
            } else if (!data.isPicsEmpty()) {
                ImageLoader.loadSmallImage(csiv, data.getPics().get(0).getWxApp());
                VisibleUtils.setGONE(ivVideoIcon);
            }
        } else {
            VisibleUtils.setGONE(csiv);
        }

        if (!data.isTagsAndEventEmpty()) {
            // Only the first entry of the combined tag and event list is shown.
            TagBean bean = data.getTagEventList().get(0);

            // A fresh single-item adapter and horizontal layout manager are set on every bind, so
            // a recycled row never shows the previous diary's tag.
            BaseQuickAdapter<TagBean, BaseViewHolder> adapter = new SimpleTagAdapter();

            rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rv.setAdapter(adapter);
            adapter.setNewData(Collections.singletonList(bean));

            VisibleUtils.setVISIBLE(rv);
        } else {
            VisibleUtils.setGONE(rv);
        }

        // Empty content clears the text, so a recycled row doesn't keep the previous diary's text.
        if (!TextUtils.isEmpty(data.getContentText())) {
            tvContent.setText(TextFormatter.format(data.getContentText()));
        } else {
            tvContent.setText("");
        }

        // The author views are filled only when a user is attached to the diary. Otherwise they
        // are not touched here.
        if (data.getUser() != null) {
            ImageLoader.loadUserImage(rcivAvatar, data.getUser().getHeadimgurl());
            tvName.setText(data.getUser().getNickname());
            cvAge.setDataWithLimit(data.getUser().getChildren(), 1);
        }
    }
}
