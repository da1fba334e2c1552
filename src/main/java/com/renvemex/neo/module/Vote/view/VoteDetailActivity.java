/*
 * Shows one vote's detail screen and an optional coupon package that can be claimed from it. The
 * activity is launched with a vote id and, optionally, a task-reward id passed as extras. loadData
 * fetches the vote and switches the state view between loading, content and error. On success it
 * puts a single PK or normal fragment in the pager and, if the vote offers a coupon, shows a
 * package with a countdown. Tapping the package opens a large image; tapping that image checks for
 * a mobile number and then either claims the coupon directly or first goes through a bind-phone
 * dialog. The fields vote, mobile and taskRewardId are shared state for this flow. The activity
 * also listens for VoteReplaceAction events and prompts for notification permission when the vote
 * carries a positive cash amount.
 */
package com.renvemex.neo.module.Vote.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renvemex.basic.core.adapter.FixedFragmentPagerAdapter;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.utils.listener.SuccessFailedListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.CoinExchangeCallback;
import com.renvemex.neo.common.Other.VoteDetailCallback;
import com.renvemex.neo.common.View.ImageCloseDialogView;
import com.renvemex.neo.event.VoteReplaceAction;
import com.renvemex.neo.module.Coin.model.CoinExchangeBean;
import com.renvemex.neo.module.Coin.view.other.CoinBindPhoneDialogView;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.renvemex.neo.module.Vote.view.other.VoteCountDownTimer;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;
import com.kennyc.view.MultiStateView;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.common.ActionBarSuper;

public class VoteDetailActivity extends BaseActivity<BasePresenter> implements BaseView {

    /**
     * Read from the "id" extra, then passed to both the load request and the detail fragment.
     */
    private String voteId;
    /**
     * May be null when the activity is opened with startWithId; claimCoupon then fills it from the
     * loaded vote.
     */
    private String taskRewardId;

    /**
     * Stays null until the load succeeds, and every method that reads it returns early while it is
     * null.
     */
    private VoteBean vote;

    /**
     * Filled either from the stored user or after code verification; claimCoupon refuses to run
     * while it is empty.
     */
    private String mobile;

    /**
     * The extra key must match the one read in initVariable; here no task reward is passed, so
     * taskRewardId reads as null.
     */
    public static void startWithId(Context context, String voteId) {
        Intent i = new Intent(context, VoteDetailActivity.class);
        i.putExtra("id", voteId);
        context.startActivity(i);
    }

    public static void startWithIdAndTaskReward(Context context, String voteId, String taskRewardId) {
        Intent i = new Intent(context, VoteDetailActivity.class);
        i.putExtra("id", voteId);
        i.putExtra("taskRewardId", taskRewardId);
        context.startActivity(i);
    }

    @BindView(R.id.abs)
    ActionBarSuper mAbs;

    @BindView(R.id.msv)
    MultiStateView mMsv;
    @BindView(R.id.vp)
    ViewPager mVp;

    @BindView(R.id.rl_package)
    RelativeLayout mRlPackage;
    @BindView(R.id.iv_package)
    ImageView mIvPackage;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initVariable() {
        super.initVariable();

        // Extras that are absent come back as null, and claimCoupon treats a null taskRewardId the
        // same as an empty one.
        Intent i = getIntent();
        voteId = i.getStringExtra("id");
        taskRewardId = i.getStringExtra("taskRewardId");
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);

        mAbs.getTitleTextView().setText("童趣园投票");
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void loadData() {
        // Loading is shown before the request starts; exactly one of the two callbacks then
        // replaces it with the content or the error state.
        MultiStateViewUtils.showLoading(mMsv);
        ApiRequests.loadVote(presenter, voteId, taskRewardId, new VoteDetailCallback() {
            @Override
            public void onVoteLoaded(VoteBean voteBean) {
                MultiStateViewUtils.showContent(mMsv);

                // vote is assigned before initViewPager and showCouponPackage run, because both of
                // them read the field and return if it is null.
                vote = voteBean;
                initViewPager();
                showCouponPackage();
            }

            @Override
            public void onRequestFailed(boolean isCode200, String errMsg) {
                MultiStateViewUtils.showError(mMsv);
                // The message is shown as a toast only when isCode200 is true; otherwise the user
                // sees just the error state.
                if (isCode200) {
                    ToastUtils.show(errMsg);
                }
            }
        });
    }

    private void initViewPager() {
        if (vote == null) {
            return;
        }

        // The vote type decides which single fragment the pager holds, so the pager always has
        // exactly one page.
        boolean isVsVote = vote.isTypePk();

        List<Fragment> taskList = new ArrayList<>();
        if (isVsVote) {
            mAbs.getBottomLine().setBackgroundColor(Color.TRANSPARENT);
            taskList.add(VoteDetailPkFragment.newInstance(voteId));
        } else {
            taskList.add(VoteDetailNormalFragment.newInstance(voteId));
        }

        FixedFragmentPagerAdapter adapter = new FixedFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setFragmentList(taskList.toArray(new BaseFragment[]{}));
        mVp.setAdapter(adapter);
        mVp.setCurrentItem(0);
    }

    private void showCouponPackage() {
        if (vote == null) {
            return;
        }
        // When the vote offers no coupon, the package stays in its layout-defined visibility and
        // has no click listener.
        if (!vote.isShowCoupon()) {
            return;
        }

        String smallUrl = vote.getCouponSmallPackageUrl();
        final String bigUrl = vote.getCouponBigPackageUrl();

        ImageLoader.loadImage(mIvPackage, smallUrl);

        VisibleUtils.setVISIBLE(mRlPackage);
        // The timer writes the remaining time into mTvTime and hides the package when the
        // countdown ends, so the offer disappears without user action.
        VoteCountDownTimer timer = new VoteCountDownTimer(mTvTime, vote.getCouponLastInteval(),
                () -> VisibleUtils.setGONE(mRlPackage));
        timer.start();

        mRlPackage.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                final ImageCloseDialogView dialog = new ImageCloseDialogView(getContext());
                dialog.setData(bigUrl);
                dialog.setOnImageCloseDialogListener(new ImageCloseDialogView.OnImageCloseDialogListener() {
                    @Override
                    public void onCloseClicked() {}

                    @Override
                    public void onImageClicked() {
                        // The image dialog is closed before the claim flow starts, so the
                        // bind-phone dialog does not open on top of it.
                        dialog.dismissDialog();
                        checkMobileThenClaim();
                    }
                });
                dialog.showImageDialog();
            }
        });
    }

    private void checkMobileThenClaim() {
        UserBean self = UserManager.getInstance().getUser();
        // With no stored user, nothing happens and no message is shown.
        if (self == null) {
            return;
        }
        // The number is stored in the field because claimCoupon reads the field rather than taking
        // it as a parameter.
        mobile = self.getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            claimCoupon();
        } else {
            showBindPhoneDialog();
        }
    }

    private void claimCoupon() {
        if (vote == null || TextUtils.isEmpty(mobile)) {
            return;
        }

        // fall back to the vote's own task reward when none was passed in
        if (TextUtils.isEmpty(taskRewardId)) {
            taskRewardId = vote.getTaskRewardId();
        }

        WaitDialog.H(this, "领取中...").A(true);
        // On success the package is hidden so it cannot be claimed again from this screen; on
        // failure it stays visible and the user can tap it again.
        ApiRequests.exchangeCouponById(presenter, vote.getCouponId(), mobile, taskRewardId, new CoinExchangeCallback() {
            @Override
            public void onExchangeFailed() {
                TipDialog.y();
            }

            @Override
            public void onExchangeSucceeded(CoinExchangeBean coinExchangeBean) {
                TipDialog.y();
                ToastUtils.show("领取成功");
                VisibleUtils.setGONE(mRlPackage);
            }
        });
    }

    private void showBindPhoneDialog() {
        CoinBindPhoneDialogView coinBindPhoneDialogView = new CoinBindPhoneDialogView(VoteDetailActivity.this);
        coinBindPhoneDialogView.setOnCoinBindPhoneDialogListener(new CoinBindPhoneDialogView.OnBindPhoneListener() {
            @Override
            public void onSubmit(String mobile, String code) {
                ApiRequests.verifyCode(presenter, mobile, code, new SuccessFailedListener() {
                    @Override
                    public void onSuccess() {
                        // The verified number is set on the field before claimCoupon runs, because
                        // claimCoupon returns early on an empty mobile. The number is also saved
                        // on the local user, so a later tap goes straight to claiming.
                        VoteDetailActivity.this.mobile = mobile;
                        UserBean me = UserManager.getInstance().getUser();
                        if (me != null) {
                            me.setMobile(mobile);
                            UserManager.getInstance().saveUserLocally(me);
                        }

                        claimCoupon();
                    }

                    @Override
                    public void onFailed(boolean isCode200, String errMsg) {
                        // Unlike loadData, this shows the error message whatever the value of
                        // isCode200.
                        ToastUtils.show(errMsg);
                    }
                });
            }

            @Override
            public void onGetCode(String mobile) {
                ApiRequests.sendLoginCode(presenter, mobile, new SuccessFailedListener() {
                    @Override
                    public void onSuccess() {
                        // Tells the dialog that the code was sent; on failure only the toast
                        // appears.
                        coinBindPhoneDialogView.getCodeSuccess();
                    }

                    @Override
                    public void onFailed(boolean isCode200, String errMsg) {
                        ToastUtils.show(errMsg);
                    }
                });
            }
        });
        coinBindPhoneDialogView.showDialog();
    }

    /**
     * Delivered on the main thread; it returns early if the activity is already destroyed or the
     * vote has not loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteSuccessEvent(VoteReplaceAction action) {
        if (isDestroyed() || vote == null) {
            return;
        }
        int amountYuan = vote.getAmountYuan();
        // For example, an amount of 5 puts 5 into the prompt text, while an amount of zero or less
        // shows no prompt.
        if (amountYuan > 0) {
            AppHelper.promptNotificationPermission("送你一张" + amountYuan + "元现金券，明天就会到账\n开启通知，及时收到到账提醒哦");
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_detail;
    }

}
