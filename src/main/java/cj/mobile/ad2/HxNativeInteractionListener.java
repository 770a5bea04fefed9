/*
 * Handles render and interaction events of an HX native express ad. Request data comes from an
 * HxNativeExpressListener, and load state comes from its HxAdapter through the adapter's static
 * accessors. A successful render settles the request: it claims the handled flag, checks the eCPM
 * against the floor when bidding, stores the rendered view, discounts the price and calls
 * onSuccess. A failed render calls onError instead. Show, click and close are passed to the
 * express listener's listener together with the stored view.
 */
package cj.mobile.ad2;

import android.view.View;

import com.hxad.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.hxad.sdk.model.HXErrorInfo;

import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;

public class HxNativeInteractionListener extends HXNativeAdInteractionListener {
    public final HxNativeExpressListener expressListener;

    public HxNativeInteractionListener(HxNativeExpressListener expressListener) {
        this.expressListener = expressListener;
    }

    @Override
    public void onAdExposed() {
        // Reports use the adapter's current floor price, which is the discounted value once the
        // render has succeeded.
        AdReporter.reportShow(expressListener.context, expressListener.sceneId, "hx", expressListener.posId, HxAdapter.getFloorPrice(expressListener.adapter),HxAdapter.getDiscountRate(expressListener.adapter), HxAdapter.getUserId(expressListener.adapter), expressListener.slotId,"","","");
        expressListener.listener.onShow(HxAdapter.getView(expressListener.adapter));
    }

    @Override
    public void onAdExposedFailed() {
    }

    @Override
    public void onAdClicked() {
        AdReporter.reportClick(expressListener.context, expressListener.sceneId, "hx", expressListener.posId, HxAdapter.getFloorPrice(expressListener.adapter),HxAdapter.getDiscountRate(expressListener.adapter), HxAdapter.getUserId(expressListener.adapter), expressListener.slotId);
        expressListener.listener.onClick(HxAdapter.getView(expressListener.adapter));
    }

    @Override
    public void onAdClosed() {
        expressListener.listener.onClose(HxAdapter.getView(expressListener.adapter));
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // For native ads, rendering is the success point. If a timeout or an earlier result
        // already set handled, this call does nothing.
        if (HxAdapter.isHandled(expressListener.adapter)) {
            return;
        }
        HxAdapter.setHandled(expressListener.adapter, true);
        if (HxAdapter.getNativeAd(expressListener.adapter) == null) {
            AdReporter.reportError("hx", expressListener.posId, expressListener.slotId, "ad=null");
            AdLogger.log(HxAdapter.getAdType(expressListener.adapter), "hx-" + expressListener.posId + "-ad=null");
            if (expressListener.callback != null)
                expressListener.callback.onError("hx", expressListener.posId);
            return;
        }
        if (HxAdapter.isBidding(expressListener.adapter)) {
            int ecpm = HxAdapter.getNativeAd(expressListener.adapter).getEcpm();
            // With floor 1500, an eCPM of 1200 ends in onError, and the view is never stored.
            if (ecpm < HxAdapter.getFloorPrice(expressListener.adapter)) {
                AdReporter.reportError("hx", expressListener.posId, expressListener.slotId, "bidding-eCpm<后台设定");
                AdLogger.log(HxAdapter.getAdType(expressListener.adapter), "hx-" + expressListener.posId + "-bidding-eCpm<后台设定");
                if (expressListener.callback != null)
                    expressListener.callback.onError("hx", expressListener.posId);
                return;
            }else{
                HxAdapter.setFloorPrice(expressListener.adapter, ecpm);
            }
        }
        // The view is stored before onSuccess, so a caller told of success can get it from getView
        // right away.
        HxAdapter.setView(expressListener.adapter, view);
        // With eCPM 2000 and discountRate 2500, the stored price becomes (int)(2000*0.75)=1500.
        HxAdapter.setFloorPrice(expressListener.adapter, (int) (HxAdapter.getFloorPrice(expressListener.adapter) * ((10000 - HxAdapter.getDiscountRate(expressListener.adapter)) / 10000.0)));
        AdReporter.reportLoadSuccess("hx", HxAdapter.getFloorPrice(expressListener.adapter), HxAdapter.getDiscountRate(expressListener.adapter), expressListener.posId, expressListener.slotId, "", "");
        // As on the other paths, callback is checked for null before use.
        if (expressListener.callback != null)
            expressListener.callback.onSuccess("hx", expressListener.posId, HxAdapter.getFloorPrice(expressListener.adapter));
    }

    @Override
    public void onRenderFail(HXErrorInfo errorInfo) {
        if (HxAdapter.isHandled(expressListener.adapter)) {
            return;
        }
        HxAdapter.setHandled(expressListener.adapter, true);
        // The SDK's error code is reported, and the code and message are logged under the
        // adapter's ad type.
        AdReporter.reportError("hx", expressListener.posId, expressListener.slotId, errorInfo.getCode());
        AdLogger.log(HxAdapter.getAdType(expressListener.adapter), "hx-" + errorInfo.getCode() + "---" + errorInfo.getMessage());
        if (expressListener.callback != null)
            expressListener.callback.onError("hx", expressListener.posId);
    }
}
