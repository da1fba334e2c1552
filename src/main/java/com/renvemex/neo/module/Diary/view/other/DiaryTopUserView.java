/*
 * Top row of a diary screen: it shows a user's avatar, nickname, children's ages, an info line and
 * a follow control, and routes taps to an OnDiaryTopUserViewListener. Each setUser* method stores
 * the given user, and the click handlers built once in initView read that field at tap time, so
 * they report the most recently bound user. setUser, setUserWithInfo and setUserWithCreateInfo
 * share bindUser for the avatar, stroke, name colour and children. setUserWithDiaryCount repeats
 * that work inline but leaves out the stroke width. Each of them sets the follow view's visibility
 * from UserManager.isSelf on the user's id.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.View.CustomChildrenAgeView;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.UserManager;
import com.gcssloop.widget.RCImageView;

public class DiaryTopUserView extends LinearLayout {
    private RCImageView avatarImage;
    private TextView nameText;
    private CustomChildrenAgeView childrenAgeView;
    private TextView infoText;
    private TextView updateText;
    private DiaryFollowView followView;

    private OnDiaryTopUserViewListener listener;

    /**
     * Null until a setUser* method runs, so a tap before the first bind passes null to the
     * listener.
     */
    private UserBean user;

    public DiaryTopUserView(Context context) {
        this(context, null);
    }

    public DiaryTopUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryTopUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558939, this, true);

        avatarImage = findViewById(R.id.avatarImage);
        nameText = findViewById(R.id.nameText);
        childrenAgeView = findViewById(R.id.childrenAgeView);
        infoText = findViewById(R.id.infoText);
        updateText = findViewById(R.id.updateText);
        followView = findViewById(R.id.followView);

        avatarImage.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onUserClick(user);
                }
            }
        });
        nameText.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onUserClick(user);
                }
            }
        });
        childrenAgeView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onUserClick(user);
                }
            }
        });
        followView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onFollowClick(user);
                }
            }
        });
    }

    /**
     * user is dereferenced immediately and its nickname is trimmed, so both must be non-null;
     * isActive picks one of two stroke-width dimensions and white instead of black name text.
     */
    private void bindUser(UserBean user, boolean isActive) {
        this.user = user;

        ImageLoader.loadUserImage(avatarImage, this.user.getHeadimgurl());

        int strokeWidthDimenRes = isActive ? 2131165410 : 2131165282;
        int strokeWidth = (int) ResUtils.getDimens(strokeWidthDimenRes);
        avatarImage.setStrokeWidth(strokeWidth);

        int mainColorRes = isActive ? R.color.text_white : R.color.text_black;
        int mainColor = ResUtils.getColor(mainColorRes);

        nameText.setTextColor(mainColor);
        nameText.setText(this.user.getNickname().trim());
        childrenAgeView.setDataWithLimit(this.user.getChildren(), 2);
        nameText.requestLayout();
    }

    /**
     * Shorthand for setUserWithInfo with no info string and inactive styling, so infoText shows
     * blogTime when blogTime is non-empty.
     */
    public void setUser(UserBean user, String blogTime) {
        setUserWithInfo(user, null, blogTime, false);
    }

    /**
     * Always binds with inactive styling and passes false to the follow view's state.
     */
    public void setUserWithCreateInfo(UserBean user, String creatorName, String updateTime) {
        bindUser(user, false);

        followView.updateState(this.user.isFollowed(), false);
        if (UserManager.isSelf(user.getId())) {
            followView.setVisibility(VisibleUtils.getVisibleOrGone(false));
        } else {
            followView.setVisibility(VisibleUtils.getVisibleOrGone(true));
        }

        // If either value is empty, the method stops after the follow view and leaves infoText and
        // updateText as an earlier bind left them.
        if (TextUtils.isEmpty(creatorName) || TextUtils.isEmpty(updateTime)) {
            return;
        }

        String infoString = creatorName + " 创建";
        infoText.setText(infoString);

        // updateText is only ever made visible, here; nothing in this class hides it again.
        VisibleUtils.setVISIBLE(updateText);

        String updateString = TimerUtils.getMsgTimeString(updateTime) + "更新";
        updateText.setText(updateString);
    }

    public void setUserWithInfo(UserBean user, String infoString, String timeString, boolean isActive) {
        bindUser(user, isActive);

        followView.updateState(this.user.isFollowed(), isActive);
        if (UserManager.isSelf(user.getId())) {
            followView.setVisibility(VisibleUtils.getVisibleOrGone(false));
        } else {
            followView.setVisibility(VisibleUtils.getVisibleOrGone(true));
        }

        // A non-empty info string takes priority over the time string; if both are empty, infoText
        // keeps its previous text.
        if (!TextUtils.isEmpty(infoString)) {
            infoText.setText(infoString);

        } else if (!TextUtils.isEmpty(timeString)) {
            infoText.setText(timeString);
        }
    }

    /**
     * Unlike bindUser, this leaves the avatar stroke width unchanged and does not request layout,
     * so a stroke set by an earlier bind remains.
     */
    public void setUserWithDiaryCount(UserBean user, int count, boolean isActive) {
        this.user = user;

        ImageLoader.loadUserImage(avatarImage, this.user.getHeadimgurl());

        int mainColorRes = isActive ? R.color.text_white : R.color.text_black;
        int mainColor = ResUtils.getColor(mainColorRes);

        nameText.setTextColor(mainColor);
        nameText.setText(this.user.getNickname().trim());

        childrenAgeView.setDataWithLimit(this.user.getChildren(), 2);

        followView.updateState(this.user.isFollowed(), isActive);
        if (UserManager.isSelf(user.getId())) {
            followView.setVisibility(VisibleUtils.getVisibleOrGone(false));
        } else {
            followView.setVisibility(VisibleUtils.getVisibleOrGone(true));
        }

        // Zero or negative counts clear the line; for example, a count of 3 gives "日记 · 3".
        if (count > 0) {
            String str = "日记 · " + count;
            infoText.setText(str);
        } else {
            infoText.setText("");
        }
    }

    /**
     * Hides the follow view through setINVISIBLE, but any later setUser* call sets its visibility
     * again.
     */
    public void setFollowData(String str) {
        infoText.setText(str);

        VisibleUtils.setINVISIBLE(followView);
    }

    public void setOnDiaryTopUserViewListener(OnDiaryTopUserViewListener listener) {
        this.listener = listener;
    }

    /**
     * onUserClick comes from the avatar, name and children views, and onFollowClick from the
     * follow view; both receive the stored user.
     */
    public interface OnDiaryTopUserViewListener {
        void onUserClick(UserBean user);
        void onFollowClick(UserBean user);
    }
}
