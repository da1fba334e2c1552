/*
 * Lets the signed-in user build a list of content items of one type. A left column shows source
 * lists and a right grid shows the chosen list's items, each of which can be tapped to toggle
 * selection. loadData sends two presenter requests, one for the source lists and one for the ids
 * already picked, and applySelection waits for both before marking matching items as selected.
 * selectedIds is the shared selection: toggleItem edits it, it enables the bottom button, and it
 * is sent to the presenter on create. A successful create opens the resulting list screen after
 * short delays.
 */
package com.renvemex.neo.module.Mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.View.CustomBottomBtn;
import com.renvemex.neo.content.presenter.ContentItemListView;
import com.renvemex.neo.content.presenter.ContentItemPresenter;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemListBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.module.Mine.view.adapter.ContentItemGridAdapter;
import com.renvemex.neo.module.Mine.view.adapter.ContentItemSelectAdapter;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kennyc.view.MultiStateView;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import per.goweii.actionbarex.common.ActionBarSuper;

public class ContentItemListCreateActivity extends BaseActivity<ContentItemPresenter> implements ContentItemListView {

    /**
     * Only the type is passed, inside a nested Bundle; the user id is taken from the signed-in
     * user instead.
     */
    public static void launch(Context context, ContentItemRealType type) {
        LoginManager.requireLogin(context, () -> {
            Intent intent = new Intent(context, ContentItemListCreateActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", type);
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        });
    }

    @BindView(R.id.abs) ActionBarSuper mAbs;
    @BindView(R.id.msv) MultiStateView mMsv;
    @BindView(R.id.rv_left) RecyclerView mRvLeft;
    @BindView(R.id.rv_right) RecyclerView mRvRight;
    @BindView(R.id.cbb_create) CustomBottomBtn mCbbCreate;

    private SimpleListener retryListener;

    private String userId;
    private String title;
    private ContentItemRealType type;

    private List<ContentItemListBean> itemLists;
    /**
     * Ids the server reports as already chosen; null until showItemIds runs, which keeps
     * applySelection waiting.
     */
    private List<String> serverSelectedIds;
    private ContentItemListBean selectedList;
    /**
     * Ids currently selected; starts empty and is filled by applySelection and toggleItem.
     */
    private List<String> selectedIds = new ArrayList<>();

    private ContentItemSelectAdapter leftAdapter;
    private ContentItemGridAdapter rightAdapter;

    @Override
    protected ContentItemPresenter initPresenter() {
        return new ContentItemPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_content_item_list_create;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        type = (bundle != null) ? (ContentItemRealType) bundle.getSerializable("type") : ContentItemRealType.Book;
        // userId stays null when no user is stored.
        if (UserManager.getInstance().getUser() != null) {
            userId = UserManager.getInstance().getUser().getId();
        }
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);

        retryListener = this::loadData;

        initLeftList();
        initRightList();
        updateCreateButton();
    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);

        // Both requests go out together and may answer in either order.
        presenter.loadInitData(type);
        presenter.loadContentItemIds(type, userId);
    }

    @Override
    public void onInitError(boolean hasDefaultData, String msg) {
        // Either failure replaces the page with the error state, whose retry reruns both requests.
        AppHelper.showStateErrorWithType(mMsv, hasDefaultData, false, retryListener);
    }

    @Override
    public void onDetailError(boolean hasDefaultData, String msg) {
        AppHelper.showStateErrorWithType(mMsv, hasDefaultData, false, retryListener);
    }

    @Override
    public void showInitData(List<ContentItemListBean> itemLists, String title) {
        this.title = title;
        this.itemLists = itemLists;
        applySelection();
    }

    @Override
    public void showItemIds(List<String> ids) {
        this.serverSelectedIds = ids;
        applySelection();
    }

    @Override
    protected void setupEvents() {
        mCbbCreate.setCustomBottomBtnListener(new CustomBottomBtn.BottomBtnListener() {
            @Override
            public void onClick() {
                // The tap is checked here as well as by updateCreateButton; the toast asks the
                // user to select something first.
                if (selectedIds.size() == 0) {
                    ToastUtils.show("请先选择");
                } else {
                    WaitDialog.H(BmyApp.getCurrentBaseActivity(), "创建中...").A(true);
                    presenter.createContentItemList(type, selectedIds);
                }
            }
        });
    }

    @Override
    public void onCreateSuccess() {
        TipDialog.y();
        TipDialog.F(this, "创建成功", TipDialog.TYPE.SUCCESS);
        // After one second the list screen is opened. Half a second after that,
        // BmyApp.finishPreviousActivity is called with this class.
        DelayUtils.runOnActivityDelayed(this, 1000, () -> {

            AppHelper.openContentItemList(type, userId);

            DelayUtils.runOnActivityDelayed(getActivity(), 500, () -> {
                BmyApp.finishPreviousActivity(ContentItemListCreateActivity.class);
            });
        });
    }

    @Override
    public void onCreateFailed() {
        TipDialog.y();
    }

    // Runs once both the lists and the already selected ids have arrived
    private void applySelection() {
        if (itemLists == null || serverSelectedIds == null) return;
        MultiStateViewUtils.showContent(mMsv);
        if (!TextUtils.isEmpty(title)) {
            mAbs.getTitleTextView().setText(title);
        }
        // For example, take server ids a and c, a first list holding a and b, and a second holding
        // c. Then items a and c are flagged and selectedIds becomes a, c.
        for (ContentItemListBean list : itemLists) {
            for (ContentItemBean item : list.getItems()) {
                if (serverSelectedIds.contains(item.getId())) {
                    item.setSelected(true);
                    selectedIds.add(item.getId());
                }
            }
        }
        refreshLeftList();
        // The first list is highlighted only when none is chosen yet, so a later rerun keeps the
        // user's current list.
        if (selectedList == null && !itemLists.isEmpty()) {
            ContentItemListBean first = itemLists.get(0);
            first.setSelected(true);
            selectedList = first;
        }
        // refreshRightList reads selectedList, so it runs only when one exists; with no lists the
        // right grid is left unchanged.
        if (selectedList != null) {
            refreshRightList();
        }
        updateCreateButton();
    }

    private void initLeftList() {
        leftAdapter = new ContentItemSelectAdapter();
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Exactly one list ends up flagged: every flag is cleared and only the row at the
                // tapped position is set. This relies on adapter positions matching itemLists
                // indexes.
                for (int i = 0; i < itemLists.size(); i++) {
                    ContentItemListBean list = itemLists.get(i);
                    list.setSelected(false);
                    if (i == position) {
                        list.setSelected(true);
                        selectedList = list;
                    }
                }

                leftAdapter.setNewData(itemLists);
                refreshRightList();
            }
        });

        mRvLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvLeft.setAdapter(leftAdapter);
    }

    private void initRightList() {
        rightAdapter = new ContentItemGridAdapter(type);
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContentItemBean item = (ContentItemBean) rightAdapter.getData().get(position);
                toggleItem(item);
            }
        });
        // Shop items use two columns and every other type uses three.
        int gridCount = type == ContentItemRealType.Shop ? 2 : 3;
        mRvRight.setLayoutManager(new GridLayoutManager(getContext(), gridCount));
        mRvRight.setAdapter(rightAdapter);
    }

    private void toggleItem(ContentItemBean item) {
        boolean selected = !item.isSelected();
        item.setSelected(selected);

        if (!selected) {
            // The loop breaks right after removing, so the for-each iterator never advances over
            // the changed list, which would throw a ConcurrentModificationException. Only the
            // first matching id is removed.
            for (String id : selectedIds) {
                if (item.getId().equals(id)) {
                    selectedIds.remove(id);
                    break;
                }
            }
        } else {
            selectedIds.add(item.getId());
        }

        // Both lists and the button are redrawn from the flags and selectedIds just changed.
        refreshLeftList();
        refreshRightList();
        updateCreateButton();
    }

    private void updateCreateButton() {
        // The button is enabled exactly when at least one id is selected.
        boolean enable = !ArrayAndListUtils.isListEmpty(selectedIds);
        mCbbCreate.setEnable(enable);
    }

    private void refreshLeftList() {
        leftAdapter.setNewData(itemLists);
    }

    private void refreshRightList() {
        // Shows the items of the highlighted list; selectedList must be non-null here.
        rightAdapter.setNewData(selectedList.getItems());
    }
}
