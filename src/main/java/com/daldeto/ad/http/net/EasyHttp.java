package com.daldeto.ad.http.net;

import com.daldeto.ad.http.net.callback.BaseEasyCallbackImpl;
import com.daldeto.ad.http.net.core.EasyCall;
import com.daldeto.ad.http.net.core.Request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends requests on its own threads; with retry open, a failed request is tried once more. */
public class EasyHttp {
    private static final Config CONFIG = new Config();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static class Config {
        private boolean openRetry = true;

        public Config setOpenRetry(boolean openRetry) {
            this.openRetry = openRetry;
            return this;
        }
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static EasyCall sendRequest(Request request, BaseEasyCallbackImpl callback) {
        EasyCall call = new EasyCall(request, callback, CONFIG.openRetry ? 2 : 1);
        EXECUTOR.execute(call);
        return call;
    }
}
