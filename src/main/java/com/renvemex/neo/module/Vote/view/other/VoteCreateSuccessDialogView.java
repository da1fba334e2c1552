/*
 * Content view for the dialog shown after a vote is created, with close, download and go-home
 * buttons. setData stores the vote and the listener, and show wraps this view in a dialog on the
 * current BaseActivity. Each button dismisses that dialog before calling the listener, and
 * download also requires a vote. If show finds no current activity, the dialog field stays unset
 * and dismissals do nothing.
 */
package com.renvemex.neo.module.Vote.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.gcssloop.widget.RCRelativeLayout;

public class VoteCreateSuccessDialogView extends RCRelativeLayout {

    private VoteBean vote;
    private VoteCreateSuccessListener listener;
    private com.kongzue.dialog.c.a_2 dialog;

    public VoteCreateSuccessDialogView(Context context) {
        this(context, null);
    }

    public VoteCreateSuccessDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteCreateSuccessDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * This null check covers the cases where show was never called or found no activity.
     */
    private void dismiss() {
        if (dialog != null) {
            dialog.f();
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558588, this, true);

        ImageView iv_close = findViewById(R.id.iv_close);
        RCRelativeLayout layout_download = findViewById(R.id.layout_download);
        RCRelativeLayout layout_go_home = findViewById(R.id.layout_go_home);

        iv_close.setOnClickListener(v -> dismiss());
        layout_go_home.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onGoHome();
            }
        });
        layout_download.setOnClickListener(v -> {
            dismiss();

            // Download is skipped when setData was never called or was given a null vote.
            if (listener != null && vote != null) {
                listener.onDownload(vote);
            }
        });
    }

    /**
     * The click handlers read these fields at click time, so calling setData before or after show
     * both work.
     */
    public void setData(VoteBean vote, VoteCreateSuccessListener listener) {
        this.vote = vote;
        this.listener = listener;
    }

    public void show() {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity != null) {
            dialog = com.kongzue.dialog.c.a_2.y(activity, this);
            dialog.u(true);
            dialog.t(false);
            dialog.s(com.kongzue.dialog.c.a_2.b_2.DEFAULT);
        }
    }

    public interface VoteCreateSuccessListener {
        void onDownload(VoteBean vote);

        void onGoHome();
    }
}
