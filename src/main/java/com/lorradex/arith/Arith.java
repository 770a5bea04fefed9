package com.lorradex.arith;

/**
 * Shared rule of the arithmetic operators: two whole numbers give a Long, anything else a Double.
 */
final class Arith {
    private Arith() {
    }

    static boolean integral(Number a, Number b) {
        return whole(a) && whole(b);
    }

    static boolean whole(Number n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }
}
