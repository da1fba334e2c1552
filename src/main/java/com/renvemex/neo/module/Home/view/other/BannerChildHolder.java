/*
 * Fills one banner page with a child's profile card. createView inflates the card and caches its
 * subviews in fields, so it has to run before onBind. onBind writes the given child's data into
 * those views and attaches click handlers. The card shows a score and a report summary when the
 * child has a test report, and otherwise a "?" with an invitation text. Each click, and a one-time
 * height measurement, is forwarded to the single ChildHolderListener.
 */
package com.renvemex.neo.module.Home.view.other;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomShadowLayout;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.common.Bean.ChildBean;
import com.renvemex.neo.evaluation.bean.TestEvaluationBean;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.UserManager;
import com.gcssloop.widget.RCImageView;
import com.zhpan.bannerview.holder.ViewHolder;

import java.util.List;

public class BannerChildHolder implements ViewHolder<ChildBean> {

    private RelativeLayout containerLayout;

    private CustomShadowLayout shadowLayout;
    private ImageView addButton;
    private RCImageView avatarView;
    private TextView reportButton;
    private TextView nicknameView;
    private ImageView sexIcon;
    private TextView birthdayView;
    private TextView registryDaysView;
    private LinearLayout testLayout;
    private TextView scoreView;
    private TextView reportTextView;

    private RelativeLayout childLayout;

    /**
     * The click handlers read this field when a click happens, so a listener set after binding
     * still gets clicks. The height report is only scheduled if a listener is already set when
     * onBind runs.
     */
    private ChildHolderListener listener;

    @Override
    public View createView(ViewGroup viewGroup, Context context, int i) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_holder_banner_child, viewGroup, false);

        shadowLayout = root.findViewById(R.id.csl_child);
        containerLayout = root.findViewById(R.id.rl_child_container);
        addButton = root.findViewById(R.id.iv_add);
        avatarView = root.findViewById(R.id.iv_avatar);
        reportButton = root.findViewById(R.id.tv_report);
        nicknameView = root.findViewById(R.id.tv_nickname);
        sexIcon = root.findViewById(R.id.iv_sex);
        birthdayView = root.findViewById(R.id.tv_birthday);
        registryDaysView = root.findViewById(R.id.tv_registryDays);
        testLayout = root.findViewById(R.id.ll_child_test);
        scoreView = root.findViewById(R.id.tv_score);
        reportTextView = root.findViewById(R.id.tv_testIntroduce);

        childLayout = root.findViewById(R.id.rl_child);

        return root;
    }

    @Override
    public void onBind(Context context, ChildBean child, int position, int total) {
        List<ChildBean> childList = UserManager.getInstance().getChildren();
        // The add button shows only while the child list held by UserManager has fewer than five
        // entries. It does not depend on this page's position or on the total.
        addButton.setVisibility(VisibleUtils.getVisibleOrGone(childList.size() < 5));

        nicknameView.setText(child.getNickname());
        // A sex value of 1 selects the boy icon, and every other value selects the girl icon.
        int sexIconRes = child.getSex() == 1 ? R.mipmap.sex_boy_circle : R.mipmap.sex_girl_circle;
        Drawable sexDrawable = ResUtils.getDrawable(sexIconRes);
        sexIcon.setImageDrawable(sexDrawable);
        // Only the wxApp variant of the avatar is loaded; with no avatar, the image view is not
        // touched.
        if (child.getAvatar() != null) {
            ImageLoader.loadChildImage(avatarView, child.getAvatar().getWxApp());
        }

        birthdayView.setText(child.getBirthdayText());
        String registryDaysStr = "来星芽乐园的第" + child.getRegistryAtText() + "天";
        registryDaysView.setText(registryDaysStr);

        // With a report, the summary names the evaluation and its result type, and the score view
        // shows the numeric score. Without one, the summary quotes how many parents have fetched
        // reports.
        if (child.hasTestReport()) {
            TestEvaluationBean report = child.getTestReport();
            String introduce = "您孩子在「" + report.getEvaluationName() + "」中，得分" + report.getTypeName() + "，点击查看星芽乐园给您的专业教育意见——";
            reportTextView.setText(introduce);
            String score = report.getScore() + "";
            scoreView.setText(score);
        } else {
            String introduce = "已有" + child.getTotalFetchReportUserCount() + "位爸妈获得自己孩子的测评报告，赶快点击测评自己的孩子，并获取专业的测试。";
            reportTextView.setText(introduce);
            scoreView.setText("?");
        }

        if (listener != null) {
            // Report the card height plus vertical margins once the layout has been measured
            containerLayout.post(() -> {
                if (containerLayout.getMeasuredHeight() > 0) {
                    int offset = (int) ResUtils.getDimens(R.dimen.bmy_16) * 2;
                    listener.onHeightMeasured(containerLayout.getMeasuredHeight() + offset);
                }
            });
        }

        // Handlers are replaced on every bind and capture this child, so report, test and card
        // clicks pass the child currently shown.
        addButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) listener.onAddClick();
            }
        });

        reportButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) listener.onReportButtonClick(child);
            }
        });

        testLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) listener.onTestLayoutClick(child);
            }
        });

        childLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) listener.onChildClick(child);
            }
        });
    }

    public interface ChildHolderListener {
        void onHeightMeasured(int height);

        void onAddClick();

        void onReportButtonClick(ChildBean child);

        void onTestLayoutClick(ChildBean child);

        void onChildClick(ChildBean child);
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null silences all
     * callbacks.
     */
    public void setOnBannerChildrenHolderListener(ChildHolderListener listener) {
        this.listener = listener;
    }
}
