package com.evlavio.main;

import android.util.Log;

public class TurboLog {
    public static void e(String message) {
        Log.e("turbo", message);
    }
}
