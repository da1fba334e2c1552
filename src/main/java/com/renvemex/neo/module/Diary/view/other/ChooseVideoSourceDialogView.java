/*
 * Lets the user choose where to open a video by splitting the given sources into those whose app
 * AppHelper reports installed and the rest, shown in a second list under a title. setData does the
 * split and fills the two adapters. A tap in either list reports that source's AppType and URL to
 * the listener and dismisses the dialog. The listener is set through its setter, and show() must
 * run before dismissal has any effect.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.AppType;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.View.VideoSourceAdapter;
import com.renvemex.neo.common.View.VideoSourceCompactAdapter;
import com.renvemex.neo.module.ContentItem.model.VideoSourcesBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialog.c.a_2;

import java.util.ArrayList;
import java.util.List;

public class ChooseVideoSourceDialogView extends LinearLayout {

    public interface OnVideoSourceChosenListener {
        void onSourceChosen(AppType appType, String url);
    }

    private ImageView closeButton;
    private RecyclerView primaryRecycler;
    private TextView titleView;
    private RecyclerView secondaryRecycler;

    /**
     * Holds sources whose app is installed; secondaryAdapter holds those whose app is not.
     */
    private VideoSourceAdapter primaryAdapter;
    private VideoSourceCompactAdapter secondaryAdapter;

    /**
     * Null until the setter is called; taps then report nothing and leave the dialog open.
     */
    private OnVideoSourceChosenListener listener;

    /**
     * Set only by show(); dismissDialog does nothing while it is null.
     */
    private a_2 dialog;

    public ChooseVideoSourceDialogView(Context context) {
        this(context, null);
    }

    public ChooseVideoSourceDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No data or listener is set here; setData and the listener setter are called afterwards.
     */
    public ChooseVideoSourceDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.include_choose_video_source_dialog, this, true);

        closeButton = findViewById(R.id.closeBtn);
        primaryRecycler = findViewById(R.id.primaryRecycler);
        titleView = findViewById(R.id.titleView);
        secondaryRecycler = findViewById(R.id.secondaryRecycler);


        setupPrimaryList();
        setupSecondaryList();
        setCloseListener();
    }

    private void setCloseListener() {
        closeButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (dialog != null) {
                    dismissDialog();
                }
            }
        });
    }

    private void setupPrimaryList() {
        primaryAdapter = new VideoSourceAdapter();
        primaryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes the adapter's own data, so it reports the source in
                // that row of the installed list.
                VideoSourcesBean item = (VideoSourcesBean) primaryAdapter.getData().get(position);
                if (listener != null) {
                    listener.onSourceChosen(item.getSourceType(), item.getUrl());
                    dismissDialog();
                }
            }
        });

        // Vertical scrolling is turned off, so the list does not scroll on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        primaryRecycler.setLayoutManager(layoutManager);
        primaryRecycler.setAdapter(primaryAdapter);
    }

    private void setupSecondaryList() {
        secondaryAdapter = new VideoSourceCompactAdapter();
        secondaryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same reporting as the primary list, taken from the not-installed sources.
                VideoSourcesBean item = (VideoSourcesBean) secondaryAdapter.getData().get(position);
                if (listener != null) {
                    listener.onSourceChosen(item.getSourceType(), item.getUrl());
                    dismissDialog();
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        secondaryRecycler.setLayoutManager(layoutManager);
        secondaryRecycler.setAdapter(secondaryAdapter);
    }

    /**
     * Builds the dialog from the current BaseActivity and this view and keeps it for dismissal;
     * with no current activity nothing is shown.
     */
    public void show() {
        BaseActivity currentActivity = BmyApp.getCurrentBaseActivity();
        if (currentActivity != null) {
            a_2 bottomDialog = a_2.y(currentActivity, this);
            bottomDialog.t(true);
            bottomDialog.s(a_2.b_2.BOTTOM);
            dialog = bottomDialog;
        }
    }

    /**
     * A null or empty list returns at once, leaving whatever was shown before. Example: three
     * sources where only the first's app is installed put one in the primary list and two in the
     * secondary list.
     */
    public void setData(List<VideoSourcesBean> allSources) {
        if (ArrayAndListUtils.isListEmpty(allSources)) {
            return;
        }

        List<VideoSourcesBean> primaryList = new ArrayList<>();
        List<VideoSourcesBean> secondaryList = new ArrayList<>();

        for (VideoSourcesBean item : allSources) {
            AppType appType = item.getSourceType();
            appType.getAppPackageName();
            boolean isAppInstalled = AppHelper.isAppInstalled(appType);
            if (isAppInstalled) {
                primaryList.add(item);
            } else {
                secondaryList.add(item);
            }
        }

        // An adapter is only given data when its part is non-empty; otherwise it keeps its earlier
        // data.
        if (!ArrayAndListUtils.isListEmpty(primaryList)) {
            primaryAdapter.setNewData(primaryList);
        }

        if (!ArrayAndListUtils.isListEmpty(secondaryList)) {
            secondaryAdapter.setNewData(secondaryList);
        } else {
            // When every source's app is installed, the title and second list are hidden, and a
            // later call does not show them again.
            VisibleUtils.setGONE(titleView, secondaryRecycler);
        }
    }

    /**
     * Replaces any earlier listener; both lists report through this one.
     */
    public void setOnChooseVideoSourceDialogListener(OnVideoSourceChosenListener listener) {
        this.listener = listener;
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.f();
        }
    }
}
