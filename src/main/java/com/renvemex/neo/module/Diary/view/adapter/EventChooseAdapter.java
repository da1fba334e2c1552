/*
 * Binds each EventBean into an item_diary_event row. convert runs on every bind and sets every
 * view that varies: the name, the participant avatars with the total count, which of the empty
 * text or the count and avatars shows, and which of the check icon or the join area shows. Because
 * nothing is left from an earlier bind, recycled rows never keep another event's state.
 */
package com.renvemex.neo.module.Diary.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.common.View.MultipleUsersView;
import com.renvemex.neo.module.Diary.model.EventBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Event rows to choose one from, in the layout of EventAdapter: the name, the participants and a
 * check on the joined event. A tapped row goes to the item click listener.
 */
public class EventChooseAdapter extends BaseQuickAdapter<EventBean, BaseViewHolder> {

    public EventChooseAdapter() {
        super(R.layout.item_diary_event);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, EventBean event) {
        TextView eventNameTextView = holder.getView(R.id.tv_event_name);
        MultipleUsersView multipleUsersView = holder.getView(R.id.multipleUsersView);
        TextView emptyTextView = holder.getView(R.id.tv_empty);
        TextView joinCountTextView = holder.getView(R.id.tv_join_count);
        ImageView joinedIcon = holder.getView(R.id.icon_checked);
        RelativeLayout joinContainer = holder.getView(R.id.ll_container_event_join);

        eventNameTextView.setText(event.getName());
        // Filled before the visibility choice below; when the join count is 0 the view is still
        // given its users, then hidden.
        multipleUsersView.setUsers(event.getUsers(), event.getJoinUserCount());
        // No participant yet: the empty text instead of the count and avatars.
        if (event.getJoinUserCount() == 0) {
            VisibleUtils.setVISIBLE(emptyTextView);
            VisibleUtils.setGONE(joinCountTextView, multipleUsersView);
        } else {
            VisibleUtils.setVISIBLE(joinCountTextView, multipleUsersView);
            VisibleUtils.setGONE(emptyTextView);
        }

        // The check and the join area take opposite flags: a joined event shows only the check, an
        // unjoined one only the join area, so exactly one of them is visible.
        joinedIcon.setVisibility(VisibleUtils.getVisibleOrGone(event.isJoined()));
        joinContainer.setVisibility(VisibleUtils.getVisibleOrGone(!event.isJoined()));
    }
}
