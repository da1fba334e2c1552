/*
 * Mutable int counter that starts at 1. increment() adds one, reset() returns the value to 1
 * rather than 0, and setValue accepts any int.
 */
package com.renvemex.neo.common.Other;

public class Counter {

    private int value = 1;

    public Counter() {
        this.value = 1;
    }

    public int getValue() {
        return value;
    }

    public void increment() {
        value++;
    }

    public void reset() {
        value = 1;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
