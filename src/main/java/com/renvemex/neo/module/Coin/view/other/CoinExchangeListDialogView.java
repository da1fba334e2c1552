/*
 * Dialog content view listing coin exchange options. Every constructor funnels into initView,
 * which inflates the layout into this view and titles it with the configured coin name plus a
 * fixed suffix. It also hands the close image a ListCloseListener built from this view and sets up
 * a vertical list backed by a CoinExchangeAdapter created with false.
 */
package com.renvemex.neo.module.Coin.view.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.neo.R;
import com.renvemex.neo.module.Coin.view.adapter.CoinExchangeAdapter;
import com.renvemex.neo.util.ConfigManager;
import com.gcssloop.widget.RCRelativeLayout;

import per.goweii.anylayer.DialogLayer;

public class CoinExchangeListDialogView extends RCRelativeLayout {

    private CoinExchangeAdapter adapter;
    private RecyclerView recyclerView;

    public CoinExchangeListDialogView(Context context) {
        // The constructors chain down to the three-argument one, so initView runs exactly once
        // whichever constructor is used.
        this(context, null);
    }

    public CoinExchangeListDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinExchangeListDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @SuppressLint("SetTextI18n")
    private void initView(Context context, AttributeSet attrs) {
        // Attaching to this view makes the inflated children descendants, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.dialog_view_coin_exchange_list, this, true);

        ImageView closeImage = findViewById(R.id.close_image);
        TextView titleText = findViewById(R.id.title_text);
        recyclerView = findViewById(R.id.rv);

        // The coin name is read once at inflation, so a later change in ConfigManager is not shown
        // until a new view is built.
        titleText.setText(ConfigManager.getInstance().getCoinName() + "兑换");

        closeImage.setOnClickListener(new ListCloseListener(this));

        initRecyclerView();
    }

    DialogLayer anyLayer;
    private void initRecyclerView() {
        adapter = new CoinExchangeAdapter(false);

        // LinearLayoutManager defaults to a vertical list.
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
    }

}
