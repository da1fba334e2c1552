/*
 * Image-carousel version of the update dialog. setData stores the bean and listener. show hides
 * the close icon for forced updates, sets up a banner pager over the bean's option list, then
 * builds an a_2 dialog on the current BaseActivity. Tapping a banner page runs dismissDialog and
 * passes that page's link to the listener. The close icon dismisses only for non-forced updates
 * and then calls onClose.
 */
package com.renvemex.neo.common.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.UniversalLinkBean;
import com.renvemex.neo.common.Bean.VersionUpdateBean;
import com.gcssloop.widget.RCRelativeLayout;
import com.kongzue.dialog.c.a_2;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

public class VersionUpdateImagesDialogView extends RCRelativeLayout {

    /* Param && View */

    private UpdateImagesListener listener;

    // UI
    private ImageView closeImage;
    private BannerViewPager bannerPager;

    // Data
    private VersionUpdateBean updateBean;

    // Dialog
    private a_2 dialog;

    /* Init */

    public VersionUpdateImagesDialogView(Context context) {
        this(context, null, 0);
    }

    public VersionUpdateImagesDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VersionUpdateImagesDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.version_update_images_dialog_view, this, true);

        closeImage = findViewById(R.id.iv_close);
        bannerPager = findViewById(R.id.bvp_banner);

        // The handler reads updateBean when tapped, so setData must have run by then.
        closeImage.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (!updateBean.isForceUpdate()) {
                    dismissDialog();
                }

                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    /* Action */

    // Data
    private void bindData() {
        // Gone for forced updates, which leaves banner taps as the only way out.
        closeImage.setVisibility(VisibleUtils.getVisibleOrGone(!updateBean.isForceUpdate()));

        // If the option list is missing or empty, the pager is left unconfigured and gets no data.
        if (!ArrayAndListUtils.isListEmpty(updateBean.getButtonCopywritingAndOperations())) {
            int activeColor = ResUtils.getColor(R.color.base_red);
            int inActiveColor = ResUtils.getColor(R.color.base_gery_3);

            bannerPager.C(0);
            bannerPager.v(inActiveColor, activeColor);
            bannerPager.x(0);
            bannerPager.A(0);
            // Sizes are given in dp and turned into pixels with BannerUtils.dp2px before they are
            // passed in.
            bannerPager.w(BannerUtils.dp2px(5.0F));
            bannerPager.y(BannerUtils.dp2px(5.0F));
            bannerPager.D(BannerUtils.dp2px(5.0F), BannerUtils.dp2px(5.0F));
            bannerPager.z(0, 0, 0, BannerUtils.dp2px(20.0F));
            // Each page gets a fresh VersionUpdateBannerViewHolder, so each holder keeps only its
            // own ImageView.
            bannerPager.u(VersionUpdateBannerViewHolder::new);
            // The position indexes the same list that is handed to the pager below; for example,
            // tapping the second page sends the link of option 1.
            bannerPager.H(position -> {
                dismissDialog();

                if (listener != null) {
                    listener.onLinkClick(updateBean.getButtonCopywritingAndOperations().get(position).getUrl());
                }
            });
            bannerPager.s(true);
            bannerPager.r(false);
            // The data is supplied last, after the holder factory and the click handler are in
            // place.
            bannerPager.a(updateBean.getButtonCopywritingAndOperations());
        }
    }

    // Dialog
    private void dismissDialog() {
        if (dialog != null) {
            dialog.f();
        }
    }

    // Setting
    public void setData(VersionUpdateBean bean, UpdateImagesListener listener) {
        this.updateBean = bean;
        this.listener = listener;
    }

    /* Venue */

    // Show
    public void show() {
        bindData();

        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity != null) {
            // dialog is assigned only when an activity exists; otherwise dismissDialog does
            // nothing.
            dialog = a_2.y(activity, this);
            dialog.u(true);
            dialog.t(false);
            dialog.s(a_2.b_2.DEFAULT);
        }
    }

    /* Interface */

    public interface UpdateImagesListener {

        /**
         * Called on every close-icon tap, whether or not dismissDialog ran.
         */
        void onClose();

        void onLinkClick(UniversalLinkBean universalLinkBean);

    }
}
