/*
 * Handles the HTTP response for an interstitial image. It logs a material-load event, measures the
 * image, and stores width, height and orientation on the slot. It then signals readiness through
 * the adapter's load listener. Each failure (network error, unsuccessful status, empty body, or an
 * exception while measuring) is logged with its own fail code and reported to the slot's callback
 * through onAdRenderFail. The callback is cast to InterstitialAdAdapter, so it must be one.
 */
package com.rennedex.ad.interstitial;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rennedex.core.domain.HttpResponse;
import com.rennedex.core.loader.IAdLoadListener;
import com.rennedex.core.router.log.bean.LoadResState;
import com.rennedex.core.service.logrecord.EventLogger;
import com.rennedex.core.utils.HttpCallback;
import com.rennedex.core.view.gif.GifImageView;
import com.rennedex.platform.ad_adapter.interstitial.InterstitialAdAdapter;

import java.io.IOException;
import java.math.BigInteger;

public class ImageResponseCallback implements HttpCallback {

    public final InterstitialAdData slot;
    public final String imageUrl;
    public final Activity activity;

    public ImageResponseCallback(InterstitialAdData slot, String imageUrl, Activity activity) {
        this.slot = slot;
        this.imageUrl = imageUrl;
        this.activity = activity;
    }

    /**
     * A network-level failure logs fail code 2 and reports -1, since there is no response to take
     * an error code from.
     */
    @Override
    public void onFailure(IOException e) {
        //埋点记录 素材加载 状态
        EventLogger.prepareEvent(5, "", slot.adBean,
                new LoadResState().setFail(2));
        InterstitialCallback callback = this.slot.callback;
        if (callback != null) {
            ((InterstitialAdAdapter) callback).onAdRenderFail("load image error", -1);
        }
    }

    @Override
    public void onResponse(HttpResponse<byte[]> response) throws IOException {
        try {
            if (response.isSuccessful()) {
                try {
                    byte[] responseBytes = response.getResponseBody();
                    // A null or zero-length body counts as a failure (fail code 4), not as a
                    // success with an empty image.
                    if (responseBytes != null && responseBytes.length > 0) {//加载成功
                        //埋点记录 素材加载 状态
                        EventLogger.prepareEvent(5, "", slot.adBean, new LoadResState().setSuccess(1,
                                InterstitialAdData.isCached(slot, imageUrl) ? 2 : 1, 0));

                        // The first four bytes are read as an unsigned number and turned into a
                        // hex string, and leading zero bytes drop out (00 00 01 00 gives "100"). A
                        // body shorter than four bytes makes arraycopy throw, which lands in the
                        // inner catch with fail code 9.
                        byte[] headerBytes = new byte[4];
                        System.arraycopy(responseBytes, 0, headerBytes, 0, 4);
                        String headerFlag = new BigInteger(1, headerBytes).toString(16);
                        if (headerFlag.startsWith("")) {
                            // The GifImageView is used only to read the frame size from the bytes.
                            // It is never attached to a view and is cleared right after measuring.
                            GifImageView gifImageView = new GifImageView(activity);
                            gifImageView.setBytes(responseBytes);
                            final int height = gifImageView.getGifHeight();
                            final int width = gifImageView.getGifWidth();
                            slot.imageHeight = height;
                            slot.imageWidth = width;
                            gifImageView.clear();
                        } else {// 不是gif格式
                            // decodeByteArray returns null for data it cannot decode. In that case
                            // getWidth() throws, and the inner catch reports fail code 9.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(responseBytes, 0, responseBytes.length);
                            slot.imageWidth = bitmap.getWidth();
                            slot.imageHeight = bitmap.getHeight();
                        }

                        // Only images taller than wide set orientation to 2. For example, 720x1280
                        // sets 2, while 1280x720 or a square keeps the slot's previous value.
                        if (slot.imageHeight > slot.imageWidth) {//图片高是大于宽的
                            slot.orientation = 2;
                        }
                        InterstitialCallback callback = slot.callback;
                        if (callback != null) {
                            IAdLoadListener listener = ((InterstitialAdAdapter) callback).adLoadListener;
                            if (listener != null) {
                                // onAdReady receives null rather than an ad object. The measured
                                // values are available only on the slot.
                                listener.onAdReady(null);
                            }
                        }
                    } else { // 加载失败
                        //埋点记录 素材加载 状态
                        EventLogger.prepareEvent(5, "", slot.adBean,
                                new LoadResState().setFail(4));
                        InterstitialCallback callback = slot.callback;
                        if (callback != null) {
                            ((InterstitialAdAdapter) callback).onAdRenderFail("load image error", response.getErrorCode());
                        }
                    }
                } catch (Throwable e){
                    //埋点记录 素材加载 状态
                    EventLogger.prepareEvent(5, "", slot.adBean,
                            new LoadResState().setFail(9));
                    // Reached on any exception while reading or measuring the body. It logs fail
                    // code 9, the same as the outer catch.
                    InterstitialCallback callback = slot.callback;
                    if (callback != null) {
                        ((InterstitialAdAdapter) callback).onAdRenderFail("load image error", response.getErrorCode());
                    }
                    e.printStackTrace();
                }
            } else { // 加载失败
                //埋点记录 素材加载 状态
                EventLogger.prepareEvent(5, "", slot.adBean,
                        new LoadResState().setFail(3));
                // A non-successful HTTP status logs fail code 3 and passes on the response's own
                // error code.
                InterstitialCallback callback = slot.callback;
                if (callback != null) {
                    ((InterstitialAdAdapter) callback).onAdRenderFail("load image error", response.getErrorCode());
                }
            }
        } catch (Throwable e) {
            //加载失败原因：其它
            //埋点记录 素材加载 状态
            EventLogger.prepareEvent(5, "", slot.adBean,
                    new LoadResState().setFail(9));
            // Covers exceptions raised outside the inner try, such as from isSuccessful() or from
            // the logging in the unsuccessful-status branch.
            InterstitialCallback callback = slot.callback;
            if (callback != null) {
                ((InterstitialAdAdapter) callback).onAdRenderFail("load image error", response.getErrorCode());
            }
            e.printStackTrace();
        }
    }
}
