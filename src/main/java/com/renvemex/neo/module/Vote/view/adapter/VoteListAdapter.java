/*
 * Binds each VoteBean in the list to the VoteItemView inside its row layout. Every row gets the
 * same item listener and the source type given at construction, so one adapter instance renders
 * all of its rows for a single VoteFromType.
 */
package com.renvemex.neo.module.Vote.view.adapter;

import com.renvemex.basic.ui.R;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.renvemex.neo.module.Vote.model.VoteFromType;
import com.renvemex.neo.module.Vote.view.other.VoteItemView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VoteListAdapter extends BaseQuickAdapter<VoteBean, BaseViewHolder> {

    private VoteItemView.VoteItemListener listener;
    private VoteFromType fromType;

    public VoteListAdapter(VoteFromType fromType, VoteItemView.VoteItemListener listener) {
        super(2131558774);
        this.fromType = fromType;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, VoteBean item) {
        // The listener and the data are set again on every bind, because BaseQuickAdapter reuses
        // row views for different items.
        VoteItemView bm = helper.getView(R.id.bm);
        bm.setOnVoteItemViewListener(listener);
        bm.setData(item, fromType);
    }
}
