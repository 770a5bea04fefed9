/*
 * Starts one background HandlerThread when the class loads and exposes its Looper, so every user
 * of looper shares that single thread.
 */
package com.qualavan;

import android.os.HandlerThread;
import android.os.Looper;

public abstract class ThreadLooperProvider {
    public static final Looper looper;

    static {
        HandlerThread handlerThread = new HandlerThread("ThreadLooperProvider");
        handlerThread.start();
        looper = handlerThread.getLooper();
    }
}
