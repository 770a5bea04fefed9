package com.rennedex.core.loader;

import android.content.Context;

import com.rennedex.core.domain.SdkAdInfo;

import java.util.Map;

/**
 * 一条广告来源的加载者：由加载器创建并驱动，结果经加载器交给开发者的监听
 */
public abstract class AdDelegate<L extends AdLoader> {
    private L adLoader;
    protected SdkAdInfo sdkAdInfo;
    protected Map<String, Object> localParams;

    public void init(L adLoader, SdkAdInfo sdkAdInfo) {
        this.adLoader = adLoader;
        this.sdkAdInfo = sdkAdInfo;
    }

    public abstract void loadAd();

    /** 释放来源的广告 */
    public void destroy() {
    }

    public L getAdLoader() {
        return adLoader;
    }

    public SdkAdInfo getSdkAdInfo() {
        return sdkAdInfo;
    }

    public Context getContext() {
        return adLoader == null ? null : adLoader.getContext();
    }

    public Object getLoaderListener() {
        return adLoader == null ? null : adLoader.getLoaderListener();
    }

    public boolean isAutoRender() {
        return adLoader != null && adLoader.getAdSlot() != null && adLoader.getAdSlot().isAutoRender();
    }

    public Map<String, Object> getLocalParams() {
        return localParams;
    }

    public void setLocalParams(Map<String, Object> localParams) {
        this.localParams = localParams;
    }
}
