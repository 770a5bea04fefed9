package com.lorradex.arith;

public final class NumberEquality {
    private NumberEquality() {
    }

    public static boolean compute(Number a, Number b) {
        if (Arith.integral(a, b)) return a.longValue() == b.longValue();
        return Double.compare(a.doubleValue(), b.doubleValue()) == 0;
    }
}
