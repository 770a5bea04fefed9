package com.pl.whellview;

public final class R {
/**
 * Attribute ids for the wheel view, referenced by WheelView below.
 */
public static final class attr {
    private attr() { }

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

/**
 * Dimension resource ids; values are fixed at build time.
 */
public static final class dimen {
    private dimen() { }

    public static final int activity_horizontal_margin = 2131165266;

    public static final int activity_vertical_margin = 2131165267;

    public static final int dimen_10 = 2131165343;

    public static final int dimen_12 = 2131165344;

    public static final int dimen_20 = 2131165350;

    public static final int dimen_40 = 2131165354;

    public static final int dimen_44 = 2131165355;
}

/**
 * View id used for the time picker.
 */
public static final class id {
    private id() { }

    public static final int timePicker = 2131365523;
}

/**
 * Layout resource id for the time fragment.
 */
public static final class layout {
    private layout() { }

    public static final int fragment_time = 2131558685;
}

public static final class styleable {
    private styleable() { }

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
}
