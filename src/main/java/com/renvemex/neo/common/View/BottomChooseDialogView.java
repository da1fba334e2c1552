/*
 * Builds a bottom-anchored choice sheet with a title, up to three option texts and a cancel text,
 * all inflated once in the constructor. A caller picks one of setOneOption, setTwoOptions or
 * setThreeOptions, which store the texts and a listener and set optionCount. The caller then calls
 * show(), which lays the views out from that stored state and creates a new DialogLayer holding
 * this view. A tap on an option calls the matching listener method and then dismiss(), while
 * cancel only dismisses. dismiss() needs show() to have run first, because dialog is assigned only
 * there.
 */
package com.renvemex.neo.common.View;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;

import per.goweii.anylayer.DialogLayer;

public class BottomChooseDialogView extends LinearLayout {

    private DialogLayer dialog;
    private TextView titleView;
    private LinearLayout firstRow;
    private LinearLayout secondRow;
    private TextView firstOptionView;
    private TextView secondOptionView;
    private TextView thirdOptionView;
    private TextView cancelView;

    /**
     * Picks both the layout and the listener: it is 1, 2 or 3 after the matching setter. It stays
     * 0 until a setter runs, and then refreshViews shows no option rows.
     */
    private int optionCount = 0;
    private String title;
    private String firstOption;
    private String secondOption;
    private String thirdOption;
    private OneOptionListener firstListener;
    private TwoOptionListener secondListener;
    private ThreeOptionListener thirdListener;

    public BottomChooseDialogView(Context context) {
        this(context, null);
    }

    public BottomChooseDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomChooseDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_bottom_choose_dialog, this, true);
        titleView = findViewById(R.id.titleView);
        firstRow = findViewById(R.id.firstRow);
        secondRow = findViewById(R.id.secondRow);
        firstOptionView = findViewById(R.id.firstOptionView);
        secondOptionView = findViewById(R.id.secondOptionView);
        thirdOptionView = findViewById(R.id.thirdOptionView);
        cancelView = findViewById(R.id.cancelView);

        // The title, both rows and the third option start gone. refreshViews reveals them again on
        // each show() call, based on the stored state.
        VisibleUtils.setGONE(titleView, firstRow, secondRow, thirdOptionView);
        cancelView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                dismiss();
            }
        });
        firstOptionView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                // The listener is called first and dismiss() second, and both run on every tap of
                // this view.
                notifyFirstOption();
                dismiss();
            }
        });
        secondOptionView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                notifySecondOption();
                dismiss();
            }
        });
        thirdOptionView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                notifyThirdOption();
                dismiss();
            }
        });
    }

    /**
     * Fires only the listener stored by the latest setter, chosen by optionCount. The setters never
     * clear the other listener fields.
     */
    private void notifyFirstOption() {
        if (optionCount == 1 && firstListener != null) firstListener.onOption();
        if (optionCount == 2 && secondListener != null) secondListener.onFirstOption();
        if (optionCount == 3 && thirdListener != null) thirdListener.onFirstOption();
    }

    private void notifySecondOption() {
        if (optionCount == 2 && secondListener != null) secondListener.onSecondOption();
        if (optionCount == 3 && thirdListener != null) thirdListener.onSecondOption();
    }

    /**
     * Only a null check guards this. refreshViews makes thirdOptionView visible only when
     * optionCount is 3, which is the state setThreeOptions sets up.
     */
    private void notifyThirdOption() {
        if (thirdListener != null) thirdListener.onThirdOption();
    }

    /**
     * refreshViews() hides all rows first, then makes visible only what optionCount needs. For
     * example, optionCount 2 shows firstRow and secondRow, and thirdOptionView stays gone.
     */
    private void refreshViews() {
        VisibleUtils.setGONE(firstRow, secondRow, thirdOptionView);
        // A null title and an empty title both hide titleView, since TextUtils.isEmpty covers both
        // cases.
        if (TextUtils.isEmpty(title)) VisibleUtils.setGONE(titleView);
        else {
            VisibleUtils.setVISIBLE(titleView);
            titleView.setText(title);
        }

        if (optionCount == 3) {
            VisibleUtils.setVISIBLE(firstRow);
            VisibleUtils.setVISIBLE(secondRow);
            VisibleUtils.setVISIBLE(thirdOptionView);
            firstOptionView.setText(firstOption);
            secondOptionView.setText(secondOption);
            thirdOptionView.setText(thirdOption);
        } else if (optionCount == 2) {
            VisibleUtils.setVISIBLE(firstRow);
            VisibleUtils.setVISIBLE(secondRow);
            firstOptionView.setText(firstOption);
            secondOptionView.setText(secondOption);
        } else if (optionCount == 1) {
            VisibleUtils.setVISIBLE(firstRow);
            firstOptionView.setText(firstOption);
        }
    }

    public void dismiss() {
        dialog.f();
    }

    /**
     * The setters only store state, and nothing on screen changes until show() calls refreshViews.
     * Each setter overwrites the title and the texts it takes, and leaves the other text and
     * listener fields as they were.
     */
    public void setOneOption(String title, String firstOption, OneOptionListener firstListener) {
        this.title = title;
        this.firstOption = firstOption;
        this.firstListener = firstListener;
        this.optionCount = 1;
    }

    public void setTwoOptions(String title, String firstOption, String secondOption, TwoOptionListener listener) {
        this.title = title;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.secondListener = listener;
        this.optionCount = 2;
    }

    public void setThreeOptions(String title, String firstOption, String secondOption, String thirdOption, ThreeOptionListener listener) {
        this.title = title;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.thirdListener = listener;
        this.optionCount = 3;
    }

    public void show() {
        // Views are refreshed before the layer is built. Each call creates a new DialogLayer and
        // overwrites dialog, so dismiss() reaches only the layer from the latest show().
        refreshViews();
        dialog = per.goweii.anylayer.AnyLayer.a(getContext());
        dialog.L(this);
        dialog.H(R.color.dialog_bg);
        dialog.O(Gravity.BOTTOM);
        dialog.K(new per.goweii.anylayer.g_2.c_2() {
            @Override
            public Animator a(View target) {
                return per.goweii.anylayer.e_2.c(target);
            }

            @Override
            public Animator b(View target) {
                return per.goweii.anylayer.e_2.d(target);
            }
        });
        dialog.x();
    }

    /**
     * There is one listener type per option count, and the setter used decides which of the three
     * listener fields holds it.
     */
    public interface OneOptionListener {
        void onOption();
    }

    public interface TwoOptionListener {
        void onFirstOption();
        void onSecondOption();
    }

    public interface ThreeOptionListener {
        void onFirstOption();
        void onSecondOption();
        void onThirdOption();
    }
}
