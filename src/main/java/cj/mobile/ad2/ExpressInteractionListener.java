/*
 * Forwards click and show events of a draw feed ad to AdReporter and then to the
 * CJVideoFlowListener held by its DrawFeedListener, passing the owner's adView. Report values come
 * from the owner's fields when each event fires.
 */
package cj.mobile.ad2;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ExpressInteractionListener implements TTNativeExpressAd.AdInteractionListener {
    private final CsjAdManager.DrawFeedListener outer;

    public ExpressInteractionListener(CsjAdManager.DrawFeedListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAdClicked(View view, int type) {
        cj.mobile.common.AdReporter.reportClick(outer.activity, outer.appId, outer.owner.platform, outer.adUnitId, outer.owner.minEcpm, outer.owner.discountRate, outer.owner.placementId, outer.sceneId);
        outer.listener.onClick(outer.owner.adView);
    }

    @Override
    public void onAdShow(View view, int type) {
        cj.mobile.common.AdReporter.reportShow(outer.activity, outer.appId, outer.owner.platform, outer.adUnitId, outer.owner.minEcpm, outer.owner.discountRate, outer.owner.placementId, outer.sceneId, "", "", "");
        outer.listener.onShow(outer.owner.adView);
    }

    /**
     * Render results are not used, because DrawFeedListener already sent success at load.
     */
    @Override
    public void onRenderFail(View view, String msg, int code) {

    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {

    }

    @Override
    public void onAdDismiss() {

    }
}
