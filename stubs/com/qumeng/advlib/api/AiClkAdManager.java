/*
 * Stand-in for the Qumeng ad SDK (com.qumeng.advlib), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.qumeng.advlib.api;

import android.os.Handler;
import android.os.Looper;

import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;

/** The SDK's entry: started once; its requests load the placeholder ad. */
public class AiClkAdManager {
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();
    private QMConfig config;

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public static String getSdkVersion() {
        return "1.0.0";
    }

    public void init(QMConfig qmConfig) {
        config = qmConfig;
    }

    public void setTwistSwitch(boolean on) {
    }

    public void setPersonalRecommend(boolean on) {
    }

    public void closeInteractionAd(IMultiAdObject adObject) {
        ((PlaceholderAd) adObject).close();
    }

    /** A request object, or null before the SDK is started; each answer comes on the main thread. */
    public IMultiAdRequest createAdRequest() {
        if (config == null) {
            return null;
        }
        return param -> new Handler(Looper.getMainLooper()).post(() -> {
            if (param.getAdslotID() == null || param.getAdslotID().isEmpty()) {
                param.getAdLoadListener().onAdFailed("slot id is empty");
            } else {
                param.getAdLoadListener().onADLoaded(new PlaceholderAd(param.getAdslotID()));
            }
        });
    }
}
