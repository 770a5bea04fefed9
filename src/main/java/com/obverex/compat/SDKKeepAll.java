package com.obverex.compat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class whose members are all kept under name shrinking (beans read by Gson).
 */
@Retention(RetentionPolicy.CLASS)
public @interface SDKKeepAll {
}
