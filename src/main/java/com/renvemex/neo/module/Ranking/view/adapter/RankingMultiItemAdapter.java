/*
 * Shows wrapped feed items whose item type selects one of seven registered layouts and a matching
 * binding routine. Each layout comes from a static getLayoutId of a binder class. convert passes
 * the unwrapped FeedItemBean, together with this adapter's RankingMultiItemListener, to that
 * class's static bind method, so these rows render the same way as in the standalone adapters.
 * Taps are reported through the listener's callbacks, which carry ids, URLs or a content type
 * rather than the item.
 */
package com.renvemex.neo.module.Ranking.view.adapter;

import com.renvemex.neo.feed.FeedItemWrapper;
import com.renvemex.neo.feed.FeedItemBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RankingMultiItemAdapter extends BaseMultiItemQuickAdapter<FeedItemWrapper, BaseViewHolder> {

    /**
     * Handed to each bind call and captured by the click handlers there, so rows bound before
     * setOnRankingMultiItemAdapterListener is called keep a null listener until they are rebound.
     */
    private RankingMultiItemListener listener;

    public interface RankingMultiItemListener {
        void onContentItemClick(String contentItemId, ContentItemRealType contentItemRealType);
        void onDiaryClick(String bookId);
        void onUserClick(String userId);
        void onProductClick(String detailUrl);
        void onYouzanClick(String targetUrl);
    }

    public RankingMultiItemAdapter() {
        // Starts with no data; each item added later needs a getItemType among the types
        // registered below.
        super(null);
        addItemType(1, RankingViewedProvider.getLayoutId());
        // Types 2, 3 and 4 share one layout and are all bound by RankingCollectionProvider in
        // convert.
        addItemType(2, RankingCollectionProvider.getLayoutId());
        addItemType(3, RankingCollectionProvider.getLayoutId());
        addItemType(4, RankingCollectionProvider.getLayoutId());
        addItemType(5, RankingRankedUserAdapter.getLayoutId());
        addItemType(6, RankingUserCardAdapter.getLayoutId());
        addItemType(7, RankingProductAdapter.getLayoutId());

    }

    @Override
    protected void convert(BaseViewHolder helper, FeedItemWrapper item) {
        FeedItemBean feedItemBean = item.getItem();

        // For a type outside 1 to 7, no case matches and convert binds nothing.
        switch (item.getItemType()) {
            case 1: {
                RankingViewedProvider.bindView(helper, feedItemBean, listener);
                break;
            }
            case 2:
            case 3:
            case 4: {
                RankingCollectionProvider.bindView(helper, feedItemBean, listener);
                break;
            }
            case 5: {
                RankingRankedUserAdapter.bindRankedUser(helper, feedItemBean, listener);
                break;
            }
            case 6: {
                RankingUserCardAdapter.bindUserCard(helper, feedItemBean, listener);
                break;
            }
            case 7: {
                RankingProductAdapter.bindProduct(helper, feedItemBean, listener);
                break;
            }
        }
    }

    public void setOnRankingMultiItemAdapterListener(RankingMultiItemListener listener) {
        this.listener = listener;
    }
}
