/*
 * Binds items into a rounded wrapper holding a YouZanView, with an optional fixed width. The
 * binding lives in the static convertItem, and the layout id is public too. That lets code outside
 * this adapter bind the same layout through its own holder and width.
 */
package com.renvemex.neo.module.Home.view.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.YouzanBean;
import com.renvemex.neo.module.Home.view.other.YouZanView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCRelativeLayout;

public class YouzanRefAdapter extends BaseQuickAdapter<YouzanBean, BaseViewHolder> {

    private int width;

    public YouzanRefAdapter(int width) {
        super(getLayoutId());
        this.width = width;
    }

    public static int getLayoutId() {
        return 2131558780;
    }

    @Override
    protected void convert(BaseViewHolder holder, YouzanBean item){
        convertItem(holder,item,width);
    }

    /**
     * Hands the whole item to YouZanView.setData, then sizes the wrapper; the holder must come
     * from the layout returned by getLayoutId.
     */
    public static void convertItem(BaseViewHolder holder, YouzanBean item, int width) {
        RelativeLayout wrapperView = (RCRelativeLayout) holder.getView(R.id.rcrl_wrapper);
        YouZanView youZanView = holder.getView(R.id.yz_view);

        youZanView.setData(item);

        // Builds fresh RelativeLayout params instead of editing the existing ones. Margins and
        // rules from the layout are therefore dropped, and the height becomes wrap-content; a
        // width of zero or less keeps the inflated params.
        if (width > 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            wrapperView.setLayoutParams(params);
        }
    }
}
