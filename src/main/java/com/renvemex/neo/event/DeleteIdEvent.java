/*
 * Posts a bare target id to announce a deletion; it has no list logic, so subscribers decide what
 * to remove.
 */
package com.renvemex.neo.event;

public class DeleteIdEvent extends BaseEvent {
    private String targetId;

    public DeleteIdEvent(String targetId) {
        this.targetId = targetId;
    }

    public static void postDeleteId(String targetId) {
        DeleteIdEvent deleteIdEvent = new DeleteIdEvent(targetId);
        deleteIdEvent.dispatch();
    }

    public String getTargetId() {
        return targetId;
    }
}
