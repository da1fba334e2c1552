/*
 * Binds CoinAboutActivity's two view fields by id in the constructor, where a missing or wrongly
 * typed view makes findRequiredViewAsType fail, and clears both fields again in unbind.
 */
package com.renvemex.neo.module.Coin.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.kennyc.view.MultiStateView;

public class CoinAboutActivity_ViewBinding implements Unbinder {
    private CoinAboutActivity target;

    public CoinAboutActivity_ViewBinding(CoinAboutActivity target, View source) {
        this.target = target;

        target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
        target.mIvCoinAbout = Utils.findRequiredViewAsType(source, R.id.iv_coin_about, "field 'mIvCoinAbout'", ImageView.class);
    }

    @Override
    public void unbind() {
        CoinAboutActivity target = this.target;
        // The target is nulled on the first unbind, so any second call throws here instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMsv = null;
        target.mIvCoinAbout = null;
    }
}
