/*
 * Maps the integer close-button position codes 0, 1 and 2 to constants; create scans values() in
 * order and returns FLOAT_TOP_RIGHT for any other code, so it never returns null.
 */
package com.fl.saas.common.saas.bean;

public enum CloseButtonPosition {
    /**
     * 浮层右上角
     */
    FLOAT_TOP_RIGHT(0),
    /**
     * 图片下方居中叉
     */
    IMAGE_BOTTOM_CENTER(1),
    /**
     * 图片右上角
     */
    IMAGE_TOP_RIGHT(2);

    public final int value;

    CloseButtonPosition(int value) {
        this.value = value;
    }

    public static CloseButtonPosition create(int src){
        for (CloseButtonPosition element: CloseButtonPosition.values()){
            if (element.getValue() == src){
                return element;
            }
        }
        return FLOAT_TOP_RIGHT;
    }

    public int getValue() {
        return value;
    }
}
