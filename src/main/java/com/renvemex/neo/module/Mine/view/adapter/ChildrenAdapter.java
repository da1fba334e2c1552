/*
 * Lists the user's children, each with an avatar chosen by gender, a nickname, an age view and a
 * formatted birthday. Taps on the row and on the remove icon go to an optional
 * OnChildrenAdapterListener. The remove icon shows only while UserManager holds more than one
 * child.
 */
package com.renvemex.neo.module.Mine.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.common.Bean.ChildBean;
import com.renvemex.neo.common.View.CustomChildrenAgeView;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.UserManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

import java.util.Collections;

public class ChildrenAdapter extends BaseQuickAdapter<ChildBean, BaseViewHolder> {

    /**
     * This is optional, and while it is null, row and remove taps do nothing.
     */
    private OnChildrenAdapterListener listener;

    public ChildrenAdapter() {
        super(2131558676);
    }

    public void setOnChildrenAdapterListener(OnChildrenAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChildBean item) {
        LinearLayout container = helper.getView(R.id.ll_container);
        RCImageView avatarImage = helper.getView(2131362869);
        TextView nameText = helper.getView(2131363497);
        CustomChildrenAgeView ageView = helper.getView(2131362007);
        TextView birdayText = helper.getView(2131363296);
        ImageView removeImage = helper.getView(2131362414);

        // Both branches read item.getAvatar().getWxApp(), and only the loader call differs by
        // gender.
        if (item.isMan()) {
            ImageLoader.loadBoyImage(avatarImage, item.getAvatar().getWxApp());
        } else {
            ImageLoader.loadGirlImage(avatarImage, item.getAvatar().getWxApp());
        }

        nameText.setText(item.getNickname());

        // The age view takes a list, so the single child is wrapped in a one-element immutable
        // list.
        ageView.setData(Collections.singletonList(item));

        // The birthday arrives as a UTC string and is reformatted into the year, month and day
        // pattern before the label prefix is added.
        String birthday = TimerUtils.getStringFromUTCString("yyyy 年 MM 月 dd 日", item.getBirthday());
        birdayText.setText("生日：" + birthday);

        container.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onChildOpen(item);
                }
            }
        });
        removeImage.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onChildRemove(item);
                }
            }
        });

        // This counts the children held by UserManager, not this adapter's data. For example, two
        // children give 2 > 1 and the icon shows, while one child or none makes it INVISIBLE.
        boolean showRemove = UserManager.getInstance().getChildren().size() > 1;
        removeImage.setVisibility(VisibleUtils.getVisibleOrInvisible(showRemove));
    }

    public interface OnChildrenAdapterListener {
        void onChildOpen(ChildBean bean);

        void onChildRemove(ChildBean bean);
    }
}
