/*
 * Renders each reply of one parent comment as a single highlighted line. The line reads "author :
 * text", or names the target too when the reply addresses someone other than its author or the
 * parent commenter. The parent comment and the dark-mode flag are fixed at construction.
 */
package com.renvemex.neo.common.View.Comment.CommentList;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.util.CustomHighlightTextView;
import com.renvemex.neo.util.TextFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ReplyListAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    private boolean darkMode;
    /**
     * The parent comment; its commenter's nickname decides whether a reply's target is named.
     */
    private CommentBean comment;

    public ReplyListAdapter(CommentBean comment, boolean darkMode) {
        super(R.layout.item_content_item_detail_reply);
        this.comment = comment;
        this.darkMode = darkMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean bean) {
        final CustomHighlightTextView tvContent = helper.getView(2131362035);

        final String subComment = TextFormatter.formatReply(bean.getContent());
        final String fromUser = bean.getCommenter().getNickname().trim();
        UserBean toUser = bean.getReplyToUser();
        // The highlight and the body share one colour, chosen by dark mode.
        int textColorResId = darkMode ? R.color.text_white_gray : R.color.text_black;
        tvContent.setTextColor(ResUtils.getColor(textColorResId));
        tvContent.setHighlightTextColor(ResUtils.getColor(textColorResId));

        // Replies with no target, a target equal to the author, or a target who wrote the parent
        // comment omit the target name; the comparisons use the untrimmed target nickname against
        // the trimmed author name.
        if (toUser == null || toUser.getNickname().equals(fromUser) || toUser.getNickname().equals(comment.getCommenter().getNickname())) {
            tvContent.setHightlightText(fromUser);
            tvContent.setText(fromUser + " : " + subComment);
        }
        else {
            // The named form highlights both the author and the target.
            final String toUserName = toUser.getNickname().trim();
            List<String> hightlightList = new ArrayList<>();
            hightlightList.add(fromUser);
            hightlightList.add(toUserName);
            tvContent.setHightlightTexts(hightlightList);
            tvContent.setText(fromUser + " 回复 " + toUserName + " : " + subComment);
        }
    }
}
