package com.quaralix.sdk.core.impl;

import com.quaralix.sdk.core.impl.view.YoDataProxy;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 页面间传递广告数据：打开广告页面前登记数据并得到key，页面凭key取回
 */
public class YoChannelDataManager {
    private static final YoChannelDataManager INSTANCE = new YoChannelDataManager();

    private final ConcurrentHashMap<String, YoChannelData> dataMap = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger();

    public static YoChannelDataManager getInstance() {
        return INSTANCE;
    }

    public String addDataProxy(YoDataProxy proxy) {
        String key = "yo_data_" + sequence.incrementAndGet();
        if (proxy != null) {
            dataMap.put(key, new YoChannelData(proxy, null));
        }
        return key;
    }

    public YoChannelData getData(String key) {
        return key != null ? dataMap.get(key) : null;
    }

    public YoDataProxy getDataProxy(String key) {
        YoChannelData data = getData(key);
        return data != null ? data.getData() : null;
    }

    public void removeData(String key) {
        if (key != null) {
            dataMap.remove(key);
        }
    }
}
