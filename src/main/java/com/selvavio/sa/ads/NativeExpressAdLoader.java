/*
 * Requests a native express ad from SelvaVioSDK after AdSdkHelper init, sized by the host's
 * express width, and places it in the host's container when show is called.
 * onNativeExpressLoadSuccess stores the ad, attaches a NativeExpressListener for show, click,
 * close and error events, then reports the eCPM. reportResult forwards the auction outcome to the
 * ad, and destroy releases it.
 */
package com.selvavio.sa.ads;

import android.app.Activity;

import com.selvavio.core.bean.AdSlot;
import com.selvavio.core.bean.StarsAdError;
import com.selvavio.open.api.StarsAdManage;
import com.selvavio.open.api.SelvaVioSDK;
import com.selvavio.open.api.nativeexpress.StarsNativeExpressAd;
import com.selvavio.sa.ad.base.BaseFeedAdapter;
import com.selvavio.sa.bid.AdResult;
import com.selvavio.sa.nativeexpress.NativeExpressEvent;
import com.selvavio.sa.logging.SALog;

import java.lang.ref.SoftReference;

/**
 * Loads a native express ad through SelvaVioSDK and binds it into the host container on show.
 */
public class NativeExpressAdLoader extends BaseFeedAdapter implements StarsAdManage.StarsNativeExpressListener {

    public AdSlot adSlot;
    public StarsNativeExpressAd nativeAd;
    public final NativeExpressEvent host;
    /**
     * Hides the inherited requestId; it is set from the base class field when init succeeds.
     */
    public String requestId;

    // Construct
    public NativeExpressAdLoader(SoftReference<Activity> ref, NativeExpressEvent host) {
        super(ref, host);
        this.host = host;
    }

    @Override
    public void reportResult(boolean isWin, AdResult result) {
        try {
            if (nativeAd != null) {
                if (isWin) {
                    nativeAd.biddingWin(String.valueOf(result.score));
                } else {
                    // A loss sends the loss code mapped from lossFlag with the score as text; a
                    // win sends only the score.
                    nativeAd.biddingLoss(AdSdkHelper.getLossCode(result.lossFlag), String.valueOf(result.score));
                }
            }
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    @Override
    public void destroy() {
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Throwable t) {
            SALog.e(t);
        }
    }


    @Override
    public void load() {
        AdSdkHelper.initSdk(this, new AdSdkHelper.InitResultListener() {

            @Override
            public void onFail(String code, String msg) {
                notifyError(StarsAdError.parseErr(code, msg));
            }

            @Override
            public void onSuccess() {
                try {
                    // Copied before the manager check, so it is updated even when no request is
                    // then sent.
                    requestId = NativeExpressAdLoader.super.requestId;
                    StarsAdManage manage = SelvaVioSDK.getAdManager();
                    if (manage != null) {
                        adSlot = new AdSlot.Builder()
                                .slotId(AdSdkHelper.parseAppId(bidItem))
                                .build();
                        adSlot.setReqId(requestId);
                        // The width comes from the host, so host must be non-null here; a null
                        // host throws, and the exception is only logged.
                        manage.loadNativeExpressAd(adSlot, getActivity(), host.getExpressWidth(), NativeExpressAdLoader.this);
                    }
                } catch (Throwable t) {
                    SALog.e(t);
                }
            }
        });
    }


    @Override
    public void show() {
        try {
            if (nativeAd != null) {
                // bindView attaches the loaded ad to the host's container; before a successful
                // load nothing happens.
                nativeAd.bindView(host.getAdContainer());
            }
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    @Override
    public void onNativeExpressLoadSuccess(StarsNativeExpressAd nAd) {
        try {
            nativeAd = nAd;
            // The listener keeps this loader and reads nativeAd, host and bidItem from it when
            // events arrive.
            nativeAd.setNativeExpressAdListener(new NativeExpressListener(this));
        } catch (Throwable t) {
            SALog.e(t);
        }

        // callback, once loaded
        try {
            // Kept in its own try block, so the eCPM is still reported if attaching the listener
            // failed.
            notifyLoaded(nAd.getECPM());
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    @Override
    public void onNativeExpressLoadFail(StarsAdError error) {
        try {
            notifyError(StarsAdError.parseErr(error.getCode(), error.getMsg()));
        } catch (Throwable t) {
            SALog.e(t);
        }
    }
}
