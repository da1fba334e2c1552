/*
 * Binds the editable option rows used while building a vote. Each row has an EditText for the
 * option text and a remove icon, and both report through OptionListener by adapter position.
 * Changing the list itself is left to the listener.
 */
package com.renvemex.neo.module.Vote.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.module.Vote.model.VoteOptionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VoteOptionAdapter2 extends BaseQuickAdapter<VoteOptionBean, BaseViewHolder> {

    private OptionListener listener;

    public VoteOptionAdapter2(OptionListener listener) {
        super(2131558779);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, VoteOptionBean item) {
        ImageView iv_remove = helper.getView(R.id.iv_remove);
        EditText et_option = helper.getView(R.id.et_option);

        // Text is set only when the option has both content and an id; otherwise setText is not
        // called for this row.
        if (!TextUtils.isEmpty(item.getContent()) && !TextUtils.isEmpty(item.getId())) {
            et_option.setText(item.getContent());
        }

        // Focus gain and focus loss both report the trimmed current text. The position is read
        // when the event fires rather than at bind time, so it matches the row's place after
        // earlier rows are removed.
        et_option.setOnFocusChangeListener((v, hasFocus) -> {
            String content = et_option.getText().toString().trim();
            if (listener != null) {
                listener.onOptionFocus(helper.getAdapterPosition(), content, et_option, hasFocus);
            }
        });
        iv_remove.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    // Only the position is passed; the listener is responsible for removing the
                    // item and notifying the adapter.
                    listener.onOptionRemove(helper.getAdapterPosition());
                }
            }
        });
    }

    public interface OptionListener {
        void onOptionRemove(int position);

        void onOptionFocus(int position, String content, EditText editText, boolean hasFocus);
    }
}
