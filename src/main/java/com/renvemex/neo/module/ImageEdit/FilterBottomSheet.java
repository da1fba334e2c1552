/*
 * Shows a bottom sheet with a horizontal list of filter thumbnails built from a source bitmap;
 * tapping one reports that filter's key to a FilterListener and marks it as selected.
 * setSourceBitmap starts a background FilterTask, which runs the names in
 * InstaFilterHelper.filterNames through the shared helper. The task hands the finished list to the
 * UI thread, where it replaces filterItems and refreshes the adapter if setupDialog has created
 * it. Once the list has items, later bitmaps no longer start a reload, and onDetach cancels any
 * pending task and releases the helper's filters.
 */
package com.renvemex.neo.module.ImageEdit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.module.ImageEdit.filter.FilterItem;
import com.renvemex.neo.module.ImageEdit.filter.FilterThumbAdapter;
import com.renvemex.neo.module.ImageEdit.filter.InstaFilterHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class FilterBottomSheet extends BottomSheetDialogFragment {

    /**
     * Used by the background task when it applies filters; it is null in the no-argument form.
     */
    private Context context;
    private FilterThumbAdapter adapter;
    private ImageView closeButton;

    /**
     * Empty until a FilterTask finishes; while it is empty, each setSourceBitmap call starts a new
     * load, and once filled, later bitmaps do not rebuild it.
     */
    private List<FilterItem> filterItems = new ArrayList<>();
    private Bitmap sourceBitmap;
    private InstaFilterHelper filterProcessor;
    private FilterListener listener;

    /**
     * The load in progress or the last one run; it is kept so that a newer load or onDetach can
     * cancel it.
     */
    private FilterTask loadTask;

    public FilterBottomSheet(Context context, InstaFilterHelper instaFilterProcessor) {
        super();
        this.context = context;
        this.filterProcessor = instaFilterProcessor;
    }

    /**
     * The form the fragment manager recreates a showing sheet with after a rotation or a restore.
     * That sheet has no bitmap and lists no thumbnails; its editor builds a sheet of its own.
     */
    public FilterBottomSheet() {
        this(null, new InstaFilterHelper());
    }

    // 设置窗口
    private void setupWindow(Dialog dialog){
        if(dialog == null || dialog.getWindow() == null){
            return;
        }

        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.0F;
        window.setAttributes(layoutParams);
    }

    // 选中指定
    private void selectItem(FilterItem targetItem){
        // Every flag is cleared before the target's is set, so only the tapped thumbnail shows as
        // selected; the list is then resubmitted so the adapter redraws.
        for (FilterItem item : this.filterItems){
            item.setSelected(false);
        }

        targetItem.setSelected(true);
        this.adapter.setNewData(this.filterItems);
    }

    // 弹出动画消失回调
    private void dismissWithCallback(){
        FilterListener listener = this.listener;
        if(listener != null) {
            listener.onDismiss();
        }
        this.dismissAllowingStateLoss();
    }

    /**
     * 设置源Bitmap，若滤镜列表为空则开始加载ThumbIcon
     */
    public void setSourceBitmap(Bitmap sourceBitmap){
        this.sourceBitmap = sourceBitmap;
        // For example, a first call with an empty list cancels nothing and starts a task. A second
        // call before that task finishes cancels it and starts another. A call after the
        // thumbnails have arrived only stores the bitmap.
        if(ArrayAndListUtils.isListEmpty(this.filterItems)){
            if(this.loadTask != null){
                this.loadTask.cancel(true);
            }
            this.loadTask = new FilterTask();
            this.loadTask.execute(this.sourceBitmap);
        }
    }

    /*******************************************  ⬇️ 重写 ⬇️ ********************************************/
    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling stops the thumbnail loop before its next filter and means onPostExecute will not
        // run for that task. After that, the helper's filters are released.
        if(this.loadTask != null){
            this.loadTask.cancel(true);
        }
        this.filterProcessor.releaseFilters();
    }

    /**
     * BottomSheet消失回调（外部点击、手势、硬件返回键）
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        this.dismissWithCallback();
    }

    /*******************************************  ⬇️ 外部 ⬇️ ********************************************/
    /**
     * 监听器
     */
    public void setOnFilterBottomSheetDialogFragmentListener(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), 2131558607, null);
        dialog.setContentView(contentView);

        // 触摸外侧dismiss
        dialog.setCanceledOnTouchOutside(true);

        // 设置窗口
        this.setupWindow(dialog);
        // 消除默认白色背景
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // Close Button设置
        this.closeButton = contentView.findViewById(R.id.close_button);
        this.closeButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                dismiss();
            }
        });

        // Filter选择列表
        RecyclerView filterList = contentView.findViewById(R.id.filterList);
        // The adapter gets the current filterItems at once, which is empty if the task has not
        // finished; onPostExecute fills it later through the same adapter field.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity(), RecyclerView.HORIZONTAL, false);
        filterList.setLayoutManager(layoutManager);
        this.adapter = new FilterThumbAdapter();
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The item is read from the adapter's own data, so it matches the tapped
                // thumbnail; the listener receives the key before the selection is redrawn.
                FilterItem item = FilterBottomSheet.this.adapter.getData().get(position);

                FilterListener listener = FilterBottomSheet.this.listener;
                if(listener != null) {
                    listener.onFilterSelected(item.getKey());
                }

                FilterBottomSheet.this.selectItem(item);
            }
        });
        filterList.setAdapter(this.adapter);
        this.adapter.setNewData(this.filterItems);
    }

    /**
     * 监听器
     */
    public interface FilterListener {
        void onFilterSelected(String filterName);
        void onDismiss();
    }

    /**
     * 生成滤镜缩略图的任务
     */
    private final class FilterTask extends AsyncTask<Bitmap, Void, List<FilterItem>> {
        @Override
        protected List<FilterItem> doInBackground(Bitmap... images) {
            // The first filter name starts selected. Each thumbnail is filtered from the
            // sourceBitmap field. The items go into a list of their own; the UI thread takes it over
            // in onPostExecute.
            List<FilterItem> items = new ArrayList<>();
            // isCancelled is checked before each filter, so a cancelled task stops after the
            // filter it is currently applying.
            for(int i = 0; i < InstaFilterHelper.filterNames.length && !isCancelled(); i++) {
                String filterName = InstaFilterHelper.filterNames[i];
                boolean selected = (i == 0);
                Bitmap thumbBitmap = filterProcessor.applyFilter(context, sourceBitmap, filterName);
                FilterItem item = new FilterItem(filterName, thumbBitmap, selected);
                items.add(item);
            }
            return items;
        }

        @Override
        protected void onPostExecute(List<FilterItem> filterItems2) {
            super.onPostExecute(filterItems2);
            // The list built in the background replaces filterItems here on the UI thread. If
            // setupDialog has not run yet, adapter is null, and setupDialog later reads
            // filterItems itself.
            filterItems = filterItems2;
            if (adapter != null) {
                adapter.setNewData(filterItems);
            }
        }
    }

}
