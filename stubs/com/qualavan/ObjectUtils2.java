// Stand-in for the internal helpers of the protobuf runtime bundled (renamed) in the qualavan ad SDK.
package com.qualavan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ObjectUtils2 {
    private ObjectUtils2() {
    }

    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static boolean equal(Object a, Object b) {
        return equals(a, b);
    }

    public static <T> List<T> newMutableList() {
        return new ArrayList<>();
    }

    public static <T> List<T> mutableCopyOf(String name, List<T> list) {
        if (list == null) throw new NullPointerException(name + " == null");
        return new ArrayList<>(list);
    }

    public static <T> List<T> immutableCopyOf(String name, List<T> list) {
        if (list == null) throw new NullPointerException(name + " == null");
        return Collections.unmodifiableList(new ArrayList<>(list));
    }

    public static void checkElementsNotNull(List<?> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null) throw new NullPointerException("Element at index " + i + " is null");
        }
    }

    public static int countNonNull(Object... values) {
        int count = 0;
        for (Object v : values) if (v != null) count++;
        return count;
    }
}
