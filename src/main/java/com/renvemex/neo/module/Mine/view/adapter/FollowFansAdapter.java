/*
 * Binds each UserBean in a follow or fans list to one cell, showing the avatar, the nickname with
 * an optional search highlight, a children age row, a unique ID, the follow state, and diary and
 * like counts. The constructor flag decides which of two age views is shown, with a limit of 2 or
 * 3 children, and also whether the status row is shown. Avatar and follow taps are passed back
 * through FollowOrFansListener, which is set after construction; until it is set, taps do nothing.
 */
package com.renvemex.neo.module.Mine.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.View.CustomChildrenAgeView;
import com.renvemex.neo.module.Diary.view.other.DiaryFollowView;
import com.renvemex.neo.util.CustomHighlightTextView;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

public class FollowFansAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    /**
     * Fixed at construction; it drives both the choice of age view and the visibility of the
     * status row in convert.
     */
    private boolean showFirstChildAge = false;
    /**
     * Search text to highlight in nicknames; when it is null or empty, no highlight is applied
     * during binding.
     */
    private String highlightText;
    private FollowOrFansListener listener;

    /**
     * Must not be null, because the Boolean is unboxed into the primitive field.
     */
    public FollowFansAdapter(Boolean showFirstChildAge) {
        super(R.layout.cell_mine_follow_fans);
        this.showFirstChildAge = showFirstChildAge;
    }

    public void setHighlightText(String hightlightText) {
        this.highlightText = hightlightText;
    }

    public void setOnFollowOrFansListener(FollowOrFansListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        RCImageView ivAvatar = helper.getView(R.id.iv_common_avatar);
        CustomHighlightTextView tvNickName = helper.getView(R.id.tv_common_nick_name);
        CustomChildrenAgeView ageTwoView = helper.getView(R.id.view_common_children_age_height_two);
        CustomChildrenAgeView ageThreeView = helper.getView(R.id.view_common_children_age_height_three);
        TextView tvId = helper.getView(R.id.tv_common_id);
        DiaryFollowView followView = helper.getView(R.id.view_common_follow);
        LinearLayout statusRow = helper.getView(R.id.ll_common_status);
        TextView tvDiariesCount = helper.getView(R.id.tv_common_diaries_count);
        TextView tvLikesCount = helper.getView(R.id.tv_common_likes_count);

        ImageLoader.loadUserImage(ivAvatar, item.getHeadimgurl());
        tvNickName.setText(item.getNickname());
        if (!TextUtils.isEmpty(highlightText)) {
            tvNickName.setHightlightText(highlightText);
        }
        // Both age views get the same children list, one limited to 2 and one to 3; the
        // showFirstChildAge branch below leaves only one of them visible.
        ageTwoView.setDataWithLimit(item.getChildren(), 2);
        ageThreeView.setDataWithLimit(item.getChildren(), 3);

        // For example, id "123" is shown as "ID：123"; a null or empty id hides the view with GONE,
        // so it takes no space.
        final String subTextId = item.getUserUniqueId();
        if (!TextUtils.isEmpty(subTextId)) {
            tvId.setText("ID：" + subTextId);
            VisibleUtils.setVISIBLE(tvId);
        } else {
            VisibleUtils.setGONE(tvId);
        }

        if (showFirstChildAge) {
            VisibleUtils.setVISIBLE(ageTwoView);
            VisibleUtils.setGONE(ageThreeView);
        } else {
            VisibleUtils.setVISIBLE(ageThreeView);
            VisibleUtils.setGONE(ageTwoView);
        }

        followView.setIsFollowed(item.isFollowed());

        // Follows the same flag as the age views, so the status row appears only in the two-child
        // mode.
        statusRow.setVisibility(VisibleUtils.getVisibleOrInvisible(showFirstChildAge));

        String diaryText = "日记 " + item.getDiariesCount();
        String likeText = "获赞 " + item.getLikesCount();
        tvDiariesCount.setText(diaryText);
        tvLikesCount.setText(likeText);

        // A listener is created on every bind and captures this row's item, so a tap reports the
        // user most recently bound to the row. The null check allows taps before a listener is
        // set.
        ivAvatar.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onAvatarClick(item);
                }
            }
        });

        followView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onFollowClick(item);
                }
            }
        });
    }


    /**
     * Callbacks for the two tap targets in a cell; each receives the UserBean bound to that row.
     */
    public interface FollowOrFansListener {
        void onAvatarClick(UserBean bean);
        void onFollowClick(UserBean bean);
    }
}
