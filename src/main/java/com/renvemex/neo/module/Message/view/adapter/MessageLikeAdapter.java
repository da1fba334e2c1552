/*
 * Binds one "like" message row. bindLike fills the sender's avatar, nickname and up to two
 * children-age tags, the time, the message's own action text and a thumbnail of the liked content,
 * and it forwards avatar taps to a LikeUserClickListener. The adapter delegates convert to this
 * static method with its stored listener. The multi-type message adapter reuses both the method
 * and the layout id for its like rows; unlike follow rows, only the avatar is clickable here.
 */
package com.renvemex.neo.module.Message.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.View.CustomChildrenAgeView;
import com.renvemex.neo.module.Message.model.MessageBodyBean;
import com.renvemex.neo.module.Message.model.UserMessageBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

public class MessageLikeAdapter extends BaseQuickAdapter<UserMessageBean, BaseViewHolder> {

    public interface LikeUserClickListener {
        void onUserClick(UserBean userBean);
    }

    private LikeUserClickListener likeClickListener;

    /**
     * Sender fields are skipped when getFromUser() is null, while the time, thumbnail, caption,
     * handler and read dot are set on every bind. The listener is captured at bind time.
     */
    public static void bindLike(BaseViewHolder helper, final UserMessageBean item, final LikeUserClickListener listener) {
        RCImageView userPicImageView = helper.getView(R.id.image);
        TextView nickNameLabel = helper.getView(R.id.label_nickname);
        CustomChildrenAgeView childrenAgeView = helper.getView(R.id.childrenAgeView);
        TextView commentLabel = helper.getView(R.id.label_comment);
        TextView timeLabel = helper.getView(R.id.label_time);
        RCImageView contentImageView = helper.getView(R.id.label_thumb);
        RCImageView readStateView = helper.getView(R.id.readStateView);

        if (item.getFromUser() != null) {
            UserBean userBean = item.getFromUser();
            ImageLoader.loadUserImage(userPicImageView, userBean.getHeadimgurl());
            nickNameLabel.setText(userBean.getNickname());
            childrenAgeView.setDataWithLimit(userBean.getChildren(), 2);
        }
        timeLabel.setText(item.getTime2());

        MessageBodyBean messageBodyBean = item.getBody();
        // The thumbnail is hidden when there is no body or when the body has neither picture nor
        // video, for example a like on a text-only post.
        if (messageBodyBean == null || messageBodyBean.isPicAndVideoEmpty()) {
            VisibleUtils.setINVISIBLE(contentImageView);
        } else {
            // a recycled holder may still have the thumbnail hidden
            VisibleUtils.setVISIBLE(contentImageView);
            // The body is known to be non-null here because the null case took the other branch.
            ImageLoader.loadSmallImage(contentImageView, item.getBody().getImgOrVideoUrl());
        }
        // The caption comes from the message itself, not from a fixed string as in follow rows.
        commentLabel.setText(item.getActionDesc());

        userPicImageView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                // The sender is re-read at tap time, and a null sender makes the tap do nothing.
                if (listener != null && item.getFromUser() != null) {
                    listener.onUserClick(item.getFromUser());
                }
            }
        });

        // The negated read flag picks the dot's visibility, so the dot marks unread messages.
        readStateView.setVisibility(VisibleUtils.getVisibleOrInvisible(!item.isRead()));
    }

    public MessageLikeAdapter() {
        super(getLayoutId());
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMessageBean item) {
        MessageLikeAdapter.bindLike(helper, item, likeClickListener);
    }

    /**
     * Takes effect for rows bound after the call.
     */
    public void setOnMessageLikeViewListener(LikeUserClickListener listener) {
        this.likeClickListener = listener;
    }

    public static int getLayoutId() {
        return R.layout.cell_message_user_like;
    }
}
