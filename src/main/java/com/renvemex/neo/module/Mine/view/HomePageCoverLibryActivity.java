/*
 * Lists the available cover images in a two-column grid, and saves the one the user picks as their
 * profile cover. openCoverLibrary starts the screen after a login check. initView reads coverId,
 * then builds the adapter with it. loadData shows a loading state and asks CoverListPresenter for
 * covers. The presenter answers through showCovers, which switches the MultiStateView to the empty
 * or the content state. A selection writes the chosen id to the "cover" field through UserManager,
 * and HomePageCoverSetListener handles the result.
 */
package com.renvemex.neo.module.Mine.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.content.presenter.CoverListPresenter;
import com.renvemex.neo.content.presenter.CoverListView;
import com.renvemex.neo.module.Mine.view.adapter.ResourceSelectAdapter;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.UserManager;
import com.kennyc.view.MultiStateView;

import java.util.HashMap;
import java.util.List;

// 个人主页封面库
public class HomePageCoverLibryActivity extends BaseActivity<CoverListPresenter> implements CoverListView {
    @BindView(R.id.msv) MultiStateView mMsv;
    @BindView(R.id.rv) RecyclerView mRv;

    private ResourceSelectAdapter adapter;
    private String coverId;

    public static void openCoverLibrary(Context context, String coverId) {
        LoginManager.requireLogin(context, () -> {
            Intent intent = new Intent(context, HomePageCoverLibryActivity.class);
            intent.putExtra("coverId", coverId);
            context.startActivity(intent);
        });
    }

    @Override
    protected CoverListPresenter initPresenter() {
        return new CoverListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page_cover_libary;
    }

    private void setupRecyclerView() {
        // The adapter is constructed with coverId, so initView must read the extra before this
        // method runs.
        adapter = new ResourceSelectAdapter(coverId);
        // Load-more is off because showCovers delivers the whole list in one call.
        adapter.setEnableLoadMore(false);
        adapter.setOnResourceSelectListener(selectedId -> {

            HashMap<String, Object> map = new HashMap<>();
            map.put("cover", selectedId);
            // 更新用户信息
            UserManager.getInstance().updateUserInfo(map, (BasePresenter) presenter, true, new HomePageCoverSetListener(this));

        });
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mRv.setLayoutManager(manager);
        mRv.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarDarkMode(this);

        coverId = getIntent().getStringExtra("coverId");

        setupRecyclerView();
    }

    @Override
    protected void loadData() {
        // The loading state stays up until the presenter calls showCovers.
        MultiStateViewUtils.showLoading(mMsv);
        presenter.loadCovers();
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    public void showCovers(List<ResourceBean> covers) {
        // Both a null list and an empty one show the empty state, and the adapter is left
        // untouched.
        if (ArrayAndListUtils.isListEmpty(covers)) {
            MultiStateViewUtils.showEmpty(mMsv);
        } else {
            MultiStateViewUtils.showContent(mMsv);
            adapter.setNewData(covers);
            // A transparent footer is appended after the data each time a non-empty list arrives.
            CustomBmyFooterView footerView = new CustomBmyFooterView(getContext());
            footerView.setBackgroundColor(Color.TRANSPARENT);
            adapter.addFooterView(footerView);
        }
    }
}
