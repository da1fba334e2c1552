/*
 * A follow button view that inflates its own icon-and-label layout into itself and switches
 * between a followed look and a not-followed look. setIsFollowed picks a background color, a text
 * color, a caption and an icon for the state and applies all four together.
 */
package com.renvemex.neo.module.Message.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.R;
import com.gcssloop.widget.RCRelativeLayout;

public class MessageFollowView extends RCRelativeLayout {
    private LinearLayout container;
    private ImageView icon;
    private TextView label;

    /**
     * All constructors chain to the three-argument one, so the layout is inflated exactly once
     * whichever constructor code or the layout inflater uses.
     */
    public MessageFollowView(Context context) {
        this(context, null);
    }

    public MessageFollowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageFollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // attachToRoot set to true adds the inflated children under this view, which is why the
        // lookups below search this view.
        LayoutInflater.from(context).inflate(R.layout.view_message_follow_view, this, true);
        container = findViewById(R.id.container);
        icon = findViewById(R.id.icon);
        label = findViewById(R.id.label);
    }

    /**
     * Needs initView to have run, which every constructor ensures. Calling it again overwrites the
     * same four properties, so it can be used on every rebind.
     */
    public void setIsFollowed(boolean followed) {
        int bgColor = followed ? 2131099839 : 2131099841;
        int contentColor = followed ? 2131099840 : 2131099842;
        String labelStr = followed ? "已关注" : "关注";
        int imageId = followed ? 2131232741 : 2131232956;

        container.setBackgroundColor(ResUtils.getColor(bgColor));
        icon.setImageResource(imageId);
        label.setText(labelStr);
        label.setTextColor(ResUtils.getColor(contentColor));
    }
}
