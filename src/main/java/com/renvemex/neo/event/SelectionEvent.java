/*
 * Posts the id of a selected target on the default EventBus; subscribers read it with getTargetId
 * and act on it.
 */
package com.renvemex.neo.event;

public class SelectionEvent extends BaseEvent {

    private String targetId;

    public SelectionEvent(String targetId) {
        this.targetId = targetId;
    }

    public static void postSelection(String targetId) {
        SelectionEvent selectionEvent = new SelectionEvent(targetId);
        selectionEvent.dispatch();
    }

    public String getTargetId() {
        return targetId;
    }
}
