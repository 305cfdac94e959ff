/*
 * Immutable wrapper around one string set at construction; it may be null.
 */
package com.jalnevan.laborunion.event;

public class StringHolder {

    private String text;

    public StringHolder(String text){
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
