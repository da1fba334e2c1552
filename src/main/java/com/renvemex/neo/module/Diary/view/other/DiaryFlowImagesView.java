/*
 * Renders a diary entry's media as one large item or as a grid of two to nine square cells, and
 * reports taps on them to a listener. setData is the entry point. It hides every layout, rebuilds
 * the shared URI and id lists from the resources, and builds the display URL list with the video's
 * animated cover placed first when a video exists. It then picks a layout from the resource count
 * plus one for the video. A one-item post goes to bindSingleResource, which either sizes and sets
 * up the embedded player or shows a ratio-weighted image. Larger counts go to the matching grid
 * bind method, which keys imageViewsByIndex so that it lines up with imageUris for the listener.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.Jzvd;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.ui.CustomSquareImageView;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.common.Bean.PlaceHolderType;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.VideoBean;
import com.renvemex.neo.common.Other.AutoPlayScrollHelper;
import com.renvemex.neo.common.Other.BmyJzvdStd;
import com.renvemex.neo.util.JZMediaExo;
import com.renvemex.neo.util.ImageLoader;
import com.gcssloop.widget.RCRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a single video or up to nine images in a grid.
 */

public class DiaryFlowImagesView extends RelativeLayout implements View.OnClickListener {
    /**
     * True when the single-item layout shows the player, meaning a video exists and its video URL
     * is non-empty. Only the single-item path recomputes it, so after a grid bind it keeps its
     * earlier value.
     */
    private boolean showingVideo = false;
    /**
     * Width budget in pixels passed to setData. At zero or below, bindVideo skips all player
     * layout. It also sets the square placeholder size for a single image whose dimensions are
     * unknown.
     */
    private int maxWidth = 0;
    /**
     * Picks between two video modes. When true, the player shows the JPG cover and plays inline.
     * When false, it shows the gif cover and its tap goes to the listener; in that mode the
     * single-item video mark is shown.
     */
    private boolean useJpg;
    private VideoBean video;
    /**
     * Maps each position in imageUris to the view showing that image. It is rebuilt on every bind
     * and skips the cell holding the video cover, so key 0 is always the first resource. The same
     * instance is handed to onImageClick.
     */
    private SparseArray<ImageView> imageViewsByIndex = new SparseArray<>();
    /**
     * Holds one Uri per resource, parsed from getFile, in resource order, with no video entry.
     * This same list object is cleared and refilled on every setData, so a listener that keeps it
     * sees its contents change.
     */
    private List<Uri> imageUris = new ArrayList<>();
    /**
     * Resource ids, kept parallel to imageUris: index i in both refers to the same resource.
     */
    private List<String> imageIds = new ArrayList<>();

    public DiaryFlowImagesView(Context context) {
        this(context, null);
    }

    public DiaryFlowImagesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. The view lookup in initViews must finish before setData, because
     * every bind method dereferences the cached views.
     */
    public DiaryFlowImagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * This view is the single click handler for all cells, and onClick tells them apart by view
     * id.
     */
    private void setClickListeners(ImageView ... imageViews) {
        for (ImageView imageView : imageViews) {
            imageView.setOnClickListener(this);
        }
    }

    /**
     * Collects each resource's medium URL, then inserts the video gif at the front. For example,
     * two resources plus a video give [gif, m0, m1], which is why the first cell of each grid
     * shows the video cover. Only videoBean may be null here; resourceBeans may not.
     */
    private List<String> buildImageUrls(List<ResourceBean> resourceBeans, VideoBean videoBean) {
        List<String> strings = new ArrayList<>();
        for (ResourceBean stringResourceBean : resourceBeans) {
            strings.add(stringResourceBean.getMedium());
        }
        if (videoBean != null) {
            strings.add(0, videoBean.getGif());
        }
        return strings;
    }

    /**
     * Inflates the layout into this view and caches each layout's container, cells and mark view.
     * Cell fields are numbered from 1, while their ids are numbered from 0.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.view_diary_flow_images, this);
        rowOfTwo = findViewById(R.id.llImage_Row_2);
        rowOfThree = findViewById(R.id.llImage_Row_3);
        rowOfFour = findViewById(R.id.llImage_Row_4);
        rowOfFive = findViewById(R.id.llImage_Row_5);
        rowOfSix = findViewById(R.id.llImage_Row_6);
        rowOfSeven = findViewById(R.id.llImage_Row_7);
        rowOfEight = findViewById(R.id.llImage_Row_8);
        rowOfNine = findViewById(R.id.llImage_Row_9);

        singleImage = findViewById(R.id.rriSingleImage);
        videoContainer = findViewById(R.id.rccSingleVideo);
        videoPlayer = findViewById(R.id.videoPlayer);
        row2Image1 = findViewById(R.id.riRow2Image0);
        row2Image2 = findViewById(R.id.riRow2Image1);
        row3Image1 = findViewById(R.id.riRow3Image0);
        row3Image2 = findViewById(R.id.riRow3Image1);
        row3Image3 = findViewById(R.id.riRow3Image2);
        row4Image1 = findViewById(R.id.riRow4Image0);
        row4Image2 = findViewById(R.id.riRow4Image1);
        row4Image3 = findViewById(R.id.riRow4Image2);
        row4Image4 = findViewById(R.id.riRow4Image3);
        row5Image1 = findViewById(R.id.riRow5Image0);
        row5Image2 = findViewById(R.id.riRow5Image1);
        row5Image3 = findViewById(R.id.riRow5Image2);
        row5Image4 = findViewById(R.id.riRow5Image3);
        row5Image5 = findViewById(R.id.riRow5Image4);
        row6Image1 = findViewById(R.id.riRow6Image0);
        row6Image2 = findViewById(R.id.riRow6Image1);
        row6Image3 = findViewById(R.id.riRow6Image2);
        row6Image4 = findViewById(R.id.riRow6Image3);
        row6Image5 = findViewById(R.id.riRow6Image4);
        row6Image6 = findViewById(R.id.riRow6Image5);

        row7Image1 = findViewById(R.id.riRow7Image0);
        row7Image2 = findViewById(R.id.riRow7Image1);
        row7Image3 = findViewById(R.id.riRow7Image2);
        row7Image4 = findViewById(R.id.riRow7Image3);
        row7Image5 = findViewById(R.id.riRow7Image4);
        row7Image6 = findViewById(R.id.riRow7Image5);
        row7Image7 = findViewById(R.id.riRow7Image6);
        row8Image1 = findViewById(R.id.riRow8Image0);
        row8Image2 = findViewById(R.id.riRow8Image1);
        row8Image3 = findViewById(R.id.riRow8Image2);
        row8Image4 = findViewById(R.id.riRow8Image3);
        row8Image5 = findViewById(R.id.riRow8Image4);
        row8Image6 = findViewById(R.id.riRow8Image5);
        row8Image7 = findViewById(R.id.riRow8Image6);
        row8Image8 = findViewById(R.id.riRow8Image7);
        row9Image1 = findViewById(R.id.riRow9Image0);
        row9Image2 = findViewById(R.id.riRow9Image1);
        row9Image3 = findViewById(R.id.riRow9Image2);
        row9Image4 = findViewById(R.id.riRow9Image3);
        row9Image5 = findViewById(R.id.riRow9Image4);
        row9Image6 = findViewById(R.id.riRow9Image5);
        row9Image7 = findViewById(R.id.riRow9Image6);
        row9Image8 = findViewById(R.id.riRow9Image7);
        row9Image9 = findViewById(R.id.riRow9Image8);

        singleImageMark = findViewById(R.id.ivSingleImageMark);
        row2Mark = findViewById(R.id.ivRow2Mark);
        row3Mark = findViewById(R.id.ivRow3Mark);
        row4Mark = findViewById(R.id.ivRow4Mark);
        row5Mark = findViewById(R.id.ivRow5Mark);
        row6Mark = findViewById(R.id.ivRow6Mark);
        row7Mark = findViewById(R.id.ivRow7Mark);
        row8Mark = findViewById(R.id.ivRow8Mark);
        row9Mark = findViewById(R.id.ivRow9Mark);

        // The single image, the video container and every grid cell get this view as click
        // listener; the mark views get none.
        setClickListeners(singleImage);
        videoContainer.setOnClickListener(this);
        setClickListeners(row2Image1, row2Image2);
        setClickListeners(row3Image1, row3Image2, row3Image3);
        setClickListeners(row4Image1, row4Image2, row4Image3, row4Image4);
        setClickListeners(row5Image1, row5Image2, row5Image3, row5Image4, row5Image5);
        setClickListeners(row6Image1, row6Image2, row6Image3, row6Image4, row6Image5, row6Image6);
        setClickListeners(row7Image1, row7Image2, row7Image3, row7Image4, row7Image5, row7Image6, row7Image7);
        setClickListeners(row8Image1, row8Image2, row8Image3, row8Image4, row8Image5, row8Image6, row8Image7, row8Image8);
        setClickListeners(row9Image1, row9Image2, row9Image3, row9Image4, row9Image5, row9Image6, row9Image7, row9Image8, row9Image9);
    }

    /**
     * Sizes the video container to the video's aspect ratio within the width budget and a maximum
     * height. For example, a 1080x1920 video with maxWidth 540 scales by 0.5 to 540x960. If
     * maxHeight were 720, the width shrinks to 540*720/960 = 405 and the height becomes 720. If
     * the shrunk width falls below minWidth, minWidth replaces it and the ratio is no longer kept.
     * This method needs video to be non-null and is reached only through bindVideo.
     */
    private void layoutVideo() {
        float minWidth = ResUtils.getDimens(R.dimen.ImageHeight20);
        float maxHeight = ResUtils.getDimens(R.dimen.ImageMaxHeight);
        float videoWidth = video.getWidth();
        float videoHeight = video.getHeight();

        // Zero or negative dimensions fall back to a maxWidth square, so a video without size data
        // never gets a zero-sized container.
        if (videoWidth > 0 && videoHeight > 0) {
            // Scale to the max width first, then narrow by height when taller than the max height
            if (maxWidth > 0) {
                float scale = maxWidth / videoWidth;
                videoWidth = maxWidth;
                videoHeight = videoHeight * scale;
            }
            // The height cap runs after the width scaling, so it acts on the already scaled
            // height.
            if (videoHeight > maxHeight) {
                videoWidth = videoWidth * (maxHeight / videoHeight);
                if (videoWidth < minWidth) {
                    videoWidth = minWidth;
                }
                videoHeight = maxHeight;
            }
        } else {
            videoWidth = maxWidth;
            videoHeight = maxWidth;
        }

        // The int casts truncate, so for example 405.9 becomes 405 pixels.
        ViewGroup.LayoutParams videoPlayerLayoutParams = videoContainer.getLayoutParams();
        videoPlayerLayoutParams.width = (int)videoWidth;
        videoPlayerLayoutParams.height = (int)videoHeight;
        videoContainer.setLayoutParams(videoPlayerLayoutParams);

        // The same useJpg flag picks the cover here and, below, picks between inline playback and
        // handing the tap to the listener.
        String coverUrl;
        if (useJpg) {
            coverUrl = video.getJPG();
        } else {
            coverUrl = video.getGif();
        }
        ImageLoader.loadVideoImage(videoPlayer.posterImageView, coverUrl);

        // In JPG mode the player is set up with the watermarked source and JZMediaExo as its media
        // class. When playback starts, it calls AutoPlayScrollHelper.autoPauseOnScroll. The back
        // and completion callbacks do nothing.
        if (useJpg) {
            videoPlayer.showPlayingState();
            videoPlayer.setUp(video.getSourceWatermark(), "", 0, JZMediaExo.class);
            videoPlayer.setBmyJzvdStdListener(new BmyJzvdStd.BmyJzvdStdListener() {
                @Override
                public void onPlayStart() {
                    AutoPlayScrollHelper.autoPauseOnScroll(0.2f);
                }

                @Override
                public void onBackClick() {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // In gif mode the player is not set up, and a poster tap is forwarded as onVideoClick.
            // The listener is read at tap time, so one set after setData still receives the tap.
            videoPlayer.posterImageView.setOnClickListener(new OnClickListener2() {
                @Override
                public void onClick2(View v) {
                    if (listener != null) {
                        listener.onVideoClick(video);
                    }
                }
            });
        }

        // If this player is the instance Jzvd holds as CURRENT_JZVD, goOnPlayOnResume is called,
        // letting that playback continue after the rebind.
        if (useJpg) {
            if (videoPlayer == Jzvd.CURRENT_JZVD) {
                Jzvd.goOnPlayOnResume();
            }
        }
    }

    /**
     * Views cached by initViews. The rowN fields make up the N-cell layout. Each rowNMark is shown
     * when the first cell of that layout holds the video cover.
     */
    private CustomRatioImageView singleImage;
    private ImageView singleImageMark;
    private LinearLayout rowOfTwo;
    private CustomSquareImageView row2Image1;
    private CustomSquareImageView row2Image2;
    private ImageView row2Mark;

    private LinearLayout rowOfThree;
    private CustomSquareImageView row3Image1;
    private CustomSquareImageView row3Image2;
    private CustomSquareImageView row3Image3;
    private ImageView row3Mark;

    private LinearLayout rowOfFour;
    private CustomSquareImageView row4Image1;
    private CustomSquareImageView row4Image2;
    private CustomSquareImageView row4Image3;
    private CustomSquareImageView row4Image4;
    private ImageView row4Mark;

    private LinearLayout rowOfFive;
    private CustomSquareImageView row5Image1;
    private CustomSquareImageView row5Image2;
    private CustomSquareImageView row5Image3;
    private CustomSquareImageView row5Image4;
    private CustomSquareImageView row5Image5;
    private ImageView row5Mark;

    private LinearLayout rowOfSix;
    private CustomSquareImageView row6Image1;
    private CustomSquareImageView row6Image2;
    private CustomSquareImageView row6Image3;
    private CustomSquareImageView row6Image4;
    private CustomSquareImageView row6Image5;
    private CustomSquareImageView row6Image6;
    private ImageView row6Mark;

    private LinearLayout rowOfSeven;
    private CustomSquareImageView row7Image1;
    private CustomSquareImageView row7Image2;
    private CustomSquareImageView row7Image3;
    private CustomSquareImageView row7Image4;
    private CustomSquareImageView row7Image5;
    private CustomSquareImageView row7Image6;
    private CustomSquareImageView row7Image7;
    private ImageView row7Mark;

    private LinearLayout rowOfEight;
    private CustomSquareImageView row8Image1;
    private CustomSquareImageView row8Image2;
    private CustomSquareImageView row8Image3;
    private CustomSquareImageView row8Image4;
    private CustomSquareImageView row8Image5;
    private CustomSquareImageView row8Image6;
    private CustomSquareImageView row8Image7;
    private CustomSquareImageView row8Image8;
    private ImageView row8Mark;

    private LinearLayout rowOfNine;
    private CustomSquareImageView row9Image1;
    private CustomSquareImageView row9Image2;
    private CustomSquareImageView row9Image3;
    private CustomSquareImageView row9Image4;
    private CustomSquareImageView row9Image5;
    private CustomSquareImageView row9Image6;
    private CustomSquareImageView row9Image7;
    private CustomSquareImageView row9Image8;
    private CustomSquareImageView row9Image9;
    private ImageView row9Mark;

    /**
     * Chooses between the player and the single image. For example, a video with an empty URL and
     * no resources gives showingVideo false, so the single image shows the video's gif with a 1:1
     * ratio. When hasVideo is false, video may be null; the && short-circuits, so it is not
     * dereferenced then.
     */
    private void bindSingleResource(List<String> images, boolean hasVideo, ResourceBean singleImageResource) {
        showingVideo = hasVideo && !TextUtils.isEmpty(video.getVideoURLStr());

        // The mark is shown only for a video in gif mode, which also covers the case where the
        // single image stands in for a video with no URL.
        singleImageMark.setVisibility(VisibleUtils.getVisibleOrInvisible(hasVideo && !useJpg));

        videoContainer.setVisibility(VisibleUtils.getVisibleOrGone(showingVideo));
        singleImage.setVisibility(VisibleUtils.getVisibleOrGone(!showingVideo));

        if (showingVideo) {
            bindVideo();
        } else {
            bindSingleImage(images, singleImageResource);
        }
    }

    /**
     * Sizes the single image from the resource's width and height as weights, capped at 444 dp
     * converted to pixels. For example, a 1200x800 resource gives 1200:800 weights and a 1200x800
     * placeholder. A missing resource or any zero dimension gives 1:1 weights and a maxWidth by
     * maxWidth placeholder. images.get(0) relies on setData having counted exactly one item.
     */
    private void bindSingleImage(List<String> images, ResourceBean singleImageResource) {
        int maxHeight = (int)(DisplayInfoUtils.getInstance().dp2px(444.f));
        singleImage.setLimitHeight(maxHeight);

        int width = 0;
        int height = 0;
        if (singleImageResource != null) {
            width = singleImageResource.getWidth();
            height = singleImageResource.getHeight();
        }

        singleImage.setBase(0);
        if (width > 0 && height > 0) {
            singleImage.setHorizontalWeight(width);
            singleImage.setVerticalWeight(height);
        } else {
            singleImage.setHorizontalWeight(1);
            singleImage.setVerticalWeight(1);
        }
        // Both placeholder sides fall back together when either dimension is zero, so the
        // placeholder is never half-known.
        int placeholderWidth = (width == 0 || height == 0) ? maxWidth : width;
        int placeholderHeight = (width == 0 || height == 0) ? maxWidth : height;
        ImageLoader.loadImageOrGifWithPlaceholderSize(singleImage, images.get(0), PlaceHolderType.TypeSamll, placeholderWidth, placeholderHeight);

        // The single image is registered at key 0 even when it shows a video cover.
        imageViewsByIndex.clear();
        imageViewsByIndex.append(0, singleImage);
    }

    /**
     * Without a positive width budget the player is neither sized nor set up, and the container
     * keeps whatever layout params it had.
     */
    private void bindVideo() {
        if (maxWidth <= 0) {
            return;
        }
        layoutVideo();
    }

    // MARK: Many Images
    private void bindTwoImages(List<String> images, boolean hasVideo) {
        // Every grid bind follows the same pattern: show the mark when a video exists, load
        // images[i] into cell i+1, then rebuild the index map. The caller must pass at least as
        // many URLs as cells.
        row2Mark.setVisibility(VisibleUtils.getVisibleOrInvisible(hasVideo));
        ImageLoader.loadSmallImage(row2Image1, images.get(0));
        ImageLoader.loadSmallImage(row2Image2, images.get(1));

        imageViewsByIndex.clear();
        int index = 0;
        // With a video, the first cell shows the cover and is left out of the map. Key 0 then
        // points at row2Image2, which shows the first resource, matching imageUris.get(0).
        if (!hasVideo) {
            imageViewsByIndex.append(index++, row2Image1);
        }
        imageViewsByIndex.append(index++, row2Image2);
    }

    private void bindThreeImages(List<String> images, boolean hasVideo) {
        row3Mark.setVisibility(VisibleUtils.getVisibleOrInvisible(hasVideo));
        ImageLoader.loadSmallImage(row3Image1, images.get(0));
        ImageLoader.loadSmallImage(row3Image2, images.get(1));
        ImageLoader.loadSmallImage(row3Image3, images.get(2));

        // Example with a video: images [gif, m0, m1] give the map {0: row3Image2, 1: row3Image3},
        // which matches imageUris [f0, f1].
        imageViewsByIndex.clear();
        int index = 0;
        if (!hasVideo) {
            imageViewsByIndex.append(index++, row3Image1);
        }
        imageViewsByIndex.append(index++, row3Image2);
        imageViewsByIndex.append(index, row3Image3);
    }

    private void bindFourImages(List<String> images, boolean hasVideo) {
        row4Mark.setVisibility(VisibleUtils.getVisibleOrInvisible(hasVideo));
        ImageLoader.loadSmallImage(row4Image1, images.get(0));
        ImageLoader.loadSmallImage(row4Image2, images.get(1));
        ImageLoader.loadSmallImage(row4Image3, images.get(2));
        ImageLoader.loadSmallImage(row4Image4, images.get(3));

        // Without a video, keys 0 to 3 map to cells 1 to 4. With a video, keys 0 to 2 map to cells
        // 2 to 4.
        imageViewsByIndex.clear();
        int index = 0;
        if (!hasVideo) {
            imageViewsByIndex.append(index++, row4Image1);
        }
        imageViewsByIndex.append(index++, row4Image2);
        imageViewsByIndex.append(index++, row4Image3);
        imageViewsByIndex.append(index, row4Image4);
    }

    private void bindFiveImages(List<String> images, boolean hasVideo) {
        row5Mark.setVisibility(VisibleUtils.getVisibleOrInvisible(hasVideo));
        ImageLoader.loadSmallImage(row5Image1, images.get(0));
        ImageLoader.loadSmallImage(row5Image2, images.get(1));
        ImageLoader.loadSmallImage(row5Image3, images.get(2));
        ImageLoader.loadSmallImage(row5Image4, images.get(3));
        ImageLoader.loadSmallImage(row5Image5, images.get(4));

        // Five cells with a video hold the cover plus four resources, so the map has four keys
        // starting at row5Image2.
        imageViewsByIndex.clear();
        int index = 0;
        if (!hasVideo) {
            imageViewsByIndex.append(index++, row5Image1);
        }
        imageViewsByIndex.append(index++, row5Image2);
        imageViewsByIndex.append(index++, row5Image3);
        imageViewsByIndex.append(index++, row5Image4);
        imageViewsByIndex.append(index, row5Image5);
    }

    private void bindSixImages(List<String> images, boolean hasVideo) {
        row6Mark.setVisibility(VisibleUtils.getVisibleOrInvisible(hasVideo));
        ImageLoader.loadSmallImage(row6Image1, images.get(0));
        ImageLoader.loadSmallImage(row6Image2, images.get(1));
        ImageLoader.loadSmallImage(row6Image3, images.get(2));
        ImageLoader.loadSmallImage(row6Image4, images.get(3));
        ImageLoader.loadSmallImage(row6Image5, images.get(4));
        ImageLoader.loadSmallImage(row6Image6, images.get(5));

        // Six cells without a video map keys 0 to 5 one-to-one onto the cells in row order.
        imageViewsByIndex.clear();
        int index = 0;
        if (!hasVideo) {
            imageViewsByIndex.append(index++, row6Image1);
        }
        imageViewsByIndex.append(index++, row6Image2);
        imageViewsByIndex.append(index++, row6Image3);
        imageViewsByIndex.append(index++, row6Image4);
        imageViewsByIndex.append(index++, row6Image5);
        imageViewsByIndex.append(index, row6Image6);
    }

    private void bindSevenImages(List<String> images, boolean hasVideo) {
        row7Mark.setVisibility(VisibleUtils.getVisibleOrInvisible(hasVideo));
        ImageLoader.loadSmallImage(row7Image1, images.get(0));
        ImageLoader.loadSmallImage(row7Image2, images.get(1));
        ImageLoader.loadSmallImage(row7Image3, images.get(2));
        ImageLoader.loadSmallImage(row7Image4, images.get(3));
        ImageLoader.loadSmallImage(row7Image5, images.get(4));
        ImageLoader.loadSmallImage(row7Image6, images.get(5));
        ImageLoader.loadSmallImage(row7Image7, images.get(6));

        // Seven cells with a video give keys 0 to 5 for cells 2 to 7, one per resource.
        imageViewsByIndex.clear();
        int index = 0;
        if (!hasVideo) {
            imageViewsByIndex.append(index++, row7Image1);
        }
        imageViewsByIndex.append(index++, row7Image2);
        imageViewsByIndex.append(index++, row7Image3);
        imageViewsByIndex.append(index++, row7Image4);
        imageViewsByIndex.append(index++, row7Image5);
        imageViewsByIndex.append(index++, row7Image6);
        imageViewsByIndex.append(index, row7Image7);
    }

    private void bindEightImages(List<String> images, boolean hasVideo) {
        row8Mark.setVisibility(VisibleUtils.getVisibleOrInvisible(hasVideo));
        ImageLoader.loadSmallImage(row8Image1, images.get(0));
        ImageLoader.loadSmallImage(row8Image2, images.get(1));
        ImageLoader.loadSmallImage(row8Image3, images.get(2));
        ImageLoader.loadSmallImage(row8Image4, images.get(3));
        ImageLoader.loadSmallImage(row8Image5, images.get(4));
        ImageLoader.loadSmallImage(row8Image6, images.get(5));
        ImageLoader.loadSmallImage(row8Image7, images.get(6));
        ImageLoader.loadSmallImage(row8Image8, images.get(7));

        // Eight cells: the map has eight keys without a video and seven with one, always equal to
        // the resource count.
        imageViewsByIndex.clear();
        int index = 0;
        if (!hasVideo) {
            imageViewsByIndex.append(index++, row8Image1);
        }
        imageViewsByIndex.append(index++, row8Image2);
        imageViewsByIndex.append(index++, row8Image3);
        imageViewsByIndex.append(index++, row8Image4);
        imageViewsByIndex.append(index++, row8Image5);
        imageViewsByIndex.append(index++, row8Image6);
        imageViewsByIndex.append(index++, row8Image7);
        imageViewsByIndex.append(index, row8Image8);
    }

    private void bindNineImages(List<String> images, boolean hasVideo) {
        row9Mark.setVisibility(VisibleUtils.getVisibleOrInvisible(hasVideo));
        ImageLoader.loadSmallImage(row9Image1, images.get(0));
        ImageLoader.loadSmallImage(row9Image2, images.get(1));
        ImageLoader.loadSmallImage(row9Image3, images.get(2));
        ImageLoader.loadSmallImage(row9Image4, images.get(3));
        ImageLoader.loadSmallImage(row9Image5, images.get(4));
        ImageLoader.loadSmallImage(row9Image6, images.get(5));
        ImageLoader.loadSmallImage(row9Image7, images.get(6));
        ImageLoader.loadSmallImage(row9Image8, images.get(7));
        ImageLoader.loadSmallImage(row9Image9, images.get(8));

        // Nine cells is the largest layout, reached by nine resources, or by eight resources plus
        // a video, which gives keys 0 to 7 for cells 2 to 9.
        imageViewsByIndex.clear();
        int index = 0;
        if (!hasVideo) {
            imageViewsByIndex.append(index++, row9Image1);
        }
        imageViewsByIndex.append(index++, row9Image2);
        imageViewsByIndex.append(index++, row9Image3);
        imageViewsByIndex.append(index++, row9Image4);
        imageViewsByIndex.append(index++, row9Image5);
        imageViewsByIndex.append(index++, row9Image6);
        imageViewsByIndex.append(index++, row9Image7);
        imageViewsByIndex.append(index++, row9Image8);
        imageViewsByIndex.append(index, row9Image9);
    }

    /**
     * Refills both shared lists from the resources alone, so a video never takes a slot. Their
     * order matches the keys of the map that each bind builds.
     */
    private void collectUris(List<ResourceBean> resourceBeans, VideoBean videoBean) {
        imageUris.clear();
        imageIds.clear();

        for (int i = 0; i < resourceBeans.size(); i++) {
            ResourceBean resourceBean = resourceBeans.get(i);
            Uri uri = Uri.parse(resourceBean.getFile());

            imageUris.add(uri);

            imageIds.add(resourceBean.getId());
        }
    }

    /**
     * Binds a new set of media. The fields are stored first because the bind methods read video,
     * useJpg and maxWidth. Everything is hidden before exactly one layout is shown, and
     * collectUris runs before binding so the lists and the index map agree. resourceBeans must be
     * non-null.
     */
    public void setData(List<ResourceBean> resourceBeans, VideoBean videoBean, boolean useJpg, int maxWidth) {
        this.maxWidth = maxWidth;
        this.video = videoBean;
        this.useJpg = useJpg;

        VisibleUtils.setGONE(singleImage, videoContainer, rowOfTwo, rowOfThree, rowOfFour, rowOfFive,
                rowOfSix, rowOfSeven, rowOfEight, rowOfNine);
        collectUris(resourceBeans, video);
        // The video counts as one extra cell. For example, three resources plus a video give 4,
        // which selects the four-cell grid with the cover first.
        int hasVideo = videoBean != null ? 1 : 0;
        List<String> images = buildImageUrls(resourceBeans, video);

        switch (resourceBeans.size() + hasVideo) {
            case 1: {
                // When the single item is the video itself, resourceBeans is empty and the
                // resource passed on is null.
                bindSingleResource(images, hasVideo != 0, ArrayAndListUtils.isListEmpty(resourceBeans) ? null : resourceBeans.get(0));
                break;
            }
            case 2: {
                VisibleUtils.setVISIBLE(rowOfTwo);
                bindTwoImages(images, hasVideo != 0);
                break;
            }
            case 3: {
                VisibleUtils.setVISIBLE(rowOfThree);
                bindThreeImages(images, hasVideo != 0);
                break;
            }
            case 4: {
                VisibleUtils.setVISIBLE(rowOfFour);
                bindFourImages(images, hasVideo != 0);
                break;
            }
            case 5: {
                VisibleUtils.setVISIBLE(rowOfFive);
                bindFiveImages(images, hasVideo != 0);
                break;
            }
            case 6: {
                VisibleUtils.setVISIBLE(rowOfSix);
                bindSixImages(images, hasVideo != 0);
                break;
            }
            case 7: {
                VisibleUtils.setVISIBLE(rowOfSeven);
                bindSevenImages(images, hasVideo != 0);
                break;
            }
            case 8: {
                VisibleUtils.setVISIBLE(rowOfEight);
                bindEightImages(images, hasVideo != 0);
                break;
            }
            case 9: {
                VisibleUtils.setVISIBLE(rowOfNine);
                bindNineImages(images, hasVideo != 0);
                break;
            }
            // A count of 0 or above 9 leaves every layout hidden and does not touch
            // imageViewsByIndex.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (listener == null) {
            return;
        }
        switch (viewId) {
            case R.id.riRow2Image0:
            case R.id.riRow3Image0:
            case R.id.riRow4Image0:
            case R.id.riRow5Image0:
            case R.id.riRow6Image0:
            case R.id.riRow7Image0:
            case R.id.riRow8Image0:
            case R.id.riRow9Image0:
                if (video != null) {
                    listener.onVideoClick(video);
                } else {
                    listener.onImageClick((ImageView) v, imageViewsByIndex, imageUris, imageIds);
                }
                break;
            case R.id.rccSingleVideo:
                listener.onVideoClick(video);
                break;
            default:
                listener.onImageClick((ImageView) v, imageViewsByIndex, imageUris, imageIds);
                break;
        }
    }

    /**
     * With a null listener, onClick returns early. In gif mode the poster tap handler checks for
     * null before forwarding.
     */
    private FlowImagesListener listener;
    public void setOnDiaryFlowImagesViewListener(FlowImagesListener listener) {
        this.listener = listener;
    }

    /**
     * Sized by layoutVideo and shown only when showingVideo is true; its tap reaches onClick as
     * rccSingleVideo.
     */
    private RCRelativeLayout videoContainer;
    private BmyJzvdStd videoPlayer;

    /**
     * Receives taps. onImageClick gets the tapped view together with the same index map, URI list
     * and id list instances that the next setData will clear and refill.
     */
    public interface FlowImagesListener {
        void onVideoClick(VideoBean videoBean);
        void onImageClick(ImageView thumbnail, SparseArray<ImageView> viewSparseArray, List<Uri> uris, List<String> imageIds);
    }
}
