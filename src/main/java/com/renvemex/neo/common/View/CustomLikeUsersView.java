/*
 * Shows who liked an item: up to three avatars plus a like-count caption, or an empty tip when the
 * count is zero. Tapping an avatar opens that user's home page. setLikeUsers is the only entry
 * point. It chooses between the empty and filled states from likeCount alone, then fills the
 * avatars from the list separately from that count.
 */
package com.renvemex.neo.common.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.util.ImageLoader;
import com.gcssloop.widget.RCImageView;

import java.util.List;

public class CustomLikeUsersView extends LinearLayout {

    // ------ view ------
    private LinearLayout containerLayout;
    private TextView likeCountText;
    private RCImageView avatarView1;
    private RCImageView avatarView2;
    private RCImageView avatarView3;

    // ------ empty ------
    private TextView emptyTipText;


    public CustomLikeUsersView(Context context) {
        this(context, null);
    }

    public CustomLikeUsersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLikeUsersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558538, this, true);
        containerLayout = findViewById(R.id.ll_container);
        likeCountText = findViewById(R.id.tv_likeCount);
        avatarView1 = findViewById(R.id.riv_likeUser1);
        avatarView2 = findViewById(R.id.riv_likeUser2);
        avatarView3 = findViewById(R.id.riv_likeUser3);
        emptyTipText = findViewById(R.id.tv_emptyTip);
    }

    /**
     * Each call sets a new listener that replaces the one from any earlier setLikeUsers call, so a
     * reused avatar opens the user it currently shows.
     */
    private void bindUserClick(View itemView, final String userId) {
        itemView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                AppHelper.openHomePage(userId);
            }
        });
    }

    public void setLikeUsers(List<UserBean> userList, int likeCount) {
        // The state follows likeCount, not the list size: a count of 0 shows the empty tip even
        // when users are passed. A positive count with an empty list shows the caption and no
        // avatars.
        if (likeCount == 0) {
            VisibleUtils.setGONE(containerLayout);
            VisibleUtils.setVISIBLE(emptyTipText);
        } else {
            VisibleUtils.setVISIBLE(containerLayout);
            VisibleUtils.setGONE(emptyTipText);

            // All three avatars are hidden first, so slots left over from an earlier call with
            // more users do not stay visible.
            VisibleUtils.setGONE(avatarView1, avatarView2, avatarView3);

            if (!ArrayAndListUtils.isListEmpty(userList)) {
                if (userList.size() == 1) {
                    UserBean userBean1 = userList.get(0);

                    ImageLoader.loadUserImage(avatarView1, userBean1.getHeadimgurl());

                    VisibleUtils.setVISIBLE(avatarView1);

                    bindUserClick(avatarView1, userBean1.getId());
                } else if (userList.size() == 2) {
                    UserBean userBean1 = userList.get(0);
                    UserBean userBean2 = userList.get(1);

                    ImageLoader.loadUserImage(avatarView1, userBean1.getHeadimgurl());
                    ImageLoader.loadUserImage(avatarView2, userBean2.getHeadimgurl());

                    VisibleUtils.setVISIBLE(avatarView1, avatarView2);

                    bindUserClick(avatarView1, userBean1.getId());
                    bindUserClick(avatarView2, userBean2.getId());
                } else {
                    UserBean userBean1 = userList.get(0);
                    UserBean userBean2 = userList.get(1);
                    UserBean userBean3 = userList.get(2);

                    ImageLoader.loadUserImage(avatarView1, userBean1.getHeadimgurl());
                    ImageLoader.loadUserImage(avatarView2, userBean2.getHeadimgurl());
                    ImageLoader.loadUserImage(avatarView3, userBean3.getHeadimgurl());

                    VisibleUtils.setVISIBLE(avatarView1, avatarView2, avatarView3);

                    bindUserClick(avatarView1, userBean1.getId());
                    bindUserClick(avatarView2, userBean2.getId());
                    bindUserClick(avatarView3, userBean3.getId());
                }
            }

            // The caption is the count followed by the likes suffix. Above 3, where there are more
            // likers than avatar slots, an "and others" marker is put in front; for example, 2
            // gives the plain form and 7 gives the prefixed form.
            String likeString = likeCount + "次赞";
            if (likeCount > 3) likeString = "等" + likeString;
            likeCountText.setText(likeString);
        }
    }

}
