package com.rennedex.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.rennedex.core.domain.HttpResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * SDK 的 HTTP 请求：广告请求与各类上报
 */
public class HttpRequester {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** 逐个 GET 上报地址 */
    public static void request(Context context, String[] urls, HttpCallback callback) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                enqueue(new Request.Builder().url(url).build(), wrap(callback));
            }
        }
    }

    /** POST 一段 JSON */
    public static void post(String url, String json, HttpCallback callback) {
        RequestBody body = RequestBody.create(json, MediaType.get("application/json; charset=utf-8"));
        enqueue(new Request.Builder().url(url).post(body).build(), wrap(callback));
    }

    public static void enqueue(Request request, Callback callback) {
        CLIENT.newCall(request).enqueue(callback);
    }

    private static Callback wrap(final HttpCallback callback) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] body;
                try {
                    body = response.body() == null ? null : response.body().bytes();
                } catch (IOException e) {
                    response.close();
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                    return;
                }
                response.close();
                if (callback != null) {
                    callback.onResponse(new HttpResponse<>(response.code(), body));
                }
            }
        };
    }
}
