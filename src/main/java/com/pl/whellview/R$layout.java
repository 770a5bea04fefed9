package com.pl.whellview;

/**
 * Layout resource id for the time fragment.
 */
public final class R$layout {
    private R$layout() { }

    public static final int fragment_time = 2131558685;
}
