/*
 * Binds one product row of a ranking: a rank marker, the product thumbnail, title, price and sales
 * count, with a tap on the row reporting the item's detail URL. The static bindProduct does all
 * the work, so RankingMultiItemAdapter can reuse it for its type 7 rows. convert lets this class
 * also serve as a standalone list adapter, using the listener given through setListener. The first
 * three ranks show an icon image and later ranks show a numbered badge.
 */
package com.renvemex.neo.module.Ranking.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.feed.FeedItemBean;
import com.renvemex.neo.feed.ReferenceBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

public class RankingProductAdapter extends BaseQuickAdapter<FeedItemBean, BaseViewHolder> {

    /**
     * Only convert reads this field; bindProduct works solely with the listener it is handed.
     */
    private RankingMultiItemAdapter.RankingMultiItemListener listener;

    public RankingProductAdapter() {
        super(getLayoutId());
    }

    /**
     * Static so RankingMultiItemAdapter can register the same layout for type 7 without creating
     * an instance.
     */
    public static int getLayoutId() {
        return 2131558755;
    }

    public static void bindProduct(BaseViewHolder helper, FeedItemBean item, RankingMultiItemAdapter.RankingMultiItemListener listener) {
        LinearLayout llContainer = helper.getView(R.id.ll_container);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        RCRelativeLayout rcrlRank = helper.getView(R.id.rcrl_rank);
        TextView tvRank = helper.getView(R.id.tv_rank);
        RCImageView rcivProduct = helper.getView(R.id.rciv_product);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvSaleCount = helper.getView(R.id.tv_sale_count);

        // The rank index is one less than the layout position: layout position 1 gives index 0 and
        // the first icon, while layout position 5 gives index 4, which falls to the default case
        // and shows "No.5".
        int position = helper.getLayoutPosition() - 1;

        // Every branch sets the visibility of both the icon and the badge, because a recycled row
        // that showed one may next need the other.
        switch (position) {
            case 0: {
                ivIcon.setImageDrawable(ResUtils.getDrawable(2131232867));
                VisibleUtils.setVISIBLE(ivIcon);
                VisibleUtils.setGONE(rcrlRank);
                break;
            }
            case 1: {
                ivIcon.setImageDrawable(ResUtils.getDrawable(2131232868));
                VisibleUtils.setVISIBLE(ivIcon);
                VisibleUtils.setGONE(rcrlRank);
                break;
            }
            case 2: {
                ivIcon.setImageDrawable(ResUtils.getDrawable(2131232869));
                VisibleUtils.setVISIBLE(ivIcon);
                VisibleUtils.setGONE(rcrlRank);
                break;
            }
            default: {
                tvRank.setText("No." + (position + 1));
                VisibleUtils.setVISIBLE(rcrlRank);
                VisibleUtils.setGONE(ivIcon);
                break;
            }
        }

        // Image, title and price come only from the reference and are skipped when it is null,
        // while the sales count and the click handler come from the item itself.
        ReferenceBean reference = item.getReference();
        if (reference != null) {
            ImageLoader.loadSmallImage(rcivProduct, reference.getPic_thumb_url());
            tvTitle.setText(reference.getTitle());
            // The price text is the yuan sign and a space followed by getPriceStr as returned, so
            // a price string of 39.9 displays as "¥ 39.9".
            tvPrice.setText("¥ " + reference.getPriceStr());
        }

        // The count is followed by a space and the label, so a count of 120 gives "120 销量".
        tvSaleCount.setText(item.getSaleCount() + " 销量");

        // The handler captures the listener passed to this call, not the field, and a tap does
        // nothing when that listener is null.
        llContainer.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onProductClick(item.getDetail_url());
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedItemBean item) {
        bindProduct(helper, item, listener);
    }

    public void setListener(RankingMultiItemAdapter.RankingMultiItemListener listener) {
        this.listener = listener;
    }
}
