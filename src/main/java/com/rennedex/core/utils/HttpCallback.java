package com.rennedex.core.utils;

import com.rennedex.core.domain.HttpResponse;

import java.io.IOException;

/**
 * 一次 HTTP 请求的结果
 */
public interface HttpCallback {
    void onFailure(IOException e);

    void onResponse(HttpResponse<byte[]> response) throws IOException;
}
