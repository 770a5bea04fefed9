package com.lorradex.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Compatibility marks carried by the engine's classes; the four numbers are kept as written.
 */
@Retention(RetentionPolicy.CLASS)
public @interface CompatFlags {
    int[] value() default {};

    int[] values() default {};

    int[] slots() default {};

    int[] flags() default {};
}
