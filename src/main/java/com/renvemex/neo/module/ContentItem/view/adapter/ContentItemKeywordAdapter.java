/*
 * Binds search-style rows. bindDetail sets the cover and category, asks the title view to
 * highlight the adapter's keyword, and builds a one-line detail from the score and description.
 * setKeyword only stores the word, so rows already on screen keep their old highlight until they
 * are bound again.
 */
package com.renvemex.neo.module.ContentItem.view.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.util.CustomHighlightTextView;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

public class ContentItemKeywordAdapter extends BaseQuickAdapter<ContentItemBean, BaseViewHolder> {

    public static int getLayoutResId() {
        return 2131558697;
    }

    /**
     * Passed to the title highlight of every row; null until setKeyword is called.
     */
    private String keyword;

    public ContentItemKeywordAdapter() {
        super(getLayoutResId());
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentItemBean item) {
        bindDetail(helper, item, keyword);
    }

    /**
     * 包含关键词的内容项
     * @param helper view helper
     * @param item 内容项
     * @param keyword 关键字
     */
    public static void bindDetail(BaseViewHolder helper, ContentItemBean item, String keyword) {
        RCImageView ivCover = helper.getView(2131362873);
        TextView tvType = helper.getView(2131363309);
        CustomHighlightTextView tvTitle = helper.getView(2131362033);
        TextView tvDetail = helper.getView(2131363396);

        // 填充信息
        ImageLoader.loadSmallImage(ivCover, item.getCover().getWxApp());
        tvType.setText(item.getCategoryStr());
        tvTitle.setText(item.getTitleZh());
        tvTitle.setHightlightText(keyword);

        String desc = item.getDesc();
        // The score always gets "分" appended, so it is never empty and appendUnit always adds the
        // separator to it.
        String score = item.getScoreStr() + "分";
        // With description "Fun" and score "8.5" the line reads "8.5分 / Fun"; with an empty or
        // null description it is only "8.5分".
        tvDetail.setText(!TextUtils.isEmpty(desc) ? appendUnit(score) + desc : score);
    }


    /**
     * 添加分隔符
     */
    public static String appendUnit(String text) {
        // Null or empty text comes back unchanged, without a separator.
        return !TextUtils.isEmpty(text) ? text + " / " : text;
    }
}
