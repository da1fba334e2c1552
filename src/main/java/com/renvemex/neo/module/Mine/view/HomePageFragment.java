/*
 * Shows a user's profile page: a header with the user's data and statistics, a tab pager of feeds,
 * diary and album child fragments, and an action bar whose style changes as the app bar collapses.
 * Arguments from newInstance are read in initVariable to set isSelf, isMine and userId. initView
 * builds the pager and listeners, and loadData shows the loading state and then requests the user
 * info through the presenter and the statistics through ApiRequests. The two results arrive
 * separately, and updateHeader shows content only once both are stored. EventBus subscribers
 * refresh parts of the page on tab switches, diary creation, profile updates and follow changes.
 */
package com.renvemex.neo.module.Mine.view;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvemex.basic.core.adapter.FixedFragmentPagerAdapter;
import com.renvemex.basic.ui.CustomFloatActionButton;
import com.renvemex.basic.ui.R;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.StatisticsCallback;
import com.renvemex.neo.content.presenter.UserInfoPresenter;
import com.renvemex.neo.content.presenter.UserInfoView;
import com.renvemex.neo.event.FollowEvent;
import com.renvemex.neo.event.IntegerAction;
import com.renvemex.neo.event.NoOpActionW;
import com.renvemex.neo.event.SelectionEvent;
import com.renvemex.neo.module.Coin.view.MyCoinActivity;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.module.Diary.view.calendar.DiaryListSimpleFragment;
import com.renvemex.neo.module.Diary.view.calendar.DiaryUserActivity;
import com.renvemex.neo.module.Mine.model.StatisticsBean;
import com.renvemex.neo.module.Mine.view.other.HomepageHeaderView;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.UserManager;
import com.flyco.tablayout.SlidingTabLayout;
import com.kennyc.view.MultiStateView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.ActionBarEx;

public class HomePageFragment extends BaseFragment<UserInfoPresenter> implements UserInfoView {

    @BindView(R.id.abe_header) ActionBarEx mAbe;

    @BindView(R.id.cfab_back_to_top) CustomFloatActionButton mCfabBackToTop;
    @BindView(R.id.cfab_guide_write_diary) CustomFloatActionButton mCfabGuideWriteDiary;

    @BindView(R.id.msv) MultiStateView mMsv;
    @BindView(R.id.app_bar_layout) io.github.iamyours.flingappbarlayout.AppBarLayout mAppBarLayout;

    @BindView(R.id.sliding_tab_layout) SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.view_pager) ViewPager mViewPager;

    @BindView(R.id.ll_header) LinearLayout mLlHeader;
    @BindView(R.id.hhv_header) HomepageHeaderView mHhvHeader;

    private ImageView backButton;
    private ImageView settingButton;
    private TextView titleText;

    private FixedFragmentPagerAdapter pagerAdapter;
    private FeedsFragment feedsFragment;
    private DiaryListSimpleFragment diaryFragment;
    private AlbumFragment albumFragment;

    /**
     * Last vertical offset reported by the app bar: 0 when fully expanded and increasingly
     * negative as it collapses. updateActionBar compares it with a threshold.
     */
    private int offset;

    private StatisticsBean statistics;
    private UserBean user;

    /**
     * isSelf marks the logged-in user's own page and enables self-only header actions and the
     * diary guide. isMine picks which action bar button is hidden and gates the event-driven
     * refreshes.
     */
    private boolean isSelf, isMine;
    /**
     * May stay null, and then loadUserData and loadStatistics skip every request.
     */
    private String userId;

    /**
     * True from initView until showUserInfo runs, so onTabBarClickEvent does not start a second
     * user request while one is pending.
     */
    private boolean userInfoLoading;

    /**
     * Held so the looping guide animation can be cancelled before a new one starts and when the
     * view is destroyed.
     */
    private ObjectAnimator guideAnimator;

    /**
     * Optional; when it is null, tapping back does nothing.
     */
    private SimpleListener backListener;
    public void setBackListener(SimpleListener listener) {
        backListener = listener;
    }

    /**
     * Shared by the MultiStateView's retry clicks and by the error state shown in
     * showUserInfoError.
     */
    private SimpleListener reloadListener;

    @Override
    protected UserInfoPresenter initPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initVariable() {
        // Without arguments, the flags stay false and userId stays null. For your own page the id
        // comes from UserManager, so if no user is logged in, userId stays null and nothing loads.
        if (getArguments() != null) {
            isSelf = getArguments().getBoolean("isSelf");
            isMine = getArguments().getBoolean("isMine");
            if (isSelf) {
                UserBean user = UserManager.getInstance().getUser();
                if (user != null) {
                    userId = user.getId();

                }
            } else {
                userId = getArguments().getString("userId");
            }
        }
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(getActivity());

        // Set before any load so that a tab event arriving early does not duplicate the first
        // request.
        userInfoLoading = true;

        // The header's minimum height is the status bar height plus the action bar height, so the
        // collapsed header stays below the status bar.
        adjustHeaderHeight();

        // These three views are filled here from mAbe and cast; setupEvents and updateActionBar
        // dereference them, so they must be set first.
        backButton = (ImageView) mAbe.b(R.id.tb_left);
        settingButton = (ImageView) mAbe.b(R.id.tb_right);
        titleText = (TextView) mAbe.b(R.id.tv_title);

        // INVISIBLE rather than GONE keeps the hidden button's space, so the title's position does
        // not shift.
        if (isMine) {
            VisibleUtils.setINVISIBLE(backButton);
        } else {
            VisibleUtils.setINVISIBLE(settingButton);
        }

        setupViewPager();
        setupAppBarListener();

        // A retry reloads the header data and asks the pager adapter to refresh its pages.
        reloadListener = () -> {
            loadData();
            pagerAdapter.notifyDataSetChanged();
        };

        MultiStateViewUtils.setClickListeners(mMsv, reloadListener);
    }


    /**
     * User-info failures from the presenter land here, and so do statistics failures while no
     * statistics are loaded yet.
     */
    @Override
    public void showUserInfoError(boolean isNetworkError, String msg) {
        AppHelper.showStateErrorWithType(mMsv, isNetworkError, false, reloadListener);
    }

    /**
     * After the base reload, the action bar style is re-applied for the current offset.
     */
    @Override
    public void reload() {
        super.reload();
        updateActionBar();
    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);
        loadUserData();
    }


    @Override
    protected void setupEvents() {
        backButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (backListener != null) {
                    backListener.onResult();
                }
            }
        });
        settingButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                SettingActivity.start(getContext());
            }
        });
        mHhvHeader.setListener(new HomepageHeaderView.HomepageHeaderListener() {
            @Override
            public void onCoverClick() {
                // The cover editor opens only on your own page and only when a cover image exists.
                if (user.getCoverImg() != null && UserManager.isSelf(userId)) {
                    HomePageCoverActivity.openCoverEditor(getContext(), user.getCoverImg().getLarge(), user.getCoverImg().getId());
                }
            }

            @Override
            public void onAvatarClick(ImageView imageView, String avatarUrl) {
                AppHelper.showSingleImage(imageView, avatarUrl);
            }

            @Override
            public void onContentTypeClick(ContentItemRealType realType) {
                AppHelper.openContentItemCreate(realType);
            }

            @Override
            public void onProfileEditClick() {
                UserInfoEditActivity.start(getContext());
            }

            @Override
            public void onDiaryEditClick() {
                AppHelper.openDiaryAddChoose();
            }

            @Override
            public void onFollowingsClick(UserBean user) {
                FollowActivity.start(getContext(), user.getId());
            }

            @Override
            public void onFansClick(UserBean user) {
                FansActivity.start(getContext(), user.getId());
            }

            @Override
            public void onFollowClick(UserBean user) {
                ApiRequests.toggleFollow(presenter, user);
            }

            @Override
            public void onDiaryClick() {
                DiaryUserActivity.start(getContext(), userId);
            }

            @Override
            public void onMovieClick() {
                AppHelper.openContentItemList(ContentItemRealType.Movie, userId);
            }

            @Override
            public void onBookClick() {
                AppHelper.openContentItemList(ContentItemRealType.Book, userId);
            }

            @Override
            public void onShopClick() {
                AppHelper.openContentItemList(ContentItemRealType.Shop, userId);
            }

            @Override
            public void onCoinClick() {
                MyCoinActivity.start(getContext());
            }

            @Override
            public void onOwnPageClick() {
                CollectActivity.start(getContext());
            }


        });
    }

    @OnClick(R.id.cfab_back_to_top)
    void onClickBackToTop() {
        scrollToTop();
    }

    @OnClick(R.id.cfab_guide_write_diary)
    void onClickCfabGuideWriteDiary() {
        AppHelper.openDiaryAddChoose();
    }

    /**
     * Stores the user, and the header updates only if statistics have also arrived. Clearing the
     * loading flag lets later tab events request fresh data.
     */
    @Override
    public void showUserInfo(UserBean user) {
        this.user = user;
        updateHeader();

        userInfoLoading = false;
    }

    /**
     * Stops the repeating guide animation before the views are released.
     */
    @Override
    public void onDestroyView() {
        if (guideAnimator != null) {
            guideAnimator.cancel();
            guideAnimator = null;
        }
        super.onDestroyView();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Any value other than 4 hides the header footer. The null check skips events that arrive
     * while the views are unbound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabBarClickEvent(IntegerAction action) {
        if (isDetached()) return;

        if (mHhvHeader != null) {
            if (action.getValue() == 4) {
                mHhvHeader.showFooter();

                // 切回此页时, 若用户信息不在加载中, 则重新请求
                if (!userInfoLoading) {
                    loadUserData();
                }
            } else {
                mHhvHeader.hideFooter();
            }
        }
    }

    /**
     * A profile update refreshes the child pages only on your own tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(NoOpActionW action) {
        if (isDetached()) return;

        if (isMine) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateDiaryEvent(SelectionEvent e) {
        if (isDetached()) return;

        if (isMine) {
            // Runs on the UI thread after 1000 ms.
            DelayUtils.runOnUiThreadDelayed(1000, () -> {
                // 发表完日记后, 更新一下个人站点的统计, 包括日记数量
                loadStatistics();
                pagerAdapter.notifyDataSetChanged();
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent e) {
        if (isDetached()) return;

        // Follow events are ignored until the user has loaded.
        UserBean user = this.user;
        if (user == null) return;
        if (e.getUserId().equals(user.getId())) {
            // This page's user was followed or unfollowed: one fan more or less.
            user.setFollowed(e.isFollowed());
            user.setFollowersCount(user.getFollowersCount() + (e.isFollowed() ? 1 : -1));
        } else if (isSelf) {
            e.updateFolloweesCount(user);
        }
        this.user = user;
        // The header is redrawn with the current user even when neither branch changed it.
        mHhvHeader.setUserData(user, isSelf);
    }

    /**
     * No user id is stored here. When isSelf is true, initVariable takes the id from UserManager;
     * otherwise userId stays null and nothing loads.
     */
    public static HomePageFragment newInstance(boolean isSelf, boolean isMine) {
        HomePageFragment fragment = new HomePageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelf", isSelf);
        bundle.putBoolean("isMine", isMine);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Always sets isMine to false. If userId is the logged-in user's id, only isSelf=true is
     * stored and the id is read back from UserManager; any other id is stored under "userId".
     */
    public static HomePageFragment newInstance(String userId) {
        HomePageFragment fragment = new HomePageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMine", false);
        if (UserManager.isSelf(userId)) {
            bundle.putBoolean("isSelf", true);
        } else {
            bundle.putBoolean("isSelf", false);
            bundle.putString("userId", userId);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The two requests run side by side and may finish in either order; updateHeader waits until
     * both results are present.
     */
    private void loadUserData() {
        if (!TextUtils.isEmpty(userId)) {
            presenter.loadUserInfo(userId);
            loadStatistics();
        }
    }

    private void loadStatistics() {
        if (!TextUtils.isEmpty(userId)) {
            // A failed statistics request shows the error view while no statistics are loaded yet.
            ApiRequests.loadStatistics(presenter, userId, new StatisticsCallback() {
                @Override
                public void onStatisticsLoaded(StatisticsBean statistics) {
                    setStatistics(statistics);
                }

                @Override
                public void onRequestFailed(boolean isNetworkError, String msg) {
                    if (statistics == null) {
                        showUserInfoError(isNetworkError, msg);
                    }
                }
            });

        }
    }

    /**
     * Both fields must be non-null before content is shown, so whichever result comes second
     * triggers the first draw. The diary guide is re-evaluated on every call.
     */
    private void updateHeader() {
        if (statistics != null && user != null) {
            MultiStateViewUtils.showContent(mMsv);
            mHhvHeader.setStatistics(statistics, isSelf);
            mHhvHeader.setUserData(user, isSelf);

            showWriteDiaryGuide();
        }
    }

    private void adjustHeaderHeight() {
        int statusHeight = DisplayInfoUtils.getInstance().getStatusBarHeight();
        int defaultHeight = (int) ResUtils.getDimens(R.dimen.actionBar_height);
        int actionHeight = statusHeight + defaultHeight;
        // Skips setting a minimum height when both sizes resolve to zero.
        if (actionHeight > 0) {
            mLlHeader.setMinimumHeight(actionHeight);
        }
    }

    private void setupAppBarListener() {
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Every scroll step stores the offset and restyles the action bar.
            offset = verticalOffset;
            updateActionBar();
        });
    }

    private void setupViewPager() {
        // Tab titles match the fragment order below: feeds, diary, album.
        String[] titles = new String[]{"动态", "日记", "相册"};

        feedsFragment = FeedsFragment.newInstance(userId);
        diaryFragment = DiaryListSimpleFragment.newInstance(userId);
        albumFragment = AlbumFragment.newInstance(userId);

        pagerAdapter = new FixedFragmentPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragmentList(feedsFragment, diaryFragment, albumFragment);
        pagerAdapter.setTitles(titles);

        mViewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps all three pages alive, so scrollToTop can reach each fragment.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        mSlidingTabLayout.setViewPager(mViewPager, titles);
        // Selects the first tab indicator explicitly, to match setCurrentItem(0).
        mSlidingTabLayout.onPageSelected(0);
    }

    private void setStatistics(StatisticsBean statistics) {
        this.statistics = statistics;
        updateHeader();
    }

    /**
     * Only on your own page. If the diary count is 0, the guide button bobs up by dimen_s14 and
     * back, 1000 ms per cycle, repeated 10000 times; otherwise it is hidden. statistics is
     * non-null here because the only caller, updateHeader, checks it.
     */
    private void showWriteDiaryGuide() {
        if (isSelf) {
            boolean hideGuide = statistics.getDiariesCount() > 0;
            int distance = -(int) ResUtils.getDimens(R.dimen.dimen_s14);

            // Cancelling the previous animator stops repeated header updates from stacking
            // animations.
            if (guideAnimator != null) {
                guideAnimator.cancel();
                guideAnimator = null;
            }
            ObjectAnimator translateY = null;
            if (!hideGuide) {
// 无日记, 显示引导写日记浮窗
                VisibleUtils.setVISIBLE(mCfabGuideWriteDiary);
                translateY = ObjectAnimator.ofFloat(mCfabGuideWriteDiary , "translationY", 0, distance,0);
            } else {
                VisibleUtils.setGONE(mCfabGuideWriteDiary);
            }
            if (translateY != null) {
                translateY.setDuration(1000);
                translateY.setRepeatCount(10000);
                translateY.start();
                guideAnimator = translateY;
            }
        }
    }

    /**
     * The threshold is the negative of dimen_s292. If that dimension were 600 px, an offset of
     * -650 is below -600 and gives the solid style: white bar, light status bar, dark icons, and a
     * visible title and back-to-top button. An offset of -100 gives the transparent style and
     * hides them.
     */
    private void updateActionBar() {
        int maxOffset = -(int) ResUtils.getDimens(R.dimen.dimen_s292);
        // Returns before the user has loaded or after unbinding, when mAbe is null.
        if (user == null || mAbe == null) {
            return;
        }

        titleText.setText(user.getNickname());
        RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        if (maxOffset > offset) {
            StatusBarUtil.setStatusBarLightMode(getActivity());
            mAbe.setBackgroundColor(ResUtils.getColor(R.color.bg_white));
            backButton.setImageDrawable(ResUtils.getDrawable(R.drawable.ic_navbtn_back));
            backParams.leftMargin = (int) ResUtils.getDimens(R.dimen.dimen_s14);
            settingButton.setImageDrawable(ResUtils.getDrawable(R.drawable.ic_setting));
            VisibleUtils.setVISIBLE(titleText, mCfabBackToTop);
        } else {
            StatusBarUtil.setStatusBarDarkMode(getActivity());
            mAbe.setBackgroundColor(ResUtils.getColor(R.color.transparent));
            backButton.setImageDrawable(ResUtils.getDrawable(R.drawable.ic_navbtn_back2));
            backParams.leftMargin = (int) ResUtils.getDimens(R.dimen.dimen_s25);
            settingButton.setImageDrawable(ResUtils.getDrawable(R.drawable.ic_setting2));
            VisibleUtils.setINVISIBLE(titleText, mCfabBackToTop);
        }
        // Setting the params again applies the changed left margin.
        backButton.setLayoutParams(backParams);
    }

    private void scrollToTop() {
        // Expands the app bar with animation and scrolls every page to its top.
        mAppBarLayout.setExpanded(true, true);
        feedsFragment.scrollToTop();
        diaryFragment.scrollToTop();
        albumFragment.scrollToTop();
    }
}
