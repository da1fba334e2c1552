/*
 * ButterKnife view binding for FeedbackActivity. The constructor looks up each view by id and
 * assigns it directly into the activity's fields, failing if a view is missing or of the wrong
 * type. It also routes clicks on the root layout to hideKeyboard through a debouncing listener.
 * unbind reverses all of this, clearing the fields and the listener, and may run only once.
 */
package com.renvemex.neo.module.Mine.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.EditTextWithScrollView;
import com.renvemex.neo.R;

import per.goweii.actionbarex.ActionBarEx;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View layoutAllView;

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.mAbe = Utils.findRequiredViewAsType(source, R.id.abe, "field 'mAbe'", ActionBarEx.class);
        target.mNsvScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_scroll_view, "field 'mNsvScrollView'", NestedScrollView.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditTextWithScrollView.class);
        target.mRvPics = Utils.findRequiredViewAsType(source, R.id.rv_pics, "field 'mRvPics'", RecyclerView.class);
        target.mRvPicsInvisiable = Utils.findRequiredViewAsType(source, R.id.rv_pics_invisiable, "field 'mRvPicsInvisiable'", RecyclerView.class);
        target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
        target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        // The description string is used in the error raised if layout_all is missing.
        view = Utils.findRequiredView(source, R.id.layout_all, "method 'hideKeyboard'");
        layoutAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hideKeyboard();
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAbe = null;
        target.mNsvScrollView = null;
        target.mEtContent = null;
        target.mRvPics = null;
        target.mRvPicsInvisiable = null;
        target.mEtContact = null;
        target.mTvDelete = null;

        // Removing the listener drops its reference to the activity.
        layoutAllView.setOnClickListener(null);
        layoutAllView = null;
    }
}
