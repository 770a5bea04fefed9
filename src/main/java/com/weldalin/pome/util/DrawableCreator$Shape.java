package com.weldalin.pome.util;

/**
 * 形状类型
 */
public enum DrawableCreator$Shape {
    /**
     * The int values are kept in declaration order starting at zero.
     */
    Rectangle(0),
    Oval(1),
    Line(2),
    Ring(3);

    int value;

    DrawableCreator$Shape(int i) {
        this.value = i;
    }
}
