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

/**
 * Single-type list of comment messages. The binding lives in the static bindComment so
 * MessageMultiAdapter can reuse it for its comment rows.
 */
public class MessageCommentAdapter extends BaseQuickAdapter<UserMessageBean, BaseViewHolder> {

    public interface CommentUserClickListener {
        void onUserClick(UserBean userBean);
    }

    private CommentUserClickListener userClickListener;

    /**
     * Binds one comment row. The holder must come from cell_message_user_comment, because every
     * view is looked up by that layout's ids. Fields are set on each call because holders are
     * recycled.
     */
    public static void bindComment(BaseViewHolder helper, final UserMessageBean item, final CommentUserClickListener listener) {
        RCImageView userPicImageView = helper.getView(R.id.image);
        TextView nickNameLabel = helper.getView(R.id.label_nickname);
        CustomChildrenAgeView childrenAgeView = helper.getView(R.id.childrenAgeView);
        TextView commentLabel = helper.getView(R.id.label_comment);
        TextView contentLabel = helper.getView(R.id.label_content);
        TextView timeLabel = helper.getView(R.id.label_time);
        RCImageView contentImageView = helper.getView(R.id.label_thumb);
        RCImageView readStateView = helper.getView(R.id.readStateView);

        UserBean userBean = item.getFromUser();
        // With no sender, the avatar, nickname and age view are left as they were, so they can
        // still show a previous row's values.
        if (item.getFromUser() != null) {
            ImageLoader.loadUserImage(userPicImageView, userBean.getHeadimgurl());
            nickNameLabel.setText(userBean.getNickname());
            childrenAgeView.setDataWithLimit(userBean.getChildren(), 2);
        }
        timeLabel.setText(item.getTime2());
        commentLabel.setText(item.getActionDesc());

        MessageBodyBean messageBodyBean = item.getBody();
        // No body hides both the text and the thumbnail. A body without picture or video hides
        // only the thumbnail, using INVISIBLE so it keeps its space.
        if (messageBodyBean == null) {
            VisibleUtils.setGONE(contentLabel, contentImageView);

        } else {
            VisibleUtils.setVISIBLE(contentLabel);
            contentLabel.setText(messageBodyBean.getContent());

            if (!messageBodyBean.isPicAndVideoEmpty()) {
                VisibleUtils.setVISIBLE(contentImageView);
                ImageLoader.loadSmallImage(contentImageView, messageBodyBean.getImgOrVideoUrl());
            } else {
                VisibleUtils.setINVISIBLE(contentImageView);
            }
        }

        // A new listener is set on every bind, so a click reports this row's sender and not the
        // one the holder showed before.
        userPicImageView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null && item.getFromUser() != null) {
                    listener.onUserClick(item.getFromUser());
                }
            }
        });

        // Once the message is read, the unread marker is hidden with INVISIBLE rather than GONE,
        // so the row keeps its width.
        readStateView.setVisibility(VisibleUtils.getVisibleOrInvisible(!item.isRead()));
    }

    public MessageCommentAdapter() {
        super(getLayoutId());
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMessageBean item) {
        MessageCommentAdapter.bindComment(helper, item, userClickListener);
    }

    public static int getLayoutId() {
        return R.layout.cell_message_user_comment;
    }
}
