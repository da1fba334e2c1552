/*
 * Binds each DiaryUserTagBean to an item layout showing its cover image and name. When built with
 * a positive itemWidth, each item's container is sized to a square of itemWidth by itemWidth; a
 * zero or negative width keeps the size from the layout file.
 */
package com.renvemex.neo.module.Diary.view.calendar;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvemex.neo.R;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCRelativeLayout;

public class DiaryUserTagAdapter extends BaseQuickAdapter<DiaryUserTagBean, BaseViewHolder> {
    private int itemWidth;

    public DiaryUserTagAdapter(int itemWidth) {
        // The layout id comes from a static helper because the argument to super() cannot call
        // instance methods.
        super(getItemLayoutId());
        this.itemWidth = itemWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, DiaryUserTagBean item) {
        RCRelativeLayout layout = helper.getView(R.id.layout);
        ImageView coverImage = helper.getView(R.id.coverImage);
        TextView nameText = helper.getView(R.id.name);

        ImageLoader.loadSmallImage(coverImage, item.getCoverStr());
        nameText.setText(item.getName());

        // Example: with itemWidth 300, width and height both become 300; with 0, the layout
        // parameters are left untouched.
        if (itemWidth > 0) {
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.width = layoutParams.height = itemWidth;
            layout.setLayoutParams(layoutParams);
        }
    }

    private static int getItemLayoutId() {
        return R.layout.item_diary_user_default_diary;
    }
}
