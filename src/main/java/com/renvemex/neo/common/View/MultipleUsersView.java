/*
 * Shows up to five user avatars plus a "more" indicator. setUsers hides every slot, then reveals
 * slots in order, up to the smaller of the list size and maxShow, and loads each user's head image
 * URL into its slot.
 */
package com.renvemex.neo.common.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.util.ImageLoader;
import com.gcssloop.widget.RCImageView;

import java.util.List;

public class MultipleUsersView extends RelativeLayout {

    private RCImageView avatar1;
    private RCImageView avatar2;
    private RCImageView avatar3;
    private RCImageView avatar4;
    private RCImageView avatar5;
    private RCImageView moreAvatar;

    public MultipleUsersView(Context context) {
        this(context, null);
    }

    public MultipleUsersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleUsersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_multiple_users, this, true);
        moreAvatar = findViewById(R.id.multiple_users_more_avatar);
        avatar1 = findViewById(R.id.multiple_users_avatar_1);
        avatar2 = findViewById(R.id.multiple_users_avatar_2);
        avatar3 = findViewById(R.id.multiple_users_avatar_3);
        avatar4 = findViewById(R.id.multiple_users_avatar_4);
        avatar5 = findViewById(R.id.multiple_users_avatar_5);
    }

    /**
     * The list must not be null, because size() is called before the emptiness check. maxShow is
     * clamped to the list size: with 3 users and maxShow 5, three avatars show and slots 4, 5 and
     * "more" stay gone. With 8 users and maxShow 6, five avatars show plus "more". Any maxShow
     * above 6 acts like 6.
     */
    public void setUsers(final List<UserBean> list, int maxShow) {
        if (list.size() < maxShow) maxShow = list.size();

        // Hiding every slot first means a shorter list, after a longer one, leaves no stale
        // avatars visible.
        VisibleUtils.setGONE(avatar1, avatar2, avatar3, avatar4, avatar5, moreAvatar);

        // list 空
        if (ArrayAndListUtils.isListEmpty(list)) return;
        if (maxShow >= 1) {
            VisibleUtils.setVISIBLE(avatar1);
            UserBean user = list.get(0);
            ImageLoader.loadUserImage(avatar1, user.getHeadimgurl());
        }

        if (maxShow >= 2) {
            VisibleUtils.setVISIBLE(avatar2);
            UserBean user = list.get(1);
            ImageLoader.loadUserImage(avatar2, user.getHeadimgurl());
        }

        if (maxShow >= 3) {
            VisibleUtils.setVISIBLE(avatar3);
            UserBean user = list.get(2);
            ImageLoader.loadUserImage(avatar3, user.getHeadimgurl());
        }

        if (maxShow >= 4) {
            VisibleUtils.setVISIBLE(avatar4);
            UserBean user = list.get(3);
            ImageLoader.loadUserImage(avatar4, user.getHeadimgurl());
        }

        if (maxShow >= 5) {
            VisibleUtils.setVISIBLE(avatar5);
            UserBean user = list.get(4);
            ImageLoader.loadUserImage(avatar5, user.getHeadimgurl());
        }

        // The indicator shows only when at least six users are passed and maxShow is at least 6;
        // no image is loaded for the sixth user.
        if (maxShow >= 6) VisibleUtils.setVISIBLE(moreAvatar);
    }

}
