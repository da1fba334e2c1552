/*
 * The home screen: a tab strip over a ViewPager whose pages are built from a navigation structure
 * fetched from the server. loadData shows the loading state and requests the "home" structure. On
 * success, setupTabs makes one page per known entry type and connects the tab strip; on failure,
 * an error state offers a retry. initView fetches the title-bar coin icon and search box, and
 * setupEvents attaches listeners to them, so initView must run before setupEvents.
 */
package com.renvemex.neo.module.Home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renvemex.basic.core.adapter.FixedFragmentPagerAdapter;
import com.renvemex.basic.ui.CustomFloatActionButton;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.custom_tablayout.CustomSlidingTablayout;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.HomeStructureCallback;
import com.renvemex.neo.common.View.CustomSearchView;
import com.renvemex.neo.module.Coin.view.MyCoinActivity;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.module.Home.model.HomeStructureBean;
import com.renvemex.neo.module.Search.view.SearchActivity;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import per.goweii.actionbarex.ActionBarEx;

public class NewHomeFragment extends BaseFragment<BasePresenter> implements BaseView {

    @BindView(R.id.cfab_coin) CustomFloatActionButton mCfabCoin;
    @BindView(R.id.msv) MultiStateView mMsv;
    @BindView(R.id.aba) ActionBarEx mActionBarEx;
    @BindView(R.id.vp) ViewPager mVp;
    @BindView(R.id.stl) CustomSlidingTablayout mStl;

    private FixedFragmentPagerAdapter pagerAdapter;

    /**
     * Each index stays 0 if the structure has no entry of that type, so selecting that tab then
     * opens the first page.
     */
    private int articleTabIndex = 0;
    private int bookTabIndex = 0;
    private int movieTabIndex = 0;
    private int shopTabIndex = 0;

    @Override
    protected void initVariable() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_home;
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    /**
     * Shared by the state view's buttons and the structure-failure handler, so both retry through
     * loadData.
     */
    private SimpleListener reloadListener;
    private ImageView coinIcon;
    private RelativeLayout coinIconLayout;
    private CustomSearchView searchView;

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(getActivity());

        // 获取ActionBarEx上的控件
        coinIcon = (ImageView) mActionBarEx.b(R.id.iv_coin); // 获取标题栏金币图标
        coinIconLayout = (RelativeLayout) mActionBarEx.b(R.id.rl_coin); // 获取标题栏金币图标的容器
        // These title-bar views are stored in fields because setupEvents attaches listeners to
        // them later.
        searchView = (CustomSearchView) mActionBarEx.b(R.id.csv); // 获取标题栏搜索框

        reloadListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, reloadListener);

        ImageLoader.loadImage(mCfabCoin, "https://cdn.example/5a080784c15cd6fe68153050925a910c.gif?updated_at=1599651719118");
    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);

        loadExtra();
        loadStructure();
    }

    @Override
    public void reload() {
        // Reapplies light status-bar mode after the base reload.
        super.reload();
        StatusBarUtil.setStatusBarLightMode(getActivity());
    }

    @Override
    protected void setupEvents() {
        // 点击我的宝币按钮
        mCfabCoin.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                MyCoinActivity.start(getContext());
            }
        });

        coinIcon.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                // INVISIBLE hides the coin layout but keeps its space in the title bar; nothing
                // here shows it again.
                VisibleUtils.setINVISIBLE(coinIconLayout);
                MyCoinActivity.start(getContext());
            }
        });

        searchView.setCustomSearchViewListener(new CustomSearchView.SearchViewListener() {
            @Override
            public void onSearchClick() {
                SearchActivity.start(getContext());
            }

            @Override
            public void onSearchSubmit() {

            }
        });
    }

    private void loadExtra() {

    }

    private void loadStructure() {
        ApiRequests.loadHomeStructure("home", presenter, new HomeStructureCallback() {
            @Override
            public void onHomeStructureLoaded(HomeStructureBean homeStructure) {
                // The content state is shown before the tabs are built from the structure.
                MultiStateViewUtils.showContent(mMsv);

                List<HomeStructureBean.HomeNavigationBean> navigationBeans = homeStructure.getNavigationList();
                setupTabs(navigationBeans);
            }

            @Override
            public void onRequestFailed(boolean withNotify, String errorMessage) {
                AppHelper.showStateErrorWithType(mMsv, withNotify, false, reloadListener);
            }
        });
    }

    /**
     * Only entries of the six listed types add a title and a page; other entries are skipped, so
     * titles and pages share indexes.
     */
    private void setupTabs(List<HomeStructureBean.HomeNavigationBean> tabNavigations) {
        // Stays 0 if no entry is marked selected; if several are marked, the last one wins.
        int selectedIndex = 0;
        // All six pages are created on every call, even for types the structure leaves out.
        HomeBmyFragment homeBmyFragment = HomeBmyFragment.newInstance();
        HomeChildrenFragment childrenFragment = HomeChildrenFragment.newInstance();
        HomeArticleFragment articleFragment = HomeArticleFragment.newInstance();
        HomeContentItemFragment bookFragment = HomeContentItemFragment.newInstance(ContentItemRealType.Book);
        HomeContentItemFragment movieFragment = HomeContentItemFragment.newInstance(ContentItemRealType.Movie);
        HomeContentItemFragment shopFragment = HomeContentItemFragment.newInstance(ContentItemRealType.Shop);
        List<String> tabTitles = new ArrayList<>();
        List<BaseFragment> fragments = new ArrayList<>();

        for (int i = 0; i < tabNavigations.size(); i++) {
            HomeStructureBean.HomeNavigationBean navigationBean = tabNavigations.get(i);
            String type = navigationBean.getType();

            // A switch on a String throws NullPointerException for a null type, so each entry must
            // carry a type.
            switch (type) {
                case "home":
                    fragments.add(homeBmyFragment);
                    break;

                case "children":
                    fragments.add(childrenFragment);
                    break;

                case "article":
                    // The index is read before the add, so it equals the new page's position.
                    // Example: types home, other, article give home 0, other skipped, article 1.
                    articleTabIndex = fragments.size();
                    fragments.add(articleFragment);
                    break;

                case "book":
                    bookTabIndex = fragments.size();
                    fragments.add(bookFragment);
                    break;

                case "movie":
                    movieTabIndex = fragments.size();
                    fragments.add(movieFragment);
                    break;

                case "shop":
                    shopTabIndex = fragments.size();
                    fragments.add(shopFragment);
                    break;

                default:
                    continue;
            }
            tabTitles.add(navigationBean.getName());
            if (navigationBean.isSelected()) {
                // After the add, the title count minus one is the index of the page just added.
                selectedIndex = tabTitles.size() - 1;
            }
        }

        BaseFragment[] viewPagerFragments = fragments.toArray(new BaseFragment[0]);
        String[] viewPagerTitles = tabTitles.toArray(new String[0]);

        // The home page's listener calls selectArticleTab to jump to the article tab.
        homeBmyFragment.setOnHomeBmyListener(this::selectArticleTab);
        pagerAdapter = new FixedFragmentPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragmentList(viewPagerFragments);
        pagerAdapter.setTitles(viewPagerTitles);
        mVp.setAdapter(pagerAdapter);
        // The limit counts every navigation entry, skipped ones too, so all pages stay loaded. Six
        // entries give a limit of 5; ViewPager raises any limit below 1 to 1.
        mVp.setOffscreenPageLimit(tabNavigations.size() - 1);

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pager switches first, then the strip is bound to it, and onPageSelected makes the
        // strip mark the same tab.
        mVp.setCurrentItem(selectedIndex);
        mStl.setViewPager(mVp, viewPagerTitles);
        mStl.onPageSelected(selectedIndex);
    }

    public void selectArticleTab() {
        // mVp is null before the views are bound and after unbind, and the call does nothing then.
        if (mVp != null) {
            mVp.setCurrentItem(articleTabIndex);
        }
    }

    public void selectBookTab() {
        if (mVp != null) {
            mVp.setCurrentItem(bookTabIndex);
        }
    }

    public void selectMovieTab() {
        if (mVp != null) {
            mVp.setCurrentItem(movieTabIndex);
        }
    }

    public void selectShopTab() {
        if (mVp != null) {
            mVp.setCurrentItem(shopTabIndex);
        }
    }
}
