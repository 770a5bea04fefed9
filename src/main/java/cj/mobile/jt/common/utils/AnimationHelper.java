package cj.mobile.jt.common.utils;

import android.os.Handler;
import android.os.Looper;

/** The main thread: its handler, and whether the caller runs on it. */
public final class AnimationHelper {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
