/*
 * Shows one card per event with its name and joined-user avatars. The card also shows either a
 * join count or an empty text, and either a joined check mark or a join area, depending on the
 * event's state. Tapping the card marks the bean as joined and then forwards it to the optional
 * listener. The card's visuals change only when the list is rebound.
 */
package com.renvemex.neo.module.Diary.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvemex.basic.ui.CustomShadowLayout;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.View.MultipleUsersView;
import com.renvemex.neo.module.Diary.model.EventBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class EventAdapter extends BaseQuickAdapter<EventBean, BaseViewHolder> {
    private OnEventClickListener clickListener;

    public EventAdapter() {
        super(2131558704);
    }

    public void setOnEventClickListener(OnEventClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, final EventBean event) {
        CustomShadowLayout container = holder.getView(2131362170);
        TextView eventNameTextView = holder.getView(R.id.tv_event_name);
        MultipleUsersView multipleUsersView = holder.getView(R.id.multipleUsersView);
        TextView emptyTextView = holder.getView(R.id.tv_empty);
        TextView joinCountTextView = holder.getView(R.id.tv_join_count);
        ImageView joinedIcon = holder.getView(R.id.icon_checked);
        RelativeLayout joinContainer = holder.getView(R.id.ll_container_event_join);

        eventNameTextView.setText(event.getName());
        // Avatars are set even when the count is zero; the count then decides whether the avatar
        // row or the empty text stays in layout.
        multipleUsersView.setUsers(event.getUsers(), event.getJoinUserCount());
        // A zero join count removes the count and avatars and shows the empty text; any other
        // count shows them instead.
        if (event.getJoinUserCount() == 0) {
            VisibleUtils.setVISIBLE(emptyTextView);
            VisibleUtils.setGONE(joinCountTextView, multipleUsersView);
        } else {
            VisibleUtils.setVISIBLE(joinCountTextView, multipleUsersView);
            VisibleUtils.setGONE(emptyTextView);
        }

        // Exactly one of the check mark and the join area is visible, chosen by isJoined.
        joinedIcon.setVisibility(VisibleUtils.getVisibleOrGone(event.isJoined()));
        joinContainer.setVisibility(VisibleUtils.getVisibleOrGone(!event.isJoined()));

        container.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                // The bean is set to joined before the listener runs, so the listener already sees
                // isJoined() as true. This happens even when no listener is set, and again on
                // every tap.
                event.setJoined(true);
                if (clickListener != null) {
                    clickListener.onEventClick(event);
                }
            }
        });
    }

    public interface OnEventClickListener {
        void onEventClick(EventBean event);
    }
}
