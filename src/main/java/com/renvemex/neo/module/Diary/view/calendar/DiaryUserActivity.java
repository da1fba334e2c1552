/*
 * Shows a user's diary pages as three tabs: timeline, diary books and tags. The tabs sit in a
 * ViewPager linked to a sliding tab strip. Each static start method builds its Intent with the
 * user id, an optional tab index and an optional picture flag inside the LoginManager.requireLogin
 * callback. initVariable reads these extras back, and initView builds the pager from them. The tab
 * order in setupViewPager is what the index extra refers to, and the diary list header relies on
 * it when it opens index 1.
 */
package com.renvemex.neo.module.Diary.view.calendar;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renvemex.basic.core.adapter.FixedFragmentPagerAdapter;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.custom_tablayout.CustomSlidingTablayout;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.module.Diary.view.DiaryBookListFragment;
import com.renvemex.neo.module.Diary.view.DiaryUserTagsFragment;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import per.goweii.actionbarex.ActionBarEx;

public class DiaryUserActivity extends BaseActivity<BasePresenter> implements BaseView {

    private String userId;
    private int index;
    /**
     * Takes effect only when the starting tab is 0; see the end of setupViewPager.
     */
    private boolean isInitPics = false;

    @BindView(R.id.abe)
    ActionBarEx mAbe;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.sliding_tablayout)
    CustomSlidingTablayout mSlidingTabLayout;
    @BindView(R.id.vp)
    ViewPager mVp;

    private void setupViewPager() {
        List<String> titles = new ArrayList<>();
        List<BaseFragment> mFragments = new ArrayList<>();

        // Titles and fragments are added in the same order, so title i labels fragment i: 0 is the
        // timeline, 1 the diary books, 2 the tags.
        titles.add("时间轴");
        titles.add("日记本");
        titles.add("标签");

        DiaryCalendarFragment fragment1 = DiaryCalendarFragment.newInstance(userId);
        DiaryBookListFragment fragment2 = DiaryBookListFragment.newInstance(userId);
        DiaryUserTagsFragment fragment3 = DiaryUserTagsFragment.newInstance(userId);

        mFragments.add(fragment1);
        mFragments.add(fragment2);
        mFragments.add(fragment3);

        String[] mTitles = ArrayAndListUtils.listToStringArray(titles);

        FixedFragmentPagerAdapter adapter = new FixedFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setFragmentList(mFragments.toArray(new BaseFragment[mFragments.size()]));
        adapter.setTitles(mTitles);
        mVp.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page within reach of the current one. All
        // three fragments therefore stay alive while tabs are switched.
        mVp.setOffscreenPageLimit(2);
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
        // The pager and the tab strip are both given the same starting index, so the strip starts
        // on the tab that is shown.
        mVp.setCurrentItem(index);

        mSlidingTabLayout.setViewPager(mVp, mTitles);
        mSlidingTabLayout.onPageSelected(index);

        // 需要时将时间轴初始化为图片列表
        if (index == 0 && isInitPics) {
            // switchListMode(false) runs 500 ms later on the UI thread rather than during setup.
            // With any starting index other than 0, isInitPics is ignored.
            DelayUtils.runOnUiThreadDelayed(500, () -> {
                fragment1.switchListMode(false);
            });
        }
    }

    /**
     * With no index extra the activity opens on tab 0, the default in initVariable.
     */
    public static void start(Context context, String userId) {
        LoginManager.requireLogin(context, () -> {
            Intent intent = new Intent(context, DiaryUserActivity.class);
            intent.putExtra("userId", userId);
            context.startActivity(intent);
        });
    }

    public static void startWithIndex(Context context, String userId, int index) {
        LoginManager.requireLogin(context, () -> {
            Intent intent = new Intent(context, DiaryUserActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("index", index);
            context.startActivity(intent);
        });
    }

    /**
     * Calling this with index 0 and isInitPics true opens the timeline and then switches it with
     * switchListMode(false).
     */
    public static void startWithPics(Context context, String userId, int index, boolean isInitPics) {
        LoginManager.requireLogin(context, () -> {
            Intent intent = new Intent(context, DiaryUserActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("index", index);
            intent.putExtra("isInitPics", isInitPics);
            context.startActivity(intent);
        });
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        // With no extras at all, index stays 0, isInitPics stays false and userId stays null, and
        // the pager is still built from those values.
        if(getIntent().getExtras() != null){
            index = getIntent().getIntExtra("index", 0);
            isInitPics = getIntent().getBooleanExtra("isInitPics", false);
            userId = getIntent().getStringExtra("userId");
            if(TextUtils.isEmpty(userId)) return;
            UserManager.isSelf(userId);
        }
    }

    @Override
    protected void setupEvents() {
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);
        setupViewPager();

        mLlBack.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                BmyApp.finishCurrentActivity();
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary_user;
    }
}
