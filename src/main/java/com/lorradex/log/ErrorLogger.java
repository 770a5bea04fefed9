package com.lorradex.log;

import android.util.Log;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(Throwable e) {
        Log.e("lorradex", String.valueOf(e.getMessage()), e);
    }
}
