package cj.mobile.common;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SignUtil {
    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Baidu sizes its splash in dp. */
    public static int toAdSize(Context context, int px) {
        return pxToDp(context, px);
    }

    public static int toDp(Context context, int px) {
        return pxToDp(context, px);
    }

    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float convertSize(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** The lower-case hex MD5 of the text, which the server recomputes to check a request. */
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
