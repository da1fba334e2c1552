/*
 * Renders a card for a recommended user. The top user view is built from the bean's user fields
 * and diary count. Below it are up to three preview slots for the user's first diaries. Each slot
 * shows the diary text and a thumbnail from the first video or first picture, with a play icon for
 * video content. The dark flag, fixed at construction, switches the text colors. Clicks on the
 * user view and on each slot go to one optional listener, read at click time, which receives the
 * user or the matching diary.
 */
package com.renvemex.neo.module.Diary.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvemex.basic.ui.CustomSquareImageView;
import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Bean.VideoBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryRecommendFollowBean;
import com.renvemex.neo.module.Diary.view.other.DiaryTopUserView;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecommendFollowAdapter extends BaseQuickAdapter<DiaryRecommendFollowBean, BaseViewHolder> {
    /**
     * Set once in the constructor. It chooses the text color for the three slots and is also
     * passed to the top user view.
     */
    private boolean dark;

    public RecommendFollowAdapter(boolean dark) {
        super(2131558714);

        this.dark = dark;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final DiaryRecommendFollowBean bean) {
        DiaryTopUserView diaryTopUserView = helper.getView(com.renvemex.basic.ui.R.id.user_view);
        LinearLayout diaryPart1Container = helper.getView(com.renvemex.basic.ui.R.id.ll_container_diary_part1);
        LinearLayout diaryPart2Container = helper.getView(com.renvemex.basic.ui.R.id.ll_container_diary_part2);
        LinearLayout diaryPart3Container = helper.getView(com.renvemex.basic.ui.R.id.ll_container_diary_part3);
        CustomSquareImageView diary1Photo = helper.getView(com.renvemex.basic.ui.R.id.iv_photo_diary1);
        CustomSquareImageView diary2Photo = helper.getView(com.renvemex.basic.ui.R.id.iv_photo_diary2);
        CustomSquareImageView diary3Photo = helper.getView(com.renvemex.basic.ui.R.id.iv_photo_diary3);
        ImageView diary1PlayIcon = helper.getView(com.renvemex.basic.ui.R.id.iv_play_diary1);
        ImageView diary2PlayIcon = helper.getView(com.renvemex.basic.ui.R.id.iv_play_diary2);
        ImageView diary3PlayIcon = helper.getView(com.renvemex.basic.ui.R.id.iv_play_diary3);
        TextView diary1TextView = helper.getView(com.renvemex.basic.ui.R.id.tv_diary_content1);
        TextView diary2TextView = helper.getView(com.renvemex.basic.ui.R.id.tv_diary_content2);
        TextView diary3TextView = helper.getView(com.renvemex.basic.ui.R.id.tv_diary_content3);

        int textColor = ResUtils.getColor(dark ? R.color.text_white_gray : R.color.text_black);
        diary1TextView.setTextColor(textColor);
        diary2TextView.setTextColor(textColor);
        diary3TextView.setTextColor(textColor);

        // The recommendation bean is not a UserBean, so a new one is built from its id, nickname,
        // avatar, children and follow flag. That object is used by the top view and passed to the
        // listener callbacks.
        UserBean recommendUserBean = new UserBean();
        recommendUserBean.setId(bean.getId());
        recommendUserBean.setNickname(bean.getNickname());
        recommendUserBean.setHeadimgurl(bean.getHeadimgurl());
        recommendUserBean.setChildren(bean.getChildren());
        recommendUserBean.setFollowed(bean.isFollowed());
        diaryTopUserView.setUserWithDiaryCount(recommendUserBean, bean.getDiariesCounts(), dark);

        // All three slots start invisible on each bind, so a recycled row does not keep slots from
        // a user with more diaries. INVISIBLE keeps their space in the layout.
        VisibleUtils.setINVISIBLE(diaryPart1Container, diaryPart2Container, diaryPart3Container);
        List<DiaryBean> diaries = bean.getDiaries();
        // Slots fill in order: with two diaries, slots 1 and 2 show and slot 3 stays invisible.
        // Diaries beyond the third are ignored.
        if (!ArrayAndListUtils.isListEmpty(diaries)) {
            if (diaries.size() >= 1) {
                VisibleUtils.setVISIBLE(diaryPart1Container);
                bindDiaryItem(diaries.get(0), diary1Photo, diary1PlayIcon, diary1TextView);
            }
            if (diaries.size() >= 2) {
                VisibleUtils.setVISIBLE(diaryPart2Container);
                bindDiaryItem(diaries.get(1), diary2Photo, diary2PlayIcon, diary2TextView);
            }
            if (diaries.size() >= 3) {
                VisibleUtils.setVISIBLE(diaryPart3Container);
                bindDiaryItem(diaries.get(2), diary3Photo, diary3PlayIcon, diary3TextView);
            }
        }

        // Listeners are set again on every bind, so each handler captures this row's bean.
        bindClickListeners(bean, diaryTopUserView, diaryPart1Container, diaryPart2Container, diaryPart3Container);
    }

    /**
     * Videos take priority. If the diary has any video, the first video's watermarked thumbnail is
     * shown with the play icon. Otherwise the first picture is used, and the play icon follows
     * that picture's video-category flag.
     */
    private void bindDiaryItem(DiaryBean diary, CustomSquareImageView diaryPhoto, ImageView playIcon, TextView diaryTextView) {
        diaryTextView.setText(diary.getContentText());

        // With neither pictures nor videos, the photo and play icon are hidden but keep their
        // space.
        if (!diary.isPicsAndVideosEmpty()) {

            if (diary.isVideosEmpty()) {
                ResourceBean resourceBean = diary.getPics().get(0);
                ImageLoader.loadSmallImage(diaryPhoto, resourceBean.getWxApp());

                if (resourceBean.isCategoryVideo()) {
                    VisibleUtils.setVISIBLE(playIcon);
                } else {
                    VisibleUtils.setINVISIBLE(playIcon);
                }
            } else {
                VideoBean videoBean = diary.getVideos().get(0);
                ImageLoader.loadSmallImage(diaryPhoto, videoBean.getThumbnailWaterMark());
                VisibleUtils.setVISIBLE(playIcon);
            }

            VisibleUtils.setVISIBLE(diaryPhoto);
        } else {
            VisibleUtils.setINVISIBLE(diaryPhoto, playIcon);
        }
    }

    /**
     * Each handler reads the listener field and the diary list when tapped, not when bound, so a
     * listener set later still receives clicks.
     */
    private void bindClickListeners(final DiaryRecommendFollowBean data, final DiaryTopUserView diaryTopUserView, LinearLayout diaryPart1Container, LinearLayout diaryPart2Container, LinearLayout diaryPart3Container) {
        diaryTopUserView.setOnDiaryTopUserViewListener(new DiaryTopUserView.OnDiaryTopUserViewListener() {
            @Override
            public void onUserClick(UserBean user) {
                if (listener != null) {
                    listener.onUserClick(user);
                }
            }

            @Override
            public void onFollowClick(UserBean user) {
                if (listener != null) {
                    listener.onUserFollow(user);
                }
            }
        });

        diaryPart1Container.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    // Each slot checks that the list is long enough for its index; slot 1 needs at
                    // least one diary, slot 2 two, slot 3 three.
                    if (data.getDiaries().size() >= 1) {
                        listener.onDiaryClick(data.getDiaries().get(0));
                    }
                }
            }
        });
        diaryPart2Container.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    if (data.getDiaries().size() >= 2) {
                        listener.onDiaryClick(data.getDiaries().get(1));
                    }
                }
            }
        });
        diaryPart3Container.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    if (data.getDiaries().size() >= 3) {
                        listener.onDiaryClick(data.getDiaries().get(2));
                    }
                }
            }
        });
    }

    /**
     * User callbacks receive the UserBean built in convert; onDiaryClick receives the DiaryBean
     * taken from the bean's own list.
     */
    public interface OnRecommendFollowListener {
        void onUserClick(UserBean userBean);

        void onUserFollow(UserBean userBean);

        void onDiaryClick(DiaryBean diaryBean);
    }

    private OnRecommendFollowListener listener;

    public void setOnDiaryRecommendFollowListener(OnRecommendFollowListener listener) {
        this.listener = listener;
    }
}
