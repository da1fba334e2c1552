/*
 * Shows two tabs of the user's votes, those started and those joined, each a VoteListFragment
 * sorted "newest". loadData is empty because each tab loads itself. The own-votes tab is kept in a
 * field so that a NoOpActionX event can refresh it; the joined tab is not refreshed by that event.
 */
package com.renvemex.neo.module.Vote.view;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renvemex.basic.core.adapter.FixedFragmentPagerAdapter;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.event.NoOpActionX;
import com.renvemex.neo.module.Vote.model.VoteFromType;
import com.flyco.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoteMineFragment extends BaseFragment<BasePresenter> implements BaseView {

    /**
     * Null until initTabs runs; the event handler checks for that.
     */
    private VoteListFragment ownVoteFragment;

    @BindView(R.id.stl)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(2131363643)
    ViewPager mViewPager;

    public static VoteMineFragment newInstance() {
        return new VoteMineFragment();
    }

    @Override
    protected BasePresenter initPresenter() {
        BasePresenter presenter = new BasePresenter();

        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return 2131558639;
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

        initTabs();
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Both tabs sort by "newest" and differ only by type. Titles go to the adapter and to the tab
     * strip in the same order as the fragments.
     */
    private void initTabs() {
        String[] titles = {"我发起的", "我参与的"};
        ownVoteFragment = VoteListFragment.newInstanceBySort(VoteFromType.OWN, "newest");
        VoteListFragment joinVoteFragment = VoteListFragment.newInstanceBySort(VoteFromType.JOIN, "newest");

        FixedFragmentPagerAdapter adapter = new FixedFragmentPagerAdapter(getChildFragmentManager());
        adapter.setFragmentList(ownVoteFragment, joinVoteFragment);
        adapter.setTitles(titles);

        mViewPager.setAdapter(adapter);
        // With two pages, a limit of 1 keeps both alive, so switching tabs does not reload either
        // list.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The same argument is passed whatever position is selected.
                mSlidingTabLayout.setTextBold(1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(0);
        mSlidingTabLayout.setViewPager(mViewPager, titles);
        mSlidingTabLayout.onPageSelected(0);
    }

    /**
     * Refreshes only the own-votes tab, reloading its first page without the loading state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteCreateEvent(NoOpActionX event) {
        if (isDetached()) return;

        if (ownVoteFragment != null) {
            ownVoteFragment.refresh();
        }
    }
}
