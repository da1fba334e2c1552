/*
 * Hosts a user's home page as a single HomePageFragment inside a ViewPager, with the activity's
 * own action bar hidden. start opens it only through the login check and passes userId. initView
 * reads userId before building the pager, and the fragment's back listener finishes this activity.
 */
package com.renvemex.neo.module.Mine.view;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renvemex.basic.core.adapter.FixedFragmentPagerAdapter;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.util.LoginManager;

import java.util.ArrayList;
import java.util.List;

import per.goweii.actionbarex.common.ActionBarSuper;

public class HomePageActivity extends BaseActivity<BasePresenter> implements BaseView {
    @BindView(R.id.mAbs)
    ActionBarSuper mAbs;
    @BindView(R.id.mVp)
    ViewPager mVp;

    private String userId;

    /**
     * The pager holds exactly one page: the size-1 array matches the single fragment, and position
     * 0 is selected.
     */
    private void initViewPager() {
        List<HomePageFragment> fragments = new ArrayList<>();

        HomePageFragment homePageFragment = HomePageFragment.newInstance(userId);
        homePageFragment.setBackListener(() -> HomePageActivity.this.finish());
        fragments.add(homePageFragment);

        FixedFragmentPagerAdapter adapter = new FixedFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setFragmentList(fragments.toArray(new HomePageFragment[1]));

        mVp.setAdapter(adapter);
        mVp.setCurrentItem(0);
    }

    public static void start(Context context, String userId) {
        LoginManager.requireLogin(context, () -> {
            Intent intent = new Intent(context, HomePageActivity.class);
            intent.putExtra("userId", userId);
            context.startActivity(intent);
        });
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);

        userId = getIntent().getStringExtra("userId");

        // Because the activity's action bar is hidden, back navigation goes through the fragment's
        // back listener.
        VisibleUtils.setGONE(mAbs);

        initViewPager();
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void loadData() {

    }
}
