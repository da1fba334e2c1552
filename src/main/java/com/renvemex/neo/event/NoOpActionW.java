/*
 * Payload-free event; trigger creates one and dispatches it right away.
 */
package com.renvemex.neo.event;

public class NoOpActionW extends BaseEvent {
    public static void trigger() {
        new NoOpActionW().dispatch();
    }
}
