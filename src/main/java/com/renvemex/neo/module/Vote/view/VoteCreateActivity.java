/*
 * A form that creates a vote or, when a VoteBean arrives in the "vote" extra, edits one. In edit
 * mode loadData refetches the vote by id and bindVote copies it into the fields and widgets. The
 * fields title, endDate, voteType, privateLevel and options hold the form state, and the click
 * handlers and option adapter callbacks update them. submitVote validates that state and builds a
 * parameter map for the presenter, which answers through showVote, showError and showVoteRule.
 */
package com.renvemex.neo.module.Vote.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.VoteDetailCallback;
import com.renvemex.neo.common.View.CustomBottomBtn;
import com.renvemex.neo.event.NoOpActionX;
import com.renvemex.neo.event.VoteRefreshAction;
import com.renvemex.neo.module.Vote.create.VotePresenter;
import com.renvemex.neo.module.Vote.create.VoteView;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.renvemex.neo.module.Vote.model.VoteOptionBean;
import com.renvemex.neo.module.Vote.model.VoteRuleBean;
import com.renvemex.neo.module.Vote.view.adapter.VoteOptionAdapter2;
import com.renvemex.neo.module.Vote.view.other.VoteCreateSuccessDialogView;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.SoftInputHelper;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.basic.utils.ToastUtils;
import com.kennyc.view.MultiStateView;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.renvemex.neo.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoteCreateActivity extends BaseActivity<VotePresenter> implements VoteView {

@BindView(2131362789)
MultiStateView mMsv;
@BindView(2131362260)
EditText mEtTitle;
@BindView(2131362496)
ImageView mIvSingle;
@BindView(2131362497)
ImageView mIvSingleSelect;
@BindView(2131362478)
ImageView mIvMultiple;
@BindView(2131362479)
ImageView mIvMultipleSelect;
@BindView(2131362609)
LinearLayout mLlDatePicker;
@BindView(2131363386)
TextView mTvDate;
@BindView(2131363058)
RecyclerView mRv;
@BindView(2131363215)
Switch mSwitchPrivacy;
@BindView(2131363527)
TextView mTvRule;
@BindView(2131361994)
CustomBottomBtn mCbbDonw;
@BindView(R.id.scrollView)
ScrollView mScrollView;

private LinearLayoutManager layoutManager;
private VoteOptionAdapter2 optionAdapter;
private SoftInputHelper scrollHelper;
private List<EditText> editTexts = new ArrayList<>();
private EditText focusedEditText;

/**
 * 1 when the privacy switch is checked, 2 otherwise.
 */
private int privateLevel = 1;
/**
 * Read from the title EditText only in hideKeyboard, so it is current only after that method has
 * run.
 */
private String title;
/**
 * A UTC string for the last moment of the chosen day; null until a date is picked.
 */
private String endDate;
private List<VoteOptionBean> options = new ArrayList<>();
/**
 * Either "one" or "more", matching the server's type parameter.
 */
private String voteType = "one";
private boolean isEditMode;
private VoteBean existingVote;

@Override
protected VotePresenter initPresenter() {
    return new VotePresenter();
}

@Override
protected int getLayoutId() {
    return 2131558497;
}

@Override
protected void initVariable() {
    super.initVariable();
    // A null extra means a new vote; startEdit is what puts the "vote" extra.
    existingVote = (VoteBean) getIntent().getSerializableExtra("vote");
    isEditMode = existingVote != null;
}

@Override
protected void initView() {
    StatusBarUtil.setStatusBarLightMode(this);

    scrollHelper = SoftInputHelper.attach(this);
    initOptionList();

    // Retry clicks on the state view rerun loadData.
    MultiStateViewUtils.setClickListeners(mMsv, this::loadData);
    // Edit mode keeps the loading state until the fetch in loadData succeeds.
    if (isEditMode) {
        MultiStateViewUtils.showLoading(mMsv);
    } else {
        MultiStateViewUtils.showContent(mMsv);
    }
}

@Override
protected void loadData() {
    if (isEditMode) {
        MultiStateViewUtils.showLoading(mMsv);
        // Fetches a fresh copy of the vote by id and replaces the one passed in the intent.
        ApiRequests.loadVote(presenter, existingVote.getId(), new VoteDetailCallback() {
            @Override
            public void onVoteLoaded(VoteBean voteBean) {
                existingVote = voteBean;
                MultiStateViewUtils.showContent(mMsv);
                bindVote();
            }

            @Override
            public void onRequestFailed(boolean isCreatedByFireError, String msg) {
                MultiStateViewUtils.showError(mMsv);
                // The message is shown only when the callback flags it; otherwise only the error
                // state appears.
                if (isCreatedByFireError) {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    // Runs in both modes; the rule text arrives in showVoteRule.
    presenter.loadVoteRule();
}

private void bindVote() {
    if (existingVote != null) {
        title = existingVote.getTitle();
        endDate = existingVote.getEndAt();
        options = existingVote.getOptions();
        voteType = existingVote.getVoteType().isSingle() ? "one" : "more";
        privateLevel = existingVote.getPrivateLevel();

        // This must come before the click handlers below, because they call hideKeyboard, which
        // reloads title from this EditText.
        mEtTitle.setText(title);
        // The stored UTC value is kept as it is for submission, while only its date part is shown.
        String endTime = TimerUtils.getStringFromUTCString("yyyy-MM-dd", endDate);
        mTvDate.setText(endTime);
        optionAdapter.setNewData(options);
        // Reuses the click handlers so the selection icons match the loaded vote type.
        if (existingVote.getVoteType().isSingle()) {
            onClickSingle();
        } else {
            onClickMultiple();
        }
        mSwitchPrivacy.setChecked(privateLevel == 1);
    }
}

@OnClick(2131362594)
void hideKeyboard() {
    // Every form action goes through this method, which is how submitVote gets the current trimmed
    // title.
    title = mEtTitle.getText().toString().trim();
    scrollHelper.clearFocusAndHide(mEtTitle);
    if (focusedEditText != null) {
        scrollHelper.clearFocusAndHide(focusedEditText);
    }
}

@Override
protected void setupEvents() {
    mSwitchPrivacy.setOnCheckedChangeListener((buttonView, isChecked) -> {
        hideKeyboard();
        privateLevel = isChecked ? 1 : 2;
    });
    mCbbDonw.setCustomBottomBtnListener(new CustomBottomBtn.BottomBtnListener() {
        @Override
        public void onClick() {
            submitVote();
        }
    });
}

private void submitVote() {
    hideKeyboard();
    // After trimming, a title must have 2 to 34 characters. For example, "ab" passes, while "a" or
    // a 35-character title fails.
    if (TextUtils.isEmpty(title) || title.length() >= 35 || title.length() <= 1) {
        ToastUtils.show("投票主题 长度应大于1个字，小于35个字");
        return;
    }
    // Option content is copied into options in onOptionFocus, so a blank entry here stops the
    // submit.
    for (VoteOptionBean option : options) {
        if (TextUtils.isEmpty(option.getContent())) {
            ToastUtils.show("请完善空选项");
            return;
        }
    }
    if (TextUtils.isEmpty(endDate)) {
        ToastUtils.show("请选择投票截止日期");
        return;
    }

    HashMap<String, Object> map = new HashMap<>();
    map.put("title", title);
    map.put("endAt", endDate);
    map.put("type", voteType);
    map.put("privateLevel", privateLevel);

    List optionsParam = new ArrayList();
    for (VoteOptionBean option : options) {
        Map optionParam = new HashMap();
        optionParam.put("content", option.getContent());
        // Options loaded for editing carry an id, which is sent with them. New options send
        // content only.
        if (!TextUtils.isEmpty(option.getId())) {
            optionParam.put("id", option.getId());
        }
        optionsParam.add(optionParam);
    }
    map.put("options", optionsParam);

    // Edit mode updates the vote by its id and create mode submits a new one. The presenter
    // reports back through showVote or showError.
    if (isEditMode) {
        WaitDialog.H(this, "更新中...").A(true);
        presenter.updateVote(existingVote.getId(), map);
    } else {
        WaitDialog.H(this, "发布中...").A(true);
        presenter.submitVote(map);
    }
}

@Override
public void showError() {
    TipDialog.y();
}

@Override
public void showVote(final VoteBean voteBean) {
    TipDialog.y();

    // Edit mode refreshes listeners with the updated vote and closes the form. Create mode opens
    // the new vote's detail screen.
    if (isEditMode) {
        TipDialog.F(this, "更新成功", TipDialog.TYPE.SUCCESS);
        VoteRefreshAction.refresh(voteBean);
    } else {
        NoOpActionX.trigger();
    }

    if (isEditMode) {
        BmyApp.finishCurrentActivity();
        return;
    }

    VoteDetailActivity.startWithId(getContext(), voteBean.getId());
    // After 500 ms the create screen is finished and the success dialog is attached to BmyApp's
    // current activity, which by then can be the detail screen.
    DelayUtils.runOnActivityDelayed(getActivity(), 500, () -> {
        BmyApp.finishPreviousActivity(VoteCreateActivity.class);
        VoteCreateSuccessDialogView dialogView = new VoteCreateSuccessDialogView(BmyApp.getCurrentActivity());
        dialogView.setData(voteBean, new VoteCreateSuccessHandler(VoteCreateActivity.this));
        dialogView.show();
    });
}

@Override
public void showVoteRule(VoteRuleBean voteRuleBean) {
    mTvRule.setText(voteRuleBean.getRule());
    VisibleUtils.setVISIBLE(mTvRule);
}

@OnClick(2131363386)
void onClickDate() {
    hideKeyboard();

    // The picker opens on the saved end date, or on today if none is set.
    Calendar selectedDate = Calendar.getInstance();
    if (!TextUtils.isEmpty(endDate)) {
        Date date = TimerUtils.getDateFromUTCString(endDate);
        selectedDate.setTime(date);
    } else {
        selectedDate.setTime(new Date());
    }

    Calendar startDate = Calendar.getInstance();
    // This local endDate shadows the field, so the callback writes the field through
    // VoteCreateActivity.this.
    Calendar endDate = Calendar.getInstance();

    startDate.setTime(new Date());
    // Calendar months start at 0, so the range is from now to February 1, 2222.
    endDate.set(2222, 1, 1);
    com.bigkoo.pickerview.builder.TimePickerBuilder pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, (date, v) -> {
        // Formatting to yyyy-MM-dd and parsing it back drops the time. The date is then moved to
        // the day's last time and stored as UTC, while the label shows only the date.
        String str = TimerUtils.getStringFromDate("yyyy-MM-dd", date);
        Date date2 = TimerUtils.getDateFromString("yyyy-MM-dd", str);
        VoteCreateActivity.this.endDate = TimerUtils.getUTCString(TimerUtils.getDayLastTimeFromDate(date2));
        mTvDate.setText(str);
    });
    pvTime.setRangeDate(startDate, endDate);
    pvTime.setDecorView(mLlDatePicker);
    com.bigkoo.pickerview.view.TimePickerView build = pvTime.build();
    build.setDate(selectedDate);
    build.u();
}

@OnClick(2131362685)
void onClickMultiple() {
    hideKeyboard();
    voteType = "more";
    // Each handler shows one selected icon and hides the opposite pair, so exactly one type looks
    // chosen.
    VisibleUtils.setGONE(mIvSingleSelect, mIvMultiple);
    VisibleUtils.setVISIBLE(mIvSingle, mIvMultipleSelect);
}

@OnClick(2131362723)
void onClickSingle() {
    hideKeyboard();
    voteType = "one";
    VisibleUtils.setVISIBLE(mIvSingleSelect, mIvMultiple);
    VisibleUtils.setGONE(mIvSingle, mIvMultipleSelect);
}

@OnClick(2131362688)
void onClickAdd() {
    hideKeyboard();
    // Starts empty; submitVote rejects it until it has content.
    VoteOptionBean voteOptionBean = new VoteOptionBean();
    optionAdapter.addData(voteOptionBean);
}

@Override
protected void onDestroy() {
    super.onDestroy();
    // Releases whichever helper is current; onOptionFocus may have replaced the one created in
    // initView.
    scrollHelper.release();
    scrollHelper = null;
}

private void initOptionList() {
    (optionAdapter = new VoteOptionAdapter2(new VoteOptionAdapter2.OptionListener() {
        @Override
        public void onOptionFocus(int position, String str, EditText editText, boolean show) {
            // On each focus event the option's text is saved and the EditText is remembered. The
            // previous helper is then released and a new one is bound to every option EditText
            // seen so far.
            focusedEditText = editText;
            options.get(position).setContent(str);
            if (!editTexts.contains(editText)) {
                editTexts.add(editText);
            }
            if (VoteCreateActivity.this.scrollHelper != null) {
                VoteCreateActivity.this.scrollHelper.release();
            }
            SoftInputHelper scrollHelper = SoftInputHelper.attach(VoteCreateActivity.this);
            scrollHelper.bindViews(mScrollView, focusedEditText, editTexts.toArray(new EditText[editTexts.size()]));
            scrollHelper.disableScroll();
            VoteCreateActivity.this.scrollHelper = scrollHelper;
        }

        @Override
        public void onOptionRemove(int position) {
            hideKeyboard();
            // Removal is refused when only two options remain, so a vote keeps at least two.
            if (options.size() <= 2) {
                ToastUtils.show("至少要添加两个选项");
                return;
            }
            options.remove(position);
            optionAdapter.setNewData(options);
        }
    })).setEnableLoadMore(false);
    layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    mRv.setLayoutManager(layoutManager);
    mRv.setAdapter(optionAdapter);
    // A new form starts with two empty options; in edit mode bindVote replaces this list.
    options.add(new VoteOptionBean());
    options.add(new VoteOptionBean());
    optionAdapter.setNewData(options);
}

public static void start(final Context context) {
    // The screen opens only once login succeeds; startEdit does the same but adds the vote to
    // edit.
    LoginManager.requireLogin(context, () -> {
        Intent intent = new Intent(context, VoteCreateActivity.class);
        context.startActivity(intent);
    });
}

public static void startEdit(final Context context, final VoteBean voteBean) {
    LoginManager.requireLogin(context, () -> {
        Intent intent = new Intent(context, VoteCreateActivity.class);
        intent.putExtra("vote", voteBean);
        context.startActivity(intent);
    });

}

}
