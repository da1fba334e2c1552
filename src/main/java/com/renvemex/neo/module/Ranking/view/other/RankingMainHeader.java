/*
 * Shows five count values and four tappable items for a ranking screen's main header, and passes
 * each tap to one listener. setCounts fills the five text views. The item layouts call listener
 * methods in an order that does not follow their numbers. The listener is read when a tap happens,
 * so it can be set or replaced at any time after construction, and taps do nothing while it is
 * null.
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

public class RankingMainHeader extends LinearLayout
{
    private TextView countView1;
    private TextView countView2;
    private TextView countView3;
    private TextView countView4;
    private TextView countView5;
    /**
     * One receiver for all four item taps; when it is null, taps are dropped.
     */
    private OnRankingMainHeaderListener listener;

    public RankingMainHeader(Context context)
    {
        this(context, null);
    }

    public RankingMainHeader(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RankingMainHeader(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    /**
     * Caches the five count views once so setCounts does not search the view hierarchy on each
     * call. The item layouts are needed only to attach listeners, so they stay local.
     */
    private void initView(Context context, AttributeSet attrs)
    {
        LayoutInflater.from(context).inflate(R.layout.view_ranking_main_header, this, true);

        countView1 = findViewById(R.id.count_1);
        countView2 = findViewById(R.id.count_2);
        countView3 = findViewById(R.id.count_3);
        countView4 = findViewById(R.id.count_4);
        countView5 = findViewById(R.id.count_5);

        LinearLayout item1 = findViewById(R.id.item_1);
        LinearLayout item2 = findViewById(R.id.item_2);
        LinearLayout item3 = findViewById(R.id.item_3);
        LinearLayout item4 = findViewById(R.id.item_4);
        // Item numbers and callback names are crossed: item 1 fires onSecondItemClick, item 2
        // onFourthItemClick, item 3 onFirstItemClick and item 4 onThirdItemClick.
        item1.setOnClickListener(new OnClickListener2()
        {
            @Override
            public void onClick2(View v)
            {
                if(listener != null)
                {
                    listener.onSecondItemClick();
                }
            }
        });
        item2.setOnClickListener(new OnClickListener2()
        {
            @Override
            public void onClick2(View v)
            {
                if(listener != null)
                {
                    listener.onFourthItemClick();
                }
            }
        });
        item3.setOnClickListener(new OnClickListener2()
        {
            @Override
            public void onClick2(View v)
            {
                if(listener != null)
                {
                    listener.onFirstItemClick();
                }
            }
        });
        item4.setOnClickListener(new OnClickListener2()
        {
            @Override
            public void onClick2(View v)
            {
                if(listener != null)
                {
                    listener.onThirdItemClick();
                }
            }
        });
    }

    /**
     * Writes each value as its decimal string, in order; for example, setCounts(3, 0, -1, 12, 7)
     * shows 3, 0, -1, 12 and 7 in count views 1 to 5.
     */
    public void setCounts(int count1, int count2, int count3, int count4, int count5)
    {
        countView1.setText(String.valueOf(count1));
        countView2.setText(String.valueOf(count2));
        countView3.setText(String.valueOf(count3));
        countView4.setText(String.valueOf(count4));
        countView5.setText(String.valueOf(count5));
    }

    public void setOnRankingMainHeaderListener(OnRankingMainHeaderListener listener)
    {
        this.listener = listener;
    }

    /**
     * Implementers learn only which method fired; no view or index is passed.
     */
    public interface OnRankingMainHeaderListener
    {
        void onFirstItemClick();

        void onSecondItemClick();

        void onThirdItemClick();

        void onFourthItemClick();
    }
}
