package com.lorradex.arith;

public final class Division {
    private Division() {
    }

    /**
     * Whole numbers that divide evenly stay whole; otherwise the quotient is a Double.
     */
    public static Number compute(Number a, Number b) {
        if (Arith.integral(a, b) && b.longValue() != 0 && a.longValue() % b.longValue() == 0) {
            return a.longValue() / b.longValue();
        }
        return a.doubleValue() / b.doubleValue();
    }
}
