/*
 * Event carrying a single int; perform builds one with the value and dispatches it.
 */
package com.renvemex.neo.event;

public class IntegerAction extends BaseEvent {

    private int v;

    public IntegerAction(int v) {
        this.v = v;
    }

    public static void perform(int v) {
        new IntegerAction(v).dispatch();
    }

    public int getValue() {
        return v;
    }
}
