/*
 * Hosts four recommendation pages in a ViewPager with a custom tab strip: an all-types page and
 * one page each for Book, Movie and Shop. Tab taps move the pager and page changes move the tab
 * highlight, so the two stay in step. An optional "type" extra, the enum ordinal set by
 * startWithType, picks the opening page after setupPager has selected page 0.
 */
package com.renvemex.neo.module.Home.view;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renvemex.basic.core.adapter.FixedFragmentPagerAdapter;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.module.Home.view.other.ContentItemRecommendTapsView;

public class CIRecommendActivity extends BaseActivity<BasePresenter> implements BaseView {
    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.taps_view) ContentItemRecommendTapsView mTapsView;

    private FixedFragmentPagerAdapter pagerAdapter;
    private ContentItemRealType type;
    /**
     * True when the intent carried no extras; initView then keeps the first page.
     */
    private boolean hasNoType = false;

    private void setupPager() {
        // Titles pair with fragments by position, so this order must stay aligned with the
        // fragment list set below.
        String[] titles = { "全部", "童书", "影视", "亲子游" };
        ContentItemRCFragment contentItemRCFragment = ContentItemRCFragment.newInstance();
        ContentItemRCFragment contentItemListFragment0 = ContentItemRCFragment.newInstance(ContentItemRealType.Book);
        ContentItemRCFragment contentItemListFragment1 = ContentItemRCFragment.newInstance(ContentItemRealType.Movie);
        ContentItemRCFragment contentItemListFragment2 = ContentItemRCFragment.newInstance(ContentItemRealType.Shop);

        pagerAdapter = new FixedFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragmentList(contentItemRCFragment, contentItemListFragment0, contentItemListFragment1, contentItemListFragment2);
        pagerAdapter.setTitles(titles);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all four pages alive once created, so switching tabs never tears down
        // a page's view.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                mTapsView.setSelectedTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        mViewPager.setCurrentItem(0);
        mTapsView.setOnHomeTapsListener(mViewPager::setCurrentItem);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CIRecommendActivity.class);
        context.startActivity(intent);
    }

    public static void startWithType(Context context, ContentItemRealType type) {
        Intent intent = new Intent(context, CIRecommendActivity.class);
        // Only the ordinal travels, so the receiving side depends on ContentItemRealType keeping
        // its constant order.
        intent.putExtra("type", type.ordinal());
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ci_recommend;
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void initVariable() {
        super.initVariable();
        if (getIntent().getExtras() != null) {
            hasNoType = false;
            // getInt returns 0 when other extras exist but "type" does not, which selects the
            // first constant; an index outside values() throws.
            int typeIdx = getIntent().getExtras().getInt("type");
            type = ContentItemRealType.values()[typeIdx];
        } else {
            hasNoType = true;
        }
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);
        setupPager();

        // Types other than Book, Movie and Shop fall through the switch and leave page 0 selected.
        if (!hasNoType) {
            switch (type) {
                case Book:
                    mViewPager.setCurrentItem(1);
                    break;
                case Movie:
                    mViewPager.setCurrentItem(2);
                    break;
                case Shop:
                    mViewPager.setCurrentItem(3);
                    break;
            }
        }
    }

    @Override
    protected void loadData() {

    }
}
