/*
 * Shows a mixed message list in one adapter. Each MessageMultiItem's type picks a row layout
 * borrowed from the like, follow or comment adapter. convert then hands the wrapped
 * UserMessageBean to that adapter's static bind method with the matching listener held here. The
 * three listeners are independent, and each is captured when a row binds.
 */
package com.renvemex.neo.module.Message.view.adapter;

import com.renvemex.neo.module.Message.model.MessageMultiItem;
import com.renvemex.neo.module.Message.model.UserMessageBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MessageMultiAdapter extends BaseMultiItemQuickAdapter<MessageMultiItem, BaseViewHolder> {

    private MessageCommentAdapter.CommentUserClickListener commentListener;
    private MessageFollowAdapter.FollowListener followListener;
    private MessageLikeAdapter.LikeUserClickListener likeListener;

    public MessageMultiAdapter() {
        // Starts with no items; data is supplied later through the base adapter.
        super(null);

        // item types: 3 = like, 2 = follow, 1 = comment
        addItemType(3, MessageLikeAdapter.getLayoutId());
        addItemType(2, MessageFollowAdapter.getLayoutId());
        addItemType(1, MessageCommentAdapter.getLayoutId());
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageMultiItem item) {
        UserMessageBean comment = item.getMessageBean();
        if (item.getItemType() == 3) {
            MessageLikeAdapter.bindLike(helper, comment, likeListener);

        } else if (item.getItemType() == 2) {
            MessageFollowAdapter.bindFollow(helper, comment, followListener);

        } else if (item.getItemType() == 1) {
            MessageCommentAdapter.bindComment(helper, comment, commentListener);
        }
    }

    /**
     * Like the other two setters, this takes effect only for rows bound after the call.
     */
    public void setOnMessageCommentListener(MessageCommentAdapter.CommentUserClickListener listener) {
        commentListener = listener;
    }

    public void setOnMessageFollowListener(MessageFollowAdapter.FollowListener listener) {
        followListener = listener;
    }

    public void setOnMessageLikeListener(MessageLikeAdapter.LikeUserClickListener listener) {
        likeListener = listener;
    }
}
