package com.rennedex.core.ad;

import com.rennedex.core.domain.SdkAdInfo;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.loader.InteractionListener;
import com.rennedex.core.router.log.EventBean;
import com.rennedex.core.service.logrecord.EventLogger;

import java.util.Map;

/**
 * 交给开发者的广告：其来源、交互监听与竞价结果通知
 */
public abstract class BaseAd<T extends InteractionListener> {
    protected AdDelegate adWrapper;
    private String token;
    private T interactionListener;
    private boolean destroyed;

    public BaseAd() {
    }

    public BaseAd(AdDelegate adWrapper, String token) {
        this.adWrapper = adWrapper;
        this.token = token;
    }

    public void setInteractionListener(T interactionListener) {
        this.interactionListener = interactionListener;
    }

    public T getInteractionListener() {
        return interactionListener;
    }

    /** 广告来源的信息（含 ecpm） */
    public SdkAdInfo getData() {
        return adWrapper == null ? null : adWrapper.getSdkAdInfo();
    }

    public boolean isAdValid() {
        return adWrapper != null && !destroyed;
    }

    public void sendWinNotification(Map<String, Object> map) {
        EventBean bean = new EventBean();
        bean.data.putAll(map);
        EventLogger.prepareEvent(5, "win", adWrapper, bean);
    }

    public void sendLossNotification(Map<String, Object> map) {
        EventBean bean = new EventBean();
        bean.data.putAll(map);
        EventLogger.prepareEvent(5, "loss", adWrapper, bean);
    }

    public void destroy() {
        destroyed = true;
    }
}
