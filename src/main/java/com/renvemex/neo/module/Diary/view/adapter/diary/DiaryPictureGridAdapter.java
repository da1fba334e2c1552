/*
 * Binds a diary into a grid row with highlighted text, a one-, two- or three-image preview, an
 * optional single tag and the author's details. Every bind first hides all preview layouts and
 * badges, then reveals only the layout that matches the media count, so a recycled holder never
 * keeps the previous row's images. setKeyword sets the term highlighted in each row's text.
 */
package com.renvemex.neo.module.Diary.view.adapter.diary;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.View.CustomChildrenAgeView;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.view.adapter.SelectableTagAdapter;
import com.renvemex.neo.util.CustomHighlightTextView;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

import java.util.Collections;

public class DiaryPictureGridAdapter extends BaseQuickAdapter<DiaryBean, BaseViewHolder> {

    /**
     * Term to highlight in each row's content; null or empty turns highlighting off. It applies
     * only to rows bound after it is set.
     */
    private String keyword;
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public DiaryPictureGridAdapter() {
        super(R.layout.item_diary_picture_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiaryBean item) {
        CustomHighlightTextView chTvContent = helper.getView(R.id.ch_tv_content);
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);

        RCImageView ivHead = helper.getView(R.id.rciv_head);
        TextView tvNickname = helper.getView(R.id.tv_nickname);
        CustomChildrenAgeView childrenAgeView = helper.getView(R.id.custom_children_age);


        RelativeLayout rlOneImage = helper.getView(R.id.rl_one_image);
        ImageView ivOneImage = helper.getView(R.id.iv_one_image);
        ImageView ivOneLiveVideo = helper.getView(R.id.iv_one_live_video);

        LinearLayout llTwoImage = helper.getView(R.id.ll_two_image);
        ImageView ivTwoImage1 = helper.getView(R.id.iv_two_image_1);
        ImageView ivTwoImage1LiveVideo = helper.getView(R.id.iv_two_image_1_live_video);
        ImageView ivTwoImage2 = helper.getView(R.id.iv_two_image_2);

        LinearLayout llThreeImage = helper.getView(R.id.ll_three_image);
        ImageView ivThreeImage1 = helper.getView(R.id.iv_three_image_1);
        ImageView ivThreeImage1LiveVideo = helper.getView(R.id.iv_three_image_1_live_video);
        ImageView ivThreeImage2 = helper.getView(R.id.iv_three_image_2);
        ImageView ivThreeImage3 = helper.getView(R.id.iv_three_image_3);
        View vMask = helper.getView(R.id.v_mask);
        TextView tvImageCount = helper.getView(R.id.tv_image_count);


        // 隐藏图片
        chTvContent.setText(item.getContent());
        if (!TextUtils.isEmpty(keyword)) {
            chTvContent.setHightlightText(keyword);
        }
        // INVISIBLE rather than GONE, so the hidden preview layouts still reserve their space and
        // rows keep a steady height.
        VisibleUtils.setINVISIBLE(rlOneImage, llTwoImage, llThreeImage);
        VisibleUtils.setINVISIBLE(ivOneLiveVideo, ivTwoImage1LiveVideo, ivThreeImage1LiveVideo);
        VisibleUtils.setINVISIBLE(vMask, tvImageCount);

        if (!item.isPicsAndVideosEmpty()) {
            // size counts every picture plus one slot for a video. Only the first video is ever
            // shown, so several videos still add just one.
            int size = item.getPics().size();
            boolean hasVideo = !item.isVideosEmpty();
            String video = "";
            if (hasVideo) {
                video = item.getVideos().get(0).getGif();
                size++;
            }

            // 取图片
            String image1 = "";
            String image2 = "";
            String image3 = "";
            // Takes up to the first three pictures; slots with no picture stay as empty strings.
            if (!ArrayAndListUtils.isListEmpty(item.getPics())) {
                if (item.getPics().size() >= 3) {
                    image1 = item.getPics().get(0).getWxApp();
                    image2 = item.getPics().get(1).getWxApp();
                    image3 = item.getPics().get(2).getWxApp();
                } else if (item.getPics().size() == 2) {
                    image1 = item.getPics().get(0).getWxApp();
                    image2 = item.getPics().get(1).getWxApp();
                } else if (item.getPics().size() == 1) {
                    image1 = item.getPics().get(0).getWxApp();
                }
            }


            // With a video, the video takes the first slot and the pictures shift right by one.
            // Example: two pictures and a video give size 3, so the video goes in slot one and
            // pictures 1 and 2 fill slots two and three.
            if (size == 1) {
                VisibleUtils.setVISIBLE(rlOneImage);
                if (hasVideo) {
                    ImageLoader.loadSmallImage(ivOneImage, video);
                    VisibleUtils.setVISIBLE(ivOneLiveVideo);
                } else {
                    ImageLoader.loadSmallImage(ivOneImage, image1);
                }
            } else if (size == 2) {
                VisibleUtils.setVISIBLE(llTwoImage);
                if (hasVideo) {
                    // 1实况
                    ImageLoader.loadSmallImage(ivTwoImage1, video);
                    // 2本图
                    ImageLoader.loadSmallImage(ivTwoImage2, image1);

                    VisibleUtils.setVISIBLE(ivTwoImage1LiveVideo);
                } else {
                    // 1本图
                    ImageLoader.loadSmallImage(ivTwoImage1, image1);
                    // 2第二张图
                    ImageLoader.loadSmallImage(ivTwoImage2, image2);
                }
            } else if (size >= 3) {
                VisibleUtils.setVISIBLE(llThreeImage);
                if (hasVideo) {
                    // 1实况
                    ImageLoader.loadSmallImage(ivThreeImage1, video);
                    // 2本图
                    ImageLoader.loadSmallImage(ivThreeImage2, image1);
                    // 3第二张图
                    ImageLoader.loadSmallImage(ivThreeImage3, image2);

                    VisibleUtils.setVISIBLE(ivThreeImage1LiveVideo);
                } else {
                    // 1本图
                    ImageLoader.loadSmallImage(ivThreeImage1, image1);
                    // 2第二张图
                    ImageLoader.loadSmallImage(ivThreeImage2, image2);
                    // 3第三张图
                    ImageLoader.loadSmallImage(ivThreeImage3, image3);
                }

                // Above three, a mask and the total count are shown over the grid; for example,
                // four pictures and a video display "5张".
                if (size > 3) {
                    VisibleUtils.setVISIBLE(vMask, tvImageCount);
                    tvImageCount.setText(size + "张");
                }
            }
        }


        // Only the first tag or event is shown. A new tag adapter and layout manager are created
        // on each bind, replacing whatever the recycled view held.
        if (!item.isTagsAndEventEmpty()) {
            TagBean tagBean = item.getTagEventList().get(0);
            SelectableTagAdapter selectableTagAdapter = new SelectableTagAdapter(false);
            selectableTagAdapter.setSmallStyle();
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(selectableTagAdapter);
            selectableTagAdapter.setNewData(Collections.singletonList(tagBean));

            VisibleUtils.setVISIBLE(recyclerView);
        }else {
            // GONE here, unlike the image layouts, so a row without a tag gives up that space.
            VisibleUtils.setGONE(recyclerView);
        }


        UserBean user = item.getUser();

        // The children view is limited to one entry to fit the row.
        if (user != null) {
            ImageLoader.loadUserImage(ivHead, user.getHeadimgurl());
            tvNickname.setText(user.getNickname());

            childrenAgeView.setDataWithLimit(user.getChildren(), 1);
        }
    }
}
