// Stand-in for Baidu Mobads' ExpressResponse (vendor SDK, not served): a loaded express ad, rendered as
// the placeholder view; exposed when attached, its close control is the dislike choice.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.Map;

public class ExpressResponse {
    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderSuccess(View view, float width, float height);

        void onAdRenderFail(View view, String msg, int code);

        void onAdUnionClick();
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    private final BaiduNativeManager manager;
    private ExpressInteractionListener interactionListener;
    private ExpressDislikeListener dislikeListener;
    private View view;

    ExpressResponse(BaiduNativeManager manager) {
        this.manager = manager;
    }

    public String getECPMLevel() {
        return manager.getECPMLevel();
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        interactionListener = listener;
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
        dislikeListener = listener;
    }

    public void render() {
        view = manager.placeholder(interactionListener::onAdClick, () -> {
            dislikeListener.onDislikeWindowShow();
            dislikeListener.onDislikeItemClick("关闭");
            dislikeListener.onDislikeWindowClose();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                interactionListener.onAdExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        interactionListener.onAdRenderSuccess(view, 0, 0);
    }

    public View getExpressAdView() {
        return view;
    }

    public void biddingSuccess(Map<String, Object> map, BiddingListener listener) {
        manager.biddingSuccess(map, listener);
    }

    public void biddingFail(Map<String, Object> map, BiddingListener listener) {
        manager.biddingFail(map, listener);
    }
}
