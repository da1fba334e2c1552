/*
 * Single-layout adapter for article cards. convert forwards to the static bindData, which
 * ArticleFeedAdapter also calls for its type-1 rows. It sets the title, cover image, first tag
 * name, read count and like count.
 */
package com.renvemex.neo.module.Article.view.feed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

public class ArticleCardProvider extends BaseQuickAdapter<ArticleBean, BaseViewHolder> {

    public ArticleCardProvider() {
        super(getLayoutId());
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleBean item) {
        bindData(helper, item);
    }

    /**
     * Precondition: getTitle() and getCover() must be non-null, since both are dereferenced
     * directly.
     */
    protected static void bindData(BaseViewHolder helper, ArticleBean item) {
        helper.setText(R.id.title_text, item.getTitle().trim());
        RCImageView coverView = helper.getView(R.id.image);
        LinearLayout columnLayout = helper.getView(R.id.column_holder);
        TextView readTextView = helper.getView(R.id.read_count);
        TextView likeTextView = helper.getView(R.id.like_count);

        ImageLoader.loadBigImage(coverView, item.getCover().getLarge());

        TextView columnTextView = helper.getView(R.id.column_name);
        // Only the first tag is shown. With no tags the holder is hidden and the text is cleared,
        // so a recycled row does not keep an earlier article's tag.
        if (!ArrayAndListUtils.isListEmpty(item.getTags())) {
            columnLayout.setVisibility(View.VISIBLE);
            columnTextView.setText(item.getTags().get(0).getName());
        } else {
            columnLayout.setVisibility(View.GONE);
            columnTextView.setText("");
        }

        // Concatenation with an empty string turns each count into text, so a read count of 42 is
        // shown as "42".
        readTextView.setText(item.getReadsCount() + "");
        likeTextView.setText(item.getLikesCount() + "");
    }

    public static int getLayoutId() {
        return R.layout.layout_article_feed_item;
    }
}
