/*
 * A row that shows the signed-in user's avatar beside a tappable input area. The area takes no
 * text itself and only reports a tap to the listener set by setOnClickInputListener. The avatar is
 * read from UserManager once at inflation and again on refreshAvatar, so a host must call
 * refreshAvatar after the user changes. applyDarkTheme restyles the same views in place.
 */
package com.renvemex.neo.common.View.Comment.CommentList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.UserManager;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

public class CommentInputView extends LinearLayout {

    private RCImageView avatarView;
    private RCRelativeLayout inputContainer;
    private TextView hintText;

    /**
     * Read at tap time, so it may be set after construction. While it is null, taps are ignored.
     */
    private SimpleListener inputListener;

    public CommentInputView(Context context) {
        this(context, null);
    }

    public CommentInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_comment_input, this, true);

        avatarView = findViewById(R.id.iv_avatar);
        inputContainer = findViewById(R.id.rcrl_input_container);
        hintText = findViewById(R.id.tv_hint);

        // With no signed-in user, the avatar view keeps whatever image the layout gives it.
        UserBean user = UserManager.getInstance().getUser();
        if (user != null) {
            ImageLoader.loadUserImage(avatarView, user.getHeadimgurl());
        }

        inputContainer.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (inputListener != null) {
                    inputListener.onResult();
                }
            }
        });
    }

    public void applyDarkTheme() {
        // The dark style also removes the container's border stroke, besides swapping the hint
        // colours. No method restores the light style.
        inputContainer.setStrokeWidth(0);
        hintText.setBackgroundColor(ResUtils.getColor(com.renvemex.basic.ui.R.color.bg_black_blue_light));
        hintText.setTextColor(ResUtils.getColor(R.color.text_gray));
    }

    /**
     * Call this after the signed-in user or their profile changes. A null user leaves the current
     * image untouched.
     */
    public void refreshAvatar() {
        UserBean user = UserManager.getInstance().getUser();
        if (user != null) {
            ImageLoader.loadUserImage(avatarView, user.getHeadimgurl());
        }
    }

    public void setOnClickInputListener(SimpleListener listener) {
        this.inputListener = listener;
    }
}
