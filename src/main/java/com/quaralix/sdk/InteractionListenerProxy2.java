/*
 * Wraps a CommonInteractionListener, logging each interaction callback and forwarding it to the
 * delegate. With a null delegate, every callback is dropped. Timeout and reward callbacks are
 * forwarded only when the delegate also implements TimeoutListener or RewardListener. This lets
 * one proxy be passed wherever any of the three listener types is expected.
 */
package com.quaralix.sdk;

import android.os.Bundle;

import com.quaralix.sdk.core.scene.base.CommonInteractionListener;

/**
 * ────────────────────────────────────────────────────────────────
 * 交互型广告 监听器代理类
 */
public final class InteractionListenerProxy2<L extends CommonInteractionListener>
        implements CommonInteractionListener, TimeoutListener, RewardListener
{
    /**
     * This is public and mutable; each callback re-reads it, so replacing or clearing it takes
     * effect on the next event.
     */
    public CommonInteractionListener delegate;

    public InteractionListenerProxy2(CommonInteractionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAdShowed() {
        if (this.delegate != null) {
            Logger.d("", "回调onAdShowed");
            this.delegate.onAdShowed();
        }
    }

    @Override
    public final void onAdClicked() {
        if (this.delegate != null) {
            Logger.d("", "回调onAdClicked");
            this.delegate.onAdClicked();
        }
    }

    @Override
    public final void onAdClosed() {
        if (this.delegate != null) {
            Logger.d("", "回调onAdClosed");
            this.delegate.onAdClosed();
        }
    }

    @Override
    public final void onAdShowFail(int code, String msg) {
        if (this.delegate != null) {
            Logger.i("", "回调onAdShowFail：code=", code, ", msg=", msg);
            this.delegate.onAdShowFail(code, msg);
        }
    }

    @Override
    public final void onTimeOver() {
        // A delegate that does not implement TimeoutListener never receives onTimeOver.
        if (this.delegate != null && (this.delegate instanceof TimeoutListener)) {
            Logger.d("", "回调onTimeOver");
            ((TimeoutListener)this.delegate).onTimeOver();
        }
    }

    @Override
    public final void onRewardVerify(boolean val, Bundle bundle) {
        // The reward validity flag and bundle pass through unchanged to a RewardListener delegate;
        // any other delegate gets nothing.
        if (this.delegate != null && (this.delegate instanceof RewardListener)) {
            Logger.d("", "回调onRewardVerify：isRewardValid=", val);
            ((RewardListener)this.delegate).onRewardVerify(val, bundle);
        }
    }

    @Override
    public final void onVideoStart() {
        if (this.delegate != null) {
            Logger.d("", "回调onVideoStart");
            this.delegate.onVideoStart();
        }
    }

    @Override
    public final void onVideoComplete() {
        if (this.delegate != null) {
            Logger.d("", "回调onVideoComplete");
            this.delegate.onVideoComplete();
        }
    }

    @Override
    public final void onVideoError(int code, String msg) {
        if (this.delegate != null) {
            Logger.i("", "回调onVideoError：code=", code, ", msg=", msg);
            this.delegate.onVideoError(code, msg);
        }
    }

    @Override
    public final void onVideoSkipped() {
        if (this.delegate != null) {
            Logger.d("", "回调onVideoSkipped");
            this.delegate.onVideoSkipped();
        }
    }
}
