package com.lorradex.arith;

public final class LessThan {
    private LessThan() {
    }

    /**
     * The left side may be a number or numeric text.
     */
    public static Boolean compute(Object a, Number b) {
        double left = a instanceof Number ? ((Number) a).doubleValue() : Double.parseDouble(String.valueOf(a));
        return left < b.doubleValue();
    }
}
