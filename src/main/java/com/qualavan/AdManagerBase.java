package com.qualavan;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * The constructor builds two maps and a main-looper Handler without keeping them, so the arguments
 * are not stored either.
 */
public abstract class AdManagerBase {

    public AdManagerBase(RequestQueue queue, AdListener listener) {
        new HashMap<>();
        new HashMap<>();
        new Handler(Looper.getMainLooper());
    }

    public interface AdListener {
    }
}
