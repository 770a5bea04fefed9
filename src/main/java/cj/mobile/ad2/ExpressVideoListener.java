/*
 * Relays playback of a draw feed ad to the CJVideoFlowListener held by its DrawFeedListener:
 * start, pause, resume and completion each pass the owner's adView. Load, progress and retry
 * events are ignored.
 */
package cj.mobile.ad2;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ExpressVideoListener implements TTNativeExpressAd.ExpressVideoAdListener {
    private final CsjAdManager.DrawFeedListener outer;

    public ExpressVideoListener(CsjAdManager.DrawFeedListener outer) {
        this.outer = outer;
    }

    @Override
    public void onVideoLoad() {

    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        // Video errors are only logged with both codes; the caller is not told.
        cj.mobile.common.AdLogger.log("VideoFlow", outer.owner.platform + errorCode + "--" + extraCode);
    }

    @Override
    public void onVideoAdStartPlay() {
        outer.listener.onVideoStart(outer.owner.adView);
    }

    @Override
    public void onVideoAdPaused() {
        outer.listener.onVideoPaused(outer.owner.adView);
    }

    @Override
    public void onVideoAdContinuePlay() {
        outer.listener.onVideoResume(outer.owner.adView);
    }

    @Override
    public void onProgressUpdate(long currentTime, long duration) {

    }

    @Override
    public void onVideoAdComplete() {
        outer.listener.onVideoCompleted(outer.owner.adView);
    }

    @Override
    public void onClickRetry() {

    }
}
