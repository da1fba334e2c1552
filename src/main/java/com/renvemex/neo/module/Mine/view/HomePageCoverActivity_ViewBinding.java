/*
 * Binds the cover editor's views and clicks to the activity. The constructor looks up the required
 * views in source, assigns the image view, and routes taps on the exchange and download frames to
 * onClickExchange and onClickDownload. unbind detaches both listeners and clears the references,
 * and a second unbind throws.
 */
package com.renvemex.neo.module.Mine.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.neo.R;

// 个人主页封面编辑页
public class HomePageCoverActivity_ViewBinding implements Unbinder {
    private HomePageCoverActivity target;

    /**
     * Kept so that unbind can remove the listener that was set on this view.
     */
    private View exchangeView;
    private View downloadView;

    public HomePageCoverActivity_ViewBinding(final HomePageCoverActivity target, View source) {
        this.target = target;

        View view;
        target.mCrivCover = Utils.findRequiredViewAsType(source, R.id.criv_cover, "field 'mCrivCover'", CustomRatioImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_exchange, "method 'onClickExchange'");
        exchangeView = view;
        // Butterknife's debouncing listener filters out rapid repeated taps, so a double tap
        // cannot open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickExchange();
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_download, "method 'onClickDownload'");
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDownload();
            }
        });
    }

    @Override
    public void unbind() {
        HomePageCoverActivity target = this.target;
        // A null target means unbind has already run once, so a second call fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCrivCover = null;

        // The listener is removed before the field is nulled, because the listener's closure holds
        // the activity.
        exchangeView.setOnClickListener(null);
        exchangeView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
    }
}
