/*
 * Debug logging under the tag OAID, silent unless enabled is set.
 */
package com.qualavan;

import android.util.Log;

public abstract class OaidLogger {
    
    public static boolean enabled;// 是否开启日志

    public static void log(Object o) {
        if (!enabled) return;
        Log.d("OAID", o == null ? "<null>" : o.toString());
    }
}
