/*
 * Native ad adapter for the mediation SDK that serves only express (template-rendered) ads. load
 * builds a YFAdMixBannerAd with CYFNativeExpressListener and wraps it in YFExpressNativeAd, which
 * loads the slot at the size the ad slot accepts. The listener forwards each ad SDK event to a
 * private handler here, which logs it and passes it to the wrapper held in mYfExpressNativeAd. On
 * load success that wrapper goes to the mediation layer in a one-element list, and load failures
 * are reported both through callLoadFail and to the wrapper.
 */
package com.pribefen.android.gm.adapter;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.pribefen.android.core.mixbanner.YFAdMixBannerAd;
import com.pribefen.android.core.nat.YFNativeExpressListener;
import com.pribefen.android.model.ExpView;
import com.pribefen.android.model.YFAdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 厂商的模板渲染广告的adapter
 */

public class YFGMNativeAdapter extends MediationCustomNativeLoader {

    private final static String TAG = "TTMediationSDK";
    /**
     * The raw ad SDK object, kept for reading the ecpm on success and for destroy.
     */
    private YFAdMixBannerAd mYfAdNativeExpressAds;
    /**
     * The wrapper handed to the mediation layer; it receives all forwarded events.
     */
    private YFExpressNativeAd mYfExpressNativeAd;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        Log.d(TAG, "yf native load isExpress:" + isExpressRender() + ",isNativeAd:" + isNativeAd());
        //判断是否为模板渲染
        if (isExpressRender()) {
            try {
                String mAdSlotId;
                try {
                    mAdSlotId = serviceConfig.getADNNetworkSlotId();
                } catch (Exception e) {
                    // A slot ID error returns -1 before any ad object is created, unlike the outer
                    // catch, which reports -2 with the exception message.
                    callLoadFail(-1, "代码位ID不合法");
                    return;
                }
                mYfAdNativeExpressAds = new YFAdMixBannerAd(context, new CYFNativeExpressListener(this));
                mYfExpressNativeAd = new YFExpressNativeAd(context, mYfAdNativeExpressAds);
                // The accepted width and height are floats truncated to int, so 320.9 becomes 320.
                mYfExpressNativeAd.loadAd(mAdSlotId, (int) adSlot.getExpressViewAcceptedWidth(), (int) adSlot.getExpressViewAcceptedHeight());
            } catch (Exception e) {
                callLoadFail(-2, "native " + e.getMessage());
            }
        } else {
            callLoadFail(-2, "not support native");
        }
    }


    private void onAdRenderFailed() {
        Log.d(TAG, "yf native onAdRenderFailed");
        // The failure is reported to the mediation layer before the wrapper is told.
        callLoadFail(-1, "onAdRenderFailed");
        if (mYfExpressNativeAd != null) {
            mYfExpressNativeAd.onAdRenderFailed();
        }
    }

    /**
     * Unlike the no-argument overload, this one does not call callLoadFail; only the wrapper is
     * informed for the given view.
     */
    private void onAdRenderFailed(ExpView expView) {
        Log.d(TAG, "yf native onAdRenderFailed " + expView);
        if (mYfExpressNativeAd != null) {
            mYfExpressNativeAd.onAdRenderFailed(expView);
        }
    }

    /**
     * Each handler checks get() and drops the event when it returns null.
     */
    public static class CYFNativeExpressListener extends AbsCallback<YFGMNativeAdapter> implements YFNativeExpressListener {

        public CYFNativeExpressListener(YFGMNativeAdapter yfgmNativeAdapter) {
            super(yfgmNativeAdapter);
        }

        @Override
        public void onAdClicked(ExpView expView) {
            if (get() != null) {
                get().onAdClicked(expView);
            }
        }

        @Override
        public void onAdClosed(ExpView expView) {
            if (get() != null) {
                get().onAdClosed(expView);
            }
        }

        @Override
        public void onAdExposure(ExpView expView) {
            if (get() != null) {
                get().onAdExposure(expView);
            }
        }

        @Override
        public void onAdRenderFailed() {
            if (get() != null) {
                get().onAdRenderFailed();
            }
        }

        @Override
        public void onAdRenderFailed(ExpView expView) {
            if (get() != null) {
                get().onAdRenderFailed(expView);
            }
        }

        @Override
        public void onAdFailed(YFAdError yfAdError) {
            if (get() != null) {
                get().onAdFailed(yfAdError);
            }
        }

        @Override
        public void onAdRenderSuccess(List<ExpView> list) {
            if (get() != null) {
                get().onAdRenderSuccess(list);
            }
        }

        @Override
        public void onAdSuccess() {
            if (get() != null) {
                Log.d(TAG, "yf native onAdSuccess");
                get().onAdSuccess();
            } else {
                Log.d(TAG, "yf native onAdSuccess,but get is null");
            }
        }

    }

    private void onAdClicked(ExpView expView) {
        Log.d(TAG, "yf native onAdClicked " + expView);
        if (mYfExpressNativeAd != null) {
            mYfExpressNativeAd.onAdClicked(expView);
        }
    }

    private void onAdClosed(ExpView expView) {
        Log.d(TAG, "yf native onAdClosed " + expView);
        if (mYfExpressNativeAd != null) {
            mYfExpressNativeAd.onAdClosed(expView);
        }
    }

    private void onAdExposure(ExpView expView) {
        Log.d(TAG, "yf native onAdExposure " + expView);
        if (mYfExpressNativeAd != null) {
            mYfExpressNativeAd.onAdExposure(expView);
        }
    }

    private void onAdFailed(YFAdError yfAdError) {
        Log.d(TAG, "yf native onAdFailed " + yfAdError.toString());
        // The ad SDK's error code is not used; the mediation layer always gets -1 along with the
        // ad SDK's message.
        callLoadFail(-1, yfAdError.msg);
        if (mYfExpressNativeAd != null) {
            mYfExpressNativeAd.onAdFailed(yfAdError);
        }
    }

    private void onAdRenderSuccess(List<ExpView> list) {
        // A null list is ignored, with no logging or forwarding.
        if (list != null) {
            Log.d(TAG, "yf native onAdRenderSuccess " + list.size());
            if (mYfExpressNativeAd != null) {
                mYfExpressNativeAd.onAdRenderSuccess(list);
            }
        }
    }

    private void onAdSuccess() {
        // The list always holds exactly one element, the wrapper from the latest load.
        final List<YFExpressNativeAd> nativeAds = new ArrayList<>();
        nativeAds.add(mYfExpressNativeAd);
        Log.d(TAG, "yf native onAdSuccess");
        if (mYfExpressNativeAd != null) {
            // Only client bidding (type 1) sets a price on the wrapper, with negatives clamped as
            // in the other adapters; for example, -3.0 becomes 0.0.
            if (getBiddingType() == 1) { //bidding
                double ecpm = mYfAdNativeExpressAds.getEcpm();
                if (ecpm < 0) {
                    ecpm = 0;
                }
                Log.e(TAG, "ecpm:" + ecpm);
                mYfExpressNativeAd.setBiddingPrice(ecpm);
            }
            // The wrapper is notified before callLoadSuccess hands it to the mediation layer.
            mYfExpressNativeAd.onAdSuccess();
        }
        //返回NativeAd封装的广告数据
        callLoadSuccess(nativeAds);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the ad SDK object is destroyed; the wrapper reference is simply dropped, so later
        // forwarded events find no wrapper to reach.
        if (mYfAdNativeExpressAds != null) {
            mYfAdNativeExpressAds.destroy();
            mYfAdNativeExpressAds = null;
        }
        if (mYfExpressNativeAd != null) {
            mYfExpressNativeAd = null;
        }
    }
}
