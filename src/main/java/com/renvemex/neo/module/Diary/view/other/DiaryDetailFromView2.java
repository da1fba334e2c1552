/*
 * Shows the diary book a diary came from: a cover image, a title that combines the book name with
 * a day number, the diary count, and the book's start text followed by "创建". The constructors
 * inflate the layout and cache its views, and bindData fills them.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.module.Diary.model.DiaryBookBean;
import com.renvemex.neo.util.ImageLoader;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

public class DiaryDetailFromView2 extends RCRelativeLayout {

    private RCImageView coverImage;
    private TextView titleText;
    private TextView diariesCountText;
    private TextView createdText;

    public DiaryDetailFromView2(Context context) {
        this(context, null);
    }

    public DiaryDetailFromView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryDetailFromView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_diary_detail_from2, this, true);
        coverImage = findViewById(R.id.iv_cover_image);
        titleText = findViewById(R.id.tv_title);
        diariesCountText = findViewById(R.id.tv_diaries_count);
        createdText = findViewById(R.id.tv_created);
    }

    public void bindData(DiaryBookBean book, int day) {
        // A null book returns at once and leaves every view as it was.
        if (book == null) return;
        if (!ArrayAndListUtils.isListEmpty(book.getPics())) {
            ResourceBean cover = book.getPics().get(0);
            // The cover uses the first picture's getWxShare URL, where the other views here use
            // getWxApp.
            ImageLoader.loadSmallImage(coverImage, cover.getWxShare());
        }
        // For example, a book named "旅行" with day 3 shows "《旅行》第3天".
        titleText.setText("《" + book.getName() + "》第" + day + "天");
        diariesCountText.setText("共" + book.getDiariesCount() + "篇日记");
        createdText.setText(book.getStartAtText() + "创建");
    }
}
