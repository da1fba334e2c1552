/*
 * Shows a diary author's avatar, nickname, children age views and a follow control, and reports
 * taps through one UserInfoActionListener. The content stays invisible after inflation until
 * setData receives a non-null UserBean. setData also stores that user, so later profile and follow
 * taps pass it back. showCompactHeader and hideBottomBar reshape the layout for hosts such as the
 * book header, which calls both right after construction.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomSquareImageView;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.View.CustomChildrenAgeView;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.UserManager;
import com.gcssloop.widget.RCRelativeLayout;

public class DiaryBookDetailUserInfoView extends LinearLayout {

    private LinearLayout contentLayout;
    private LinearLayout profileLayout;
    private RCRelativeLayout avatarFrame;
    private CustomSquareImageView avatarImage;
    private LinearLayout compactLayout;
    private LinearLayout fullHeaderLayout;
    private TextView nicknameText;
    private TextView nicknameCompactText;
    private CustomChildrenAgeView childrenAgeView1;
    private CustomChildrenAgeView childrenAgeView2;
    private DiaryFollowView followView;
    private LinearLayout hideLayout;

    private UserInfoActionListener listener;
    /**
     * Null until setData succeeds, so profile or follow taps before that pass null to the
     * listener.
     */
    private UserBean user;

    public DiaryBookDetailUserInfoView(Context context) {
        this(context, null);
    }

    public DiaryBookDetailUserInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryBookDetailUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_diary_book_detail_user_info, this, true);
        contentLayout = findViewById(R.id.ll_content);
        profileLayout = findViewById(R.id.ll_profile);
        avatarFrame = findViewById(R.id.rl_avatar_frame);
        avatarImage = findViewById(R.id.iv_avatar);
        compactLayout = findViewById(R.id.ll_compact_profile);
        fullHeaderLayout = findViewById(R.id.ll_full_header);
        nicknameText = findViewById(R.id.tv_nickname);
        nicknameCompactText = findViewById(R.id.tv_nickname_compact);
        childrenAgeView1 = findViewById(R.id.v_children_age_1);
        childrenAgeView2 = findViewById(R.id.v_children_age_2);
        followView = findViewById(R.id.v_follow);
        hideLayout = findViewById(R.id.ll_hide);

        // INVISIBLE rather than GONE keeps the content's space reserved before data arrives.
        VisibleUtils.setINVISIBLE(contentLayout);
        profileLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if(listener != null) {
                    listener.onUserClicked(user);
                }
            }
        });

        followView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if(listener != null) {
                    listener.onFollowClicked(user);
                }
            }
        });

        hideLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if(listener != null) {
                    listener.onHideClicked();
                }
            }
        });
    }

    public void hideBottomBar() {
        VisibleUtils.setGONE(hideLayout);
    }

    public void showCompactHeader() {
        // The existing layout params are changed in place and set back so the new height is laid
        // out; the dimension resource is cast to int, which drops any fraction.
        ViewGroup.LayoutParams layoutParams = profileLayout.getLayoutParams();
        layoutParams.height = (int) ResUtils.getDimens(R.dimen.diary_book_detail_compact_profile_height);
        profileLayout.setLayoutParams(layoutParams);
        // Drops the avatar frame's stroke, then swaps the full header for the compact one; setData
        // fills both nickname views, so either layout shows the name.
        avatarFrame.setStrokeWidth(0);
        VisibleUtils.setGONE(fullHeaderLayout);
        VisibleUtils.setVISIBLE(compactLayout);
    }

    public void setData(UserBean userBean) {
        if(userBean == null) {
            return;
        }
        // The content is revealed only for a non-null user, and a later null call returns before
        // this line, so it never hides the content again.
        VisibleUtils.setVISIBLE(contentLayout);
        this.user = userBean;

        ImageLoader.loadUserImage(avatarImage, userBean.getHeadimgurl());
        // The trimmed nickname goes to both the full and the compact TextView, whichever layout is
        // currently visible.
        nicknameText.setText(user.getNickname().trim());
        nicknameCompactText.setText(user.getNickname().trim());
        // Both age views get the same children list, each with its own limit value, 2 and 3.
        childrenAgeView1.setDataWithLimit(user.getChildren(), 2);
        childrenAgeView2.setDataWithLimit(user.getChildren(), 3);

        // Follow state is applied before visibility is decided, so the follow view is up to date
        // even on the user's own profile, where it is then hidden.
        followView.setIsFollowed(user.isFollowed());
        // No follow button on the user's own profile
        if(UserManager.isSelf(user.getId())) {
            VisibleUtils.setGONE(followView);
        } else {
            VisibleUtils.setVISIBLE(followView);
        }
    }

    public void setOnDiaryBookDetailUserInfoViewListener(UserInfoActionListener listener) {
        this.listener = listener;
    }

    public interface UserInfoActionListener {
        void onUserClicked(UserBean userBean);
        void onFollowClicked(UserBean userBean);
        void onHideClicked();
    }
}
