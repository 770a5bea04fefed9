package org.telrarix;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdConversionInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/**
 * Opens what a click on an ad leads to: the deep link if the ad has one, else its landing page.
 */
public class ClickTask {
    private final AdInfoDTO adInfo;

    /**
     * The chip's listener has already reported the click; only the ad's target is kept.
     */
    public ClickTask(AdCore adCore, AdInfoDTO adInfo, SuperAdListener listener) {
        this.adInfo = adInfo;
    }

    public void click(Context context) {
        AdConversionInfoDTO conversion = adInfo.getAdConversionInfo();
        if (conversion == null || context == null) return;
        String target = !TextUtils.isEmpty(conversion.getDeeplinkUrl()) ? conversion.getDeeplinkUrl() : conversion.getH5Url();
        if (TextUtils.isEmpty(target)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e("ClickTask", "no app for " + target);
        }
    }
}
