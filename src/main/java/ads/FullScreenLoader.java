package ads;

import android.app.Activity;

import com.qualavan.AdLoader;
import com.qualavan.AdLoader2;
import com.qualavan.AdRequest3;
import com.qualavan.AdStatus;
import com.qualavan.DefaultSessionManager;
import com.qualavan.FullScreenAdController;
import com.qualavan.api.AdError;
import com.qualavan.api.AdRequest;
import com.qualavan.base.activity.BaseAdActivity;
import com.qualavan.base.models.AdgainAdUnit;

import java.util.List;
import java.util.Map;

/**
 * Loads one interstitial unit and shows it full screen in the SDK's ad activity through
 * FullScreenAdController; the page's show, click and close reach the listener.
 */
public class FullScreenLoader extends AdLoader2 {
    public final FullScreenAdController controller;
    public final FullScreenAdController.FullScreenAdListener listener;
    public AdgainAdUnit unit;

    public FullScreenLoader(AdRequest request, FullScreenAdController.FullScreenAdListener listener) {
        super(request);
        this.listener = listener;
        this.controller = new FullScreenAdController(listener);
    }

    public void load() {
        AdError error = validateRequest(2);
        if (error != null) {
            listener.onAdError(error.getErrorCode() + " " + error.getMessage());
            return;
        }
        status = AdStatus.AdStatusLoading;
        AdLoader.loadAd(new AdRequest3(request, 2), new AdLoader.RequestCallback() {
            @Override
            public void onAdLoaded(List adUnitList, AdRequest3 request) {
                status = AdStatus.AdStatusNone;
                unit = (AdgainAdUnit) adUnitList.get(0);
                new DefaultSessionManager().attach(unit);
                controller.loadAd(unit);
            }

            @Override
            public void onAdError(int errorCode, String errMsg, String failedAddUrl, AdRequest3 request) {
                status = AdStatus.AdStatusNone;
                listener.onAdError(errorCode + " " + errMsg);
            }
        });
    }

    public void show(Activity activity) {
        com.qualavan.AdUnitCache.put(unit);
        BaseAdActivity.start(activity, unit.getUuid(), null, "interstitial_act");
    }

    @Override
    public void sendWinNotification(Map adExtraData) {
        if (unit != null) unit.getSessionManager().dispatch(unit, "win");
    }

    @Override
    public void sendLossNotification(Map adExtraData) {
        if (unit != null) unit.getSessionManager().dispatch(unit, "lose");
    }
}
