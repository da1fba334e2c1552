/*
 * Shows a bottom sheet with two pickers: a four-column grid of fixed drawable resources, decoded
 * to a Bitmap on tap, and a six-column grid of sticker text taken from stickerNames. A tap passes
 * the choice to the StickerListener, reports onDismiss and closes the sheet. The icon grid gets
 * its data as soon as setupDialog builds it, but the text grid is filled each time the dialog
 * shows. So the names listed are the ones set with setStickerNames before showing.
 */
package com.renvemex.neo.module.ImageEdit;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.module.ImageEdit.option.IconAdapter;
import com.renvemex.neo.module.ImageEdit.option.TextAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StickerBottomSheet extends BottomSheetDialogFragment {

    private View contentView;
    private TextAdapter adapter;
    private StickerListener listener;
    /**
     * setStickerNames replaces this reference rather than copying the list. Text taps index into
     * it, so it must match what the adapter was last given.
     */
    private List<String> stickerNames = new ArrayList<>();

    public interface StickerListener {
        void onStickerSelected(String text);
        void onBitmapSelected(Bitmap bitmap);
        void onDismiss();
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

    // 设置贴图列表Text
    private void setupStickerList(RecyclerView adjustList){
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 6);
        adjustList.setLayoutManager(layoutManager);
        this.adapter = new TextAdapter();
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The bounds check skips a tap whose position lies past the current names. With no
                // listener set, a tap neither reports nor closes the sheet.
                if(!ArrayAndListUtils.isListEmpty(stickerNames) && position < stickerNames.size()) {
                    String item = stickerNames.get(position);
                    // 回调给监听器
                    StickerListener listener = StickerBottomSheet.this.listener;
                    if(listener != null){
                        listener.onStickerSelected(item);
                        listener.onDismiss();
                        dismiss();
                    }
                }
            }
        });
        adjustList.setAdapter(this.adapter);
    }

    // 设置贴图列表图标
    private void setupStickerGrid(RecyclerView grid){
        // The grid shows this list in order, and the click handler indexes the same list, so a
        // position maps straight to a resource id.
        final List<Integer> iconResIds = Arrays.asList(
                2131232912,
                2131232913,
                2131232914,
                2131232915,
                2131232916,
                2131232917,
                2131232918,
                2131232919,
                2131232920,
                2131232921,
                2131232922,
                2131232923,
                2131232924,
                2131232925,
                2131232926,
                2131232927,
                2131232928,
                2131232929,
                2131232930,
                2131232931,
                2131232932,
                2131232933,
                2131232934,
                2131232935,
                2131232936,
                2131232937,
                2131232938,
                2131232939,
                2131232940,
                2131232941,
                2131232942
        );
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        grid.setLayoutManager(layoutManager);
        BaseQuickAdapter<Integer, BaseViewHolder> iconsAdapter = new IconAdapter();
        iconsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                if(!ArrayAndListUtils.isListEmpty(iconResIds) && position < iconResIds.size()) {
                    int resId = iconResIds.get(position);
                    // A new Bitmap is decoded from resources on every tap and handed to the
                    // listener.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);

                    StickerListener listener = StickerBottomSheet.this.listener;
                    if(listener != null){
                        listener.onBitmapSelected(bitmap);
                        listener.onDismiss();
                        dismiss();
                    }
                }
            }
        });
        grid.setAdapter(iconsAdapter);
        iconsAdapter.setNewData(iconResIds);
    }

    /*******************************************  ⬇️ 重写 ⬇️ ********************************************/
    /**
     * BottomSheet消失回调（外部点击、手势、硬件返回键）
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener hears onDismiss before dismiss is called.
        StickerListener listener = this.listener;
        if(listener != null){
            listener.onDismiss();
        }
        dismiss();
    }

    /*******************************************  ⬇️ 外部 ⬇️ ********************************************/
    /**
     * 监听器
     */
    public void setOnStickerBottomSheetDialogFragmentListener(StickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Kept in a field so that the parent container and both lists can be reached after
        // inflation.
        this.contentView = View.inflate(getContext(), 2131558608, null);
        dialog.setContentView(this.contentView);

        // 设置窗口
        this.setupWindow(dialog);
        // 消除默认白色背景
        ((View)this.contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // Icon列表
        this.setupStickerGrid(this.contentView.findViewById(R.id.iconGrid));
        // text列表
        this.setupStickerList(this.contentView.findViewById(R.id.stickerList));

        dialog.setOnShowListener(dialogInterface -> {
            // The current stickerNames go to the text grid on every show, so a list set after the
            // sheet appears is only listed the next time it shows.
            this.adapter.setNewData(this.stickerNames);
        });
    }

    /**
     * 设置贴纸文字列表（为空时保持原列表）
     */
    public void setStickerNames(List<String> values){
        // An empty list is ignored and the previous names stay; for example, passing an empty list
        // after three names leaves those three in place.
        if(!ArrayAndListUtils.isListEmpty(values)) {
            this.stickerNames = values;
        }
    }
}
