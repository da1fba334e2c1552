/*
 * Shows a diary's video and pictures in a banner pager, together with a page counter, an expand
 * button and a height container that resizes to fit the current item. setData or bindMedia builds
 * one list with the first video at position 0 followed by every picture, records the picture ids,
 * and passes the list to updateItems. updateItems configures the pager, item holders and page
 * listener, then restores the page index saved on the diary. During a user scroll, selecting a
 * page writes the index back to the diary, updates the "n/total" text and animates the container
 * height. setPlaybackOptions should run before binding, because updateItems reads its flags.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.common.Bean.ImageOrVideoBean;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.VideoBean;
import com.renvemex.neo.common.Other.AutoPlayScrollHelper;
import com.renvemex.neo.common.View.ResizableView;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;
import com.zhpan.bannerview.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class DiaryImageVideosView extends RelativeLayout {
    private RelativeLayout bannerContainer;
    private LinearLayout heightContainer;
    private BannerViewPager bannerPager;
    private ImageView expandButton;
    private IndicatorView bannerIndicator;
    private TextView pageCountText;

    private List<ImageOrVideoBean> mediaItems;
    private DiaryBean diary;
    /**
     * May be null. Every callback site checks for null before calling it.
     */
    DiaryImageVideosListener listener;
    private ResizableView sliderHelper;

    private boolean allowPlayback;
    private boolean showNavigation;

    /**
     * Set only when a bind passes a video, so a later bind without a video keeps the earlier
     * value. onPageSelected reads it to decide whether to pause autoplay.
     */
    VideoBean video;
    /**
     * Holds picture ids only, in picture order. When a video occupies position 0, the picture at
     * pager position p has index p-1 in this list.
     */
    List<String> resourceIds = new ArrayList<>();

    /**
     * True from the first non-idle scroll state until the pager returns to idle; page selections
     * only update state while it is true.
     */
    private boolean scrolling = false;
    private boolean scrollingForward = false;
    private boolean scrollingBackward = false;
    /**
     * The offsetPixels value from the previous onPageScrolled call. It is -1 before any scroll,
     * and direction detection is skipped while it is 0.
     */
    private int lastScrollPosition = -1;


    public DiaryImageVideosView(Context context) {
        this(context, null);
    }

    public DiaryImageVideosView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryImageVideosView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    /* ****************************************************************************
     * Initialization & View Setup
     * ***************************************************************************
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(2131558934, this, true);

        bannerContainer = findViewById(2131362999);
        heightContainer = findViewById(2131362562);
        bannerPager = findViewById(2131361921);
        pageCountText = findViewById(2131363451);
        expandButton = findViewById(2131362481);
        bannerIndicator = findViewById(2131362365);

        // Wraps heightContainer so that ObjectAnimator can drive its "height" property through the
        // helper's getter and setter.
        sliderHelper = new ResizableView(heightContainer);

        expandButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onExpandClicked();
                }
            }
        });
    }

    /**
     * Host callbacks. onExpandClicked comes from the expand button; the other two carry the
     * picture id list with a start index, or the selected video.
     */
    public interface DiaryImageVideosListener {
        void onExpandClicked();

        void onImagesSelected(int initialIndex, List<String> resourceIds);

        void onVideoSelected(VideoBean video);
    }

    public void setOnDiaryImageVideosListener(DiaryImageVideosListener listener) {
        this.listener = listener;
    }

    /* ****************************************************************************
     * Data Binding
     * ***************************************************************************
     */

    /**
     * 设置日记数据
     */
    public void setData(DiaryBean diaryBean) {
        // Only the first entry of getVideos() is shown and any further videos are ignored.
        // getPics() must be non-null, because bindMedia iterates it directly.
        DisplayInfoUtils util = DisplayInfoUtils.getInstance();
        int screenWidthPx = util.getWidthPixels();
        if (!ArrayAndListUtils.isListEmpty(diaryBean.getVideos())) {
            bindMedia(diaryBean, diaryBean.getPics(), diaryBean.getVideos().get(0), screenWidthPx);
        } else {
            bindMedia(diaryBean, diaryBean.getPics(), null, screenWidthPx);
        }
    }

    /**
     * 日记、图片、视频共同生成 mediaItems，是一个以视频为头，图片列表为尾的集合
     */
    public void bindMedia(DiaryBean diaryBean, List<ResourceBean> pics, VideoBean videoBean, int screenWidthPx) {
        // Kept so that page changes can store the current index on this diary, and so that
        // getCurrentPosition can restore it.
        this.diary = diaryBean;
        List<ImageOrVideoBean> combinedItems = new ArrayList<>();
        boolean hasVideo = false;
        if (videoBean != null) {
            this.video = videoBean;
            hasVideo = true;
            // Putting the video first shifts every picture one position to the right in the pager.
            combinedItems.add(new ImageOrVideoBean(videoBean, screenWidthPx));
        }

        // Cleared before refilling, so that rebinding does not append ids from a previous diary.
        resourceIds.clear();
        for (ResourceBean pic : pics) {
            combinedItems.add(new ImageOrVideoBean(pic, screenWidthPx));
            resourceIds.add(pic.getId());
        }

        updateItems(combinedItems, hasVideo);
    }

    public void setPlaybackOptions(boolean allowPlayback, boolean showNavigation) {
        this.allowPlayback = allowPlayback;
        this.showNavigation = showNavigation;
    }

    /* ****************************************************************************
     * Update Items & Banner Logic
     * ***************************************************************************
     */
    private void updateItems(List<ImageOrVideoBean> items, final boolean hasVideo) {
        mediaItems = items;
        if (ArrayAndListUtils.isListEmpty(mediaItems)) {
            VisibleUtils.setGONE(bannerContainer);
        } else {
            VisibleUtils.setVISIBLE(bannerContainer);
            // Example: three pictures, no video and showNavigation true show the button; one video
            // plus two pictures hides it. INVISIBLE keeps the button's space, so the layout does
            // not shift.
            if (mediaItems.size() >= 2 && !hasVideo && showNavigation) {
                VisibleUtils.setVISIBLE(expandButton);
            } else {
                VisibleUtils.setINVISIBLE(expandButton);
            }

            // A 5 dp gap, converted to pixels with BannerUtils.dp2px for the spacing calls below.
            int gap = 5;
            int activeColor = ResUtils.getColor(R.color.bg_bright_yellow);
            int inactiveColor = ResUtils.getColor(2131099789);

            // 配置 banner 与指示器
            BannerViewPager p = bannerPager;
            // The argument is VISIBLE only when there are two or more items, and GONE for a single
            // item.
            p.C(VisibleUtils.getVisibleOrGone(mediaItems.size() >= 2));
            p.B(bannerIndicator);
            p.v(inactiveColor, activeColor);
            p.x(4);
            p.A(0);
            p.w(BannerUtils.dp2px(gap));
            p.y(BannerUtils.dp2px(gap));
            p.D(BannerUtils.dp2px(gap), BannerUtils.dp2px(gap));
            // Runs whenever a holder is created and reads allowPlayback at that moment. Each
            // holder reports back through a VideosCallbackHandler that is given this view.
            p.u(() -> {
                ImageOrVideoHolder h = new ImageOrVideoHolder(allowPlayback);
                h.setOnImageOrVideoHolderListener(new VideosCallbackHandler(DiaryImageVideosView.this));
                return h;
            });
            p.G(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float offset, int offsetPixels) {
                    // Compares the previous offset with the current one. For example, 120 followed
                    // by 80 sets backward, 80 followed by 120 sets forward, and equal values clear
                    // both. A previous value of 0 (or no scroll in progress) skips this step and
                    // keeps the old flags.
                    if (scrolling && lastScrollPosition != 0) {
                        if (lastScrollPosition > offsetPixels) {
                            scrollingBackward = true;
                            scrollingForward = false;
                        } else if (lastScrollPosition < offsetPixels) {
                            scrollingForward = true;
                            scrollingBackward = false;
                        } else {
                            scrollingBackward = false;
                            scrollingForward = false;
                        }
                    }

                    // Updated on every callback, even when no user scroll is active, so the next
                    // comparison starts from the latest offset.
                    lastScrollPosition = offsetPixels;

                    if (scrolling && (scrollingForward || scrollingBackward)) {
                        boolean isScrollingForward = scrollingForward;
                        boolean isScrollingBackward = scrollingBackward;
                    }
                }

                @Override
                public void onPageSelected(int i) {
                    // Only selections made during a scroll update the diary index, page text and
                    // animated height. The bind path sets text and height itself when the pager is
                    // idle.
                    if (scrolling) {
                        // 1) 设置当前图片索引
                        setCurrentIndex(i);
                        // 2) 更新分页文字
                        updatePageText(i);
                        // 3) 更新高度容器
                        refreshContainerHeight(i, true);
                    }

                    // Any page other than 0 while a video is bound counts as leaving the video
                    // page, so autoplay is paused.
                    if (i != 0 && video != null) {
                        // 当前页不是视频页
                        AutoPlayScrollHelper.autoPauseOnScroll(1.0F);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    // State 0 is ViewPager's idle state. Dragging and settling both count as
                    // scrolling, and returning to idle also clears both direction flags.
                    if (i == 0) {
                        scrolling = false;
                    } else {
                        scrolling = true;
                    }

                    if (i == 0) {
                        scrollingBackward = false;
                        scrollingForward = false;
                    }
                }
            });
            p.s(false);
            p.r(false);
            p.a(items);
            // Restores the saved page after the data is attached. Text and height are set directly
            // and without animation, because onPageSelected ignores selections while the pager is
            // idle.
            bannerPager.setCurrentItem(getCurrentPosition());
            updatePageText(getCurrentPosition());
            refreshContainerHeight(getCurrentPosition(), false);
        }
    }


    /* ****************************************************************************
     * Height / Animation
     * ***************************************************************************
     */

    /**
     * 根据位置计算容器高度
     */
    private int getPageWidth(int position) {
        // The returned pixel value is used as the container height. An in-range position gives
        // that item's fitted size. An out-of-range position falls back to the first item's max
        // width, or the screen width if that is not positive. An empty list gives 0.
        if (!ArrayAndListUtils.isListEmpty(mediaItems)) {
            return position < mediaItems.size() ? computeFittedWidth(mediaItems.get(position)) : mediaItems.get(0).getMaxWidth() > 0 ? mediaItems.get(0).getMaxWidth() : DisplayInfoUtils.getInstance().getWidthPixels();
        } else {
            return 0;
        }
    }

    /**
     * Returns maxWidth × mediaHeight / mediaWidth, capped at maxWidth / 0.75. Example with
     * maxWidth 1080: a 1080×1920 image gives 1920, which is capped to 1440; a 1920×1080 image
     * gives 607. A missing width or height falls back to maxWidth, so an image with neither size
     * comes out square at 1080.
     */
    public static int computeFittedWidth(ImageOrVideoBean bean) {
        float maxWidth = bean.getMaxWidth() > 0 ? bean.getMaxWidth() : DisplayInfoUtils.getInstance().getWidthPixels();
        float fixedHeight = (int) (maxWidth / (float) 0.75);

        float mediaWidth, mediaHeight;
        VideoBean videoBean = bean.getVideo();
        ResourceBean imageBean = bean.getImage();
        // A video that reports isImage() is sized from getImage(), so getImage() must be non-null
        // in that case as well as for plain pictures.
        if (bean.isVideo() && !videoBean.isImage()) {
            mediaWidth = videoBean.getWidth() > 0 ? videoBean.getWidth() : maxWidth;
            mediaHeight = videoBean.getHeight() > 0 ? videoBean.getHeight() : maxWidth;
        } else {
            mediaWidth = imageBean.getWidth() > 0 ? imageBean.getWidth() : maxWidth;
            mediaHeight = imageBean.getHeight() > 0 ? imageBean.getHeight() : maxWidth;
        }
        float aspectRatio = mediaWidth / mediaHeight;
        float widthByHeight = maxWidth / aspectRatio;

        return (int) Math.min(widthByHeight, fixedHeight);
    }

    private void applyContainerHeight(int targetHeight, boolean animate) {
        if (animate) {
            // Animates from the helper's current height to the target over 400 ms.
            ObjectAnimator a = ObjectAnimator.ofInt(sliderHelper, "height", sliderHelper.getHeight(), targetHeight);
            if (a != null) {
                a.setDuration(400);
                a.start();
            }
        } else {
            // The non-animated path sets the height immediately, and needs heightContainer's
            // parent to be a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) heightContainer.getLayoutParams();
            lp.height = targetHeight;
            heightContainer.setLayoutParams(lp);
        }
    }


    /* ****************************************************************************
     * Page Text
     * ***************************************************************************
     */
    private void updatePageText(int position) {
        // The counter is hidden (space kept) for zero or one item. Otherwise it shows a 1-based
        // position, for example position 1 of 5 gives "2/5".
        if (ArrayAndListUtils.isListEmpty(mediaItems)) {
            VisibleUtils.setINVISIBLE(pageCountText);
            return;
        }
        if (mediaItems.size() == 1) {
            VisibleUtils.setINVISIBLE(pageCountText);
        } else {
            VisibleUtils.setVISIBLE(pageCountText);
            String text = (position + 1) + "/" + mediaItems.size();
            pageCountText.setText(text);
        }
    }


    /* ****************************************************************************
     * Helpers
     * ***************************************************************************
     */
    private void refreshContainerHeight(int position, boolean animate) {
        applyContainerHeight(getPageWidth(position), animate);
    }

    /**
     * Stores the page on the diary itself, so that binding the same diary again restores this page
     * through getCurrentPosition.
     */
    private void setCurrentIndex(int index) {
        if (diary != null) {
            diary.setIndexOfResComponent(index);
        }
    }

    /**
     * The diary's saved index takes priority over the pager's own current item. If neither exists,
     * the result is 0.
     */
    final int getCurrentPosition() {
        if (diary != null) {
            return diary.getIndexOfResComponent();
        } else if (bannerPager != null) {
            return bannerPager.getCurrentItem();
        } else {
            return 0;
        }
    }
}
