/*
 * Hands out IHttpClient implementations, building a new asynchronous or synchronous client on
 * every call.
 */
package com.selvavio.core.http.impl;

import com.selvavio.stu.http.AsyncHttpClient;
import com.selvavio.stu.http.SyncHttpClient;

public class HttpClientFactory {
    public static IHttpClient getAsyncClient(){
        return new AsyncHttpClient();
    }

    public static IHttpClient getSyncClient(){
        return new SyncHttpClient();
    }
}
