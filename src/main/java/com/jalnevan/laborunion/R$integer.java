package com.jalnevan.laborunion;

public final class R$integer {
    /**
     * This field holds the resource id used to look up the integer, not the integer's value
     * itself.
     */
    public static final int abc_max_action_buttons = 2131296256;
}
