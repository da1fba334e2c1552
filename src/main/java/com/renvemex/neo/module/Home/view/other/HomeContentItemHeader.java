/*
 * Stacks the home header sections: a statistics counter, a horizontal recommendation row, a
 * ranking block, a horizontal banner row and a hot-comment block. All of them start hidden after
 * inflation. Each public setter hands its data to the matching child view or adapter and then
 * makes that section visible, so a section appears only once its data arrives. Clicks from every
 * section are forwarded to one HomeContentItemHeaderListener, which is checked for null at click
 * time, so the listener may be set before or after the data.
 */
package com.renvemex.neo.module.Home.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.BannerBean;
import com.renvemex.neo.feed.ReferenceBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.module.ContentItem.view.adapter.ContentItemCardAdapter;
import com.renvemex.neo.module.Home.model.HomeStructureBean;
import com.renvemex.neo.module.Home.view.adapter.HomeBannerAdapter;

import java.util.List;

public class HomeContentItemHeader extends LinearLayout {

    private CustomHomeTopCountView topCountView;
    private LinearLayout recommendContainer;
    private LinearLayout recommendHeaderLayout;
    private RecyclerView recommendList;
    private ContentItemCardAdapter recommendAdapter;
    private CustomHomeRankingContentItemsView rankingView;
    private RecyclerView bannerList;
    private HomeBannerAdapter bannerAdapter;

    private CustomHomeHotCommentView hotCommentView;

    /**
     * Single receiver for all section clicks; while it is null, clicks are ignored.
     */
    private HomeContentItemHeaderListener listener;

    public HomeContentItemHeader(Context context) {
        this(context, null);
    }

    public HomeContentItemHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeContentItemHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_home_content_item_header, this, true);

        topCountView = findViewById(R.id.topCountView);
        recommendContainer = findViewById(R.id.recommendContainer);
        recommendHeaderLayout = findViewById(R.id.recommendHeaderLayout);
        recommendList = findViewById(R.id.recommendList);
        rankingView = findViewById(R.id.rankingView);
        bannerList = findViewById(R.id.bannerList);
        hotCommentView = findViewById(R.id.hotCommentView);
        // Both adapters have to exist before any setter runs, because setRecommendContentItems and
        // setImageBanner call setNewData on them.
        initRecommendList();
        initBannerList();
        // Everything starts GONE; the setters below reveal the sections one by one.
        VisibleUtils.setGONE(topCountView, recommendContainer, rankingView, bannerList, hotCommentView);

        topCountView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onCountClick();
                }
            }
        });

        recommendHeaderLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onRecommendMoreClick();
                }
            }
        });

        // Ranking item clicks reuse onItemClick, so the listener gets the same callback whether an
        // item is tapped in the ranking block or in the recommendation row.
        rankingView.setOnCustomHomeHotContentItemsListener(new CustomHomeRankingContentItemsView.OnRankingListener() {
            @Override
            public void onMoreClicked() {
                if (listener != null) {
                    listener.onRankingMoreClick();
                }
            }

            @Override
            public void onItemClicked(String itemId) {
                if (listener != null) {
                    listener.onItemClick(itemId);
                }
            }
        });

        hotCommentView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onHotCommentClick();
                }
            }
        });
    }

    private void initRecommendList() {
        // Card width is a third of the screen width after subtracting two 10 dp margins. On a 1080
        // px screen where dp2px(10f) gives 30 px, that is (1080 - 30 - 30) / 3 = 340 px per card,
        // so three cards fit across.
        int recommendWidth = (int) ((DisplayInfoUtils.getInstance().getWidthPixels() - DisplayInfoUtils.getInstance().dp2px(10f) - DisplayInfoUtils.getInstance().dp2px(10f)) / 3f);
        recommendAdapter = new ContentItemCardAdapter(recommendWidth, false);
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's current data, which is the last list passed to
            // setRecommendContentItems.
            ContentItemBean bean = recommendAdapter.getData().get(position);
            if (listener != null) {
                listener.onItemClick(bean.getId());
            }
        });
        recommendList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recommendList.setAdapter(recommendAdapter);
    }

    private void initBannerList() {
        // Banner image width is the screen width minus 15 dp and 20 dp. With 1080 px and 3 px per
        // dp that is 1080 - 45 - 60 = 975 px. Dividing by 1f only keeps the arithmetic in float
        // before the cast.
        int imageWidth = (int) ((DisplayInfoUtils.getInstance().getWidthPixels() - DisplayInfoUtils.getInstance().dp2px(15f) - DisplayInfoUtils.getInstance().dp2px(20f)) / 1f);
        bannerAdapter = new HomeBannerAdapter(imageWidth);
        bannerAdapter.setOnItemClickListener((adapter, view, position) -> {
            BannerBean bean = bannerAdapter.getData().get(position);
            if (listener != null) {
                listener.onBannerClick(bean);
            }
        });
        bannerList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        bannerList.setAdapter(bannerAdapter);
    }

    /**
     * Sets the labels and background on the counter but not its digits, which setCount fills;
     * either call reveals the counter.
     */
    public void setStatisticsData(HomeStructureBean.StatisticsCountBean bean, ContentItemRealType realType) {
        topCountView.bindStatistics(bean, realType);
        VisibleUtils.setVISIBLE(topCountView);
    }

    public void setRankingData(ContentItemRealType realType, List<ReferenceBean> referenceBeans) {
        rankingView.setRankingData(realType, referenceBeans);
        VisibleUtils.setVISIBLE(rankingView);
    }

    /**
     * Replaces the whole card list and shows the row whatever the list's size.
     */
    public void setRecommendContentItems(List<ContentItemBean> items) {
        recommendAdapter.setNewData(items);
        VisibleUtils.setVISIBLE(recommendContainer);
    }

    public void setCount(int count) {
        topCountView.setCount(count);
        VisibleUtils.setVISIBLE(topCountView);
    }

    /**
     * Replaces every banner and reveals the banner row.
     */
    public void setImageBanner(List<BannerBean> banners) {
        bannerAdapter.setNewData(banners);
        VisibleUtils.setVISIBLE(bannerList);
    }

    public void setOnHomeContentItemHeaderListener(HomeContentItemHeaderListener listener) {
        this.listener = listener;
    }

    /**
     * onItemClick carries an item id from either the recommendation row or the ranking block;
     * onBannerClick passes the tapped banner's bean.
     */
    public interface HomeContentItemHeaderListener {
        void onCountClick();

        void onHotCommentClick();

        void onItemClick(String itemId);

        void onRecommendMoreClick();

        void onRankingMoreClick();

        void onBannerClick(BannerBean bannerBean);
    }
}
