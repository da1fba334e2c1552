/*
 * Shows resources as large images, each marked selected or unselected by comparing its id with the
 * id given at construction. Tapping the unselected icon reports that resource's id to the optional
 * listener. selectedId is set only in the constructor.
 */
package com.renvemex.neo.module.Mine.view.adapter;

import android.view.View;
import android.widget.ImageView;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ResourceSelectAdapter extends BaseQuickAdapter<ResourceBean, BaseViewHolder> {

    private String selectedId;
    private OnResourceSelectListener listener;

    public ResourceSelectAdapter(String selectedId) {
        super(2131558737);
        this.selectedId = selectedId;
    }

    public void setOnResourceSelectListener(OnResourceSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ResourceBean item) {

        CustomRatioImageView image = helper.getView(2131362082);
        ImageView selectedIcon = helper.getView(2131362399);
        ImageView unselectedIcon = helper.getView(2131362508);

        ImageLoader.loadBigImage(image, item.getLarge());
        // equals is called on selectedId, so selectedId must be non-null. A match shows the
        // selected icon and removes the unselected icon from the layout with GONE.
        if (selectedId.equals(item.getId())) {
            VisibleUtils.setVISIBLE(selectedIcon);
            VisibleUtils.setGONE(unselectedIcon);
        } else {
            VisibleUtils.setVISIBLE(unselectedIcon);
            VisibleUtils.setGONE(selectedIcon);
        }

        // Only the unselected icon gets a listener, so tapping the resource that is already
        // selected reports nothing.
        unselectedIcon.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onResourceSelect(item.getId());
                }
            }
        });
    }

    public interface OnResourceSelectListener {
        void onResourceSelect(String resourceId);
    }
}
