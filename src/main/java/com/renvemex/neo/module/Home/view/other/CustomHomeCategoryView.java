/*
 * Custom RelativeLayout that inflates a category card and fills its icon, title and subtitle once,
 * at construction, from XML attributes. After that, only setCounts changes it, showing a main
 * count and an optional badge. Only the count text, the badge text and the badge container are
 * kept in fields, because they are the only views updated after inflation.
 */
package com.renvemex.neo.module.Home.view.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.R;
import com.gcssloop.widget.RCRelativeLayout;

public class CustomHomeCategoryView extends RelativeLayout {
    private TextView countText;
    private TextView badgeText;
    private RCRelativeLayout badgeLayout;

    /**
     * Each shorter constructor delegates to the three-argument one, so initView runs exactly once
     * however the view is created.
     */
    public CustomHomeCategoryView(Context context) {
        this(context, null);
    }

    public CustomHomeCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHomeCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with attachToRoot true makes this view the parent, so the findViewById calls
        // below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_home_category, this, true);
        ImageView iconImage = findViewById(R.id.iconImage);
        TextView titleText = findViewById(R.id.titleText);
        countText = findViewById(R.id.layout_home_category_countText);
        TextView subtitleText = findViewById(R.id.layout_home_category_subtitleText);
        badgeLayout = findViewById(R.id.layout_home_category_badgeLayout);
        badgeText = findViewById(R.id.layout_home_category_badgeText);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomHomeCategoryView);

        // attribute indices: 0 icon, 1 title, 2 subtitle
        int iconImageId = ta.getResourceId(0, R.drawable.default_hp_landscape);
        String titleStr = ta.getString(1);
        String subtitleStr = ta.getString(2);

        iconImage.setImageResource(iconImageId);
        titleText.setText(titleStr);
        subtitleText.setText(subtitleStr);

        // The TypedArray must be recycled only after every attribute has been read; it cannot be
        // used after this call.
        ta.recycle();
    }

    /**
     * The count is always shown as plain digits. For the badge, zero or a negative number hides
     * it, 1 to 98 shows the number, and 99 or more shows "99+". For example, 5 shows "5", 99 and
     * 150 both show "99+", and 0 hides the badge.
     */
    public void setCounts(int count, int badgeCount) {
        countText.setText(count + "");

        if (badgeCount <= 0) {
            VisibleUtils.setGONE(badgeLayout);
        } else if (badgeCount >= 99) {
            VisibleUtils.setVISIBLE(badgeLayout);
            badgeText.setText("99+");
        } else {
            VisibleUtils.setVISIBLE(badgeLayout);
            badgeText.setText(badgeCount + "");
        }
    }
}
