/*
 * A header view that inflates its own layout and shows the coin balance, weekly gain and total
 * gain from a StatisticsBean. Tapping its about icon opens CoinAboutActivity.
 */
package com.renvemex.neo.module.Coin.view.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.module.Coin.view.CoinAboutActivity;
import com.renvemex.neo.module.Mine.model.StatisticsBean;

public class CoinRecordHeader extends RelativeLayout {
    public CoinRecordHeader(Context context) {
        this(context,null);
    }

    public CoinRecordHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so the layout is inflated and the views are found once per
     * instance, whichever constructor is used.
     */
    public CoinRecordHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private ImageView aboutView;
    private TextView myCoinText, weekCoinText, totalCoinText;
    private void initView(Context context) {
        // Attaching to this view makes the header the parent of the inflated content, which is why
        // the findViewById calls below can search it directly.
        LayoutInflater.from(context).inflate(2131558641, this, true);
        myCoinText = findViewById(2131363321);
        weekCoinText = findViewById(2131363283);
        totalCoinText = findViewById(2131363327);
        aboutView = findViewById(2131362403);

        aboutView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                // Launches with the context passed at construction.
                CoinAboutActivity.launch(context);
            }
        });
    }

    /**
     * Needs a non-null bean; it only sets text, so calling it again refreshes the three values.
     */
    public void setData(StatisticsBean data) {
        String myCoinStr = data.getMyCoinStr();
        // Total gains get a fixed label prefix and weekly gains a plus sign; the balance is shown
        // as returned.
        String totalCoinStr = "累计获得：" + data.getTotalCoinStrSimple();
        String weekCoinStr = "+" + data.getWeekCoinStrSimple();

        myCoinText.setText(myCoinStr);
        totalCoinText.setText(totalCoinStr);
        weekCoinText.setText(weekCoinStr);
    }
}
