/*
 * Lets a logged-in user pick a child relationship description from ChildBean.ALL_RELATIONSHIPS and
 * returns it to the caller. startForResult checks login, then starts the screen with request code
 * 9003 and the current description. initView reads that description back and passes it to the list
 * adapter. Tapping a row writes the chosen string into the launching intent under the same key,
 * sets RESULT_OK and finishes the activity.
 */
package com.renvemex.neo.module.Mine.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.ChildBean;
import com.renvemex.neo.module.Mine.view.adapter.StringTagAdapter;
import com.renvemex.neo.util.LoginManager;

public class RelationshipSelectActivity extends BaseActivity<BasePresenter> implements BaseView {
    @BindView(R.id.rv) RecyclerView mRv;

    private StringTagAdapter adapter;

    // 当前子女关系字符串
    private String selectedDesc;

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_relationship_select;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);

        Intent intent = getIntent();
        selectedDesc = intent.getStringExtra("relationshipDesc");
        setupList();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setupEvents() {
    }

    private void setupList() {
        LinearLayout headerSpace = new LinearLayout(getContext());
        headerSpace.setBackgroundColor(ResUtils.getColor(R.color.bg_gray));
        // Adds a 15 dp grey spacer above the list as a header view.
        headerSpace.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayInfoUtils.getInstance().dp2px(15)));
        adapter = new StringTagAdapter(selectedDesc);
        adapter.addHeaderView(headerSpace);
        adapter.isFirstOnly(false);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The clicked position is used directly as an index into ALL_RELATIONSHIPS, the same
            // list given to setNewData.
            String relationshipDesc = ChildBean.ALL_RELATIONSHIPS.get(position);
            // Reusing the launching intent returns the result under the same "relationshipDesc"
            // key the caller sent.
            Intent intent = getIntent();
            intent.putExtra("relationshipDesc", relationshipDesc);
            setResult(Activity.RESULT_OK, intent);
            BmyApp.finishCurrentActivity();
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(adapter);
        adapter.setNewData(ChildBean.ALL_RELATIONSHIPS);
    }

    /**
     * context is used for the login check and to build the intent, and activity is the one that
     * receives the result. Its onActivityResult must match request code 9003.
     */
    public static void startForResult(Activity activity, Context context, String relationshipDesc) {
        LoginManager.requireLogin(context, () -> {
            Intent intent = new Intent(context, RelationshipSelectActivity.class);
            intent.putExtra("relationshipDesc", relationshipDesc);
            activity.startActivityForResult(intent, 9003);
        });
    }
}
