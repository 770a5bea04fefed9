/*
 * Handles a native-express (template) load, which takes two SDK steps: the load returns a list,
 * then the first ad must render before the host hears of success. The load callback stores the
 * first ad, attaches render and interaction listeners, and starts rendering. On success, the
 * render listener sets finished, not the load callback. Every step shares the loader's finished
 * flag with its timeout, so whichever answers first wins. No bidding floor check, lossRate
 * discount or load report happens here: onLoad receives the loader's price as set before loading.
 */
package cj.mobile.ad2;

import static cj.mobile.ad2.JyAdLoader.getAdTypeName;
import static cj.mobile.ad2.JyAdLoader.getNativeExpressAd;
import static cj.mobile.ad2.JyAdLoader.isFinished;
import static cj.mobile.ad2.JyAdLoader.setFinished;
import static cj.mobile.ad2.JyAdLoader.setLossReason;

import android.content.Context;
import android.view.View;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;

import cj.mobile.listener.CJNativeExpressListener;

import cn.jy.ad.sdk.jyapi.JyNativeExpress;
import cn.jy.ad.sdk.jyinter.JyAdNative;

import java.util.List;

public class NativeExpressLoadListener implements JyAdNative.NativeExpressAdLoadListener {
    public final JyAdLoader outer;
    public final String posId;
    public final String requestTag;
    public final AdCallback callback;
    public final Context context;
    /**
     * May be null; the interaction listener checks it before each call.
     */
    public final CJNativeExpressListener listener;
    public final String mediaId;

    public NativeExpressLoadListener(JyAdLoader finalL, String posId, String tag, AdCallback callback, Context context, String mediaId, CJNativeExpressListener l) {
        this.outer = finalL;
        this.posId = posId;
        this.requestTag = tag;
        this.callback = callback;
        this.context = context;
        this.mediaId = mediaId;
        this.listener = l;
    }

    @Override
    public void onError(int code, String message) {
        if (isFinished(outer)) {
            return;
        }
        // Logged under the fixed key splash. lossReason 2 is kept for a later reportWin.
        AdLogger.log("splash", "jy" + "-" + posId + "-" + code + "-" + message);
        setFinished(outer, true);
        setLossReason(outer, 2);
        AdReporter.reportError("jy", posId, requestTag, code);
        if (callback != null) {
            callback.onError("jy", posId);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<JyNativeExpress> list) {
        // Finished is set only once rendering completes, so a timeout can still fire before then.
        if (isFinished(outer)) {
            return;
        }
        // A null or empty list ends the request as an error, reported as list=null.
        if (list == null || list.size() == 0) {
            AdLogger.log(getAdTypeName(outer), "jy-" + posId + "---list.size()=0");
            setFinished(outer, true);
            AdReporter.reportError("jy", posId, requestTag, "list=null");
            if (callback != null) {
                callback.onError("jy", posId);
            }
            return;
        }
        // Only the first ad of the list is kept; any others are ignored.
        JyAdLoader.setNativeExpressAd(outer, list.get(0));
        // Listeners are attached before render() so its success or failure is caught.
        getNativeExpressAd(outer).setRenderListener(new NativeExpressRenderListener(this));
        getNativeExpressAd(outer).setAdInteractionListener(new NativeExpressInteractionListener(this));
        // Rendering results arrive in NativeExpressRenderListener. If the 3-second timeout fires
        // first, they are dropped.
        getNativeExpressAd(outer).render();
    }

    /** Tells the host the JY template ad is ready (or failed) once it has rendered. */
    public static class NativeExpressRenderListener implements JyNativeExpress.RenderListener {
        public final NativeExpressLoadListener loadListener;

        public NativeExpressRenderListener(NativeExpressLoadListener loadListener) {
            this.loadListener = loadListener;
        }

        @Override
        public void onRenderSuccess(View view) {
            // Skipped if the timeout or an error already ended the request.
            if (isFinished(loadListener.outer)) {
                return;
            }
            // Marks the request done and reports success with the loader's current price, for
            // example the floor from setPrice.
            setFinished(loadListener.outer, true);
            if (loadListener.callback != null) {
                loadListener.callback.onLoad("jy", loadListener.posId, JyAdLoader.getPrice(loadListener.outer));
            }
        }

        @Override
        public void onRenderFail(int code, String message) {
            if (isFinished(loadListener.outer)) {
                return;
            }
            setFinished(loadListener.outer, true);
            // Sets lossReason 2 and reports the SDK's code-message text, then calls onError.
            setLossReason(loadListener.outer, 2);
            AdReporter.reportError("jy", loadListener.posId, loadListener.requestTag, code + "-" + message);
            if (loadListener.callback != null) {
                loadListener.callback.onError("jy", loadListener.posId);
            }
        }
    }

    /** Forwards a JY template ad's show, click and close to the host listener, reporting shows and clicks. */
    public static class NativeExpressInteractionListener implements JyNativeExpress.AdInteractionListener {
        public final NativeExpressLoadListener loadListener;

        public NativeExpressInteractionListener(NativeExpressLoadListener loadListener) {
            this.loadListener = loadListener;
        }

        @Override
        public void onAdShow() {
            // The view is fetched from the stored ad on each event and passed to the host.
            // Reporting runs whether or not a host listener is set.
            View view = JyAdLoader.getNativeExpressAd(loadListener.outer).getAdView();
            if (loadListener.listener != null) {
                loadListener.listener.onShow(view);
            }
            AdReporter.reportShow(loadListener.context, loadListener.mediaId, "jy", loadListener.posId, JyAdLoader.getPrice(loadListener.outer), JyAdLoader.getLossRate(loadListener.outer), JyAdLoader.getMediaId(loadListener.outer), loadListener.requestTag, "", "", "");
        }

        @Override
        public void onAdClicked() {
            View view = JyAdLoader.getNativeExpressAd(loadListener.outer).getAdView();
            if (loadListener.listener != null) {
                loadListener.listener.onClick(view);
            }
            AdReporter.reportClick(loadListener.context, loadListener.mediaId, "jy", loadListener.posId, JyAdLoader.getPrice(loadListener.outer), JyAdLoader.getLossRate(loadListener.outer), JyAdLoader.getMediaId(loadListener.outer), loadListener.requestTag);
        }

        @Override
        public void onAdClose() {
            if (loadListener.listener != null) {
                // No close report is sent; only the host listener is told.
                loadListener.listener.onClose(JyAdLoader.getNativeExpressAd(loadListener.outer).getAdView());
            }
        }
    }
}
