/*
 * Binds one row of a ranked list of books, movies or shops that sits under a title row. convert
 * hands each FeedItemBean and the adapter's listener to the static bindView. bindView looks up
 * every child view by id and turns the layout position into a rank badge or a "No.N" label. It
 * then fills the cover, title, stars, score and age from the item's reference, and picks count
 * labels and the action text or icon from the item's kind. Two click handlers forward the
 * reference id to the listener: one for the whole row, and one for the action button, which also
 * reports the kind.
 */
package com.renvemex.neo.module.Ranking.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomStarView;
import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.feed.FeedItemBean;
import com.renvemex.neo.feed.ReferenceBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.module.ContentItem.view.other.ContentItemSubCategoryView;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

public class RankingCollectionProvider extends BaseQuickAdapter<FeedItemBean, BaseViewHolder> {

    /**
     * Read only inside convert, so each row's click handlers keep whatever listener was set when
     * that row was bound.
     */
    private RankingMultiItemAdapter.RankingMultiItemListener listener;

    public RankingCollectionProvider() {
        super(getLayoutId());
    }

    /**
     * Static, so the id can be read without an instance. Any holder given to bindView must be
     * inflated from this layout, because every child view is fetched from it by id.
     */
    public static int getLayoutId() {
        return 2131558748;
    }

    /**
     * Static and free of adapter state: the listener arrives as a parameter, so any caller holding
     * a holder of this layout can run the same binding.
     */
    public static void bindView(BaseViewHolder helper, FeedItemBean feedItemBean, RankingMultiItemAdapter.RankingMultiItemListener listener) {
        LinearLayout ll_container = helper.getView(R.id.ll_container);
        ImageView iv_ranking = helper.getView(R.id.iv_ranking);
        RCRelativeLayout rl_number_bg = helper.getView(R.id.rl_number_bg);
        TextView tv_number = helper.getView(R.id.tv_number);
        RCImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_title = helper.getView(R.id.tv_title);
        ContentItemSubCategoryView iv_sub_category = helper.getView(R.id.iv_sub_category);
        CustomStarView custom_star_view = helper.getView(R.id.custom_star_view);
        TextView tv_actual_score = helper.getView(R.id.tv_actual_score);
        TextView tv_age = helper.getView(R.id.tv_age);
        TextView tv_done_count = helper.getView(R.id.tv_done_count);
        TextView tv_collection_tip = helper.getView(R.id.tv_collection_tip);
        TextView tv_collection_count = helper.getView(R.id.tv_collection_count);
        TextView tv_action = helper.getView(R.id.tv_action);
        ImageView iv_action = helper.getView(R.id.iv_action);

        /// 设置排名
        // 第一个是title
        int layoutPosition = helper.getLayoutPosition() - 1;
        // Example: layout position 1 gives index 0 and the first badge, and position 3 gives index
        // 2 and the third badge. Position 5 gives index 4 and the text "No.5". Every branch sets
        // the visibility of both iv_ranking and rl_number_bg, because a recycled row may arrive
        // with the other one showing.
        if (layoutPosition == 0) {
            iv_ranking.setImageDrawable(ResUtils.getDrawable(2131232867));
            VisibleUtils.setVISIBLE(iv_ranking);
            VisibleUtils.setGONE(rl_number_bg);
        } else if (layoutPosition == 1) {
            iv_ranking.setImageDrawable(ResUtils.getDrawable(2131232868));
            VisibleUtils.setVISIBLE(iv_ranking);
            VisibleUtils.setGONE(rl_number_bg);
        } else if (layoutPosition == 2) {
            iv_ranking.setImageDrawable(ResUtils.getDrawable(2131232869));
            VisibleUtils.setVISIBLE(iv_ranking);
            VisibleUtils.setGONE(rl_number_bg);
        } else {
            tv_number.setText("No." + (layoutPosition + 1));
            VisibleUtils.setVISIBLE(rl_number_bg);
            VisibleUtils.setGONE(iv_ranking);
        }
        /// 设置排名

        /// 设置基本信息
        ReferenceBean referenceBean = feedItemBean.getReference();
        // With no reference, the head image, title, stars, score, age and sub-category are not
        // touched, but the count and action steps below still run.
        if (referenceBean != null) {
            ImageLoader.loadSmallImage(iv_head, referenceBean.getCover().getWxApp());
            tv_title.setText(referenceBean.getName());
            custom_star_view.setStarRating(referenceBean.getHalfScore());
            tv_actual_score.setText(referenceBean.getScoreFix());

            // The age number is followed by a fixed suffix; an age of 3 shows "3岁+".
            tv_age.setText(referenceBean.getAge() + "岁+");

            // Only shop items show the sub-category. Other kinds hide it, so a recycled shop row
            // does not carry its sub-category over.
            if (feedItemBean.isShop()) {
                iv_sub_category.setData(referenceBean.getSubCategory());
                VisibleUtils.setVISIBLE(iv_sub_category);
            } else {
                VisibleUtils.setGONE(iv_sub_category);
            }
        }
        /// 设置基本信息

        if (feedItemBean.isBook()) {
            tv_done_count.setText(feedItemBean.getDoneCount() + " 读过");
            VisibleUtils.setGONE(tv_collection_tip, tv_collection_count);
            tv_action.setText("读过");
            iv_action.setImageDrawable(ResUtils.getDrawable(2131232871));
        } else if (feedItemBean.isMovie()) {
            tv_done_count.setText(feedItemBean.getDoneCount() + " 看过");
            VisibleUtils.setGONE(tv_collection_tip, tv_collection_count);
            tv_action.setText("看过");
            iv_action.setImageDrawable(ResUtils.getDrawable(2131232873));
        } else if (feedItemBean.isShop()) {
            tv_done_count.setText(feedItemBean.getDoneCount() + " 去过");
            tv_collection_count.setText(feedItemBean.getCollectCount() + " 想去");
            VisibleUtils.setVISIBLE(tv_collection_tip, tv_collection_count);
            tv_action.setText("去过");
            iv_action.setImageDrawable(ResUtils.getDrawable(2131232876));
        }

        /// 设置状态
        boolean actionState = feedItemBean.isActionState();
        // The two views get opposite flags, so the text action and the icon always take opposite
        // visibility as actionState changes.
        tv_action.setVisibility(VisibleUtils.getVisibleOrGone(!actionState));
        iv_action.setVisibility(VisibleUtils.getVisibleOrGone(actionState));
        /// 设置状态

        ll_container.setOnClickListener(new OnClickListener2() {
            // Both null checks run at click time against the listener and referenceBean captured
            // during this bind, so a tap reports the item the row showed when it was last bound.
            @Override
            public void onClick2(View v) {
                if (listener != null && referenceBean != null) {
                    listener.onDiaryClick(referenceBean.getId());
                }
            }
        });

        tv_action.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null && referenceBean != null) {
                    // Starts at Book, then tests movie, then shop, then book, which is a different
                    // order from the label branches above. An item that matches none of the three
                    // is reported as Book.
                    ContentItemRealType contentItemRealType = ContentItemRealType.Book;
                    if (feedItemBean.isMovie()) {
                        contentItemRealType = ContentItemRealType.Movie;
                    } else if (feedItemBean.isShop()) {
                        contentItemRealType = ContentItemRealType.Shop;
                    } else if (feedItemBean.isBook()) {
                        contentItemRealType = ContentItemRealType.Book;
                    }

                    listener.onContentItemClick(referenceBean.getId(), contentItemRealType);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, FeedItemBean data) {
        // Delegates to the static binder, passing the field's current value.
        bindView(holder, data, listener);
    }

    public void setListener(RankingMultiItemAdapter.RankingMultiItemListener listener) {
        this.listener = listener;
    }
}
