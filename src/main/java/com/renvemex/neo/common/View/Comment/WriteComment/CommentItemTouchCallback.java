/*
 * Handles drag-to-reorder and drag-to-delete for an image list. It edits the caller's own list of
 * strings in place and notifies the adapter. A DragActionListener shows the delete hint, tracks
 * the delete zone and can veto drop targets. Long-press dragging is off, so drags start only
 * through ItemTouchHelper.startDrag. onChildDraw does nothing without a listener.
 */
package com.renvemex.neo.common.View.Comment.WriteComment;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.utils.ResUtils;

import java.util.Collections;
import java.util.List;

public class CommentItemTouchCallback extends ItemTouchHelper.Callback {
    /**
     * Set when ItemTouchHelper asks for an animation duration, which happens after the item is
     * released. onChildDraw uses it to tell a release inside the delete zone from hovering there.
     */
    private boolean dragging;

    private List<String> comments;
    private CommentImageAdapter adapter;
    private View deleteView;
    private DragActionListener dragActionListener;

    public interface DragActionListener {
        void setDeleteHintVisible(boolean visible);
        void setOverDeleteZone(boolean overDeleteZone);
        void onDragEnded();
        boolean canDropAt(int position);
    }

    public CommentItemTouchCallback(CommentImageAdapter commentImageAdapter, List<String> dataList, View deleteView) {
        super();
        this.adapter = commentImageAdapter;
        this.comments = dataList;
        this.deleteView = deleteView;
    }

    /**
     * Runs after a deletion and when the view is cleared, so the hint, the zone flag and the
     * dragging flag never outlive a drag.
     */
    private void resetDragState() {
        if(dragActionListener != null) {
            dragActionListener.setOverDeleteZone(false);
            dragActionListener.setDeleteHintVisible(false);
        }
        dragging = false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag shows the hint; resetDragState and onChildDraw hide it.
        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
            if(dragActionListener != null) {
                dragActionListener.setDeleteHintVisible(true);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    public void setDragActionListener(DragActionListener dragActionListener) {
        this.dragActionListener = dragActionListener;
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        int position = target.getLayoutPosition();
        if(dragActionListener != null) {
            // With a listener set, it alone decides, and the default check is skipped.
            return dragActionListener.canDropAt(position);
        }
        return super.canDropOver(recyclerView, current, target);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // 当长按释放手指的时候会调用此方法
        if (!recyclerView.isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }

        resetDragState();
        if(dragActionListener != null) {
            dragActionListener.onDragEnded();
        }
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        dragging = true;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Items drag in all four directions only under a LinearLayoutManager or a subclass such as
        // GridLayoutManager; other managers disable dragging.
        int dragFlags = (recyclerView.getLayoutManager() instanceof LinearLayoutManager
                ? (ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT | ItemTouchHelper.DOWN) : 0);
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (dragActionListener == null) return;

        float deleteDY = deleteView.getHeight() - recyclerView.getTop();
        float deleteRangeTop = deleteDY + deleteView.getScrollY();

        float suitableOffsetY = ResUtils.getDimens(2131165378);
        // The zone is turned into a downward dY threshold for this item. For example, delete view
        // height 300, recycler top 100, scrollY 0, item bottom 120 and offset 20 give 200 - 120 -
        // 20 = 60, so dragging 60px down counts as over the zone.
        float deleteRangeBottom = deleteRangeTop - viewHolder.itemView.getBottom() - suitableOffsetY;

        if (dY >= deleteRangeBottom) {
            dragActionListener.setOverDeleteZone(true);

            // 拖动到删除范围后松手
            if (dragging) {
                // A frame drawn after release over the zone deletes the item: the view is hidden,
                // its string is removed, and super is skipped so it is not drawn back.
                viewHolder.itemView.setVisibility(View.INVISIBLE);
                comments.remove(viewHolder.getAdapterPosition());
                adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
                resetDragState();
                return;
            }
        } else {
            int visibility = viewHolder.itemView.getVisibility();
            // A hidden item was just deleted, so its hint is turned off.
            if (View.INVISIBLE == visibility) {
                dragActionListener.setDeleteHintVisible(false);
            }

            dragActionListener.setOverDeleteZone(false);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
        int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position

        // Index comments.size() has no string behind it, so moves to or from it swap nothing.
        if (toPosition == comments.size() || fromPosition == comments.size()) return true;

        if (fromPosition < toPosition) {
            //分别把中间所有的item的位置重新交换
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(comments, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(comments, i, i - 1);
            }
        }
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        //重写此方法让侧滑无效
    }

    //重写此方法让item的长按不可拖动
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
