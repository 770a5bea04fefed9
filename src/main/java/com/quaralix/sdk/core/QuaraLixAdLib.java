/*
 * Loads the "QuaraLixAd" native library once, when the class is first used, and wraps two of its
 * native byte-array routines as string helpers. decryptUrlSafe and decrypt pass a fixed 5 and 0 to
 * the native call and turn the returned bytes into UTF-8 text. Both return an empty string on any
 * failure.
 */
package com.quaralix.sdk.core;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/**
 * Java side of the "QuaraLixAd" native library; the native methods fail if it did not load.
 */
public class QuaraLixAdLib {
    public static final int FLAG_NONE = 0;

    static {
        // Catching Throwable keeps class loading from failing when the library is absent. The
        // native methods then throw when called, and the two string helpers swallow that.
        try {
            System.loadLibrary("QuaraLixAd");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static String decryptUrlSafe(String cipher) {
        String result = "";
        try {
            // Maps '+' to '-' and '/' to '_' before the native call, so "a+b/c" is passed on as
            // "a-b_c".
            cipher = cipher.replaceAll("\\+", "-").replaceAll("/", "_");
            result = new String(d(cipher, 5, 0), StandardCharsets.UTF_8);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String decrypt(String cipher) {
        String result = "";
        try {
            result = new String(e(cipher, 5, 0), StandardCharsets.UTF_8);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 由本地库回调的结果接口
     */
    public interface VC {
        void vr(int result);
    }

    public static native int s(Context context, int keyMode
            , String keyId
            , String skid
            , String deviceId
            , String keySkid
            , int appVer
            , int keyVerCode
            , int retryMaxCount
            , String[] whiteListArray
            , VC callback);

    public static native String bm();

    public static native String um();

    public static native byte[] d(String cipher, int keyMode, int flag);

    public static native byte[] e(String cipher, int keyMode, int flag);
}
