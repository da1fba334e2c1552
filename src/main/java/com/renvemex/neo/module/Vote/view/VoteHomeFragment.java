/*
 * Builds a home screen with one featured vote card in a collapsing header and three paged vote
 * lists below it. loadData asks for "handpick" votes and keeps the first result as selectedVote.
 * Its callback then fills the header and builds the ViewPager, giving each list tab the featured
 * vote's id so the tabs can leave that vote out. Later EventBus events (NoOpActionW,
 * VoteReplaceAction) reload only the header; the tabs keep the id they were created with. An app
 * bar offset listener tells an optional OnVoteHomeFragmentListener whether the header card is
 * still on screen.
 */
package com.renvemex.neo.module.Vote.view;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renvemex.basic.core.adapter.FixedFragmentPagerAdapter;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.Other.VoteListCallback;
import com.renvemex.neo.event.NoOpActionW;
import com.renvemex.neo.event.VoteReplaceAction;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.renvemex.neo.module.Vote.model.VoteFromType;
import com.renvemex.neo.module.Vote.view.other.VoteItemView;
import com.flyco.tablayout.SlidingTabLayout;
import com.gcssloop.widget.RCRelativeLayout;

import io.github.iamyours.flingappbarlayout.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoteHomeFragment extends BaseFragment<BasePresenter> implements BaseView {

    /**
     * Holds the first result of the latest handpick request. loadHandpickVote sets it to null
     * before each request, so it stays null after a failure or an empty result.
     */
    private VoteBean selectedVote;
    /**
     * Set only by updateHeader when a featured vote exists. initViewPager reads it, so it must run
     * after updateHeader, as loadData arranges. If no vote loaded, it stays null and the tabs get
     * a null filterId.
     */
    private String voteId;

    @BindView(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.fl_header)
    LinearLayout mLlHeader;
    @BindView(R.id.rl_header_container)
    RelativeLayout mRlHeaderContainer;
    @BindView(R.id.rcrl_header)
    RCRelativeLayout mRcrlHeader;
    @BindView(R.id.vote_item_view)
    VoteItemView mVoteItemView;
    @BindView(R.id.stl)
    SlidingTabLayout mStl;
    @BindView(R.id.vp)
    ViewPager mVp;

    /**
     * Optional; the app bar offset listener skips the call while this is null.
     */
    private OnVoteHomeFragmentListener listener;

    public static VoteHomeFragment newInstance() {
        return new VoteHomeFragment();
    }

    /**
     * This plain presenter is what loadHandpickVote hands to ApiRequests.loadVotes.
     */
    @Override
    protected BasePresenter initPresenter() {
        BasePresenter presenter = new BasePresenter();
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return 2131558637;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(getActivity());

        initHeader();
    }

    @Override
    protected void setupEvents() {

    }

    /**
     * The callback runs on both success and failure, so the pager is built even when no featured
     * vote arrived. Building the pager after updateHeader is what gives the tabs a filled voteId.
     */
    @Override
    protected void loadData() {
        loadHandpickVote(() -> {
            updateHeader();
            initViewPager();
        });
    }

    /**
     * Refreshes only the header card; the list tabs are not rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(NoOpActionW event) {
        if (isDetached()) return;
        loadHandpickVote(this::updateHeader);
    }

    /**
     * Reloads only while a featured vote is shown. With no card on screen, a replaced vote has
     * nothing in the header to update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteSuccessEvent(VoteReplaceAction event) {
        if (isDetached()) return;

        if (selectedVote != null) {
            loadHandpickVote(this::updateHeader);
        }
    }

    public void setOnVoteHomeFragmentListener(OnVoteHomeFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * Uses a new Counter with reload=true, so each call stands alone and asks for a fresh first
     * page. The callback may be null, and when given it is called once whether the request fails
     * or succeeds.
     */
    private void loadHandpickVote(SimpleListener callback) {
        selectedVote = null;
        ApiRequests.loadVotes(presenter, new Counter(), true, VoteFromType.HOME, "handpick", new VoteListCallback() {
            @Override
            public void onRequestFailed(boolean interruptByError, String errorMessage) {
                if (callback != null) callback.onResult();
            }

            @Override
            public void onVotesLoaded(List<VoteBean> results, MetaDataBean metaDataBean) {
                if (!ArrayAndListUtils.isListEmpty(results)) {
                    selectedVote = results.get(0);
                }
                if (callback != null) callback.onResult();
            }
        });
    }

    /**
     * Sets up the header but leaves it hidden until updateHeader confirms there is a vote to show.
     */
    private void initHeader() {
        int topBarHeight = AppHelper.getTopBarHeight();
        // When the top bar height is 0 or unknown, the header keeps the sizes from its layout.
        // Otherwise the card's top margin is the bar height plus a fixed dimension, e.g. 80 px +
        // 12 px = 92 px.
        if (topBarHeight > 0) {
            mLlHeader.setMinimumHeight(topBarHeight);

            int top = topBarHeight + (int) ResUtils.getDimens(2131165528);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRcrlHeader.getLayoutParams();
            layoutParams.topMargin = top;
            mRcrlHeader.setLayoutParams(layoutParams);
        }

        mVoteItemView.refreshPk();

        // Only a tap on the vote opens anything: the detail screen, by the vote's id. Join and
        // comment taps do nothing here.
        mVoteItemView.setOnVoteItemViewListener(new VoteItemView.VoteItemListener() {
            @Override
            public void onVoteClick(VoteBean voteBean) {
                VoteDetailActivity.startWithId(getContext(), voteBean.getId());
            }

            @Override
            public void onJoinClick(VoteBean voteBean) {

            }

            @Override
            public void onCommentClick(VoteBean voteBean) {

            }
        });

        // Reports whether the header card is still visible while the app bar scrolls
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // verticalOffset is 0 when the bar is fully expanded and grows negative as it scrolls
            // up. With a card height of 300, an offset of -120 gives 300 > 120, so visible; an
            // offset of -300 gives false.
            int i = mRcrlHeader.getHeight();
            if (listener != null) {
                listener.onHeaderVisibilityChanged(i > (-verticalOffset));
            }
        });

        // Hidden at start so an empty card never shows before the first response.
        VisibleUtils.setGONE(mRlHeaderContainer);
    }

    /**
     * Shows the card and records its id when a vote was loaded; otherwise hides the whole
     * container.
     */
    private void updateHeader() {
        if (selectedVote != null) {
            this.voteId = selectedVote.getId();

            mVoteItemView.setData(selectedVote, VoteFromType.HOME);

            VisibleUtils.setVISIBLE(mRlHeaderContainer);
        } else {
            VisibleUtils.setGONE(mRlHeaderContainer);
        }
    }

    /**
     * Creates the three tabs in a fixed order: handpick, heat, newest. Each gets voteId as
     * filterId, so the featured vote is not repeated in the lists. The titles array must stay in
     * the same order as the fragments.
     */
    private void initViewPager() {
        String[] titles = {"精选", "最热", "最新"};
        List<VoteListFragment> fragments = new ArrayList<>();
        VoteListFragment handpickVoteFragment = VoteListFragment.newInstanceByFilter(VoteFromType.HOME, "handpick", voteId);
        VoteListFragment heatVoteFragment = VoteListFragment.newInstanceByFilter(VoteFromType.HOME, "heat", voteId);
        VoteListFragment newestVoteFragment = VoteListFragment.newInstanceByFilter(VoteFromType.HOME, "newest", voteId);
        fragments.add(handpickVoteFragment);
        fragments.add(heatVoteFragment);
        fragments.add(newestVoteFragment);

        FixedFragmentPagerAdapter adapter = new FixedFragmentPagerAdapter(getChildFragmentManager());
        // The one-slot array is too small for three fragments, so toArray allocates a new array of
        // the right length.
        adapter.setFragmentList(fragments.toArray(new VoteListFragment[1]));
        mVp.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page alive, so switching tabs does not
        // recreate a list and reload it.
        mVp.setOffscreenPageLimit(2);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The same argument is passed whatever position is selected.
                mStl.setTextBold(1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selects the first page before the tab strip is attached, then syncs the strip so its
        // first tab starts out styled as selected.
        mVp.setCurrentItem(0);
        mStl.setViewPager(mVp, titles);
        mStl.onPageSelected(0);
    }

    /**
     * Lets a host react to the header card scrolling in or out of view.
     */
    public interface OnVoteHomeFragmentListener {
        void onHeaderVisibilityChanged(boolean visible);
    }
}
