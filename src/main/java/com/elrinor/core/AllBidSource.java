package com.elrinor.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrinor.core.utils.model.AdInfoBean;

/**
 * One ad source per channel and slot; the bid list index of a source is its index in AdBidManager
 * results.
 */
public interface AllBidSource {

    /**
     * 返回该广告源当前的 AdInfoBean
     */
    AdInfoBean adInfoBean();

    /**
     * 销毁广告源资源，取消请求、释放持有对象等
     */
    void destroy();

    /**
     * 返回广告源名称，用于日志和调试
     */
    String getAdName();

    /**
     * 返回 banner广告View，默认返回 null
     */
    default View getBannerView() {
        // Only banner sources are expected to override this.
        return null;
    }

    /**
     * 返回最近一次加载成功的出价
     */
    double getPrice();

    /**
     * 返回该广告源绑定的 slotId
     */
    String getSlotId();

    /**
     * 返回广告对象，默认返回 null
     */
    default Object adChip() {
        return null;
    }

    /**
     * 判断资源是否准备好可展示
     */
    boolean isReady();

    /**
     * 发起一次竞价加载，回调在 callback 中返回结果
     */
    void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback);

    /**
     * 设置广告事件回调，用于通知广告展示/点击/关闭/奖励等事件
     */
    void setAdEventCallback(AdEventCallback adEventCallback);

    /**
     * 展示广告
     */
    void show(Activity context, ViewGroup container);

    /**
     * 流式工厂
     */
    interface AllSourceFactory<T extends AllBidSource> {
        T create();
    }

    /**
     * 广告事件回调接口
     */
    interface AdEventCallback {
        /**
         * 奖励回调
         */
        default void onReward() {
            // default empty
        }

        /**
         * 展示回调
         */
        default void onShow() {
            // default empty
        }

        /**
         * 点击回调
         */
        default void onClick() {
            // default empty
        }

        /**
         * 关闭回调
         */
        default void onDismiss() {
            // default empty
        }
        /**
         * 激励视频播放结束回调
         */
        default void onRewardedVideoAdPlayEnd() {
            // default empty
        }
        /**
         * 激励视频开始播放回调
         */
        default void onRewardVideoPlayStart() {
            // default empty
        }
        /**
         * 展示失败回调
         */
        default void onError(Throwable e) {
            // default empty
        }
        /**
         * 播放失败回调
         */
        default void onError(String message) {
            // default empty
        }
        /**
         * 视频播放完成回调
         */
        default void onComplete() {
            // default empty
        }
        /**
         * 视频跳过回调
         */
        default void onSkipped() {
            // default empty
        }

    }
}
