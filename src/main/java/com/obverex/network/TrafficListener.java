package com.obverex.network;

import com.obverex.apm.TrafficStats;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * 流量监听：按请求的 String tag 与域名累计上下行字节数
 */
final class TrafficListener extends EventListener {
    static final EventListener.Factory FACTORY = call -> new TrafficListener();

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        add(call, byteCount, 0);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        add(call, 0, byteCount);
    }

    private static void add(Call call, long up, long down) {
        TrafficStats.getInstance().addTraffic(call.request().tag(String.class), call.request().url().host(), up, down);
    }
}
