package com.pl.whellview;

public final class R$styleable {
    private R$styleable() { }

    /**
     * Order must match the WheelView_ index constants, since they index this array.
     */
    public static final int[] WheelView = {
            2130969174, 2130969175, 2130969190, 2130969462, 2130969463, 2130969504, 2130969505, 2130969643, 2130969644, 2130969645, 2130969766, 2130969767, 2130970128
    };

    /**
     * Each constant below is the position of its attribute id in WheelView.
     */
    public static final int WheelView_isCyclic = 0;

    public static final int WheelView_isEnable = 1;

    public static final int WheelView_itemNumber = 2;

    public static final int WheelView_lineColor = 3;

    public static final int WheelView_lineHeight = 4;

    public static final int WheelView_maskDarkColor = 5;

    public static final int WheelView_maskLightColor = 6;

    public static final int WheelView_noEmpty = 7;

    public static final int WheelView_normalTextColor = 8;

    public static final int WheelView_normalTextSize = 9;

    public static final int WheelView_selectedTextColor = 10;

    public static final int WheelView_selectedTextSize = 11;

    /**
     * Last index, 12, matches the array's length of 13.
     */
    public static final int WheelView_unitHeight = 12;
}
