/*
 * Shows the user's collections in five tabs: a collect-mode DiaryListWaterfallFragment, an
 * ArticleCollectFragment, and ContentItemCollectFragments for the Book, Movie and Shop types.
 * setupTabs builds the fragments and titles in matching order and gives both to the pager adapter,
 * then attaches the SlidingTabLayout to the ViewPager. This screen sends no requests of its own;
 * loadData and setupEvents are empty, and each fragment loads its own data. start opens the screen
 * only through LoginManager.requireLogin.
 */
package com.renvemex.neo.module.Mine.view;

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
import com.renvemex.neo.module.ContentItem.model.ContentItemType;
import com.renvemex.neo.module.Diary.view.DiaryListWaterfallFragment;
import com.renvemex.neo.util.LoginManager;
import com.flyco.tablayout.SlidingTabLayout;

public class CollectActivity extends BaseActivity<BasePresenter> implements BaseView {
    @BindView(R.id.stl)
    SlidingTabLayout mStl;
    @BindView(R.id.vp)
    ViewPager mVp;

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);
        setupTabs();
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void loadData() {

    }

    private void setupTabs() {
        // The titles must line up by index with the order passed to setFragmentList, so tab 2,
        // "童书", shows the Book fragment.
        String[] titleList = new String[]{"日记", "文章", "童书", "影视", "亲子游"};

        DiaryListWaterfallFragment diaryListFragment = DiaryListWaterfallFragment.newCollectInstance(true);
        ArticleCollectFragment articleListFragment = ArticleCollectFragment.newInstance();
        ContentItemCollectFragment bookListFragment = ContentItemCollectFragment.newInstance(ContentItemType.Book);
        ContentItemCollectFragment movieListFragment = ContentItemCollectFragment.newInstance(ContentItemType.Movie);
        ContentItemCollectFragment shopListFragment = ContentItemCollectFragment.newInstance(ContentItemType.Shop);

        FixedFragmentPagerAdapter adapter = new FixedFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setFragmentList(diaryListFragment, articleListFragment, bookListFragment, movieListFragment, shopListFragment);
        adapter.setTitles(titleList);
        mVp.setAdapter(adapter);
        // With a limit of 1, only the pages next to the current one are kept built; for example,
        // on tab 0 only tab 1 is also laid out, and farther pages are rebuilt when the user pages
        // to them.
        mVp.setOffscreenPageLimit(1);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                mStl.setTextBold(1);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mVp.setCurrentItem(0);

        // The tab strip is attached only after the pager has its adapter and first page. The
        // explicit onPageSelected(0) call then applies the strip's selection handling to tab 0
        // directly.
        mStl.setViewPager(mVp, titleList);
        mStl.onPageSelected(0);
    }

    @Override
    protected BasePresenter initPresenter() {
        // A plain BasePresenter is enough because this activity makes no requests itself.
        return new BasePresenter<>();
    }

    public static void start(Context context) {
        LoginManager.requireLogin(context, () -> {
            Intent intent = new Intent(context, CollectActivity.class);
            context.startActivity(intent);
        });
    }
}
