/*
 * Shows two sort-order options and passes a tap on either row to the OrderSelectListener; it
 * changes no order itself. setData marks the current choice by coloring one label light blue and
 * the other in the content color. The first option stands for descending order.
 */
package com.renvemex.neo.common.View.Comment.CommentList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;

public class CommentOrderPopView extends LinearLayout {

    private LinearLayout firstOptionView;
    private LinearLayout secondOptionView;
    private TextView firstOptionText;
    private TextView secondOptionText;

    private OrderSelectListener listener;

    public CommentOrderPopView(Context context) {
        this(context, null);
    }

    public CommentOrderPopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentOrderPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_comment_list_order_pop, this, true);

        firstOptionView = findViewById(R.id.firstOptionView);
        secondOptionView = findViewById(R.id.secondOptionView);
        firstOptionText = findViewById(R.id.firstOptionText);
        secondOptionText = findViewById(R.id.secondOptionText);


        firstOptionView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                // A tap before any listener is set does nothing.
                if (listener != null) {
                    listener.onFirstOptionClick();
                }
            }
        });
        secondOptionView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                if (listener != null) {
                    listener.onSecondOptionClick();
                }
            }
        });
    }

    /**
     * Holds one listener; a new call replaces the previous one.
     */
    public void setCommentOrderPopViewListener(OrderSelectListener listener) {
        this.listener = listener;
    }

    public void setData(boolean descOrder) {
        // Both labels are reset first, so only one stays highlighted after repeated calls: true
        // marks the first option, false the second.
        firstOptionText.setTextColor(ResUtils.getColor(R.color.content));
        secondOptionText.setTextColor(ResUtils.getColor(R.color.content));
        if (descOrder) {
            firstOptionText.setTextColor(ResUtils.getColor(R.color.light_blue));
        } else {
            secondOptionText.setTextColor(ResUtils.getColor(R.color.light_blue));
        }
    }

    /**
     * Reports which row was tapped; applying the chosen order is up to the implementer.
     */
    public interface OrderSelectListener {
        void onFirstOptionClick();

        void onSecondOptionClick();
    }

}
