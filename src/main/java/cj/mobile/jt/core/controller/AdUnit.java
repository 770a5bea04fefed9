package cj.mobile.jt.core.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cj.mobile.jt.common.utils.AdReporter;
import cj.mobile.jt.core.AdRequest;
import cj.mobile.jt.core.JuTuiAdSdk;
import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.interfaces.ApiExpressAdLoadListener;
import cj.mobile.jt.core.modle.AdData;
import cj.mobile.jt.core.modle.AdError;
import cj.mobile.jt.core.modle.AdErrorCode;
import cj.mobile.jt.core.modle.IJuTuiBiddingAdData;
import cj.mobile.jt.core.utils.AdLoader;

import java.util.function.Consumer;

/**
 * One ad of an answer, ready to show in its format. Its material is fetched when it is shown, so a
 * load hands it on at once. Event numbers as the SDK reports them: 10 shown, 1 clicked.
 */
public abstract class AdUnit implements IJuTuiBiddingAdData {
    public final AdData data;
    public final int index;
    public final JuTuiAdSlot slot;
    public ApiExpressAdLoadListener listener;

    protected AdUnit(AdData data, int index, JuTuiAdSlot slot) {
        this.data = data;
        this.index = index;
        this.slot = slot;
    }

    public void load(AdRequest request, ApiExpressAdLoadListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onAdLoad(this);
        }
    }

    /**
     * Loads a template ad's unit through loader once the SDK has started: the unit goes to onLoad
     * once the timeout is cancelled; a load before the start, or a failed one, goes to onNoAd.
     */
    public static void loadWhenInitialised(AdLoader loader, Consumer<AdUnit> onLoad, Consumer<AdError> onNoAd) {
        if (!JuTuiAdSdk.isInitComplete()) {
            onNoAd.accept(new AdError.Builder().fromAdErrorCode(AdErrorCode.INIT_FAIL).build());
            return;
        }
        loader.load(new ApiExpressAdLoadListener() {
            @Override
            public void onAdLoad(AdUnit loaded) {
                loader.cancelTimeout();
                onLoad.accept(loaded);
            }

            @Override
            public void onAdError(AdError error) {
                onNoAd.accept(error);
            }
        });
    }

    protected void reportShow() {
        AdReporter.report(data.adId, 10);
    }

    /** Reports the click and opens the ad's page. */
    protected void click(Context context) {
        AdReporter.report(data.adId, 1);
        if (!TextUtils.isEmpty(data.clickUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.clickUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public int getEcpm() {
        return data.price.ecpm;
    }

    @Override
    public void notifyWin(int price) {
        AdReporter.reportPrice(data.adId, "win", price, null);
    }

    @Override
    public void notifyLoss(int price, LOSS_REASON reason, String message) {
        AdReporter.reportPrice(data.adId, "loss", price, reason + " " + message);
    }
}
