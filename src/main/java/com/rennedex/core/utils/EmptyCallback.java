package com.rennedex.core.utils;

import com.rennedex.core.domain.HttpResponse;

import java.io.IOException;

/**
 * 不关心结果的上报请求
 */
public class EmptyCallback implements HttpCallback {
    @Override
    public void onFailure(IOException e) {
    }

    @Override
    public void onResponse(HttpResponse<byte[]> response) {
    }
}
