/*
 * Shows introduction text in a folding text view inside a container, filled either from HTML
 * stripped to plain text or from a plain summary, and reports a negative offset derived from the
 * container's height.
 */
package com.renvemex.neo.common.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.common.Other.AppHelper;
import com.gcssloop.widget.RCRelativeLayout;

public class CustomIntroductionView extends LinearLayout {

    private FoldTextView introText;
    private RCRelativeLayout introContainer;

    public CustomIntroductionView(Context context) {
        this(context, null);
    }

    public CustomIntroductionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomIntroductionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558537, this, true);
        introText = findViewById(R.id.ftv_intro);
        introContainer = findViewById(R.id.rl_container);
    }

    /**
     * Adds a dimension resource to the container height and returns minus half of the sum, or 0 if
     * the sum is not positive; for example, 200 px plus 40 px gives -120. Before layout the height
     * is 0, so the result then depends only on the dimension.
     */
    public int getTopMargin() {
        int introHeight = introContainer.getHeight() + (int) ResUtils.getDimens(2131165727);
        if (introHeight > 0) {
            introHeight = introHeight / 2;
        } else {
            introHeight = 0;
        }
        return -introHeight;
    }

    public void setIntroduction(String html) {
        // html must not be null, because trim is called on it before AppHelper.stripHtml turns it
        // into plain text.
        String content = AppHelper.stripHtml(html.trim());
        introText.setText(content);
    }

    /**
     * The summary is shown exactly as given, with no trimming or HTML stripping.
     */
    public void setSummary(String summary) {
        introText.setText(summary);
    }
}
