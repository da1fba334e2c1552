/*
 * Header for a tag or event page. It shows the event's name, diary count, view count, an optional
 * cover image and an optional introduction, and reports taps on the action icon and on the
 * introduction to an OnTagOrEventHeaderListener. The constructors inflate the layout and cache the
 * child views. bindData fills the texts, decides whether the introduction is shown, and then calls
 * updateTheme, which switches between tagLayout and eventView and sets the colours, icon, cover
 * weight and margins to match. Click handlers read the listener field at tap time, so
 * setDiaryTagOrEventHeaderListener may be called before or after binding.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.common.Bean.PlaceHolderType;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.View.CustomIntroductionView;
import com.renvemex.neo.module.Diary.model.EventBean;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.ImageLoader;

public class DiaryTagOrEventHeaderView extends LinearLayout {
    private RelativeLayout tagLayout;

    private CustomRatioImageView coverImage;
    private CustomIntroductionView introView;
    private TextView nameText;
    private TextView countText;
    private TextView viewsText;
    private TextView labelText;
    private ImageView actionIcon;

    private View eventView;

    private OnTagOrEventHeaderListener listener;

    public DiaryTagOrEventHeaderView(Context context) {
        this(context, null);
    }

    public DiaryTagOrEventHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryTagOrEventHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558647, this, true);

        tagLayout = findViewById(R.id.tagLayout);
        coverImage = findViewById(R.id.coverImage);
        introView = findViewById(R.id.introView);
        nameText = findViewById(R.id.nameText);
        countText = findViewById(R.id.countText);
        viewsText = findViewById(R.id.viewsText);
        labelText = findViewById(R.id.labelText);
        actionIcon = findViewById(R.id.actionIcon);
        eventView = findViewById(R.id.eventView);
    }

    /**
     * havePic decides which of tagLayout and eventView is visible; only the picture case swaps the
     * black text colour and the first icon for the white colour and the second icon.
     */
    private void updateTheme(boolean havePic, boolean isShowIntroduction) {
        int mainColor = ResUtils.getColor(R.color.text_black);
        Drawable iconDrawable = ResUtils.getDrawable(2131232742);

        if (havePic) {
            VisibleUtils.setVISIBLE(tagLayout);
            VisibleUtils.setINVISIBLE(eventView);

            mainColor = ResUtils.getColor(R.color.text_white);
            iconDrawable = ResUtils.getDrawable(2131232743);

        } else {
            VisibleUtils.setVISIBLE(eventView);
            VisibleUtils.setINVISIBLE(tagLayout);
        }

        nameText.setTextColor(mainColor);
        countText.setTextColor(mainColor);
        viewsText.setTextColor(mainColor);
        labelText.setBackgroundColor(mainColor);
        actionIcon.setImageDrawable(iconDrawable);

        // The cast requires eventView's params to be LinearLayout.LayoutParams; params of any
        // other type throw ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) eventView.getLayoutParams();
        // Both branches set both the cover's vertical weight and eventView's top margin, so a
        // rebind always overwrites the values left by the previous bind.
        if (isShowIntroduction) {
            coverImage.setVerticalWeight(422);
            params.topMargin = (int) ResUtils.getDimens(2131165754);

        } else {
            coverImage.setVerticalWeight(327);
            params.topMargin = (int) ResUtils.getDimens(2131165482);
        }
        eventView.setLayoutParams(params);
    }

    public void bindData(EventBean eventBean, boolean isListType) {

        String name = eventBean.getName();
        nameText.setText(name);

        // The count is followed by a fixed suffix; for example, 12 diaries gives "12篇日记".
        String countString = eventBean.getDiaryCount() + "篇日记";
        countText.setText(countString);

        boolean havePic = eventBean.havePic();
        // Only the first banner picture becomes the cover; get(0) relies on havePic() meaning
        // getBannerPics() has at least one entry.
        if (havePic) {
            ResourceBean item = eventBean.getBannerPics().get(0);
            ImageLoader.loadImageWithPlaceholder(coverImage, item.getWxApp(), PlaceHolderType.TypeBig);
        }

        String viewsString;
        // List mode shows getSumViewsCount and detail mode shows getDiarySumViewsCount; both go
        // through AppHelper.formatCount with the 万 unit and get the same 人已看 suffix.
        if (isListType) {
            viewsString = AppHelper.formatCount(eventBean.getSumViewsCount(), "万") + "人已看";

        } else {
            viewsString = AppHelper.formatCount(eventBean.getDiarySumViewsCount(), "万") + "人已看";
        }
        viewsText.setText(viewsString);

        boolean haveIntroduction = eventBean.haveIntroduction();
        boolean isShowIntroduction;
        // Outside list mode the introduction is never shown, whatever the event contains.
        if (isListType) {
            isShowIntroduction = haveIntroduction;
        } else {
            isShowIntroduction = false;
        }

        // The introduction is filled while INVISIBLE and only made VISIBLE inside the task that
        // runs 200 ms later. That task applies the margin taken from introView.getTopMargin()
        // first, so the introduction does not appear before its margin is in place.
        if (isShowIntroduction) {
            VisibleUtils.setINVISIBLE(introView);
            introView.setSummary(eventBean.getSummary());

            DelayUtils.runOnUiThreadDelayed(200, new DelayUtils.TaskCallback() {
                @Override
                public void onExecute() {
                    // 需等布局结束后再重新setLayout
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) introView.getLayoutParams();
                    params.topMargin = introView.getTopMargin();
                    introView.setLayoutParams(params);

                    VisibleUtils.setVISIBLE(introView);
                }
            });

        } else {
            // Without an introduction the view is set GONE, not INVISIBLE, unlike the delayed path
            // above.
            VisibleUtils.setGONE(introView);
        }

        updateTheme(havePic, isShowIntroduction);

        // Handlers are replaced on every bind rather than added, so repeated binds still report
        // each tap once.
        actionIcon.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onCoverClick();
                }
            }
        });
        introView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onIntroductionClick();
                }
            }
        });
    }

    public void setDiaryTagOrEventHeaderListener(OnTagOrEventHeaderListener listener) {
        this.listener = listener;
    }

    /**
     * onCoverClick is fired by taps on actionIcon and onIntroductionClick by taps on introView;
     * neither is called while no listener is set.
     */
    public interface OnTagOrEventHeaderListener {
        void onCoverClick();
        void onIntroductionClick();
    }
}
