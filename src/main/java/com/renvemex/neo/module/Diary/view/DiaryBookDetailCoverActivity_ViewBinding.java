/*
 * Connects DiaryBookDetailCoverActivity to its inflated layout. The constructor looks up the cover
 * image view and the two action rows, stores the image view on the activity, and routes debounced
 * clicks to onClickExchange and onClickDownload. unbind reverses this once, clearing the listeners
 * and all references.
 */
package com.renvemex.neo.module.Diary.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.neo.R;

public class DiaryBookDetailCoverActivity_ViewBinding implements Unbinder {

    private DiaryBookDetailCoverActivity target;
    private View exchangeView;
    private View downloadView;

    public DiaryBookDetailCoverActivity_ViewBinding(DiaryBookDetailCoverActivity target, View view) {
        this.target = target;
        // The lookup throws with the quoted description if the id is missing or the view has
        // another type.
        target.mCrivCover = Utils.findRequiredViewAsType(view, R.id.crivCover, "field 'mCrivCover'", CustomRatioImageView.class);
        View view2;
        view2 = Utils.findRequiredView(view, R.id.llExchange, "method 'onClickExchange'");
        exchangeView = view2;
        // The debounced listener ignores a quick second tap, so a double tap does not open the
        // chooser twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickExchange();
            }
        });
        // The same view2 variable is reused for the download row; its reference is kept in
        // downloadView so unbind can detach its listener.
        view2 = Utils.findRequiredView(view, R.id.llDownload, "method 'onClickDownload'");
        downloadView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDownload();
            }
        });
    }

    @Override
    public void unbind() {
        DiaryBookDetailCoverActivity target = this.target;
        if (target == null) {
            // A second unbind fails here because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mCrivCover = null;
        exchangeView.setOnClickListener(null);
        exchangeView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
    }
}
