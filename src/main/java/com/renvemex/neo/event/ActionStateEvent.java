/*
 * Carries the start or cancel of an action on one referenced item over the default EventBus, and
 * lets a subscriber apply it to a feed list it already holds. postStartAction and postCancelAction
 * build the event with actionState true or false and dispatch it, and updateActionStates then
 * changes the matching FeedItemBean objects in place.
 */
package com.renvemex.neo.event;

import com.renvemex.neo.feed.FeedItemBean;
import com.renvemex.neo.feed.FeedItemWrapper;
import com.renvemex.neo.feed.ReferenceBean;

import java.util.List;

public class ActionStateEvent extends BaseEvent {
    private String referenceId;
    /**
     * True for a started action and false for a cancelled one; it also picks the sign of the
     * done-count change.
     */
    private boolean actionState;

    public ActionStateEvent(boolean actionState, String referenceId) {
        this.actionState = actionState;
        this.referenceId = referenceId;
    }

    public static void postCancelAction(String referenceId) {
        ActionStateEvent actionStateEvent = new ActionStateEvent(false, referenceId);
        actionStateEvent.dispatch();
    }

    public static void postStartAction(String referenceId) {
        ActionStateEvent actionStateEvent = new ActionStateEvent(true, referenceId);
        actionStateEvent.dispatch();
    }

    public String getReferenceId() {
        return referenceId;
    }

    public boolean isActionState() {
        return actionState;
    }

    /**
     * Walks rows of item type 2, 3 or 4 only, skips rows whose bean has no reference, and returns
     * the same list it changed.
     */
    public List<FeedItemWrapper> updateActionStates(List<FeedItemWrapper> feedItems) {
        for (FeedItemWrapper item : feedItems) {
            if (item.getItemType() == 2 || item.getItemType() == 3 || item.getItemType() == 4) {
                FeedItemBean v = item.getItem();
                ReferenceBean reference = v.getReference();
                if (reference != null) {
                    if (getReferenceId().equals(reference.getId())) {
                        // For example, a done count of 5 becomes 6 on start and 4 on cancel; the
                        // loop has no break, so every matching row is adjusted.
                        int minusCount = isActionState() ? 1 : -1;
                        int tmpaction = v.getDoneCount() + minusCount;
                        v.setActionState(isActionState());
                        v.setDoneCount(tmpaction);
                    }
                }
            }
        }

        return feedItems;
    }
}
