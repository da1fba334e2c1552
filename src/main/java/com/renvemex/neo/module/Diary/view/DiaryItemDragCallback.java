/*
 * Handles drag-to-reorder and drag-to-delete for a RecyclerView of strings. A move reorders the
 * shared items list in place and notifies the adapter. Dragging far enough down toward deleteZone
 * removes the item. An optional DragStateListener is told when the delete area should show, when
 * the item is over it, which targets accept a drop and when a drag ends. Long-press dragging is
 * off, so a drag has to be started explicitly. The dragged flag, set once an animation duration is
 * requested, decides whether hovering over the zone deletes the item.
 */
package com.renvemex.neo.module.Diary.view;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renvemex.basic.utils.ResUtils;

import java.util.Collections;
import java.util.List;

public class DiaryItemDragCallback extends ItemTouchHelper.Callback {
    private RecyclerView.Adapter adapter;
    private List<String> items;
    private View deleteZone;
    /**
     * Set to true when ItemTouchHelper asks for an animation duration and cleared by
     * resetDragState; onChildDraw deletes only while it is true.
     */
    private boolean dragged;
    private DragStateListener dragListener;

    public DiaryItemDragCallback(RecyclerView.Adapter adapter, List<String> items, View deleteZone) {
        super();
        this.adapter = adapter;
        this.items = items;
        this.deleteZone = deleteZone;
    }

    /**
     * Hides the delete area and clears both the over-area state and the dragged flag; it runs when
     * a drag ends and right after an item is deleted.
     */
    private void resetDragState() {
        if(dragListener != null) {
            dragListener.setOverDeleteArea(false);
            dragListener.setDeleteAreaVisible(false);
        }
        dragged = false;
    }

    public interface DragStateListener {
        boolean canDropTo(int pos);
        void setOverDeleteArea(boolean yes);
        void setDeleteAreaVisible(boolean visible);
        void onDragFinished();
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Entering the drag state shows the delete area; other states leave it alone, and
        // clearView later hides it.
        if(ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
            if(dragListener != null) {
                dragListener.setDeleteAreaVisible(true);
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    public void setDragListener(DragStateListener dragStateListener) {
        dragListener = dragStateListener;
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        // With a listener, the drop is allowed or refused by the target's layout position; without
        // one, the library default decides.
        int targetPos = target.getLayoutPosition();
        if (dragListener != null) {
            return dragListener.canDropTo(targetPos);
        } else {
            return super.canDropOver(recyclerView, current, target);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int actionState) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Rebinds every row once the drag is over, then resets state before the listener hears
        // that the drag finished.
        adapter.notifyDataSetChanged();
        resetDragState();

        if(dragListener != null) {
            dragListener.onDragFinished();
        }
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        dragged = true;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        viewHolder.getLayoutPosition();
        // 15 is UP|DOWN|LEFT|RIGHT (1+2+4+8), so only a staggered grid allows dragging, in any
        // direction; other layout managers get 0, and swiping is never enabled.
        return ItemTouchHelper.Callback.makeMovementFlags(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager ? 15 : 0, 0);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (dragListener == null) {
            return;
        }

        // The dY threshold is the zone height minus the list's top, plus the zone's scroll, minus
        // the item's bottom and a dimension resource. Example: zone height 200, list top 0, scroll
        // 0, item bottom 150 and dimension 10 give 40, so a drag 40 px or more downward counts as
        // over the zone.
        float top = deleteZone.getHeight() - recyclerView.getTop();
        float top2 = ResUtils.getDimens(2131165378);
        if (dY >= top + deleteZone.getScrollY() - viewHolder.itemView.getBottom() - top2) {
            dragListener.setOverDeleteArea(true);
            // Hovering deletes only after dragged is set. The row is hidden and removed from items
            // if its adapter position is in range (the position is -1 once the row is detached),
            // the state is reset, and the default drawing is skipped.
            if (dragged) {
                viewHolder.itemView.setVisibility(View.INVISIBLE);//hide place dragging item

                int pos = viewHolder.getAdapterPosition();
                if (pos >= 0 && pos < items.size()) {
                    items.remove(pos);
                    adapter.notifyItemRemoved(pos);
                }

                resetDragState();
                return;
            }
        } else {
            // Leaving the zone while the row is hidden also hides the delete area.
            if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
                dragListener.setDeleteAreaVisible(false);
            }
            dragListener.setOverDeleteArea(false);
        }

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPos = viewHolder.getAdapterPosition();
        int toPos = target.getAdapterPosition();
        // A move that touches the last index is accepted but changes nothing, so the last item
        // stays in place. Any other move bubbles the item along by adjacent swaps: from 1 to 3 in
        // five items, it swaps (1,2) and then (2,3), landing at 3.
        if (toPos == items.size() - 1 || items.size() - 1 == fromPos) {
            //no need to move last item
            return true;
        }

        if (fromPos < toPos) {
            for (int i = fromPos; i < toPos; ++i) {
                if (items.size() > i + 1) {
                    Collections.swap(items, i, i + 1);
                }
            }
        } else {
            for (int i = fromPos; i > toPos; --i) {
                if (items.size() > i) {
                    Collections.swap(items, i, i - 1);
                }
            }
        }
        adapter.notifyItemMoved(fromPos, toPos);

        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drags never start on a long press; they have to be started through
        // ItemTouchHelper.startDrag.
        return false;
    }
}
