/*
 * Update-prompt dialog content. setData stores a VersionUpdateBean and a listener; show binds the
 * bean's title, content, version label and one or two buttons, then builds an a_2 dialog on the
 * current BaseActivity. Each button hands its option's link to the listener. When the bean is not
 * a forced update, the click runs dismissDialog before that. Fields that are empty in the bean
 * keep the layout's default text.
 */
package com.renvemex.neo.common.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.UniversalLinkBean;
import com.renvemex.neo.common.Bean.VersionUpdateBean;
import com.renvemex.neo.common.Bean.VersionUpdateConfigOptionBean;
import com.gcssloop.widget.RCRelativeLayout;
import com.kongzue.dialog.c.a_2;
import com.zzhoujay.richtext.RichText;

public class VersionUpdateDialogView extends RCRelativeLayout {

    /* Param && View */

    // UI
    private TextView titleText;
    private TextView contentText;
    private TextView versionText;

    private RCRelativeLayout leftButtonLayout;
    private TextView leftButtonText;

    private RCRelativeLayout rightButtonLayout;
    private TextView rightButtonText;

    // Data
    private VersionUpdateBean updateBean;

    // Dialog
    private a_2 dialog;

    // Listener
    private UpdateListener listener;

    /* Init */

    public VersionUpdateDialogView(Context context) {
        this(context, null, 0);
    }

    public VersionUpdateDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VersionUpdateDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.version_update_dialog_view, this, true);

        titleText = findViewById(R.id.tv_dialog_title);
        contentText = findViewById(R.id.tv_dialog_content);
        versionText = findViewById(R.id.tv_version);

        leftButtonLayout = findViewById(R.id.rl_left_button);
        rightButtonLayout = findViewById(R.id.rl_right_button);

        leftButtonText = findViewById(R.id.tv_left_button);
        rightButtonText = findViewById(R.id.tv_right_button);
    }

    /* Action */

    // Data
    private void bindData() {
        // Blank values skip setText, so the layout's own text remains.
        if (!TextUtils.isEmpty(updateBean.getReminderTitle())) {
            titleText.setText(updateBean.getReminderTitle());
        }

        if (!TextUtils.isEmpty(updateBean.getReminderContent())) {
            RichText.i(updateBean.getReminderContent()).b(contentText);
        }

        if (!TextUtils.isEmpty(updateBean.getVersionNunberV())) {
            versionText.setText(updateBean.getVersionNunberV());
        }

        // Both buttons are hidden first, so a count other than 1 or 2 shows no buttons at all; for
        // example, a count of 0 or 3 leaves both gone.
        VisibleUtils.setGONE(leftButtonLayout, rightButtonLayout);
        // With one button only the right slot is used, filled from option 0; any further options
        // in the list are ignored.
        if (updateBean.getButtonCount() == 1) {
            VisibleUtils.setVISIBLE(rightButtonLayout);

            // Requires the option list to hold at least one entry when the count is 1.
            final VersionUpdateConfigOptionBean option = updateBean.getButtonCopywritingAndOperations().get(0);
            rightButtonText.setText(option.getButtonDisplay());
            rightButtonLayout.setOnClickListener(new OnClickListener2() {
                @Override
                public void onClick2(View v) {
                    // A forced update skips dismissDialog, so the click only reports the link.
                    if (!updateBean.isForceUpdate()) {
                        dismissDialog();
                    }

                    if (listener != null) {
                        listener.onLinkClick(option.getUrl());
                    }
                }
            });
        } else if (updateBean.getButtonCount() == 2) {
            VisibleUtils.setVISIBLE(leftButtonLayout, rightButtonLayout);

            // With two buttons, the left one takes option 0 and the right one takes option 1, so
            // the list needs at least two entries.
            final VersionUpdateConfigOptionBean option1 = updateBean.getButtonCopywritingAndOperations().get(0);
            leftButtonText.setText(option1.getButtonDisplay());
            leftButtonLayout.setOnClickListener(new OnClickListener2() {
                @Override
                public void onClick2(View v) {
                    if (!updateBean.isForceUpdate()) {
                        dismissDialog();
                    }

                    if (listener != null) {
                        listener.onLinkClick(option1.getUrl());
                    }
                }
            });

            final VersionUpdateConfigOptionBean option2 = updateBean.getButtonCopywritingAndOperations().get(1);
            rightButtonText.setText(option2.getButtonDisplay());
            rightButtonLayout.setOnClickListener(new OnClickListener2() {
                @Override
                public void onClick2(View v) {
                    if (!updateBean.isForceUpdate()) {
                        dismissDialog();
                    }

                    if (listener != null) {
                        listener.onLinkClick(option2.getUrl());
                    }
                }
            });
        }
    }

    // Dialog
    private void dismissDialog() {
        if (dialog != null) {
            dialog.f();
        }
    }

    // Setting
    public void setData(VersionUpdateBean bean, UpdateListener listener) {
        // Only stores the values; bindData reads updateBean without a null check, so this must run
        // before show.
        this.updateBean = bean;
        this.listener = listener;
    }

    /* Venue */

    // Show
    public void show() {
        bindData();

        // With no current BaseActivity, bindData has still filled the views, but no dialog is
        // created and dialog stays null.
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity != null) {
            dialog = a_2.y(activity, this);
            dialog.u(true);
            dialog.t(false);
            dialog.s(a_2.b_2.DEFAULT);
        }
    }

    /* Interface */

    public interface UpdateListener {

        /**
         * Receives the link of the option whose button was tapped.
         */
        void onLinkClick(UniversalLinkBean universalLinkBean);

    }
}
