package com.quaralix.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app store's page of a package.
 */
public final class AdAppStore {
    public static int goStoreDetail(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return ResultChecker.startIntentSafely(context, intent);
    }
}
