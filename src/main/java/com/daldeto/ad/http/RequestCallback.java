package com.daldeto.ad.http;

/** The answer to one of HttpManager's requests. */
public interface RequestCallback {
    void onSuccess(String result);

    void onFail(Throwable throwable);
}
