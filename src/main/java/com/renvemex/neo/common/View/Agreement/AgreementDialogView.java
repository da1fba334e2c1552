/*
 * Builds the consent dialog's content view. It inflates a layout with a message, an agree button
 * and a disagree button, and turns two bracketed titles in the message into links that each open a
 * web page. Declining only shows a tip dialog over the current BaseActivity. Agreeing calls
 * dismiss() and then the agree listener. showDialog() must run first so that dismiss() has a
 * dialog to act on. Both showDialog() and showConsentTip() do nothing when the app has no current
 * BaseActivity.
 */
package com.renvemex.neo.common.View.Agreement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.module.Main.WebActivity;
import com.gcssloop.widget.RCRelativeLayout;
import com.kongzue.dialog.c.a_2;
import com.kongzue.dialog.c.b_2;

import java.util.ArrayList;
import java.util.List;

public class AgreementDialogView extends RCRelativeLayout {

    /**
     * Null until showDialog() finds a current activity, and dismiss() does nothing while it is
     * null. A tap on agree before then still reaches agreeListener.
     */
    private a_2 dialog;
    private SimpleListener agreeListener;
    private SimpleListener disagreeListener;

    public AgreementDialogView(Context context) {
        this(context, (SimpleListener) null, (SimpleListener) null);
    }

    public AgreementDialogView(Context context, SimpleListener agree, SimpleListener disagree) {
        this(context, null, 0, agree, disagree);
    }

    public AgreementDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, null, null);
    }

    /**
     * Either listener may be null, because the click handlers check before calling. The (context)
     * and (context, attrs) constructors pass null for both.
     */
    public AgreementDialogView(Context context, AttributeSet attrs, int defStyleAttr, SimpleListener agree, SimpleListener disagree) {
        super(context, attrs, defStyleAttr);
        agreeListener = agree;
        disagreeListener = disagree;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.common_user_agreement_dialog_layout, this, true);
        RCRelativeLayout rl_disagree = findViewById(R.id.rcrl_disagree);
        RCRelativeLayout rl_agree = findViewById(R.id.rcrl_agree);
        AgreementTextView tv_agreement = findViewById(R.id.tv_agreement);
        // Both link titles added below must appear in this text exactly as written.
        // AgreementTextView leaves the whole text plain if even one is missing.
        tv_agreement.setText("欢迎使用“小树苗”！我们非常重视您的个人信息和隐私保护。在您使用“小树苗”服务之前，请仔细阅读《用户服务协议》和《隐私政策》，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。\n\n如您同意此政策，请点击“同意”并开始使用我们的产品和服务，我们尽全力保护您的个人信息安全。");
        // Titles and listeners are paired by index, so the first title opens the first page.
        // AgreementTextView ignores lists of unequal size.
        List<String> linkTexts = new ArrayList<>();
        List<SimpleListener> linkListeners = new ArrayList<>();

        linkTexts.add("《用户服务协议》");
        linkTexts.add("《隐私政策》");

        final SimpleListener listener1 = new SimpleListener() {
            @Override
            public void onResult() {
                // Each link opens its page through WebActivity.startWithoutLogin, using this
                // view's own context.
                WebActivity.startWithoutLogin(getContext(), "https://www.app.example/user-registration-aggrement.html");
            }
        };
        final SimpleListener listener2 = new SimpleListener() {
            @Override
            public void onResult() {
                WebActivity.startWithoutLogin(getContext(), "https://www.app.example/privacy-policy.html");
            }
        };

        linkListeners.add(listener1);
        linkListeners.add(listener2);


        tv_agreement.setLinks(linkTexts, linkListeners);
        // Declining does not close this dialog and calls no listener. It only shows the tip, so
        // the user stays on the consent screen.
        rl_disagree.setOnClickListener(view -> {
            showConsentTip();
        });
        // The dialog is closed first, and only then does agreeListener run.
        rl_agree.setOnClickListener(view -> {
            dismiss();
            if (agreeListener != null) {
                agreeListener.onResult();
            }
        });
    }

    private void showConsentTip() {
        // The tip is shown over whichever BaseActivity the app reports as current. With none, the
        // tip is skipped silently.
        final BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (null == activity) {
            return;
        }
        b_2 tipDialog = b_2.F(activity);
        tipDialog.N(com.kongzue.dialog.b.c_2.a_2.STYLE_IOS);
        tipDialog.O("提示");
        tipDialog.K("需要获得你的同意后才可继续\n使用小树苗提供的服务");
        tipDialog.L("确定");
        tipDialog.P();
    }

    public void showDialog() {
        // With no current BaseActivity, nothing is shown and `dialog` keeps its earlier value.
        final BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (null == activity) {
            return;
        }

        a_2 customDialog = a_2.y(activity, this);
        customDialog.t(false);
        customDialog.s(a_2.b_2.DEFAULT);
        // Kept so that the agree button's dismiss() can reach it later.
        dialog = customDialog;
    }

    private void dismiss() {
        if (null != dialog) {
            dialog.f();
            if (disagreeListener != null) {
                disagreeListener.onResult();
            }
        }
    }
}
