/*
 * Binds the three views that ArticleCollectFragment declares with @BindView into its fields on
 * construction, and clears them again in unbind. The ids here must match the fragment's
 * annotations. A second unbind call throws, because target is already null by then.
 */
package com.renvemex.neo.module.Mine.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ArticleCollectFragment_ViewBinding implements Unbinder {

    private ArticleCollectFragment target;

    public ArticleCollectFragment_ViewBinding(ArticleCollectFragment fragment, View view) {
        this.target = fragment;
        fragment.mMsv = Utils.findRequiredViewAsType(view, 2131362789, "field 'mMsv'", MultiStateView.class);
        fragment.mSrl = Utils.findRequiredViewAsType(view, 2131363176, "field 'mSrl'", SmartRefreshLayout.class);
        fragment.mRv = Utils.findRequiredViewAsType(view, 2131363058, "field 'mRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ArticleCollectFragment articleCollectFragment = this.target;
        // A null target marks an earlier unbind.
        if (articleCollectFragment != null) {
            this.target = null;
            articleCollectFragment.mMsv = null;
            articleCollectFragment.mSrl = null;
            articleCollectFragment.mRv = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
