/*
 * Event payload with a mutable count and two fixed indexes, always 0 and 1.
 */
package com.jalnevan.laborunion.event;

public class Counter {

    private int count;

    public Counter(){
        startIndex = 0;
        endIndex = 1;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public final int startIndex;
    public final int endIndex;

}
