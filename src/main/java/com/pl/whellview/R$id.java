package com.pl.whellview;

/**
 * View id used for the time picker.
 */
public final class R$id {
    private R$id() { }

    public static final int timePicker = 2131365523;
}
