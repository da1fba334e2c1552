// Stand-in for BannerViewPager of the BannerViewPager library (com.zhpan.bannerview): a ViewPager of
// pages made by the app's holders, with an indicator, looping, auto-play and page clicks. The
// setters keep the one-letter names the app calls; each says what it sets. Setters return the
// banner so that calls chain; a(list) builds the pages.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;
import com.zhpan.bannerview.indicator.IndicatorView;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {

    /** Indicator gravities for x(): */
    public static final int GRAVITY_CENTER = 0, GRAVITY_START = 2, GRAVITY_END = 4;
    /** A looping banner repeats its list this many times. */
    private static final int LOOP_TIMES = 500;

    private final ViewPager pager;
    private final IndicatorView ownIndicator;
    private IndicatorView indicator;
    private final List<T> data = new ArrayList<>();
    private HolderCreator<? extends ViewHolder<T>> holderCreator;
    private OnPageClickListener pageClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean canLoop;
    private boolean autoPlay;
    private int interval = 3000;
    private boolean playing;

    private int indicatorVisibility = VISIBLE;
    private int indicatorGravity = GRAVITY_CENTER;
    private int indicatorStyle = IndicatorView.STYLE_CIRCLE;
    private int normalColor = 0x88FFFFFF;
    private int checkedColor = 0xFFFFFFFF;
    private int indicatorGap = BannerUtils.dp2px(8);
    private int indicatorHeight = BannerUtils.dp2px(8);
    private int normalWidth = BannerUtils.dp2px(8);
    private int checkedWidth = BannerUtils.dp2px(8);
    private final int[] indicatorMargins = new int[4];

    private final Runnable autoPlayStep = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, interval);
        }
    };

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(-1, -1));
        ownIndicator = new IndicatorView(context);
        addView(ownIndicator);
        indicator = ownIndicator;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null && !data.isEmpty()) {
                    pageChangeListener.onPageScrolled(position % data.size(), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (data.isEmpty()) return;
                indicator.setPages(data.size(), position % data.size());
                if (pageChangeListener != null) pageChangeListener.onPageSelected(position % data.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    /** Builds the pages of list, page 0 first, and starts auto-play if it is on. */
    public void a(List<T> list) {
        stopPlay();
        data.clear();
        if (list != null) data.addAll(list);

        indicator.setLook(indicatorStyle, normalColor, checkedColor, normalWidth, checkedWidth, indicatorHeight, indicatorGap);
        indicator.setVisibility(indicatorVisibility);
        ownIndicator.setVisibility(indicator == ownIndicator ? indicatorVisibility : GONE);
        LayoutParams lp = new LayoutParams(-2, -2);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(indicatorGravity == GRAVITY_START ? ALIGN_PARENT_START
                : indicatorGravity == GRAVITY_END ? ALIGN_PARENT_END : CENTER_HORIZONTAL);
        lp.setMargins(indicatorMargins[0], indicatorMargins[1], indicatorMargins[2], indicatorMargins[3]);
        ownIndicator.setLayoutParams(lp);

        pager.setAdapter(new PageAdapter());
        pager.setCurrentItem(looping() ? LOOP_TIMES / 2 * data.size() : 0, false);
        indicator.setPages(data.size(), 0);
        startPlay();
    }

    private boolean looping() {
        return canLoop && data.size() > 1;
    }

    /** Turns auto-play on or off. */
    public BannerViewPager<T> r(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Turns looping on or off: a looping banner goes on from the last page to the first. */
    public BannerViewPager<T> s(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    /** Sets what makes the holder of each page. */
    public BannerViewPager<T> u(HolderCreator<? extends ViewHolder<T>> holderCreator) {
        this.holderCreator = holderCreator;
        return this;
    }

    /** Sets the indicator's colors for the other pages and for the current one. */
    public BannerViewPager<T> v(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    /** Sets the gap between the indicator's marks, in pixels. */
    public BannerViewPager<T> w(int gap) {
        this.indicatorGap = gap;
        return this;
    }

    /** Sets where the banner's own indicator sits along the bottom: GRAVITY_CENTER, _START or _END. */
    public BannerViewPager<T> x(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    /** Sets the height of the indicator's bars, in pixels. */
    public BannerViewPager<T> y(int height) {
        this.indicatorHeight = height;
        return this;
    }

    /** Sets the margins of the banner's own indicator, in pixels. */
    public BannerViewPager<T> z(int left, int top, int right, int bottom) {
        indicatorMargins[0] = left;
        indicatorMargins[1] = top;
        indicatorMargins[2] = right;
        indicatorMargins[3] = bottom;
        return this;
    }

    /** Sets the indicator's marks: IndicatorView.STYLE_CIRCLE (0), or rounded bars (any other). */
    public BannerViewPager<T> A(int style) {
        this.indicatorStyle = style;
        return this;
    }

    /** Uses an indicator laid out elsewhere instead of the banner's own. */
    public BannerViewPager<T> B(IndicatorView indicatorView) {
        this.indicator = indicatorView;
        return this;
    }

    /** Sets the indicator's visibility (View.VISIBLE, INVISIBLE or GONE). */
    public BannerViewPager<T> C(int visibility) {
        this.indicatorVisibility = visibility;
        return this;
    }

    /** Sets the width of the indicator's marks for the other pages and the current one, in pixels. */
    public BannerViewPager<T> D(int normalWidth, int checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        return this;
    }

    /** Sets the auto-play interval in milliseconds. */
    public BannerViewPager<T> E(int interval) {
        this.interval = interval;
        return this;
    }

    /** Sets the listener of page changes; it gets positions in the list. */
    public BannerViewPager<T> G(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
        return this;
    }

    /** Sets the listener of taps on a page; it gets the page's position in the list. */
    public BannerViewPager<T> H(OnPageClickListener listener) {
        this.pageClickListener = listener;
        return this;
    }

    /** The current page's position in the list. */
    public int getCurrentItem() {
        return data.isEmpty() ? 0 : pager.getCurrentItem() % data.size();
    }

    /** Goes to the page at position in the list. */
    public void setCurrentItem(int position) {
        pager.setCurrentItem(pager.getCurrentItem() - getCurrentItem() + position, false);
    }

    private void startPlay() {
        if (autoPlay && !playing && data.size() > 1 && isAttachedToWindow()) {
            playing = true;
            postDelayed(autoPlayStep, interval);
        }
    }

    private void stopPlay() {
        playing = false;
        removeCallbacks(autoPlayStep);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return looping() ? data.size() * LOOP_TIMES : data.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int virtualPosition) {
            int position = virtualPosition % data.size();
            ViewHolder<T> holder = holderCreator.createViewHolder();
            View page = holder.createView(container, getContext(), position);
            holder.onBind(getContext(), data.get(position), position, data.size());
            if (pageClickListener != null) {
                page.setOnClickListener(v -> pageClickListener.onPageClick(position));
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
