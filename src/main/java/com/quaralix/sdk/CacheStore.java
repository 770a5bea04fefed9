package com.quaralix.sdk;

/**
 * 缓存接口
 */
public interface CacheStore {

    /**
     * 获取缓存
     * @param url 下载地址
     * @return 返回SourceInfo
     */
    SourceInfo get(String url);

    /**
     * 刷新缓存
     * @param url 下载地址
     * @param data data
     */
    void put(String url, SourceInfo data);

}
