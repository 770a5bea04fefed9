/*
 * Mutable box around one object; after clear, getValue returns null.
 */
package com.qualavan;

public class ValueHolder {
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void clear() {
        this.value = null;
    }
}
