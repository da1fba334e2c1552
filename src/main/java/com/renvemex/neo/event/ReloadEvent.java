/*
 * Posts a signal with no payload asking subscribers to reload.
 */
package com.renvemex.neo.event;

public class ReloadEvent extends BaseEvent {

    public static void postReload() {
        ReloadEvent reloadEvent = new ReloadEvent();
        reloadEvent.dispatch();
    }
}
