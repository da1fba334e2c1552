/*
 * Header view for an article tag page that inflates its layout once in the constructor. setData
 * fills the cover, title, optional subtitle and optional introduction from an ArticleTagBean;
 * setArticleCount writes the content count separately. The introduction is made visible at once,
 * then its top margin is reset half a second later from a value the introduction view supplies.
 * Tapping the introduction opens the full text through AppHelper.openRichText.
 */
package com.renvemex.neo.module.Home.view.other;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.View.CustomIntroductionView;
import com.renvemex.neo.module.Home.model.ArticleTagBean;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.ImageLoader;

public class ArticleSubjectHeader extends LinearLayout {
    private CustomRatioImageView coverView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView countView;
    private CustomIntroductionView introductionView;

    public ArticleSubjectHeader(Context context) {
        this(context, null);
    }

    public ArticleSubjectHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleSubjectHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558640, this, true);
        coverView = findViewById(R.id.criv_cover);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        countView = findViewById(R.id.tv_count);
        introductionView = findViewById(R.id.civ_introduction);
    }

    /**
     * Appends the literal 篇内容 to the number, e.g. 12 becomes 12篇内容.
     */
    public void setArticleCount(int count) {
        String str = count + "篇内容";
        countView.setText(str);
    }

    public void setData(ArticleTagBean articleTagBean) {
        // A null cover skips loading and leaves whatever image the view already holds.
        if (articleTagBean.getCover() != null) {
            ImageLoader.loadBigImage(coverView, articleTagBean.getCover().getFile());
        }
        titleView.setText(articleTagBean.getName());

        // TextUtils.isEmpty covers both null and the empty string, so either one hides the
        // subtitle instead of showing blank text.
        if (!TextUtils.isEmpty(articleTagBean.getSubName())) {
            subtitleView.setText(articleTagBean.getSubName());
            VisibleUtils.setVISIBLE(subtitleView);
        } else {
            VisibleUtils.setGONE(subtitleView);
        }

        if (articleTagBean.haveIntroduction()) {
            // The trimmed text is both shown and captured for the click handler, so the opened
            // rich text matches what is displayed.
            String introduction = articleTagBean.getIntroduction().trim();
            introductionView.setIntroduction(introduction);
            VisibleUtils.setVISIBLE(introductionView);

            // After 500 ms on the UI thread, the introduction's top margin is replaced with its
            // getTopMargin value. The cast requires its params to be RelativeLayout params, and
            // each setData call posts another such task.
            DelayUtils.runOnUiThreadDelayed(500, new DelayUtils.TaskCallback() {
                @Override
                public void onExecute() {
                    RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) introductionView.getLayoutParams();
                    l.topMargin = introductionView.getTopMargin();
                    introductionView.setLayoutParams(l);
                    VisibleUtils.setVISIBLE(introductionView);
                }
            });

            introductionView.setOnClickListener(new OnClickListener2() {
                @Override
                public void onClick2(View view) {
                    AppHelper.openRichText(articleTagBean.getName(), introduction);
                }
            });
        } else {
            // INVISIBLE keeps the introduction's space in the layout when the bean has none.
            VisibleUtils.setINVISIBLE(introductionView);
        }
    }
}
