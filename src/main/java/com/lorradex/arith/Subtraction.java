package com.lorradex.arith;

public final class Subtraction {
    private Subtraction() {
    }

    public static Number compute(Number a, Number b) {
        if (Arith.integral(a, b)) return a.longValue() - b.longValue();
        return a.doubleValue() - b.doubleValue();
    }
}
