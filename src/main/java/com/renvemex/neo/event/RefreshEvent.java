/*
 * Posts a signal with no payload asking subscribers to refresh.
 */
package com.renvemex.neo.event;

public class RefreshEvent extends BaseEvent {

    public static void postRefresh() {
        RefreshEvent refreshEvent = new RefreshEvent();
        refreshEvent.dispatch();
    }
}
