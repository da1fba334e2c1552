/*
 * Shows the current user's children in a list read from UserManager. From the list the user can
 * open a child for editing, add a child, or delete one, and the add button is hidden once five
 * children exist. The list is filled from the UserManager cache in three places: in loadData, on
 * each NoOpActionW event delivered on the main thread, and after a delete once refreshUserInfo
 * succeeds. A delete runs from the confirm dialog to presenter.deleteChild, and the presenter
 * answers through onChildDeleted or onChildDeleteFailed. Every one of these paths uses the adapter
 * that initList creates in initView.
 */
package com.renvemex.neo.module.Mine.view;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.SuccessFailedListener;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.content.presenter.MineDeletePresenter;
import com.renvemex.neo.content.presenter.MineDeleteView;
import com.renvemex.neo.common.Bean.ChildBean;
import com.renvemex.neo.common.View.CustomBottomBtn;
import com.renvemex.neo.event.NoOpActionW;
import com.renvemex.neo.module.Mine.view.adapter.ChildrenAdapter;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildrenListActivity extends BaseActivity<MineDeletePresenter> implements MineDeleteView {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.cbb_add)
    CustomBottomBtn mCbbAdd;
    private ChildrenAdapter adapter;

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);
        initList();
    }

    @Override
    protected void loadData() {
        // If the cached list is null or empty, nothing is set, so the adapter keeps what it had
        // and the add button keeps its layout visibility.
        List<ChildBean> children = UserManager.getInstance().getChildren();
        if (!ArrayAndListUtils.isListEmpty(children)) {
            adapter.setNewData(children);
            updateAddButton(children);
        }
    }

    @Override
    protected void setupEvents() {
        // The add button opens ChildrenInfoActivity without a child, whereas onChildOpen uses
        // startEdit with the tapped child.
        mCbbAdd.setCustomBottomBtnListener(() -> ChildrenInfoActivity.start(getContext()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_children_list;
    }

    @Override
    protected MineDeletePresenter initPresenter() {
        return new MineDeletePresenter();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(NoOpActionW event) {
        // The event can be delivered after the activity is destroyed, and returning early keeps
        // the adapter and button from being touched then.
        if (isDestroyed()) return;

        List<ChildBean> children = UserManager.getInstance().getChildren();
        // Unlike loadData, this passes the list even when it is empty, so removing the last child
        // elsewhere also empties this screen.
        adapter.setNewData(children);
        updateAddButton(children);
    }

    private void initList() {
        adapter = new ChildrenAdapter();
        adapter.setOnChildrenAdapterListener(new ChildrenAdapter.OnChildrenAdapterListener() {
            @Override
            public void onChildRemove(ChildBean childBean) {
                showDeleteConfirm(childBean);
            }

            @Override
            public void onChildOpen(ChildBean childBean) {
                ChildrenInfoActivity.startEdit(getContext(), childBean);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(adapter);
    }

    public static void start(Context context) {
        // The intent is built and started only inside the callback given to requireLogin, so the
        // activity opens only when LoginManager runs that callback.
        LoginManager.requireLogin(context, () -> {
            Intent intent = new Intent(context, ChildrenListActivity.class);
            context.startActivity(intent);
        });
    }


    /* Helper */
    private void updateAddButton(List<ChildBean> list) {
        // The add button is hidden once five children exist
        boolean showAdd = list.size() < 5;
        // mCbbAdd is null after the view binding's unbind, which can happen before a late refresh
        // callback arrives.
        if (mCbbAdd != null) {
            // For example, 4 children give size 4 < 5, so the button is visible; 5 children make
            // the check false, so it is gone.
            mCbbAdd.setVisibility(VisibleUtils.getVisibleOrGone(showAdd));
        }
    }

    /* DELETE */
    private void showDeleteConfirm(ChildBean childBean) {
        com.kongzue.dialog.c.b_2 dialog = com.kongzue.dialog.c.b_2.F(this);
        dialog.O("提示");
        dialog.K("此操作会清空孩子的所有记录\n确认要删除吗？");
        dialog.I("取消", (dialogInterface, v) -> false);
        // Only the handler registered with the "确定" label calls deleteChild; both handlers return
        // false.
        dialog.M("确定", (dialogInterface, v) -> {
            deleteChild(childBean);
            return false;
        });
        dialog.P();
    }

    private void deleteChild(ChildBean childBean) {
        // Only the id is sent, and the list is not changed here; it updates only after the
        // presenter reports success through onChildDeleted.
        presenter.deleteChild(childBean.getId());
    }

    @Override
    public void onChildDeleted() {
        // After a delete, the user info is refreshed so that getChildren reflects the removal. The
        // toast and the list update wait for that refresh, and a failed refresh leaves the list as
        // it was.
        UserManager.getInstance().refreshUserInfo(presenter, new SuccessFailedListener() {
            @Override
            public void onSuccess() {
                ToastUtils.show("删除成功");

                List<ChildBean> list = UserManager.getInstance().getChildren();
                adapter.setNewData(list);
                updateAddButton(list);
            }

            @Override
            public void onFailed(boolean isNetException, String msg) {

            }
        });
    }

    @Override
    public void onChildDeleteFailed(boolean showToast, String msg) {
        // The presenter's msg is not shown; when a toast is wanted, a fixed network message is
        // used instead.
        if (showToast) {
            ToastUtils.show("删除失败，请检查网络连接后重试");
        }
    }

}
