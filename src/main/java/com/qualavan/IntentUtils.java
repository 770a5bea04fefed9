/*
 * Provides static helpers for starting activities and registering receivers across platform
 * versions. Most paths lead into startActivityOrThrow, which adds fixed flags and wraps any
 * failure in IntentException. tryStartActivity swallows that exception, so openUri and
 * startActivityIfResolvable do not throw once their arguments pass the null checks.
 */
package com.qualavan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

public abstract class IntentUtils {
    public static void registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, boolean exported) {
        // The exported flag is passed only when the device runs API 34 or higher and the app also
        // targets 34 or higher. Otherwise the two-argument overload is used and exported has no
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            context.registerReceiver(broadcastReceiver, intentFilter, exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * Any Throwable from starting the activity is discarded, so callers get no signal of failure.
     */
    public static void tryStartActivity(Context context, Intent intent, String errorMessage) {
        Preconditions.Checks.checkNotNull(context);
        Preconditions.Checks.checkNotNull(intent);
        try {
            startActivityOrThrow(context, intent);
        } catch (Throwable ignored) {
        }
    }

    public static void openUri(Context context, Uri uri) {
        openUriWithPackage(context, uri, null);
    }

    public static void openUriWithPackage(Context context, Uri uri, String packageName) {
        Preconditions.Checks.checkNotNull(context);
        Preconditions.Checks.checkNotNull(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Unable to open intent: ");
        sb.append(intent);
        tryStartActivity(context, intent, sb.toString());
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        try {
            // Uses the package manager from AdManagerHolder, not the passed context. A
            // NullPointerException on this path counts as not resolvable.
            return !AdManagerHolder.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        } catch (NullPointerException ignored) {
            return false;
        }
    }

    public static void startActivityIfResolvable(Context context, Intent intent) {
        Preconditions.Checks.checkNotNull(context);
        Preconditions.Checks.checkNotNull(intent);
        if (canResolveIntent(context, intent)) {
            StringBuilder sb = new StringBuilder();
            sb.append("Unable to open intent: ");
            sb.append(intent);
            tryStartActivity(context, intent, sb.toString());
        } else {
            // Fall back to the SDK's application context
            try {
                // Any failure starting from the SDK context is swallowed as well.
                intent.addFlags(872415232);
                SdkManager.getInstance().getContext().startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    public static void startActivityOrThrow(Context context, Intent intent) throws IntentException {
        Preconditions.Checks.checkNotNull(context);
        Preconditions.Checks.checkNotNull(intent);
        try {
            // The flags are added to the caller's own Intent object, so they stay on it after this
            // call.
            intent.addFlags(872415232);
            context.startActivity(intent);
        } catch (Throwable t) {
            // Wrapping every Throwable lets callers catch a single checked type.
            throw new IntentException(t);
        }
    }
}
