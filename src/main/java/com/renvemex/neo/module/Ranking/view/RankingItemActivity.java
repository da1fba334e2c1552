/*
 * Shows one ranking screen whose kind comes from a ReferenceType ordinal in the launching Intent,
 * with a collapsing header whose title, digit counter, day/week switch and tab bar all depend on
 * that kind. initView decodes the extras, picks the title and lays out the header. loadData then
 * either fetches tags and builds an "all" tab plus one RankingItemFragment per kept tag, or builds
 * a single fragment; for Book, Movie and Shop it also fetches a score. The timeUnit field is
 * shared: initHeader seeds it, the day/week toggles change it and push it into every fragment held
 * in fragments.
 */
package com.renvemex.neo.module.Ranking.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvemex.basic.core.adapter.FixedFragmentPagerAdapter;
import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.ui.R;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.LogUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.IndexCallback;
import com.renvemex.neo.common.Other.TagListCallback;
import com.renvemex.neo.feed.ReferenceType;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.kennyc.view.MultiStateView;

import io.github.iamyours.flingappbarlayout.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import per.goweii.actionbarex.common.ActionBarSuper;

/**
 * Its BasePresenter is passed as the request handle to every ApiRequests call in this class.
 */
public class RankingItemActivity extends BaseActivity<BasePresenter> implements BaseView {

    @BindView(R.id.abs) ActionBarSuper mAbs;
    @BindView(R.id.appBarLayout) AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_title_top) TextView mTvTitleTop;
    @BindView(R.id.criv_top_bg) CustomRatioImageView mCrivTopBg;
    /**
     * Holds the digit cells that showCount fills; initHeader makes it INVISIBLE rather than GONE
     * for Book/Movie/Shop, so it keeps its space until a count arrives.
     */
    @BindView(R.id.ll_count) LinearLayout mLlCount;
    @BindView(R.id.ll_time) LinearLayout mLlTime;
    @BindView(R.id.ll_week) LinearLayout mLlWeek;
    @BindView(R.id.tv_week) TextView mTvWeek;
    @BindView(R.id.ll_line_week) LinearLayout mLlLineWeek;
    @BindView(R.id.ll_day) LinearLayout mLlDay;
    @BindView(R.id.tv_day) TextView mTvDay;
    @BindView(R.id.ll_line_day) LinearLayout mLlLineDay;

    @BindView(R.id.iv_header_ci) ImageView mIvHeaderCi;

    /**
     * Eight digit cells, one per decimal digit of the score, so at most eight digits can be shown;
     * a ninth digit reaches the switch's default branch and is dropped.
     */
    @BindView(R.id.rl_0) RelativeLayout mRl0;
    @BindView(R.id.rl_1) RelativeLayout mRl1;
    @BindView(R.id.rl_2) RelativeLayout mRl2;
    @BindView(R.id.rl_3) RelativeLayout mRl3;
    @BindView(R.id.rl_4) RelativeLayout mRl4;
    @BindView(R.id.rl_5) RelativeLayout mRl5;
    @BindView(R.id.rl_6) RelativeLayout mRl6;
    @BindView(R.id.rl_7) RelativeLayout mRl7;
    @BindView(R.id.tv_0) TextView mTv0;
    @BindView(R.id.tv_1) TextView mTv1;
    @BindView(R.id.tv_2) TextView mTv2;
    @BindView(R.id.tv_3) TextView mTv3;
    @BindView(R.id.tv_4) TextView mTv4;
    @BindView(R.id.tv_5) TextView mTv5;
    @BindView(R.id.tv_6) TextView mTv6;
    @BindView(R.id.tv_7) TextView mTv7;
    @BindView(R.id.ll_header_other) LinearLayout mLlHeaderOther;
    @BindView(R.id.ll_header_content_item) LinearLayout mLlHeaderContentItem;

    @BindView(R.id.rl_header) RelativeLayout mRlHeader;
    @BindView(R.id.sliding_tab_layout) SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.msv) MultiStateView mMsv;

    /**
     * Kept as a field so the MultiStateView retry buttons can call loadData again after an error.
     */
    private SimpleListener retryListener;

    private String title;
    private ReferenceType rankingType;
    private String rankingTypeName;
    /**
     * Set to "day" for DiaryBook and User and to null for every other kind, changed to "day" or
     * "week" by the toggles, and handed to each fragment at creation and on refresh.
     */
    private String timeUnit;
    /**
     * Stays at its default null in this class, so setupSingleFragment always builds an untagged
     * fragment.
     */
    private String tagId;

    /**
     * Index of the tab to open first, read from the "index" extra; only setupTagTabs uses it.
     */
    private int startIndex = 0;

    /**
     * Both arguments are ignored; any failure just switches the MultiStateView to its error state.
     */
    private void showError(boolean isNetwork, String message) {
        MultiStateViewUtils.showError(mMsv);
    }


    /**
     * Content is shown before the tabs are built, so the pager is visible by the time it gets its
     * adapter.
     */
    private void showTags(List<TagBean> tagList) {
        MultiStateViewUtils.showContent(mMsv);
        setupTagTabs(tagList);
    }

    /**
     * Only the three item rankings have a score; other kinds leave the digit cells as the layout
     * defines them.
     */
    private void loadCount() {
        if (rankingType == ReferenceType.Book || rankingType == ReferenceType.Movie || rankingType == ReferenceType.Shop) {
            ApiRequests.loadRankingScore(presenter, rankingTypeName, new IndexCallback() {
                @Override
                public void onIndexSelected(int index) {
                    showCount(index);
                }
            });
        }
    }

    /**
     * For a count of 305 the string "305" gives digits "3", "0", "5" in cells 0 to 2, while cells
     * 3 to 7 stay gone. A count of zero or below changes nothing, so mLlCount stays invisible.
     */
    private void showCount(int count) {
        if (count > 0) {
            // Hiding every cell first stops a longer earlier number from leaving stale digits
            // behind.
            VisibleUtils.setGONE(mRl0, mRl1, mRl2, mRl3, mRl4, mRl5, mRl6, mRl7);
            VisibleUtils.setVISIBLE(mLlCount);

            String countStr = String.valueOf(count);

            // Any exception is only printed, so digits filled before it stay on screen.
            try {
                for (int i = 0; i < countStr.length(); i++) {
                    String numberStr = countStr.substring(i, i + 1);
                    LogUtils.e("===================numberStr", numberStr);
                    switch (i) {
                        case 0:
                            VisibleUtils.setVISIBLE(mRl0);
                            mTv0.setText(numberStr);
                            break;
                        case 1:
                            VisibleUtils.setVISIBLE(mRl1);
                            mTv1.setText(numberStr);
                            break;
                        case 2:
                            VisibleUtils.setVISIBLE(mRl2);
                            mTv2.setText(numberStr);
                            break;
                        case 3:
                            VisibleUtils.setVISIBLE(mRl3);
                            mTv3.setText(numberStr);
                            break;
                        case 4:
                            VisibleUtils.setVISIBLE(mRl4);
                            mTv4.setText(numberStr);
                            break;
                        case 5:
                            VisibleUtils.setVISIBLE(mRl5);
                            mTv5.setText(numberStr);
                            break;
                        case 6:
                            VisibleUtils.setVISIBLE(mRl6);
                            mTv6.setText(numberStr);
                            break;
                        case 7:
                            VisibleUtils.setVISIBLE(mRl7);
                            mTv7.setText(numberStr);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lays out the header from rankingType alone, so rankingType must be set before it runs; it
     * also sets timeUnit, which the fragments created later read.
     */
    private void initHeader() {
        mTvTitleTop.setText(title);

        // 是否显示 日/周
        boolean isShowTime = false;
        if (rankingType == ReferenceType.DiaryBook || rankingType == ReferenceType.User) {
            isShowTime = true;
            timeUnit = "day";
            VisibleUtils.setVISIBLE(mLlTime);
        } else {
            isShowTime = false;
            timeUnit = null;
            VisibleUtils.setGONE(mLlTime);
        }

        // 是否显示标签栏
        boolean isShowSlide = false;
        // Only these kinds load tag lists in loadData, so the tab bar is shown exactly when tabs
        // will be built.
        if (rankingType == ReferenceType.DiaryBook
                || rankingType == ReferenceType.Talent
                || rankingType == ReferenceType.Book
                || rankingType == ReferenceType.Movie
                || rankingType == ReferenceType.Shop) {
            isShowSlide = true;
            VisibleUtils.setVISIBLE(mSlidingTabLayout);
        } else {
            isShowSlide = false;
            VisibleUtils.setGONE(mSlidingTabLayout);
        }

        // 图片显示
        VisibleUtils.setGONE(mLlHeaderOther, mLlHeaderContentItem);
        // Item rankings show the picture header and the counter area with a taller background
        // weight than the other kinds.
        if (rankingType == ReferenceType.Book
                || rankingType == ReferenceType.Movie
                || rankingType == ReferenceType.Shop) {
            VisibleUtils.setVISIBLE(mLlHeaderContentItem);
            VisibleUtils.setINVISIBLE(mLlCount);
            if (rankingType == ReferenceType.Book) {
                mIvHeaderCi.setImageDrawable(ResUtils.getDrawable(R.drawable.ranking_book_lb));
            } else if (rankingType == ReferenceType.Movie) {
                mIvHeaderCi.setImageDrawable(ResUtils.getDrawable(R.drawable.ranking_movie_lb));

            } else if (rankingType == ReferenceType.Shop) {
                mIvHeaderCi.setImageDrawable(ResUtils.getDrawable(R.drawable.ranking_shop_lb));
            }
            mCrivTopBg.setVerticalWeight(465);
        } else {
            VisibleUtils.setVISIBLE(mLlHeaderOther);
            // The cast requires the header's parent to be a RelativeLayout; any other parent would
            // throw ClassCastException here.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLlHeaderOther.getLayoutParams();
            // Kinds with the day/week switch get a larger bottom margin so the header content
            // clears it.
            if (rankingType == ReferenceType.DiaryBook || rankingType == ReferenceType.User) {
                params.bottomMargin = (int) ResUtils.getDimens(R.dimen.dimen_40);
            } else {
                params.bottomMargin = (int) ResUtils.getDimens(R.dimen.dimen_9);
            }
            mLlHeaderOther.setLayoutParams(params);
            mCrivTopBg.setVerticalWeight(416);
        }

        // Base height is dimen_65 plus the status bar. Book, Movie, Shop and Talent show tabs only
        // and add dimen_173. User shows the time switch only and DiaryBook shows both; each adds
        // dimen_120. YouZan shows neither and keeps the base.
        int minHeight = (int) ResUtils.getDimens(R.dimen.dimen_65)
                + DisplayInfoUtils.getInstance().getStatusBarHeight();
        if (isShowSlide && !isShowTime) {
            minHeight += (int) ResUtils.getDimens(R.dimen.dimen_173);
        } else if (!isShowSlide && isShowTime) {
            minHeight += (int) ResUtils.getDimens(R.dimen.dimen_120);
        } else {
            if (isShowTime && isShowSlide) {
                minHeight += (int) ResUtils.getDimens(R.dimen.dimen_120);
            }
        }
        if (minHeight > 0) {
            mRlHeader.setMinimumHeight(minHeight);
        }
    }

    /**
     * verticalOffset is 0 when the bar is fully expanded and grows more negative as it collapses.
     * Past minus dimen_208 the action bar shows the title on top_bg; otherwise it is untitled and
     * transparent. It runs on every offset change, so it resets the text each time.
     */
    private void initAppBarListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (-(int) ResUtils.getDimens(R.dimen.dimen_208) > verticalOffset) {
                    mAbs.getTitleTextView().setText(title);
                    mAbs.setBackground(ResUtils.getDrawable(R.drawable.top_bg));
                } else {
                    mAbs.getTitleTextView().setText("");
                    mAbs.setBackgroundColor(ResUtils.getColor(R.color.transparent));
                }
            }
        });
    }

    /**
     * Used for kinds without tags. Putting the fragment in fragments lets the day/week toggles
     * reach it through refreshFragments.
     */
    private void setupSingleFragment() {
        RankingItemFragment fragment = RankingItemFragment.newInstance(
                rankingTypeName,
                timeUnit,
                tagId);
        // Clearing first keeps the list at one entry if loadData runs again.
        fragments.clear();
        fragments.add(fragment);

        FixedFragmentPagerAdapter adapter = new FixedFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setFragmentList(fragment);

        mViewPager.setAdapter(adapter);

        // User gets an explicit offscreen limit of 1; other single-page kinds keep the pager
        // default.
        if (rankingType == ReferenceType.User) {
            mViewPager.setOffscreenPageLimit(1);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mSlidingTabLayout.setTextBold(1);
            }
        });

        // A single "全部" (all) tab is attached so the tab bar has the same look as on the tagged
        // screens.
        mViewPager.setCurrentItem(0);
        String[] tabTitle = new String[]{"全部"};
        mSlidingTabLayout.setViewPager(mViewPager, tabTitle);
        mSlidingTabLayout.onPageSelected(0);
    }

    /**
     * For tags [a, sameAge, b] this yields the tabs 全部, a, b and three fragments. The first
     * fragment gets a null tag and the others get their tag ids, all with the current timeUnit.
     */
    private void setupTagTabs(List<TagBean> tagList) {
        List<String> tabTitles = new ArrayList<>();
        // The list is cleared before rebuilding, so a retry does not stack fragments from an
        // earlier load.
        fragments.clear();
        tabTitles.add("全部");
        fragments.add(RankingItemFragment.newInstance(
                rankingTypeName,
                timeUnit,
                null));

        for (TagBean tag : tagList) {
            // 去掉 同龄 和 视频 的 tag
            if (tag.getId().equals("sameAge")) {
                continue;
            }
            if (tag.getId().equals("video")) {
                continue;
            }
            tabTitles.add(tag.getName());
            fragments.add(RankingItemFragment.newInstance(
                    rankingTypeName,
                    timeUnit,
                    tag.getId()));
        }

        String[] tabTitlesArray = ArrayAndListUtils.listToStringArray(tabTitles);

        FixedFragmentPagerAdapter adapter = new FixedFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setFragmentList(fragments.toArray(new RankingItemFragment[fragments.size()]));
        adapter.setTitles(tabTitlesArray);

        mViewPager.setAdapter(adapter);
        // Keeps every page alive; for three tabs the limit is 2. With no kept tags it is 0, which
        // ViewPager raises to its default of 1.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mSlidingTabLayout.setTextBold(1);
            }
        });

        // The pager and the tab strip are both moved to startIndex so the selected tab and the
        // visible page agree.
        mViewPager.setCurrentItem(startIndex);
        mSlidingTabLayout.setViewPager(mViewPager, tabTitlesArray);
        mSlidingTabLayout.onPageSelected(startIndex);
    }

    /**
     * Sends the enum ordinal, which initView turns back into a ReferenceType through values(), so
     * both sides depend on the same constant order. index chooses the first tab on tagged screens.
     */
    public static void start(Context context, ReferenceType type, int index) {
        Intent intent = new Intent(context, RankingItemActivity.class);
        intent.putExtra("type", type.ordinal());
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * Holds the fragments of the current adapter; the setup methods rebuild it and
     * refreshFragments walks it.
     */
    private List<RankingItemFragment> fragments = new ArrayList<>();

    /**
     * Pushes the new timeUnit into the existing fragments instead of rebuilding the pager, so the
     * tabs and the selected page stay as they are.
     */
    private void refreshFragments() {
        if (!ArrayAndListUtils.isListEmpty(fragments)) {
            for (RankingItemFragment fragment : fragments) {
                fragment.setTimeCycle(timeUnit);
            }
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking_item;
    }

    /**
     * Kinds not listed leave title null, which leaves both the header text and the collapsed
     * action bar title without text.
     */
    public void initTitle() {
        switch (rankingType) {
            case Book:
                title = "童书热榜";
                break;
            case Movie:
                title = "影视热榜";
                break;
            case Shop:
                title = "亲子游热榜";
                break;
            case DiaryBook:
                title = "日记本热榜";
                break;
            case YouZan:
                title = "热门好物榜";
                break;
            case User:
                title = "用户获赞榜";
                break;
            case Talent:
                title = "达人榜";
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ll_back)
    void backToMain() {
        // Returns by finishing if the previous activity is the ranking main screen; otherwise it
        // starts that screen.
        if (BmyApp.isPreviousActivity(RankingMainActivity.class)) {
            BmyApp.finishCurrentActivity();
        } else {
            RankingMainActivity.start(getContext());
        }
    }

    @Override
    protected void initView() {
        // Without extras rankingType stays null. Every later check uses ==, so such a screen falls
        // into the non-tag, single-fragment branches.
        if (getIntent().getExtras() != null) {
            int type = getIntent().getExtras().getInt("type");
            // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException here.
            rankingType = ReferenceType.values()[type];
            rankingTypeName = rankingType.toString();
            startIndex = getIntent().getExtras().getInt("index");

            initTitle();
        }
        // Light status bar mode is set before the header is laid out over the status bar area.
        StatusBarUtil.setStatusBarLightMode(this);

        initHeader();
        initAppBarListener();

        // Retry reruns the whole of loadData, including a new count request for the item kinds.
        retryListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, retryListener);
    }


    /**
     * Needs rankingType, rankingTypeName and timeUnit already set by initView. DiaryBook and the
     * four tagged kinds show loading, then tabs or the error view. Every other kind shows content
     * at once with one fragment.
     */
    @Override
    protected void loadData() {
        if (rankingType == ReferenceType.DiaryBook) {
            MultiStateViewUtils.showLoading(mMsv);
            ApiRequests.loadDiaryBookHotTags(presenter, new TagListCallback() {
                @Override
                public void onTagsLoaded(List<TagBean> tags) {
                    showTags(tags);
                }

                @Override
                public void onRequestFailed(boolean isNetwork, String message) {
                    showError(isNetwork, message);
                }
            });
        } else if (rankingType == ReferenceType.Talent
                || rankingType == ReferenceType.Book
                || rankingType == ReferenceType.Movie
                || rankingType == ReferenceType.Shop) {
            MultiStateViewUtils.showLoading(mMsv);
            ApiRequests.loadRankingTags(
                    presenter,
                    rankingTypeName,
                    new TagListCallback() {
                        @Override
                        public void onTagsLoaded(List<TagBean> tags) {
                            showTags(tags);
                        }

                        @Override
                        public void onRequestFailed(boolean isNetwork, String message) {
                            showError(isNetwork, message);
                        }
                    });
        } else {
            MultiStateViewUtils.showContent(mMsv);
            setupSingleFragment();
        }

        // Runs whichever branch was taken and does not wait for the tag request, so the score can
        // arrive before or after the tabs.
        loadCount();
    }

    @Override
    protected void setupEvents() {
        // Both toggles only restyle the switch and refresh the fragments' time cycle; tags are not
        // reloaded. The selected option gets the highlight colour and its underline.
        mLlDay.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                timeUnit = "day";
                mTvDay.setTextColor(Color.parseColor("#FFC143"));
                mTvWeek.setTextColor(Color.WHITE);
                VisibleUtils.setVISIBLE(mLlLineDay);
                VisibleUtils.setGONE(mLlLineWeek);
                refreshFragments();
            }
        });
        mLlWeek.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                timeUnit = "week";
                mTvDay.setTextColor(Color.WHITE);
                mTvWeek.setTextColor(Color.parseColor("#FFC143"));
                VisibleUtils.setGONE(mLlLineDay);
                VisibleUtils.setVISIBLE(mLlLineWeek);
                refreshFragments();
            }
        });
    }

}
