package com.lorradex.arith;

public final class Modulo {
    private Modulo() {
    }

    public static Number compute(Number a, Number b) {
        if (Arith.integral(a, b) && b.longValue() != 0) return a.longValue() % b.longValue();
        return a.doubleValue() % b.doubleValue();
    }
}
