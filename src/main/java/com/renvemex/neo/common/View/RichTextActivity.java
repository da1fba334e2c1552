/*
 * Shows a title in the action bar and an HTML body in an article web view component, both passed
 * as intent extras. start stores the two strings under "title" and "content", and initView reads
 * them back by the same keys, so the keys must match in both places.
 */
package com.renvemex.neo.common.View;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.module.Article.view.component.ArticleComponentHtmlWebView;

import per.goweii.actionbarex.common.ActionBarSuper;

public class RichTextActivity extends BaseActivity<BasePresenter> implements BaseView {

    // Extra
    private String title;
    private String content;

    /**
     * Package-private rather than private because RichTextActivity_ViewBinding assigns these
     * fields directly.
     */
    @BindView(R.id.root_abs)
    ActionBarSuper mAbs;
    @BindView(R.id.rich_text_activity_web_view)
    ArticleComponentHtmlWebView mWebView;

    public static void start(Context context, String title, String content) {
        Intent intent = new Intent(context, RichTextActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rich_text;
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");

        mAbs.getTitleTextView().setText(title);
        // The content string is handed to the web view component as HTML, not as plain text.
        mWebView.setHtml(content);
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void loadData() {

    }
}
