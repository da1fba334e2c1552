/*
 * Shows a bottom sheet for tuning image adjustments: a row of adjustment items picks which of five
 * two-way seek bars is visible, and moving a bar stores the value on the matching AdjustItem and
 * reports it to an AdjustListener. The constructor builds the items and the selection as fields,
 * so values outlive a single showing of the same instance. Each time the dialog shows, the bars
 * are set from the stored values and only the selected item's bar is made visible. Holding the top
 * area reports a long press and then its end, and dismissal reports onDismiss before the sheet
 * closes.
 */
package com.renvemex.neo.module.ImageEdit;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.module.ImageEdit.adjust.AdjustAdapter;
import com.renvemex.neo.module.ImageEdit.adjust.AdjustItem;
import com.renvemex.neo.module.ImageEdit.adjust.AdjustType;
import com.renvemex.neo.module.ImageEdit.adjust.TwoWaysSeekBar;
import com.renvemex.neo.util.DelayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class AdjustBottomSheet extends BottomSheetDialogFragment {

    private ImageView closeButton;
    /**
     * Bound in setupDialog from the sheet container's layout params; the drag callback below calls
     * it, so it has to be set before the user can drag.
     */
    private BottomSheetBehavior<View> behavior;

    private AdjustAdapter adapter;
    private TwoWaysSeekBar brightnessBar;
    private TwoWaysSeekBar hueBar;
    private TwoWaysSeekBar contrastBar;
    private TwoWaysSeekBar saturationBar;
    private TwoWaysSeekBar particleBar;
    /**
     * pressing is true from ACTION_DOWN until the finger lifts or leaves the top area. longPressed
     * is set only if pressing still holds when the 100 ms delayed task runs, and it decides
     * whether a release sends onTouchEnd.
     */
    private boolean pressing;
    private boolean longPressed;

    private AdjustListener listener;

    /**
     * The items shown in the selector, which also store each type's progress: syncSeekBars reads
     * them and updateProgress writes them.
     */
    private List<AdjustItem> adjustItems = new ArrayList<>();
    /**
     * Starts as the brightness item and changes on each item tap; when the dialog shows, it picks
     * which bar is visible.
     */
    private AdjustItem selectedItem;

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Whenever the user starts dragging the sheet, its state is set back to expanded,
            // which keeps the sheet from being dragged down; it still closes through the close
            // button or an outside touch.
            if (newState == BottomSheetBehavior.STATE_DRAGGING){
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    public AdjustBottomSheet() {
        super();
        // Only the brightness item is built with true, matching selectedItem below, and each item
        // is built with 0f; the array handed to the list holds item1 to item4.
        this.adjustItems.clear();
        AdjustItem item1 = new AdjustItem(AdjustType.BRIGHTNESS, "亮度", 2131232783, true, 0f);
        AdjustItem item2 = new AdjustItem(AdjustType.CONTRAST, "对比度", 2131232784, false, 0f);
        AdjustItem item3 = new AdjustItem(AdjustType.HUE, "色温", 2131232785, false, 0f);
        AdjustItem item4 = new AdjustItem(AdjustType.SATURATION, "饱和度", 2131232787, false, 0f);
        AdjustItem item5 = new AdjustItem(AdjustType.PARTICLE, "颗粒度", 2131232786, false, 0f);
        AdjustItem[] items = new AdjustItem[]{item1, item2, item3, item4};
        this.adjustItems.addAll(ArrayAndListUtils.arrayToList(items));
        this.selectedItem = item1;
    }

    // 弹出动画消失回调
    private void dismissWithCallback(){
        // The listener hears onDismiss first; dismissAllowingStateLoss then closes the sheet
        // without throwing if the host's state has already been saved.
        AdjustListener listener = this.listener;
        if(listener != null) {
            listener.onDismiss();
        }
        dismissAllowingStateLoss();
    }

    // 设置窗口
    private void setupWindow(Dialog dialog){
        if(dialog == null || dialog.getWindow() == null){
            return;
        }

        Window window = dialog.getWindow();
        // A full-screen layout, a transparent window background and dimAmount 0 together leave the
        // content behind the sheet visible and undarkened.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.0F;
        window.setAttributes(layoutParams);
    }

    // 给所有的拖动条设置初始值
    private void syncSeekBars(){
        // Each stored item sets the bar of its own type, and a bar whose type has no item keeps
        // its current value. The bars must already be bound by setupDialog, which is why this runs
        // from the show listener.
        for(AdjustItem item : this.adjustItems){
            switch (item.getType()){
                case BRIGHTNESS:
                    this.brightnessBar.setProgress(item.getProgress());
                    break;
                case HUE:
                    this.hueBar.setProgress(item.getProgress());
                    break;
                case CONTRAST:
                    this.contrastBar.setProgress(item.getProgress());
                    break;
                case SATURATION:
                    this.saturationBar.setProgress(item.getProgress());
                    break;
                case PARTICLE:
                    this.particleBar.setProgress(item.getProgress());
                    break;
            }
        }
    }

    // item进度改变
    private void updateProgress(AdjustType type, double progress){
        // Only the first item of the given type is updated, and the listener is called even when
        // no item matched. The bar's double is narrowed to float for both the item and the
        // listener.
        for(AdjustItem item : this.adjustItems){
            if(item.getType() == type){
                item.setProgress((float)progress);
                break;
            }
        }

        AdjustListener myListener = this.listener;
        if(myListener != null){
            myListener.onProgressChanged(type, (float)progress);
        }
    }

    // 选择指定的
    private void selectItem(AdjustItem targetItem){
        // Every flag is cleared before the target's is set, so only the tapped item shows as
        // selected; the same list is then handed to the adapter again so it redraws. targetItem
        // must be non-null and the adapter must already exist.
        for(AdjustItem item : this.adjustItems){
            item.setSelected(false);
        }

        targetItem.setSelected(true);
        this.adapter.setNewData(this.adjustItems);
    }

    // 显示指定的ItemSeekBar
    private void showSeekBarFor(AdjustItem item){
        // All five bars are first made INVISIBLE, which keeps their layout space, and then only
        // the bar for the item's type is shown. For example, tapping the contrast item hides
        // brightnessBar and shows contrastBar.
        VisibleUtils.setINVISIBLE(this.brightnessBar, this.hueBar, this.contrastBar, this.saturationBar, this.particleBar);
        switch (item.getType()){
            case BRIGHTNESS:
                VisibleUtils.setVISIBLE(this.brightnessBar);
                break;
            case HUE:
                VisibleUtils.setVISIBLE(this.hueBar);
                break;
            case CONTRAST:
                VisibleUtils.setVISIBLE(this.contrastBar);
                break;
            case SATURATION:
                VisibleUtils.setVISIBLE(this.saturationBar);
                break;
            case PARTICLE:
                VisibleUtils.setVISIBLE(this.particleBar);
                break;
        }
    }

    /*******************************************  ⬇️ 重写 ⬇️ ********************************************/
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
    public void setOnAdjustBottomSheetDialogFragmentListener(AdjustListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), 2131558606, null);
        dialog.setContentView(contentView);

        // The inflated view's parent is the bottom sheet container the dialog created, and its
        // CoordinatorLayout params carry the BottomSheetBehavior; this cast relies on
        // setContentView having run just above.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        this.behavior = (BottomSheetBehavior) params.getBehavior();
        this.behavior.setBottomSheetCallback(this.bottomSheetCallback);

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

        // 顶部区域：按住时通知长按，抬起或移出时通知结束
        final RelativeLayout topLayout = (RelativeLayout) contentView.findViewById(R.id.parentContainer);
        // Returning true consumes every event, so the gesture stays with this view. For example, a
        // press lifted after 60 ms clears pressing before the 100 ms task runs, so neither
        // onLongPress nor onTouchEnd is sent. A press held for 300 ms sends onLongPress at 100 ms
        // and onTouchEnd on release.
        topLayout.setOnTouchListener((view, motionEvent) -> {
            int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    pressing = true;
                    int holdTime = 100;
                    DelayUtils.runOnUiThreadDelayed(holdTime, () -> {
                        if(pressing){
                            longPressed = true;
                            AdjustListener myListener = listener;
                            if(myListener != null){
                                myListener.onLongPress();
                            }
                        }
                    });
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE: {
                    boolean isUp = motionEvent.getAction() == MotionEvent.ACTION_UP;
                    int x = (int)motionEvent.getRawX();
                    int y = (int)motionEvent.getRawY();
                    // The raw screen coordinates are tested against the top area, so a move that
                    // leaves it ends the press just as lifting does.
                    boolean pressedTop = AppHelper.isPointInView(topLayout, x, y);
                    if(isUp || !pressedTop){
                        pressing = false;
                        if(longPressed){
                            longPressed = false;
                            AdjustListener myListener = listener;
                            if(myListener != null){
                                myListener.onTouchEnd();
                            }
                        }
                    }
                    break;
                }
            }
            return true;
        });

        // SeekBar设置
        this.brightnessBar = contentView.findViewById(R.id.brightnessBar);
        this.contrastBar = contentView.findViewById(R.id.contrastBar);
        this.hueBar = contentView.findViewById(R.id.hueBar);
        this.saturationBar = contentView.findViewById(R.id.saturationBar);
        this.particleBar = contentView.findViewById(R.id.particleBar);

        // Each bar reports under its own type, so through updateProgress the value lands on the
        // matching item and reaches the listener.
        this.brightnessBar.setOnSeekBarChangeListener((seekBar, value) -> {
            updateProgress(AdjustType.BRIGHTNESS, value);
        });
        this.contrastBar.setOnSeekBarChangeListener((seekBar, value) -> {
            updateProgress(AdjustType.CONTRAST, value);
        });
        this.hueBar.setOnSeekBarChangeListener((seekBar, value) -> {
            updateProgress(AdjustType.HUE, value);
        });
        this.saturationBar.setOnSeekBarChangeListener((seekBar, value) -> {
           updateProgress(AdjustType.SATURATION, value);
        });
        this.particleBar.setOnSeekBarChangeListener((seekBar, value) -> {
            updateProgress(AdjustType.PARTICLE, value);
        });

        // Adjust选择列表
        RecyclerView adjustList = contentView.findViewById(R.id.adjustList);
        // One span per item puts the items in a single row; the count is read once here, from
        // adjustItems as the constructor built it.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), this.adjustItems.size());
        adjustList.setLayoutManager(layoutManager);
        this.adapter = new AdjustAdapter();
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The tapped item becomes selectedItem, the selection flags are redrawn, and that
                // item's bar replaces the one shown.
                selectedItem = adjustItems.get(position);
                selectItem(selectedItem);
                showSeekBarFor(selectedItem);
            }
        });
        adjustList.setAdapter(this.adapter);
        this.adapter.setNewData(this.adjustItems);

        // BottomSheet显示回调
        dialog.setOnShowListener(dialogInterface -> {
            syncSeekBars();
            showSeekBarFor(selectedItem);
        });
    }

    /**
     * 监听器
     */
    public interface AdjustListener{
        void onProgressChanged(AdjustType type, float progress);
        void onTouchEnd();
        void onLongPress();
        void onDismiss();
    }
}
