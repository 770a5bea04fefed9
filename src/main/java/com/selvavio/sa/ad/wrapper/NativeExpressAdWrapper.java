/*
 * Builds one NativeExpressAd and maps each SAAdNativeExpress call onto its fields or methods.
 * setAdContainer and setExpressViewSize only store values on that ad. Setting a non-null container
 * also queues an ExpressSizeLogger for that ad on the container's UI thread.
 */
package com.selvavio.sa.ad.wrapper;

import android.app.Activity;
import android.view.ViewGroup;

import com.selvavio.sa.api.SAAdNativeExpress;
import com.selvavio.sa.logging.SALog;
import com.selvavio.sa.nativeexpress.ExpressSizeLogger;
import com.selvavio.sa.nativeexpress.NativeExpressAd;

/**
 * Forwards the public native express API to NativeExpressAd without any checks of its own.
 */
public class NativeExpressAdWrapper implements SAAdNativeExpress {

    public final NativeExpressAd nativeExpress;

    public NativeExpressAdWrapper(Activity activity, String codeId) {
        nativeExpress = new NativeExpressAd(activity, codeId);
    }

    @Override
    public void setADListener(SANativeExpressListener adListener) {
        nativeExpress.listener = adListener;
        nativeExpress.nativeExpressListener = adListener;
    }

    @Override
    public void doBiding(boolean isWinner, int winnerECPM) {
        nativeExpress.reportResult(isWinner, winnerECPM);
    }

    @Override
    public int getECPM() {
        return nativeExpress.winnerScore;
    }

    @Override
    public void load() {
        nativeExpress.load();
    }

    @Override
    public void show() {
        nativeExpress.show();
    }

    @Override
    public void destroy() {
        nativeExpress.destroy();
    }

    @Override
    public void setAdContainer(ViewGroup viewGroup) {
        nativeExpress.adContainer = viewGroup;
        if (nativeExpress.adContainer != null) {
            try {
                // View.post runs the runnable later on the UI thread, after the container has been
                // attached and laid out. A null container skips this step, and a throwable from
                // post is logged instead of reaching the caller.
                nativeExpress.adContainer.post(new ExpressSizeLogger(nativeExpress));
            } catch (Throwable throwable) {
                SALog.e(throwable);
            }
        }

    }

    @Override
    public void setExpressViewSize(int width, int height) {
        // Width and height are only stored here. Nothing is recomputed or redrawn by this call.
        nativeExpress.expressWidth = width;
        nativeExpress.expressHeight = height;
    }
}
