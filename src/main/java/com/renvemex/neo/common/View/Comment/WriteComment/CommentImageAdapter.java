/*
 * Binds each selected picture path to a square thumbnail in the comment editor's horizontal
 * picture strip.
 */
package com.renvemex.neo.common.View.Comment.WriteComment;

import com.renvemex.basic.ui.CustomSquareImageView;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommentImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CommentImageAdapter() {
        super(R.layout.item_delete_picture);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        CustomSquareImageView ivPicture = (CustomSquareImageView) helper.getView(R.id.iv_item_picture);
        ImageLoader.loadSmallImage(ivPicture, item);
    }
}
