/*
 * Maps placement style codes 0, 1 and 2 to constants; create scans values() and falls back to
 * VERTICAL for any unknown code, so it never returns null.
 */
package com.fl.saas.common.saas.bean;

public enum Orientation{
    /**
     * 竖版投放
     */
    VERTICAL(0),
    /**
     * 横版投放
     */
    HORIZONTAL(1),
    /**
     * 拆红包
     */
    ENVELOPE(2);
    public final int value;

    Orientation(int value) {
        this.value = value;
    }

    public static Orientation create(int value){
        for (Orientation ele: values()){
            if (ele.getValue() == value){
                return ele;
            }
        }
        return VERTICAL;
    }

    public int getValue() {
        return value;
    }
}
