package com.selvavio.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.selvavio.adrequest.AdResponse;
import com.selvavio.core.bean.BuriedDataBuilder;
import com.selvavio.core.db.impl.DownModel;
import com.selvavio.core.logging.Timber;
import com.selvavio.core.statistics.StatisticsImpl;
import com.selvavio.impl.AdUtils;
import com.selvavio.open.activity.LandingDownLoadActivity;
import com.selvavio.open.activity.LandingWebActivity;

/**
 * What a click on an ad opens: the ad's deeplink when an app takes it, else its landing page (the
 * download page for download ads, interaction type 2, or the web page), and the deeplink's
 * statistics.
 */
public class DeepLinkManager {

    public static class Holder {
        public static final DeepLinkManager INSTANCE = new DeepLinkManager();
    }

    /** Told whether the click opened the deeplink. */
    public interface Callback {
        void onResult(boolean clicked);
    }

    /** The download the landing page runs, if any. */
    public DownModel downModel;

    public void launch(Activity activity, AdResponse response, long mid, long slotId, String uuid, Callback callback) {
        if (activity == null || !AdUtils.hasItems(response)) {
            return;
        }
        AdResponse.AdItem item = response.items.get(0);
        String deeplink = item.creative == null ? null : item.creative.deeplink;
        if (!TextUtils.isEmpty(deeplink)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (canResolveIntent(activity, intent)) {
                try {
                    activity.startActivity(intent);
                    // Whether the app was really left is told by the caller's onStop (success)
                    // or onResume while still pending (failure).
                    if (callback != null) {
                        callback.onResult(true);
                    }
                    return;
                } catch (Exception e) {
                    Timber.w(e);
                }
            }
            reportDeepLinkResult("DEEPLINK_FAIL", response, mid, slotId, uuid);
        }
        if (callback != null) {
            callback.onResult(false);
        }
        openLandingPage(activity, response, mid, slotId, uuid);
    }

    public void openLandingPage(Context context, AdResponse response, Callback callback) {
        openLandingPage(context, response, 0, 0, null);
    }

    void openLandingPage(Context context, AdResponse response, long mid, long slotId, String uuid) {
        if (context == null || !AdUtils.hasItems(response)) {
            return;
        }
        AdResponse.AdItem item = response.items.get(0);
        Intent intent;
        if (item.interactionType == 2) {
            intent = new Intent(context, LandingDownLoadActivity.class);
            intent.putExtra("mediaId", mid);
            intent.putExtra("slotId", slotId);
            intent.putExtra("uuid", uuid);
        } else {
            String url = item.creative == null ? null : item.creative.landUrl;
            if (TextUtils.isEmpty(url)) {
                return;
            }
            intent = new Intent(context, LandingWebActivity.class);
            intent.putExtra("url", url);
        }
        intent.putExtra("adBean", response);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void onDeeplinkFailed(Context context, AdResponse response, Callback callback) {
        openLandingPage(context, response, callback);
    }

    /** Sends the statistics event of a deeplink that opened its app or failed to. */
    public void reportDeepLinkResult(String event, AdResponse response, long mid, long slotId, String uuid) {
        StatisticsImpl.getInstance().sendBuriedData("DEEPLINK_SUCCESS".equals(event) ? "sdk_dp_success" : "sdk_dp_fail",
                new BuriedDataBuilder().setDp(slotId, uuid, 0L));
    }

    public void reportEvent(String event, AdResponse response, String adSource, long slotId, String requestId) {
        reportDeepLinkResult(event, response, 0, slotId, requestId);
    }

    /** True when the app details a download end card must show are all there. */
    public boolean isDeepLinkInfoComplete(AdResponse.AdItem.AdAppInfo appInfo) {
        return appInfo != null && !TextUtils.isEmpty(appInfo.appName) && !TextUtils.isEmpty(appInfo.version)
                && !TextUtils.isEmpty(appInfo.developer) && !TextUtils.isEmpty(appInfo.privacyUrl)
                && !TextUtils.isEmpty(appInfo.permissionUrl);
    }

    public boolean canResolveIntent(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** Forgets the landing page's download; the download itself runs on in the notification. */
    public void stopDownload(Context context) {
        downModel = null;
    }
}
