package com.daldeto.ad.http.net;

import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;

public class EasyHttpUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postToMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void quietClose(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
