/*
 * Compound view that inflates a child avatar layout and fills the round avatar image from a
 * ResourceBean, from a plain URL, or from a bundled default drawable chosen by sex. The sex flag
 * picks between the boy and girl loader calls, while a plain URL always goes through the boy
 * loader.
 */
package com.renvemex.neo.module.Mine.view.other;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.util.ImageLoader;
import com.gcssloop.widget.RCImageView;

public class ChildInfoAvatarView extends RelativeLayout {

    private RCImageView avatarImage;
    /**
     * Looked up from the layout, but no method here changes it.
     */
    private ImageView badgeImage;

    public ChildInfoAvatarView(Context context) {
        this(context, null);
    }

    public ChildInfoAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildInfoAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // With attachToRoot set to true, the inflated children are added to this RelativeLayout,
        // so the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_children_info_avatar, this, true);

        avatarImage = (RCImageView) findViewById(R.id.iv_common_avatar);
        badgeImage = (ImageView) findViewById(R.id.iv_common_avatar_bg);
    }

    /**
     * Loads avatar.getWxApp() through the boy or girl loader depending on isMan; avatar must be
     * non-null.
     */
    public void setWxAppAvatar(ResourceBean avatar, boolean isMan) {
        if (isMan) {
            ImageLoader.loadBoyImage(avatarImage, avatar.getWxApp());
        } else {
            ImageLoader.loadGirlImage(avatarImage, avatar.getWxApp());
        }
    }

    public void setAvatarUrl(String url) {
        ImageLoader.loadBoyImage(avatarImage, url);
    }

    /**
     * Sets a bundled drawable directly, without going through the image loader.
     */
    public void setDefaultAvatar(boolean isMan) {
        int defaultResId = isMan ? R.drawable.child_avatar_boy : R.drawable.child_avatar_girl;
        Drawable drawable = ResUtils.getDrawable(defaultResId);
        avatarImage.setImageDrawable(drawable);
    }
}
