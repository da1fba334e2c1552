/*
 * Binds a sectioned list of content items. Headers show a title and a count, and each entry is
 * either a real item drawn by ContentItemListItemView or an empty placeholder that offers to add
 * the next shop item, book or movie. Width, add-button visibility and selection mode are fixed at
 * construction and read on every bind. Taps on an entry go to the optional listener, split by
 * whether the entry is a placeholder.
 */
package com.renvemex.neo.module.Mine.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.view.other.ContentItemListItemView;
import com.renvemex.neo.module.Mine.model.ContentItemListSectionItem;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCRelativeLayout;

public class ContentItemSectionAdapter extends BaseSectionQuickAdapter<ContentItemListSectionItem, BaseViewHolder> {

    private OnContentItemSectionListener listener;

    /**
     * A value of zero or less leaves the entry's layout params as inflated.
     */
    private int width;
    /**
     * This controls both the add wrapper around real items and which add button a placeholder
     * shows.
     */
    private boolean showAddButton;
    private boolean showSelection;

    /**
     * This constructor leaves showSelection false, so items are bound without selection.
     */
    public ContentItemSectionAdapter(int width, boolean showAddButton) {
        // The arguments are the entry layout, the header layout and no initial data.
        super(2131558694, 2131558876, null);
        this.width = width;
        this.showAddButton = showAddButton;
    }

    public ContentItemSectionAdapter(int width, boolean showAddButton, boolean showSelection) {
        super(2131558694, 2131558876, null);
        this.width = width;
        this.showAddButton = showAddButton;
        this.showSelection = showSelection;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentItemListSectionItem item) {
        LinearLayout container = helper.getView(R.id.ll_container);
        ContentItemListItemView contentView = helper.getView(2131362064);
        RCRelativeLayout addWrapperLayout = helper.getView(2131362912);

        RelativeLayout emptyLayout = helper.getView(2131363010);
        RelativeLayout addOneButton = helper.getView(2131363012);
        CustomRatioImageView coverImage = helper.getView(2131362084);
        TextView addOneText = helper.getView(2131363425);

        RelativeLayout addNextOneButton = helper.getView(2131363011);
        CustomRatioImageView nextCoverImage = helper.getView(2131362083);
        TextView addNextOneText = helper.getView(2131363424);

        // Every entry passed here is assumed to carry a non-null bean in t.
        final ContentItemBean contentItemBean = item.t;

        if (contentItemBean.isEmptyInList()) {
            boolean isEmptyFirst = contentItemBean.isEmptyFirst();
            VisibleUtils.setVISIBLE(emptyLayout);
            VisibleUtils.setGONE(contentView, addWrapperLayout);

            nextCoverImage.setHorizontalWeight(2);
            coverImage.setHorizontalWeight(2);

            // Only the shop, book and movie types set a ratio and a label. For any other type the
            // cover weights and texts keep whatever a recycled view last held.
            if (contentItemBean.isTypeShop()) {
                coverImage.setVerticalWeight(2);
                nextCoverImage.setVerticalWeight(2);

                addOneText.setText("添加下一个");
                addNextOneText.setText("添加下一个");
            } else if (contentItemBean.isTypeBook()) {
                coverImage.setVerticalWeight(3);
                nextCoverImage.setVerticalWeight(3);

                addOneText.setText("添加下一本");
                addNextOneText.setText("添加下一本");
            } else if (contentItemBean.isTypeMovie()) {
                coverImage.setVerticalWeight(3);
                nextCoverImage.setVerticalWeight(3);

                addOneText.setText("添加下一部");
                addNextOneText.setText("添加下一部");
            }

            // 是否显示添加按钮，是否首添
            if (showAddButton) {
                if (isEmptyFirst) {
                    VisibleUtils.setVISIBLE(addNextOneButton);
                    VisibleUtils.setINVISIBLE(addOneButton);
                } else {
                    VisibleUtils.setVISIBLE(addOneButton);
                    VisibleUtils.setINVISIBLE(addNextOneButton);
                }
            } else {
                VisibleUtils.setVISIBLE(addOneButton);
                VisibleUtils.setINVISIBLE(addNextOneButton);
            }
        } else {
            VisibleUtils.setVISIBLE(contentView, addWrapperLayout);
            VisibleUtils.setGONE(emptyLayout);

            // The wrapper was just made visible, so it is hidden again here when add buttons are
            // off.
            if (!showAddButton) {
                VisibleUtils.setGONE(addWrapperLayout);
            }

            contentView.bind(item.t, showSelection);
        }

        // 宽度设置
        if (width > 0) {
            // This replaces the container's params. For example, a width of 300 gives a
            // 300-pixel-wide container with wrap-content height and the dimension resource as its
            // top margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = (int) ResUtils.getDimens(2131165504);
            layoutParams.topMargin = margin;
            container.setLayoutParams(layoutParams);
        }

        // 事件
        container.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                // A null listener makes the tap do nothing, and the placeholder case passes only
                // its empty title, not the bean.
                if (listener != null) {
                    if (contentItemBean.isEmptyInList()) {
                        // 空白
                        listener.onEmptyItemClick(contentItemBean.getEmptyTitle());
                    } else {
                        // 内容
                        listener.onContentItemClick(contentItemBean);
                    }
                }

            }
        });
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ContentItemListSectionItem item) {
        TextView titleText = helper.getView(2131363591);
        TextView countText = helper.getView(2131363361);

        // The header shows strings that the section item prepares itself.
        titleText.setText(item.getTitleStr());
        countText.setText(item.getCountStr());
    }

    public void setOnCIListSectionAdapterListener(OnContentItemSectionListener listener) {
        this.listener = listener;
    }

    public interface OnContentItemSectionListener {
        void onContentItemClick(ContentItemBean bean);

        void onEmptyItemClick(String title);
    }

}
