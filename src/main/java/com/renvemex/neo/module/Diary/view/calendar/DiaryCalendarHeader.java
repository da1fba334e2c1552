/*
 * A LinearLayout that inflates its own header layout, shows two text values its owner sets, and
 * passes taps on the timeline item row to one registered listener. Every constructor ends in the
 * three-argument one. That constructor inflates the layout before any setter can run, so the
 * TextView fields are already filled when setCountData or setExchangeStr is called.
 */
package com.renvemex.neo.module.Diary.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;

public class DiaryCalendarHeader extends LinearLayout {
    
    private TextView countView;
    private TextView exchangeView;

    private OnCalendarHeaderListener listener;

    private void initView(Context context) {
        // Passing this with attachToRoot true makes the inflated views children of this layout, so
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_diary_calendar_header, this, true);
        countView = findViewById(R.id.count_view);
        exchangeView = findViewById(R.id.exchange_view);

        LinearLayout headerView = findViewById(R.id.timeline_item_layout);
        headerView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                // If no listener has been registered, the tap is ignored.
                if (listener!= null) listener.onHeaderClick();
            }
        });
    }

    public void setCountData(String str) {
        countView.setText(str);
    }

    public void setExchangeStr(String exchangeStr) {
        exchangeView.setText(exchangeStr);
    }

    public void setOnDiaryCalendarHeaderListener(OnCalendarHeaderListener listener) {
        this.listener = listener;
    }

    public interface OnCalendarHeaderListener {
        void onHeaderClick();
    }

    public DiaryCalendarHeader(Context context) {
        this(context, null);
    }

    public DiaryCalendarHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryCalendarHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
