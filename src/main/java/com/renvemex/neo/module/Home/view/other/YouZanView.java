/*
 * Renders one shop product card from a YouzanBean: cover image, title, price text and a sold count
 * with the number highlighted. setData fills every field on each call, so the view can be rebound
 * to another bean. resizeCoverImage is a separate step that forces the cover to a square sized by
 * the homeCardImageSize dimension.
 */
package com.renvemex.neo.module.Home.view.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.YouzanBean;
import com.renvemex.neo.util.CustomHighlightTextView;
import com.renvemex.neo.util.ImageLoader;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

public class YouZanView extends LinearLayout {
    private RCImageView coverImage;
    private RCRelativeLayout imageContainer;
    private TextView titleText;
    private TextView priceText;
    private CustomHighlightTextView soldText;

    public YouZanView(Context context) {
        this(context, null);
    }

    public YouZanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouZanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_you_zan, this, true);
        coverImage = findViewById(R.id.coverImage);
        titleText = findViewById(R.id.titleText);
        priceText = findViewById(R.id.priceText);
        soldText = findViewById(R.id.soldText);
        imageContainer = findViewById(R.id.imageContainer);
    }

    public void resizeCoverImage() {
        // The dimension is truncated to whole pixels and used for both width and height; passing
        // the params back through setLayoutParams requests a new layout.
        int imageSize = (int) ResUtils.getDimens(R.dimen.homeCardImageSize);
        ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        coverImage.setLayoutParams(layoutParams);
    }

    @SuppressLint("SetTextI18n")
    public void setData(YouzanBean youzanBean) {
        ImageLoader.loadSmallImage(coverImage, youzanBean.getPic_url());
        titleText.setText(youzanBean.getTitle());
        priceText.setText(youzanBean.getPriceText());
        // For 12 sold the label reads 已售 12 件 and the highlight text is 12, so only the number is
        // emphasised.
        soldText.setText("已售 " + youzanBean.getSold_num() + " 件");
        soldText.setHightlightText(youzanBean.getSold_num() + "");
        // A count of zero or less makes the label INVISIBLE rather than GONE, so it keeps the
        // space it takes in the layout.
        soldText.setVisibility(VisibleUtils.getVisibleOrInvisible(youzanBean.getSold_num() > 0));
    }
}
