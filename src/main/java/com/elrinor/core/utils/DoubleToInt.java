package com.elrinor.core.utils;

public final class DoubleToInt {
    private DoubleToInt() {
    }

    /**
     * Rounds a price to the nearest whole number.
     */
    public static int doubleToInt(double value) {
        return (int) Math.round(value);
    }
}
