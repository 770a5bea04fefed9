package com.pl.whellview;

public final class R {
/**
 * Attribute ids for the wheel view, referenced by WheelView below.
 */
public static final class attr {
    private attr() { }

    public static final int isCyclic = 2130772566;

    public static final int isEnable = 2130772567;

    public static final int itemNumber = 2130772582;

    public static final int lineColor = 2130772854;

    public static final int lineHeight = 2130772855;

    public static final int maskDarkColor = 2130772896;

    public static final int maskLightColor = 2130772897;

    public static final int noEmpty = 2130773035;

    public static final int normalTextColor = 2130773036;

    public static final int normalTextSize = 2130773037;

    public static final int selectedTextColor = 2130773158;

    public static final int selectedTextSize = 2130773159;

    public static final int unitHeight = 2130773520;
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
            2130772566, 2130772567, 2130772582, 2130772854, 2130772855, 2130772896, 2130772897, 2130773035, 2130773036, 2130773037, 2130773158, 2130773159, 2130773520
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
