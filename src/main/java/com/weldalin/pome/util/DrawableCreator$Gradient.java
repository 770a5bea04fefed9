package com.weldalin.pome.util;

/**
 * 渐变类型
 */
public enum DrawableCreator$Gradient {
    /**
     * The int values are kept in declaration order starting at zero.
     */
    Linear(0),
    Radial(1),
    Sweep(2);

    int value;

    DrawableCreator$Gradient(int i) {
        this.value = i;
    }
}
