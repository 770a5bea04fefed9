package com.daldeto.ad.http.net.callback;

import com.daldeto.ad.http.net.EasyHttpUtil;
import com.daldeto.ad.http.net.EasyHttpUtils;
import com.daldeto.ad.http.net.core.EasyCall;

import java.net.HttpURLConnection;

/** What a request's callback shares: its call, and results handed to the main thread. */
public abstract class BaseEasyCallbackImpl {
    public EasyCall mCall;

    public void onResponse(EasyCall call, HttpURLConnection connection) {
        mCall = call;
    }

    public void onFailure(EasyCall call, Throwable throwable) {
    }

    /** Stops a response that is being read once its call is canceled. */
    public void checkIsCancelled() {
        if (mCall != null && mCall.isCanceled()) {
            throw new IllegalStateException("canceled");
        }
    }

    /** Runs the step on the main thread; a step that throws is logged, not passed on. */
    public void safeCall(final Runnable runnable) {
        EasyHttpUtil.postToMain(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    EasyHttpUtils.e(String.valueOf(e));
                }
            }
        });
    }
}
