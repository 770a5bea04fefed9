package com.weldalin.pome.util;

/**
 * DrawableBuilder 使用的渐变与形状类型。
 */
public class DrawableCreator {

    public enum Gradient {
        Linear(0),
        Radial(1),
        Sweep(2);

        int value;

        Gradient(int i) {
            this.value = i;
        }
    }

    public enum Shape {
        Rectangle(0),
        Oval(1),
        Line(2),
        Ring(3);

        int value;

        Shape(int i) {
            this.value = i;
        }
    }
}
