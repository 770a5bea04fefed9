/*
 * Contract for a self-rendered native ad: the host reads the material with getAdData, lays out its
 * own views, and calls bindView with the container, the required clickViews list, an extra click
 * view and optional creative views. Video ads also expose a media view, start and pause controls
 * and a StartsVideoListener. Price, validity, bidding outcome and destroy are shared with the
 * other ad formats.
 */
package com.selvavio.open.api.nativeexpress;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvavio.core.bean.MaterialBean;
import com.selvavio.core.bean.StarsAdError;
import com.selvavio.open.api.StartsVideoListener;

import java.util.List;

public interface StarsNativeAd {

    /**
     * 返回自渲染视频 view
     */
    View getMediaView();

    /**
     * 绑定一个自渲染广告到 container
     */
    void bindView(ViewGroup container, @NonNull List<View> clickViews, View clickExtView,
                  @Nullable List<View> creativeViews);

    /**
     * 获取自渲染广告数据.
     */
    MaterialBean getAdData();

    /**
     * 广告互动回调
     */
    void setNativeAdListener(NativeAdListener listener);

    boolean isVideo();
    /**
     * 播放视频
     */
    void stratVideo();

    /**
     * 暂停视频
     */
    void pauseVideo();

    /**
     * 视频回调监听
     */
    void setVideoListener(StartsVideoListener listener);

    /**
     * 销毁，释放资源
     */
    void destroy();

    /**
     * 广告报价
     */
    int getECPM();

    boolean isValid();


    /**
     * 参与竞价后，如果竞胜，调用此方法
     */
    void biddingWin(String ceiling);

    /**
     * 参与竞价后，如果竞败，调用此方法
     * @param failInfo 竞败原因
     */
    void biddingLoss(String ceiling, String failInfo);

    interface NativeAdListener {
        void onNativeAdShow();

        void onNativeAdClick();

        void onNativeAdClose();

        void onNativeAdShowError(StarsAdError error);
    }
}
