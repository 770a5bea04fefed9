// Stand-in for Baidu Mobads' BaiduNativeManager (vendor SDK, not served): loads one placeholder express
// or feed ad for a placement (none for an empty one).
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager extends BaiduAd {
    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int code, String msg, ExpressResponse response);

        void onNoAd(int code, String msg, ExpressResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String msg, NativeResponse response);

        void onNoAd(int code, String msg, NativeResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private ExpressAdListener expressListener;
    private FeedAdListener feedListener;

    public BaiduNativeManager(Context context, String adPlaceId) {
        super(context, adPlaceId);
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        expressListener = listener;
        feedListener = null;
        load();
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        feedListener = listener;
        expressListener = null;
        load();
    }

    @Override
    void onLoaded() {
        if (expressListener != null) {
            expressListener.onNativeLoad(Collections.singletonList(new ExpressResponse(this)));
        } else {
            feedListener.onNativeLoad(Collections.singletonList(new NativeResponse(this)));
        }
    }

    @Override
    void onFailed(int code, String msg) {
        if (expressListener != null) {
            expressListener.onNoAd(code, msg, null);
        } else {
            feedListener.onNoAd(code, msg, null);
        }
    }
}
