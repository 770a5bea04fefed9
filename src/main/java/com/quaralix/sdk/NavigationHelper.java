package com.quaralix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.quaralix.sdk.core.impl.view.YoDataProxy;

/**
 * 跳转：系统浏览器、deeplink 与 SDK 的落地页；返回 {@link ResultChecker} 的结果码
 */
public final class NavigationHelper {

    public static int goBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return 46;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return ResultChecker.startIntentSafely(context, intent);
    }

    /**
     * Opens the deep link; on success the data proxy hears that the jump began.
     */
    public static int goDeepLinkDispatch(Context context, String deepLink, YoDataProxy proxy) {
        int result = goBrowser(context, deepLink);
        if (ResultChecker.isSuccessCode(result) && proxy != null) {
            proxy.notifyDeeplinkStart();
        }
        return result;
    }

    /**
     * Opens one of the SDK's pages for the url, with the extras given.
     */
    public static int startActivityForUrl(Context context, String url, Bundle extras, Class<? extends Activity> page) {
        if (context == null || TextUtils.isEmpty(url)) {
            return 47;
        }
        Intent intent = new Intent(context, page);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return ResultChecker.startIntentSafely(context, intent);
    }
}
