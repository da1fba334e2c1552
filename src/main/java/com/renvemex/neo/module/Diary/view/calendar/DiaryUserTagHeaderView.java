/*
 * A header row showing a tag title, a diary count and a video and photo count, plus an exchange
 * button whose click goes to one listener. initView inflates the layout into this LinearLayout and
 * finds its text views, so setSummary and setExchangeStr work as soon as construction finishes.
 * The activity creates two instances and registers the same toggle listener on both.
 */
package com.renvemex.neo.module.Diary.view.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;

public class DiaryUserTagHeaderView extends LinearLayout {
    private TextView titleText;
    private TextView exchangeText;
    private TextView mediaCountText;
    private TextView diaryCountText;
    private OnHeaderClickListener headerListener;

    public interface OnHeaderClickListener {
        void onHeaderClick();
    }

    /**
     * The shorter constructors chain to the three-argument one, so the layout is inflated
     * whichever constructor is used.
     */
    public DiaryUserTagHeaderView(Context context) {
        this(context, null);
    }

    public DiaryUserTagHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryUserTagHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // attachToRoot true adds the inflated views as children of this LinearLayout rather than
        // returning a separate view.
        LayoutInflater.from(context).inflate(R.layout.item_diary_user_tag_header, this, true);
        titleText = findViewById(R.id.title);
        diaryCountText = findViewById(R.id.diaryCount);
        mediaCountText = findViewById(R.id.mediaCount);
        exchangeText = findViewById(R.id.exchange);
        LinearLayout exchangeBtnLayout = findViewById(R.id.exchangeBtn);
        exchangeBtnLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                // Clicks that arrive before a listener is set are ignored.
                if (headerListener != null) {
                    headerListener.onHeaderClick();
                }
            }
        });
    }

    /**
     * Example: setSummary("Trip", 4, 2, 7) shows the title, "4篇日记" as the diary count and "2个视频
     * 7张照片" as the media line.
     */
    @SuppressLint("SetTextI18n")
    public void setSummary(String title, int diaryCount, int videoCount, int picCount) {
        titleText.setText(title);
        diaryCountText.setText(diaryCount + "篇日记");
        String countStr = videoCount + "个视频 " + picCount + "张照片";
        mediaCountText.setText(countStr);
    }

    public void setExchangeStr(String exchangeStr) {
        exchangeText.setText(exchangeStr);
    }

    public void setOnDiaryUserTagHeaderListener(OnHeaderClickListener headerListener) {
        this.headerListener = headerListener;
    }
}
