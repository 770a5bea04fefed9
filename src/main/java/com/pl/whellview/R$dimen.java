package com.pl.whellview;

/**
 * Dimension resource ids; values are fixed at build time.
 */
public final class R$dimen {
    private R$dimen() { }

    public static final int activity_horizontal_margin = 2131165266;

    public static final int activity_vertical_margin = 2131165267;

    public static final int dimen_10 = 2131165343;

    public static final int dimen_12 = 2131165344;

    public static final int dimen_20 = 2131165350;

    public static final int dimen_40 = 2131165354;

    public static final int dimen_44 = 2131165355;
}
