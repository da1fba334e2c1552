/*
 * Shows a single tag or event, chosen by the isEvent and id extras that start writes. initView
 * reads them and wires the header clicks and the retry action. loadData shows loading and asks
 * EventPresenter for the detail, which answers through showEvent or showError. showEvent stores
 * the event and then, in order, binds the header, shows content, sizes the collapsed header,
 * builds three sorted diary-list tabs and starts tracking the app bar offset. That offset restyles
 * the action bar as the header collapses, and the bottom button requires login before opening the
 * diary book list for this event.
 */
package com.renvemex.neo.module.Diary.view;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renvemex.basic.core.adapter.FixedFragmentPagerAdapter;
import com.renvemex.basic.ui.R;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.custom_tablayout.CustomSlidingTablayout;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.View.CustomBottomBtn;
import com.renvemex.neo.diary.mvp.EventPresenter;
import com.renvemex.neo.diary.mvp.EventView;
import com.renvemex.neo.module.Diary.model.EventBean;
import com.renvemex.neo.module.Diary.view.other.DiaryTagOrEventHeaderView;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.ShareHelper;
import com.kennyc.view.MultiStateView;

import io.github.iamyours.flingappbarlayout.AppBarLayout;

import per.goweii.actionbarex.common.ActionBarSuper;

public class DiaryTagOrEventActivity extends BaseActivity<EventPresenter> implements EventView {
    @BindView(R.id.abs) ActionBarSuper mAbs;
    @BindView(R.id.cbb_write) CustomBottomBtn mCbbWrite;
    @BindView(R.id.msv) MultiStateView mMsv;
    @BindView(R.id.header_view) DiaryTagOrEventHeaderView headerView;
    @BindView(R.id.appbarlayout) AppBarLayout mAppBarLayout;
    private SimpleListener loadListener;
    @BindView(R.id.sliding_tabs) CustomSlidingTablayout mSlidingTabLayout;
    @BindView(R.id.viewPager) ViewPager mViewPager;
    @BindView(R.id.ll_header) LinearLayout mLlHeader;

    /**
     * Latest app bar offset, written by the offset listener and compared against the collapse
     * point in updateActionBarStyle.
     */
    private int scrollOffset;
    /**
     * Collapsed header height, computed in adjustHeaderHeight; it stays 0 until showEvent runs.
     */
    private int minHeaderHeight;

    private EventBean event;
    private boolean isEvent;
    private String tagOrEventId;
    private boolean filterFlag = false;

    @Override
    protected int getLayoutId() {
        return 2131558463;
    }

    @Override
    protected EventPresenter initPresenter() {
        return new EventPresenter();
    }

    @Override
    protected void initView() {
        isEvent = getIntent().getBooleanExtra("isEvent", false);
        tagOrEventId = getIntent().getStringExtra("id");
        // The bottom button label depends on whether an event or a tag is shown.
        String buttonText = isEvent ? "立即参加" : "写日记";
        mCbbWrite.setDesc(buttonText);

        // Header clicks open the introduction as rich text or share the item with the inverted
        // isEvent flag; both read event, which showEvent fills.
        headerView.setDiaryTagOrEventHeaderListener(new DiaryTagOrEventHeaderView.OnTagOrEventHeaderListener() {
            @Override
            public void onIntroductionClick() {
                AppHelper.openRichText(event.getName(), event.getIntroduction());
            }

            @Override
            public void onCoverClick() {
                ShareHelper.shareEvent(event, !isEvent);
            }
        });

        // One listener serves as the retry action both here and in showError, so every retry
        // reruns loadData.
        loadListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, loadListener);
    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);
        // The result arrives in showEvent or in showError.
        presenter.loadEventDetail(isEvent, tagOrEventId);
    }

    @Override
    protected void setupEvents() {
        mCbbWrite.setCustomBottomBtnListener(new CustomBottomBtn.BottomBtnListener() {
            @Override
            public void onClick() {
                // Login is checked first; its callback opens the diary book list with the loaded
                // event and the tag-or-event flag.
                LoginManager.requireLogin(getContext(), () -> DiaryBookListActivity.launchForEvent(getContext(), event, isEvent));
            }
        });
    }

    private void addOffsetListener() {
        // Every offset change records the offset and recomputes the action bar style.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, i) -> {
            scrollOffset = i;
            updateActionBarStyle();
        });
    }

    private void setupTabs() {
        String[] titles = {"综合", "最新", "最热"};
        // All three tabs list the same tag or event and differ only in sort key; filterFlag is
        // always false here.
        DiaryListWaterfallFragment feedTagFragment = DiaryListWaterfallFragment.newTagOrEventInstance(this.isEvent, this.tagOrEventId, "comprehensive", this.filterFlag);
        DiaryListWaterfallFragment feedNewFragment = DiaryListWaterfallFragment.newTagOrEventInstance(this.isEvent, this.tagOrEventId, "-createdAt", this.filterFlag);
        DiaryListWaterfallFragment feedHotFragment = DiaryListWaterfallFragment.newTagOrEventInstance(this.isEvent, this.tagOrEventId, "heat", this.filterFlag);

        FixedFragmentPagerAdapter mFragAdapter = new FixedFragmentPagerAdapter(getSupportFragmentManager());
        mFragAdapter.setFragmentList(feedTagFragment, feedNewFragment, feedHotFragment);
        mFragAdapter.setTitles(titles);
        mViewPager.setAdapter(mFragAdapter);
        // With three pages, a limit of 2 keeps every tab alive whichever one is showing.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        mViewPager.setCurrentItem(1); // 默认最新

        // The tab layout is bound after the pager has its adapter and current page, and
        // onPageSelected(1) brings its highlight into line with that page.
        mSlidingTabLayout.setViewPager(mViewPager, titles);
        mSlidingTabLayout.onPageSelected(1); // 默认最新
    }

    private void updateActionBarStyle() {
        int headerHeight = headerView.getHeight();
        int headerOffset = (int) ResUtils.getDimens(2131165733);
        // Offset at which the header counts as collapsed. Example: header 600, minHeaderHeight 150
        // and dimension 50 give -400. Offsets above -400 keep the expanded style when the event
        // has a picture, and -400 or below switch to the solid bar.
        int fixOffset = -(headerHeight - minHeaderHeight - headerOffset);
        // Nothing changes until the views are bound and the event is loaded.
        if(mAbs == null || event == null) return;
        // Expanded with a picture: transparent bar, dark status bar mode, one icon and an empty
        // title. Otherwise: white bar, light mode, another icon and the event name as the title.
        if(event.havePic() && fixOffset < scrollOffset) {
            StatusBarUtil.setStatusBarDarkMode(getActivity());
            mAbs.setBackgroundColor(ResUtils.getColor(R.color.transparent));
            mAbs.l(0).getIconView().setImageDrawable(ResUtils.getDrawable(2131232609));
            mAbs.getTitleTextView().setText("");
        } else {
            StatusBarUtil.setStatusBarLightMode(getActivity());
            mAbs.setBackgroundColor(ResUtils.getColor(R.color.bg_white));
            mAbs.l(0).getIconView().setImageDrawable(ResUtils.getDrawable(2131232608));
            mAbs.getTitleTextView().setText(event.getName());
        }
    }

    private void adjustHeaderHeight() {
        if(event == null || mSlidingTabLayout == null || mLlHeader == null) return;
        int tabHeight = (int) ResUtils.getDimens(2131165265);
        int statusBarHeight = DisplayInfoUtils.getInstance().getStatusBarHeight();
        // The margin above the tabs applies only to an event that has an introduction.
        int margin = event.haveIntroduction() && isEvent ? (int) ResUtils.getDimens(2131165814) : 0;
        // Example: tabs 120, status bar 60 and no margin give 120 + 60 - 10 = 170; the minimum
        // height is applied only when positive.
        minHeaderHeight = tabHeight + statusBarHeight - 10 - margin;
        if(minHeaderHeight > 0) {
            mLlHeader.setMinimumHeight(minHeaderHeight);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSlidingTabLayout.getLayoutParams();
        // The same margin becomes the tabs' top margin.
        layoutParams.topMargin = margin;
        mSlidingTabLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void showError(boolean isNetError, String message) {
        // Shows the error state with loadListener as the retry action.
        AppHelper.showStateErrorWithType(mMsv, isNetError, true, loadListener);
    }

    @Override
    public void showEvent(EventBean event) {
        // Order matters here: adjustHeaderHeight sets minHeaderHeight before the offset listener
        // first calls updateActionBarStyle.
        this.event = event;

        headerView.bindData(event, this.isEvent);

        MultiStateViewUtils.showContent(mMsv);
        adjustHeaderHeight();
        setupTabs();
        addOffsetListener();
    }

    /**
     * The extra keys have to match the ones initView reads.
     */
    public static void start(Context context, boolean isEvent, String id) {
        Intent intent = new Intent(context, DiaryTagOrEventActivity.class);
        intent.putExtra("isEvent", isEvent);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
