/*
 * Shows a summary card for a diary book: a cover image, the name, diary and like counts, and a
 * strip of up to three diary pictures with rounded outer corners. The constructors inflate the
 * layout and cache its views. setData then fills them from a DiaryBookBean and sets which picture
 * slots are visible and which slot corners are rounded, based on how many diary pictures there
 * are.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomSquareImageView;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.module.Diary.model.DiaryBookBean;
import com.renvemex.neo.util.ImageLoader;
import com.gcssloop.widget.RCRelativeLayout;

/**
 * Extends RCRelativeLayout, and each picture slot is also an RCRelativeLayout, which is what lets
 * setData set a corner radius on each slot.
 */
public class DiaryDetailFromView extends RCRelativeLayout {

    private ImageView coverImage;
    private TextView nameText;
    private TextView diariesCountText;
    private TextView likesCountText;
    private LinearLayout picsLayout;
    private RCRelativeLayout pic1Layout;
    private CustomSquareImageView pic1Image;
    private RCRelativeLayout pic2Layout;
    private CustomSquareImageView pic2Image;
    private RCRelativeLayout pic3Layout;
    private CustomSquareImageView pic3Image;

    public DiaryDetailFromView(Context context) {
        this(context, null);
    }

    public DiaryDetailFromView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryDetailFromView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_diary_detail_from, this, true);
        coverImage = findViewById(R.id.iv_cover_image);
        nameText = findViewById(R.id.tv_name);
        diariesCountText = findViewById(R.id.tv_diaries_count);
        likesCountText = findViewById(R.id.tv_likes_count);
        picsLayout = findViewById(R.id.ll_pics);
        pic1Layout = findViewById(R.id.rcrl_pic1_layout);
        pic2Layout = findViewById(R.id.rcrl_pic2_layout);
        pic3Layout = findViewById(R.id.rcrl_pic3_layout);
        pic1Image = findViewById(R.id.ri_pic1);
        pic2Image = findViewById(R.id.ri_pic2);
        pic3Image = findViewById(R.id.ri_pic3);
    }

    public void setData(DiaryBookBean data) {
        // Without pictures the cover load is skipped, so the cover view keeps whatever it already
        // showed.
        if (!ArrayAndListUtils.isListEmpty(data.getPics())) {
            ResourceBean cover = data.getPics().get(0);
            ImageLoader.loadSmallImage(coverImage, cover.getWxApp());
        }
        nameText.setText(data.getName());
        // For example, 8 diaries and 20 likes give "共 8 篇日记" and "共 20 个赞", with spaces around
        // each number.
        diariesCountText.setText("共 " + data.getDiariesCount() + " 篇日记");
        likesCountText.setText("共 " + data.getLikesCount() + " 个赞");
        if (!ArrayAndListUtils.isListEmpty(data.getDiaryPics())) {
            // Converts 3 dp to pixels for the rounded corners of the picture strip.
            int cornerRadius = (int) DisplayInfoUtils.getInstance().dp2px(3);
            VisibleUtils.setVISIBLE(picsLayout);
            int size = data.getDiaryPics().size();
            // All three slots are hidden first, so slots filled by an earlier call stay hidden
            // when this book has fewer pictures.
            VisibleUtils.setINVISIBLE(pic1Layout, pic2Layout, pic3Layout);
            if (size >= 1) {
                VisibleUtils.setVISIBLE(pic1Layout);
                String url = data.getDiaryPics().get(0).getURLStr();
                ImageLoader.loadSmallImage(pic1Image, url);
                // The first slot always gets rounded left corners, because it is the left end of
                // the strip.
                pic1Layout.setTopLeftRadius(cornerRadius);
                pic1Layout.setBottomLeftRadius(cornerRadius);
                // The last filled slot gets rounded right corners. For example, with two pictures,
                // slot 1 rounds its left side, slot 2 rounds its right side, and slot 3 stays
                // invisible.
                if (size == 1) {
                    pic1Layout.setTopRightRadius(cornerRadius);
                    pic1Layout.setBottomRightRadius(cornerRadius);
                }
            }
            if (size >= 2) {
                VisibleUtils.setVISIBLE(pic2Layout);
                String url = data.getDiaryPics().get(1).getURLStr();
                ImageLoader.loadSmallImage(pic2Image, url);
                if (size == 2) {
                    pic2Layout.setTopRightRadius(cornerRadius);
                    pic2Layout.setBottomRightRadius(cornerRadius);
                }
            }
            if (size >= 3) {
                VisibleUtils.setVISIBLE(pic3Layout);
                String url = data.getDiaryPics().get(2).getURLStr();
                ImageLoader.loadSmallImage(pic3Image, url);
                if (size == 3) {
                    pic3Layout.setTopRightRadius(cornerRadius);
                    pic3Layout.setBottomRightRadius(cornerRadius);
                }
            }
        } else {
            // INVISIBLE keeps the strip's height when there are no diary pictures.
            VisibleUtils.setINVISIBLE(picsLayout);
        }
    }
}
