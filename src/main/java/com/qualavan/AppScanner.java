package com.qualavan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Whether an installed app handles a link.
 */
public final class AppScanner {
    private AppScanner() {
    }

    public static boolean isUrlHandlerInstalled(Context context, String link) {
        if (context == null || link == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return IntentUtils.canResolveIntent(context, intent);
    }
}
