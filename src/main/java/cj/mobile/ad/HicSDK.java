/*
 * Wraps a third-party icon ad SDK. init sets the SDK's base host, its device-parameter policy and
 * the app id. loadIcon then builds a service ad inside a new FrameLayout and races its load
 * callbacks against a three-second main-looper timeout. The winning result becomes a price that is
 * reported and passed to an AdCallback. The adFinished flag is the shared state that lets only the
 * first of success, failure or timeout report, so later arrivals are dropped. The builder-style
 * setters must be called before loadIcon, because the ad listener reads their values when the ad
 * arrives.
 */
package cj.mobile.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.common.AppConfig;
import cj.mobile.common.DeviceIdUtil;
import cj.mobile.listener.CJIconListener;

import com.hxad.sdk.ling.ic.bh.BHAdSdk;
import com.hxad.sdk.ling.ic.bh.ad.bean.BHAdInfo;
import com.hxad.sdk.ling.ic.bh.ad.impl.BHServiceAd;
import com.hxad.sdk.ling.ic.bh.ad.listener.BHBannerAdListener;
import com.hxad.sdk.ling.ic.bh.ad.listener.DeviceParamsController;
import com.hxad.sdk.ling.ic.bh.exception.BHAdError;

public class HicSDK {

    public Context context;
    public String sourceName;
    /**
     * Set once a load outcome has been reported, and reset only near the start of loadIcon. This
     * gives each request at most one onSuccess or onError from the SDK callbacks or the timeout.
     */
    public boolean adFinished;
    public boolean timedOut;
    public AdCallback itemListener;
    public FrameLayout container;
    public String requestId;
    public boolean bidding;
    /**
     * Deduction in units of 1/10000 of the price: 0 leaves the price unchanged and 10000 reduces
     * it to zero.
     */
    public int deductRate;
    /**
     * Holds the fixed price outside bidding, or the floor when bidding, in which case it is
     * overwritten by the SDK bid. The deduction is then applied in place, so after a load it holds
     * the reported price. Set it again before another load if the next load should start from the
     * configured value.
     */
    public int ecpm;
    public boolean fullLandingPage = true;
    public boolean landingDirection = true;
    public boolean closeViewEnabled;

    // Reports a timeout if no load result arrived within the delay
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String posId = (String) msg.obj;

            if (isAdFinished()) {
                return;
            }

            timedOut = true;
            adFinished = true;

            AdLogger.log(sourceName, "hic-" + posId + "----timeOut");
            AdReporter.reportError("hic", posId, requestId, "timeOut");

            if (itemListener != null) {
                itemListener.onError("hic", posId);
            }
        }
    };

    /**
     * A null or empty hic_url falls back to the built-in host. In release builds the SDK is told
     * it may not read Wi-Fi or phone state, and the Android ID always comes from DeviceIdUtil
     * using the captured context.
     */
    public void init(final Context context, String appId, String hic_url) {
        if (hic_url == null || hic_url.equals("")) {
            BHAdSdk.getInstance().setBHBaseHttp("http://ad.baihemob.com");
        } else {
            BHAdSdk.getInstance().setBHBaseHttp(hic_url);
        }
        BHAdSdk.getInstance().setDeviceParamsController(new DeviceParamsController() {
            @Override
            public boolean isCanUseWifiState() {
                if (AppConfig.isReleaseBuild) {
                    return false;
                }
                return true;
            }

            @Override
            public boolean isCanUsePhoneState() {
                if (AppConfig.isReleaseBuild) {
                    return false;
                }
                return true;
            }

            @Override
            public String getAndroidId() {
                return DeviceIdUtil.getAndroidId(context);
            }
        });
        BHAdSdk.getInstance().initBH(context, appId);
    }

    public HicSDK setBidding(boolean bidding) {
        this.bidding = bidding;
        return this;
    }

    public HicSDK setEcpm(int ecpm) {
        this.ecpm = ecpm;
        return this;
    }

    public HicSDK setDeductRate(int deductRate) {
        this.deductRate = deductRate;
        return this;
    }

    /**
     * These values are read only when loadIcon builds the service ad, so they affect later loads
     * and not one already in flight.
     */
    public HicSDK setLandingOptions(boolean closeViewEnabled, boolean isFullScreen, boolean isVertical) {
        this.closeViewEnabled = closeViewEnabled;
        fullLandingPage = isFullScreen;
        landingDirection = isVertical;
        return this;
    }

    /**
     * A null context fails at once, without starting a timeout or touching adFinished. listener
     * receives click, close and show events. itemListener receives at most one of onSuccess or
     * onError per load.
     */
    public void loadIcon(final Activity context, final String cjPosId, final String posId, final String requestId, final CJIconListener listener, final AdCallback itemListener) {
        AdLogger.log((bidding ? "Icon-load" + "-bidding" : "Icon-load"), "hic-" + posId);

        this.itemListener = itemListener;
        this.requestId = requestId;
        this.context = context;
        this.sourceName = "Icon";

        AdReporter.reportLoad("hic", posId, requestId);

        if (this.context == null) {
            AdReporter.reportError("hic", posId, requestId, "context=null");
            AdLogger.log(sourceName, "hic-" + posId + "-context=null");
            if (itemListener != null) {
                itemListener.onError("hic", posId);
            }
            return;
        }

        // Removing pending messages cancels an earlier load's timeout on this instance, so that
        // timeout cannot end the new request. adFinished is reset only after that.
        timeoutHandler.removeCallbacksAndMessages(null);
        adFinished = false;
        Message msg = new Message();
        msg.obj = posId;
        // The request is failed if no load result arrives within 3000 ms.
        timeoutHandler.sendMessageDelayed(msg, 3000);
        // A new container per load, so getView returns the latest ad's view and null before any
        // load.
        container = new FrameLayout(context);
        BHServiceAd serviceAd = new BHServiceAd(context, container);

        serviceAd.setBHAdId(posId);

        if (closeViewEnabled) {
            serviceAd.showCloseView();
        }
        serviceAd.setToggleFullLandingPage(fullLandingPage);
        serviceAd.setLandingPageDirection(landingDirection);

        serviceAd.setBHAdListener(new BHBannerAdListener() {
            @Override
            public void onAdReceive(BHAdInfo bhAdInfo) {
                if (isAdFinished()) {
                    return;
                }
                adFinished = true;

                if (serviceAd == null) {
                    AdReporter.reportError("hic", posId, requestId, "ad=null");
                    AdLogger.log(sourceName, "hic-" + posId + "-ad=null");
                    if (itemListener != null) {
                        itemListener.onError("hic", posId);
                    }
                    return;
                }

                // Example: with floor 1500, an SDK bid of 1200 is rejected with an error, while a
                // bid of 1800 replaces the floor as the price.
                if (isBidding()) {
                    if (serviceAd.getBHBidPrice() < getEcpm()) {
                        AdReporter.reportError("hic", posId, requestId, "bidding-eCpm<后台设定");
                        AdLogger.log(sourceName, "hic-" + posId + "-" + serviceAd.getBHBidPrice() + "-bidding-eCpm<后台设定");
                        if (itemListener != null) {
                            itemListener.onError("hic", posId);
                        }
                        return;
                    }
                    setEcpm(serviceAd.getBHBidPrice());
                }
                // Apply the configured deduction (in units of 1/10000) to the price
                setEcpm((int) (getEcpm() * ((10000 - getDeductRate()) / 10000.0)));
                // Example: a price of 1800 with deductRate 500 gives (int)(1800 * 0.95) = 1710.
                // That value is reported here, passed to onSuccess, and later used in click and
                // show reports.
                AdReporter.reportLoadSuccess("hic", getEcpm(), getDeductRate(), posId, requestId, "", "");

                if (itemListener != null) {
                    itemListener.onSuccess("hic", posId, getEcpm());
                }
            }

            @Override
            public void onAdFailed(BHAdError bhAdError) {
                if (isAdFinished()) {
                    return;
                }
                adFinished = true;
                AdReporter.reportError("hic", posId, requestId, bhAdError.errorCode());
                AdLogger.log(sourceName, "hic-" + posId + "-" + bhAdError.errorCode() + "---" + bhAdError.errorMsg());
                if (itemListener != null) {
                    itemListener.onError("hic", posId);
                }
            }

            @Override
            public void onAdClick(BHAdInfo bhAdInfo) {
                // Clicks are reported with the deducted price stored in ecpm, not the raw SDK bid.
                AdReporter.reportClick(
                        getContext(),
                        cjPosId,
                        "hic", posId, getEcpm(), getDeductRate(), "", requestId);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdClick(BHAdInfo bhAdInfo, String url) {

            }

            @Override
            public void onAdClose(BHAdInfo bhAdInfo) {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAdExpose(BHAdInfo bhAdInfo) {
                // Each exposure is reported before the caller's onShow, using the same deducted
                // price.
                AdReporter.reportShow(
                        getContext(),
                        cjPosId,
                        "hic", posId, getEcpm(), getDeductRate(), "", requestId, "", "", "");
                if (listener != null) {
                    listener.onShow();
                }
            }
        });

        // The request starts only after the listener and landing options are set on the service
        // ad.
        serviceAd.loadBHAd();
    }

    /**
     * Returns the container that the SDK renders into. The caller adds it to its own layout.
     */
    public View getView() {
        return container;
    }

    private boolean isAdFinished() {
        return adFinished;
    }

    private boolean isBidding() {
        return bidding;
    }

    private int getEcpm() {
        return ecpm;
    }

    private int getDeductRate() {
        return deductRate;
    }

    private Context getContext() {
        return context;
    }
}
