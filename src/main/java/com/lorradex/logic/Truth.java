package com.lorradex.logic;

/**
 * Truth of an evaluated value: null and false are false, numbers are true unless zero, text unless
 * empty or "false".
 */
public final class Truth {
    private Truth() {
    }

    public static boolean isTrue(Object value) {
        if (value == null) return false;
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).doubleValue() != 0;
        String text = String.valueOf(value);
        return !text.isEmpty() && !"false".equalsIgnoreCase(text);
    }
}
