/*
 * Inflates a ranking-list header that shows a date label and passes taps on its layout to one
 * optional listener. Callers fill the date through setData and register the listener through
 * setOnRankingListHeaderListener. These can happen in either order after construction, because the
 * click handler reads the listener field only when a tap happens.
 */
package com.renvemex.neo.module.Ranking.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.ui.R;

public class RankingListHeader extends LinearLayout
{
    /**
     * Null until a listener is set; while it is null, taps do nothing.
     */
    private OnHeaderClickListener headerListener;

    private TextView dateText;

    public RankingListHeader(Context context)
    {
        this(context, null);
    }

    public RankingListHeader(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so each instance inflates the layout exactly once.
     */
    public RankingListHeader(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs)
    {
        // Inflating with attachToRoot true adds the views as children of this LinearLayout, which
        // is why findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_ranking_list_header, this, true);

        dateText = findViewById(R.id.ranking_date_text);

        LinearLayout changeLayout = findViewById(R.id.all_layout);
        changeLayout.setOnClickListener(new OnClickListener2()
        {
            @Override
            public void onClick2(View v)
            {
                if(headerListener != null)
                {
                    headerListener.onHeaderClick();
                }
            }
        });
    }

    /**
     * Puts a fixed label directly before the date, with no space between them; a null date is
     * shown as the word null through string concatenation.
     */
    public void setData(String date)
    {
        String dateStr = "更新于" + date;
        dateText.setText(dateStr);
    }

    public void setOnRankingListHeaderListener(OnHeaderClickListener listener)
    {
        this.headerListener = listener;
    }

    public interface OnHeaderClickListener
    {
        void onHeaderClick();
    }
}
