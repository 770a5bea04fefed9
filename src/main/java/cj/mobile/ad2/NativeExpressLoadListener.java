package cj.mobile.ad2;

import static cj.mobile.ad2.JyAdLoader.getAdTypeName;
import static cj.mobile.ad2.JyAdLoader.getNativeExpressAd;
import static cj.mobile.ad2.JyAdLoader.isFinished;
import static cj.mobile.ad2.JyAdLoader.setFinished;
import static cj.mobile.ad2.JyAdLoader.setLossReason;

import android.content.Context;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;

import cj.mobile.listener.CJNativeExpressListener;

import cn.jy.ad.sdk.jyapi.JyNativeExpress;
import cn.jy.ad.sdk.jyinter.JyAdNative;

import java.util.List;

/**
 * Handles a native-express load. Only the first ad in the list is kept, and rendering begins
 * immediately after the listeners are attached.
 */
public class NativeExpressLoadListener implements JyAdNative.NativeExpressAdLoadListener {
    public final JyAdLoader outer;
    public final String posId;
    public final String requestTag;
    public final AdCallback callback;
    public final Context context;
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
        // Logs under the "splash" tag, not the loader's adTypeName.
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
        // This path does not check or set finished, so a timeout can still fire after it.
        if (list == null || list.size() == 0) {
            AdLogger.log(getAdTypeName(outer), "jy-" + posId + "---list.size()=0");
            AdReporter.reportError("jy", posId, requestTag, "list=null");
            callback.onError("jy", posId);
            return;
        }
        // Extra ads in the list are discarded; only index 0 is stored.
        JyAdLoader.setNativeExpressAd(outer, list.get(0));
        getNativeExpressAd(outer).setRenderListener(new NativeExpressRenderListener(this));
        getNativeExpressAd(outer).setAdInteractionListener(new NativeExpressInteractionListener(this));
        // The listeners are set before render() so they are in place for any render or interaction
        // event.
        getNativeExpressAd(outer).render();
    }
}
