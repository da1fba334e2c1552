/*
 * Binds one "new follower" message row. bindFollow fills the avatar, nickname, children-age tags,
 * a fixed "started following you" caption, the follow button state, the time and the unread dot
 * from a UserMessageBean, and it wires follow-button and avatar taps to a FollowListener. The
 * adapter's convert only delegates to that static method with its stored listener. The multi-type
 * message adapter reuses the static layout id and bind method, so its follow rows look and behave
 * the same.
 */
package com.renvemex.neo.module.Message.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.View.CustomChildrenAgeView;
import com.renvemex.neo.module.Diary.view.other.DiaryFollowView;
import com.renvemex.neo.module.Message.model.UserMessageBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

public class MessageFollowAdapter extends BaseQuickAdapter<UserMessageBean, BaseViewHolder> {

    /**
     * Callbacks for taps in a row: the follow tap passes the whole message, and the avatar tap
     * passes only the sender.
     */
    public interface FollowListener {
        void onFollowClick(UserMessageBean bean);
        void onUserClick(UserBean userBean);
    }

    private FollowListener followClickListener;

    /**
     * Everything that depends on the sender is skipped when getFromUser() is null, while the time,
     * click handlers and unread dot are set on every bind. The listener is captured when the row
     * is bound, so a listener set later reaches existing rows only after they are bound again.
     */
    public static void bindFollow(BaseViewHolder helper, final UserMessageBean item, final FollowListener listener) {
        RCImageView userPicImageView = helper.getView(R.id.image);
        TextView nickNameLabel = helper.getView(R.id.label_nickname);
        CustomChildrenAgeView childrenAgeView = helper.getView(R.id.childrenAgeView);
        TextView commentLabel = helper.getView(R.id.label_comment);
        TextView timeLabel = helper.getView(R.id.label_time);
        DiaryFollowView followView = helper.getView(R.id.messageFollowView);
        RCImageView readStateView = helper.getView(R.id.readStateView);

        if (item.getFromUser() != null) {
            UserBean childUserBean = item.getFromUser();
            ImageLoader.loadUserImage(userPicImageView, childUserBean.getHeadimgurl());
            nickNameLabel.setText(childUserBean.getNickname());
            // Shows at most two of the sender's children.
            childrenAgeView.setDataWithLimit(childUserBean.getChildren(), 2);
            commentLabel.setText("开始关注你了");
            followView.setIsFollowed(childUserBean.isFollowed());
        }
        timeLabel.setText(item.getTime2());

        // A fresh handler is set on each bind and replaces the one from the row's previous item,
        // so a recycled view reports its current item.
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFollowClick(item);
                }
            }
        });

        userPicImageView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                // Reads the sender again at tap time rather than capturing it, and does nothing if
                // the sender is null.
                if (listener != null && item.getFromUser() != null) {
                    listener.onUserClick(item.getFromUser());
                }
            }
        });

        // The negated read flag picks the dot's visibility, so the dot marks unread messages.
        readStateView.setVisibility(VisibleUtils.getVisibleOrInvisible(!item.isRead()));
    }

    public MessageFollowAdapter() {
        super(getLayoutId());
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMessageBean item) {
        MessageFollowAdapter.bindFollow(helper, item, followClickListener);
    }

    /**
     * Call before rows are bound, because rows already on screen keep the listener they were bound
     * with.
     */
    public void setOnFollowViewClickListener(FollowListener listener) {
        this.followClickListener = listener;
    }

    public static int getLayoutId() {
        return R.layout.cell_message_user_follow;
    }
}
