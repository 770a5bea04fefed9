/*
 * Null-coalescing helper: returns obj1 unless it is null, otherwise obj2, which may itself be
 * null.
 */
package com.qualavan;

public abstract class ObjectUtils {

    public static Object firstNonNull(Object obj1, Object obj2) {
        return obj1 == null ? obj2 : obj1;
    }

}
