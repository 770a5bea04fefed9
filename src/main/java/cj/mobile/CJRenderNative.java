package cj.mobile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cj.mobile.ad2.FwAd;
import cj.mobile.common.AdCallback;
import cj.mobile.common.AdType;
import cj.mobile.constants.RenderAdInfo;
import cj.mobile.listener.CJMediaListener;
import cj.mobile.listener.CJRenderListener;

import java.util.List;

/** A self-render placement: the first network of its list that fills hands over the ad's assets to draw. */
public class CJRenderNative extends CJWaterfall {
    public CJRenderListener listener;
    public FwAd fwAd;

    /** Forwards the ad's show and click to the caller's listener. */
    private final CJRenderListener events = new CJRenderListener() {
        @Override
        public void onLoad() {
        }

        @Override
        public void onShow() {
            if (listener != null) listener.onShow();
        }

        @Override
        public void onClick() {
            if (listener != null) listener.onClick();
        }

        @Override
        public void onError(String code, String message) {
        }
    };

    public void loadAd(Context context, String placementId, CJRenderListener listener) {
        this.listener = listener;
        request(context, placementId, AdType.RENDER_NATIVE);
    }

    @Override
    protected boolean loadEntry(String platform, String slotId, int ecpm, AdCallback callback) {
        if (!"fw".equals(platform)) {
            return false;
        }
        fwAd = new FwAd().setBidPrice(ecpm);
        fwAd.loadRenderNativeAd(context, placementId, slotId, requestId, events, callback);
        return true;
    }

    @Override
    protected void onFilled() {
        if (listener != null) listener.onLoad();
    }

    @Override
    protected void onFailed(String code, String message) {
        if (listener != null) listener.onError(code, message);
    }

    public RenderAdInfo getRenderAdInfo() {
        return fwAd.getRenderInfo();
    }

    public int getEcpm() {
        return ecpm;
    }

    /** Makes the given views of the caller's layout the ad's clickable views. */
    public void transformView(Context context, ViewGroup container, List<View> clickViews) {
        fwAd.bindNativeAd(context, container, clickViews, fwAd.getAdId(), ecpm, 0, events);
    }

    public void bindMediaView(Context context, FrameLayout container, CJMediaListener mediaListener) {
        fwAd.attachMediaView(container, mediaListener);
    }

    public void destroy() {
        valid = false;
        listener = null;
    }
}
