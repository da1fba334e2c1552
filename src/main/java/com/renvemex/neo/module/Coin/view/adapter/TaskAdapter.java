/*
 * Binds task rows with name, reward, progress text and either a done marker or an action button
 * labelled by the task. Button taps are forwarded to a TaskAdapterListener.
 */
package com.renvemex.neo.module.Coin.view.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.common.Bean.TaskBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TaskAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {
    public TaskAdapter() {
        super(2131558767);
    }

    /**
     * Checked at click time; while it is null, button taps do nothing.
     */
    private TaskAdapterListener listener;
    public void setOnTaskAdapterListener(TaskAdapterListener listener) {
        this.listener = listener;
    }

    public interface TaskAdapterListener {
        void onTaskClick(TaskBean taskBean);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, TaskBean data) {
        TextView nameText = helper.getView(2131363490);
        TextView buttonText = helper.getView(2131363445);
        TextView doneText = helper.getView(2131363417);
        TextView coinText = helper.getView(2131363321);
        TextView progressText = helper.getView(2131363518);

        nameText.setText(data.getName());
        coinText.setText("+" + data.getRewardCoins());

        // Both views are hidden first because recycled rows keep the previous task's visibilities;
        // exactly one is shown afterwards.
        VisibleUtils.setGONE(buttonText, doneText);
        if (data.isDone()) {
            VisibleUtils.setVISIBLE(doneText);
        } else {
            VisibleUtils.setVISIBLE(buttonText);
            buttonText.setText(data.getButtonName());
        }

        progressText.setText(data.getProgressStr());

        // Only the button reports taps, and it is hidden for done tasks, so onTaskClick fires only
        // for unfinished ones. The listener is rebuilt on each bind to capture this row's task.
        buttonText.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onTaskClick(data);
                }
            }
        });
    }
}
