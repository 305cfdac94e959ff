package com.jalnevan.laborunion.view.wheel;

/**
 * Interface used to format current value into a string for presentation.
 */
public interface Formatter {

    /**
     * Formats a string representation of the current value.
     *
     * @param value The currently selected value.
     * @return A formatted string representation.
     */
    String format(int value);

}
