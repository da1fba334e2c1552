/*
 * Builds one clickable cell per entity in code and lays the cells out as equal-weight children of
 * a horizontal row. Two parallel lists, entities and items, share the same indexes: refreshItem
 * reads data from one and writes it into the views of the other, and setEntities rebuilds both
 * together. Selection is held in currentPosition. Taps go through onItemClick, which detects
 * double taps and asks for vetoes, while setCurrentPosition redraws every cell. Entity data
 * changed later only shows after refreshItem or setCurrentPosition is called.
 */
package com.renvemex.basic.ui.bottomNavigationBar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：每个 BottomNavigationEntity 一项，等宽排列。
 * 一项显示图标（选中 / 未选中）、文字（选中 / 未选中颜色，均为颜色资源 id）、
 * 右上角的数字角标（badgeNum > 0，超过 99 显示 "99+"）或小红点（showDot）。
 * 没有文字也没有图标的项只占位。
 *
 * 点击另一项时先问 BnbItemCanSelectListener（返回 false 则不切换），再切换并通知 BnbItemSelectListener；
 * 在当前项上快速点两下通知 BnbItemDoubleClickListener。
 * setCurrentPosition 由代码切换，不经过 canSelect，也会通知 BnbItemSelectListener。
 */
public class BottomNavigationBar extends LinearLayout {

    public interface BnbItemCanSelectListener {
        boolean canSelect(int position);
    }

    public interface BnbItemSelectListener {
        void onItemSelect(int position);
    }

    public interface BnbItemDoubleClickListener {
        void onItemDoubleClick(int position);
    }

    private static final int DEFAULT_TEXT_COLOR = Color.GRAY;

    /**
     * A copy of the caller's list, so adding or removing items in that list does not affect the
     * bar until setEntities is called again.
     */
    private final List<BottomNavigationEntity> entities = new ArrayList<>();

    private final List<ItemHolder> items = new ArrayList<>();

    /**
     * -1 means nothing is selected. It is the starting value, so every cell draws unselected until
     * a position is set.
     */
    private int currentPosition = -1;

    /**
     * Index and time of the previous tap, used by onItemClick to spot a second tap within the
     * double-tap timeout.
     */
    private int lastClickPosition = -1;

    private long lastClickTime;

    private BnbItemCanSelectListener canSelectListener;

    private BnbItemSelectListener selectListener;

    private BnbItemDoubleClickListener doubleClickListener;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setEntities(List<BottomNavigationEntity> entityList) {
        entities.clear();
        if (entityList != null) {
            entities.addAll(entityList);
        }
        // Old cells and holders are discarded together, so items stays aligned index by index with
        // entities.
        removeAllViews();
        items.clear();
        for (int i = 0; i < entities.size(); i++) {
            ItemHolder holder = createItem(i);
            items.add(holder);
            // Width 0 with weight 1 splits the bar's width equally among the cells.
            addView(holder.root, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            // currentPosition is not reset here. If the new list has a cell at that index, it is
            // drawn selected without notifying the select listener.
            refreshItem(i, i == currentPosition);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 切换到 position 并通知 BnbItemSelectListener（即使已是当前项）
     */
    public void setCurrentPosition(int position) {
        // Out-of-range positions, including -1, are ignored, so the selection cannot be cleared
        // this way.
        if (position < 0 || position >= items.size()) return;
        currentPosition = position;
        for (int i = 0; i < items.size(); i++) {
            // Every cell is redrawn, which also picks up any entity changes made since the last
            // refresh.
            refreshItem(i, i == position);
        }
        if (selectListener != null) {
            selectListener.onItemSelect(position);
        }
    }

    /**
     * 按实体当前的数据重画第 index 项
     */
    public void refreshItem(int index, boolean selected) {
        if (index < 0 || index >= items.size()) return;
        BottomNavigationEntity entity = entities.get(index);
        ItemHolder holder = items.get(index);

        int icon = selected ? entity.getSelectedIcon() : entity.getUnSelectIcon();
        // A resource id of 0 hides the icon and clears its drawable.
        if (icon != 0) {
            holder.icon.setImageResource(icon);
            holder.icon.setVisibility(VISIBLE);
        } else {
            holder.icon.setImageDrawable(null);
            holder.icon.setVisibility(GONE);
        }

        String text = entity.getText();
        // Only null hides the title; an empty string keeps the view visible with no text.
        if (text != null) {
            holder.title.setText(text);
            holder.title.setTextColor(resolveColor(selected ? entity.getSelectedTextColor() : entity.getUnSelectedTextColor()));
            holder.title.setVisibility(VISIBLE);
        } else {
            holder.title.setVisibility(GONE);
        }

        int badgeNum = entity.getBadgeNum();
        // The number takes precedence: when badgeNum > 0 the dot stays hidden even if showDot is
        // set. For example, 120 shows "99+".
        if (badgeNum > 0) {
            holder.badge.setText(badgeNum > 99 ? "99+" : String.valueOf(badgeNum));
            holder.badge.setVisibility(VISIBLE);
            holder.dot.setVisibility(GONE);
        } else {
            holder.badge.setVisibility(GONE);
            holder.dot.setVisibility(entity.isShowDot() ? VISIBLE : GONE);
        }
    }

    public void setBnbItemCanSelectListener(BnbItemCanSelectListener listener) {
        this.canSelectListener = listener;
    }

    public void setBnbItemSelectListener(BnbItemSelectListener listener) {
        this.selectListener = listener;
    }

    public void setBnbItemDoubleClickListener(BnbItemDoubleClickListener listener) {
        this.doubleClickListener = listener;
    }

    private void onItemClick(int position) {
        long now = SystemClock.elapsedRealtime();
        // Taps on any cell update this record. Tapping a new cell and then tapping it again within
        // the timeout therefore counts as a double tap on what is by then the current cell.
        boolean doubleClick = position == lastClickPosition
                && now - lastClickTime <= ViewConfiguration.getDoubleTapTimeout();
        lastClickPosition = position;
        lastClickTime = now;

        if (position == currentPosition) {
            if (doubleClick) {
                // Forgetting the position makes a third quick tap start a new pair instead of
                // firing again.
                lastClickPosition = -1;
                if (doubleClickListener != null) {
                    doubleClickListener.onItemDoubleClick(position);
                }
            }
            return;
        }
        // A vetoed tap is still recorded as the last click.
        if (canSelectListener != null && !canSelectListener.canSelect(position)) {
            return;
        }
        setCurrentPosition(position);
    }

    private int resolveColor(int colorRes) {
        // 0 means no color resource was set, so gray is used.
        if (colorRes == 0) return DEFAULT_TEXT_COLOR;
        return ContextCompat.getColor(getContext(), colorRes);
    }

    private int dp(float value) {
        // The cast truncates, so 2.5px becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private ItemHolder createItem(final int position) {
        Context context = getContext();
        ItemHolder holder = new ItemHolder();

        holder.root = new FrameLayout(context);
        // The lambda captures this cell's index, so each cell reports its own position.
        holder.root.setOnClickListener(v -> onItemClick(position));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);
        holder.root.addView(content, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        holder.icon = new ImageView(context);
        holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        content.addView(holder.icon, new LayoutParams(dp(24), dp(24)));

        holder.title = new TextView(context);
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        holder.title.setGravity(Gravity.CENTER);
        holder.title.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(2);
        content.addView(holder.title, titleParams);

        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setColor(Color.parseColor("#FF4D4F"));
        badgeBackground.setCornerRadius(dp(8));
        holder.badge = new TextView(context);
        holder.badge.setBackground(badgeBackground);
        holder.badge.setTextColor(Color.WHITE);
        holder.badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        holder.badge.setGravity(Gravity.CENTER);
        holder.badge.setMinWidth(dp(16));
        holder.badge.setPadding(dp(4), 0, dp(4), 0);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // With top-center gravity, FrameLayout adds leftMargin to the centered x. This moves the
        // badge 20dp right of the cell's center, next to the upper-right edge of the 24dp-wide
        // centered icon.
        badgeParams.leftMargin = dp(20);
        badgeParams.topMargin = dp(3);
        holder.root.addView(holder.badge, badgeParams);

        GradientDrawable dotBackground = new GradientDrawable();
        dotBackground.setShape(GradientDrawable.OVAL);
        dotBackground.setColor(Color.parseColor("#FF4D4F"));
        holder.dot = new View(context);
        holder.dot.setBackground(dotBackground);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The smaller dot is moved 16dp right and 5dp down, so it lands in about the same corner
        // as the badge.
        dotParams.leftMargin = dp(16);
        dotParams.topMargin = dp(5);
        holder.root.addView(holder.dot, dotParams);

        return holder;
    }

    /**
     * Views of one cell, kept so refreshItem can update them without searching the view hierarchy.
     */
    private static class ItemHolder {
        FrameLayout root;
        ImageView icon;
        TextView title;
        TextView badge;
        View dot;
    }
}
