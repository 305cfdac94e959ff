/*
 * Immutable wrapper around one int, fixed at construction with no setter.
 */
package com.jalnevan.laborunion.event;

public class IntHolder {

    public IntHolder(int value){
        this.value = value;
    }

    private int value;

    public int getValue() {
        return value;
    }
}
