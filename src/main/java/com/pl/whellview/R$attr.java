package com.pl.whellview;

/**
 * Attribute ids for the wheel view, referenced by WheelView below.
 */
public final class R$attr {
    private R$attr() { }

    public static final int isCyclic = 2130969174;

    public static final int isEnable = 2130969175;

    public static final int itemNumber = 2130969190;

    public static final int lineColor = 2130969462;

    public static final int lineHeight = 2130969463;

    public static final int maskDarkColor = 2130969504;

    public static final int maskLightColor = 2130969505;

    public static final int noEmpty = 2130969643;

    public static final int normalTextColor = 2130969644;

    public static final int normalTextSize = 2130969645;

    public static final int selectedTextColor = 2130969766;

    public static final int selectedTextSize = 2130969767;

    public static final int unitHeight = 2130970128;
}
