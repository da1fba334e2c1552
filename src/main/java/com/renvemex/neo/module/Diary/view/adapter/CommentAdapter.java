/*
 * Renders each comment as one line of highlighted text. The line is "commenter : content" when
 * there is no separate reply target, or "commenter 回复 target : content" when the comment replies
 * to someone else. The names are handed to the highlight view so that they stand out from the
 * content.
 */
package com.renvemex.neo.module.Diary.view.adapter;

import androidx.annotation.NonNull;

import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.util.CustomHighlightTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    public CommentAdapter() {
        super(2131558728);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CommentBean commentBean) {
        CustomHighlightTextView highlightTextView = holder.getView(2131362035);

        // Content is trimmed, so whitespace at either end of the bean's text never reaches the
        // row. Content and commenter must both be non-null here.
        String content = commentBean.getContent().trim();
        String selfName = commentBean.getCommenter().getNickname();
        UserBean responderBean = commentBean.getReplyToUser();

        // Falls back to the single-name form when the reply target is missing, has no nickname, or
        // has the commenter's own nickname. For example, "A" replying to "A" with "hi" shows as "A
        // : hi".
        if (responderBean == null || StringUtils.isNullOrEmpty(responderBean.getNickname()) || responderBean.getNickname().equals(selfName)) {
            highlightTextView.setHightlightText(selfName);
            highlightTextView.setText(selfName + " : " + content);
        } else {
            String responderName = responderBean.getNickname();
            List<String> names = new ArrayList<>();
            names.add(selfName);
            names.add(responderName);

            highlightTextView.setHightlightTexts(names);
            highlightTextView.setText(selfName + " 回复 " + responderName + " : " + content);
        }
    }
}
