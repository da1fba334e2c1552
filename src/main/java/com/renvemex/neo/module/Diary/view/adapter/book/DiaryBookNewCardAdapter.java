/*
 * Binds a compact card for a diary book. The card shows a preview from the book's first diary, the
 * book name, public diary and like counts, and the owner's nickname and avatar. A positive width
 * passed at construction is forced onto the card's shadow container, so callers can size cards to
 * fit their row.
 */
package com.renvemex.neo.module.Diary.view.adapter.book;

import android.view.ViewGroup;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomShadowLayout;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryBookNewBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

public class DiaryBookNewCardAdapter extends BaseQuickAdapter<DiaryBookNewBean, BaseViewHolder> {
    /**
     * Card width in pixels; 0 or less keeps the width from the layout.
     */
    private int itemWidth;

    public DiaryBookNewCardAdapter(int width) {
        super(R.layout.diary_book_new_card_item);

        itemWidth = width;
    }

    @Override
    protected void convert(BaseViewHolder holder, DiaryBookNewBean bean) {
        CustomShadowLayout csl = holder.getView(R.id.diaryBookNewCardAdapter_csl);

        RCImageView ivPic = holder.getView(R.id.diaryBookNewCardAdapter_ivPic);
        TextView tvName = holder.getView(R.id.diaryBookNewCardAdapter_tvName);
        TextView tvCount = holder.getView(R.id.diaryBookNewCardAdapter_tvCount);
        RCImageView ivAvatar = holder.getView(R.id.diaryBookNewCardAdapter_ivAvatar);
        TextView tvNickName = holder.getView(R.id.diaryBookNewCardAdapter_tvNickName);
        TextView tvContent = holder.getView(R.id.diaryBookNewCardAdapter_tvContent);

        // 首篇日记
        tvContent.setText("");
        ivPic.setImageDrawable(null);
        if (!ArrayAndListUtils.isListEmpty(bean.getDiaries())) {
            DiaryBean firstDiary = bean.getDiaries().get(0);

            tvContent.setText(firstDiary.getContent());

            // The preview prefers the first picture of the first diary. If there is none, it falls
            // back to the first video's JPG thumbnail.
            if (!firstDiary.isPicsAndVideosEmpty()) {
                if (!ArrayAndListUtils.isListEmpty(firstDiary.getPics())) {
                    ImageLoader.loadSmallImage(ivPic, firstDiary.getPics().get(0).getWxApp());
                } else if (!ArrayAndListUtils.isListEmpty(firstDiary.getVideos())) {
                    ImageLoader.loadSmallImage(ivPic, firstDiary.getVideos().get(0).getJPG());
                }
            }
        }


        // 日记本名字
        tvName.setText(bean.getName());

        // 日记本日记数 + 点赞数
        String totalDiary = "共" + bean.getPublicDiariesCount() + "篇日记";
        String totalLike = "共" + bean.getLikesCount() + "赞";
        // For example, 12 public diaries and 30 likes give "共12篇日记  共30赞", with two spaces between
        // the parts.
        tvCount.setText(totalDiary + "  " + totalLike);

        // 用户信息
        UserBean user = bean.getUser();
        // When the book has no user, the nickname and avatar are not set in this binding.
        if (user != null) {
            tvNickName.setText(user.getNickname());
            ImageLoader.loadUserImage(ivAvatar, user.getHeadimgurl());
        }

        // The layout params of csl are changed in place and set back, so the new width takes
        // effect on the next layout pass.
        if (itemWidth > 0) {
            ViewGroup.LayoutParams params = csl.getLayoutParams();
            params.width = itemWidth;
            csl.setLayoutParams(params);
        }
    }
}
