/*
 * Runs the background half of a splash load on AppConfig.executor, started from startSplashLoad.
 * It blocks until initSdk has set AppConfig.adPriority, then arms the 3 s timeout and posts a
 * SplashLoadPostRunnable that reads this object's fields on the main looper.
 */
package cj.mobile.ad2;

import android.content.Context;
import android.os.Message;

import cj.mobile.listener.CJSplashListener;

public class SplashLoadRunnable implements Runnable {
    public final WmAdWrapper outer;
    public final String slotId;
    public final Context context;
    public final String appId;
    public final String sceneId;
    public final int width;
    public final int height;
    public final CJSplashListener listener;
    public final cj.mobile.common.AdCallback callback;

    public SplashLoadRunnable(WmAdWrapper outer, String slotId, Context context, String appId, String sceneId, int width, int height, CJSplashListener listener, cj.mobile.common.AdCallback callback) {
        this.outer = outer;
        this.slotId = slotId;
        this.context = context;
        this.appId = appId;
        this.sceneId = sceneId;
        this.width = width;
        this.height = height;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 等待 SDK 初始化结束
        while (cj.mobile.common.AppConfig.adPriority == 0) {
            try {
                // Polls every 50 ms with no upper bound. The loop ends only once adPriority is 1
                // or 2.
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
        }
        // The timeout message keeps the default what of 0 and carries the slot id. It is armed
        // before the load is posted, so the 3000 ms also cover the SDK request itself.
        Message timeoutMsg = new Message();
        timeoutMsg.obj = slotId;
        WmAdWrapper.getTimeoutHandler(outer).sendMessageDelayed(timeoutMsg, 3000);
        // Posting to the wrapper's handler runs loadSplashAd on the main thread.
        WmAdWrapper.getTimeoutHandler(outer).post(new SplashLoadPostRunnable(this));
    }
}
