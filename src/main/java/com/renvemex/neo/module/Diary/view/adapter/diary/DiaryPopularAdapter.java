/*
 * Binds popular diaries into cards that show a cover image, a video badge, the author and a
 * view-count label. Each card is either normal or wide: the adapter position picks which
 * sub-layout is visible, and the card size is set in code from the width passed to the
 * constructor.
 */
package com.renvemex.neo.module.Diary.view.adapter.diary;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomResizableImageView;
import com.renvemex.basic.ui.CustomSquareImageView;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.View.CustomChildrenAgeView;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

public class DiaryPopularAdapter extends BaseQuickAdapter<DiaryBean, BaseViewHolder> {

    /**
     * Width in pixels of a normal card; the wide card is half of it.
     */
    private int itemWidth;

    public DiaryPopularAdapter(int itemWidth) {
        super(R.layout.item_diary_popular);
        this.itemWidth = itemWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, DiaryBean item) {
        int position = helper.getAdapterPosition();

        RCRelativeLayout rcrlItem = helper.getView(R.id.rcrl_item);
        CustomSquareImageView cSiv = helper.getView(R.id.csiv);

        RCImageView rcivAvatar = helper.getView(R.id.rciv_head);

        ImageView ivVideo = helper.getView(R.id.iv_video);

        TextView tvNickname = helper.getView(R.id.tv_nickname);
        CustomChildrenAgeView childrenAgeView = helper.getView(R.id.custom_children_age);

        TextView tvRecord = helper.getView(R.id.tv_recard);
        RelativeLayout rlRecord = helper.getView(R.id.rl_recard);

        LinearLayout llContent = helper.getView(R.id.ll_content);

        RCRelativeLayout rrlWide = helper.getView(R.id.rrl_wide);
        CustomResizableImageView cRiv = helper.getView(R.id.criv_wide);

        RelativeLayout rlNormal = helper.getView(R.id.rl_normal);

        // Only the item at adapter position 7 uses the wide layout; every other position uses the
        // normal one.
        if (position == 7) {
            VisibleUtils.setVISIBLE(rrlWide);
            VisibleUtils.setGONE(rlNormal);
        }else {
            VisibleUtils.setVISIBLE(rlNormal);
            VisibleUtils.setGONE(rrlWide);
        }

        // A video thumbnail is preferred. Otherwise the first picture is used, and its category
        // flag decides the video badge. With no media, the image is cleared and the badge hidden
        // so a recycled card shows nothing stale.
        if (!item.isPicsAndVideosEmpty()) {
            if (!item.isVideosEmpty()) {
                ImageLoader.loadSmallImage(cSiv, item.getVideos().get(0).getThumbnailWaterMark());
                VisibleUtils.setVISIBLE(ivVideo);
            } else if (!item.isPicsEmpty()) {
                ResourceBean resourceBean = item.getPics().get(0);
                ImageLoader.loadSmallImage(cSiv, resourceBean.getWxApp());
                ivVideo.setVisibility(VisibleUtils.getVisibleOrInvisible(resourceBean.isCategoryVideo()));
            }
        } else {
            cSiv.setImageDrawable(null);
            ivVideo.setVisibility(VisibleUtils.getVisibleOrInvisible(false));
        }

        if (item.getUser() != null) {
            ImageLoader.loadUserImage(rcivAvatar, item.getUser().getHeadimgurl());
            tvNickname.setText(item.getUser().getNickname());
            childrenAgeView.setDataWithLimit(item.getUser().getChildren(), 1);
        }

        // getDiaryBook() is dereferenced directly, so every item needs a diary book.
        tvRecord.setText(item.getDiaryBook().getViewsCount() + "热度");

        // Example: with itemWidth 400, the position-7 card is 200 wide and its image is sized 200
        // by 400, while every other card is 400 wide with wrapped height.
        int width = itemWidth / 2;
        if (position == 7) {
            rcrlItem.setLayoutParams(new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            cRiv.setWidthAndHeight(width, itemWidth);
        }else {
            rcrlItem.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
