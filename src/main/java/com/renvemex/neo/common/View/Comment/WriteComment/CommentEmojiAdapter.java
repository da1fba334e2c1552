/*
 * Binds a sectioned emoji list. Header entries put their header text into a name view. Emoji
 * entries put the emoji's unicode into an emoji text view and force its container to the width
 * given at construction.
 */
package com.renvemex.neo.common.View.Comment.WriteComment;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class CommentEmojiAdapter extends BaseSectionQuickAdapter<EmojiSectionEntity, BaseViewHolder> {

    private int itemWidth = 0;

    public CommentEmojiAdapter(int itemWidth) {
        // Passing null data starts the adapter with no items until a list is supplied.
        super(2131558729, 2131558878, null);
        this.itemWidth = itemWidth;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, EmojiSectionEntity item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmojiSectionEntity item) {
        LinearLayout llContainer = (LinearLayout)helper.getView(R.id.ll_container);
        EmojiconTextView tvName = helper.getView(2131362261);

        tvName.setText(item.t.getUnicode());

        ViewGroup.LayoutParams layoutParams = llContainer.getLayoutParams();
        // This replaces whatever width the item layout declares, so every emoji cell uses the same
        // constructor width.
        layoutParams.width = itemWidth;
        llContainer.setLayoutParams(layoutParams);
    }
}
