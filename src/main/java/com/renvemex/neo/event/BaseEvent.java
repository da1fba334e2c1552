/*
 * Gives every event a dispatch method that posts the event itself to the default EventBus.
 */
package com.renvemex.neo.event;

import org.greenrobot.eventbus.EventBus;

public class BaseEvent {
    public void dispatch() {
        EventBus.getDefault().post(this);
    }
}
