package com.obverex.image;

import com.obverex.callback.DownloadCallback2;

/**
 * 下载回调的委托适配器：失败时原样转发给外部回调，成功时以 null 通知外部回调。
 *
 * @see ImageLoader
 * @see com.obverex.callback.DownloadCallback2
 */
public final class DiscardResultCallback implements DownloadCallback2 {
    /**
     * 外部下载回调
     */
    final DownloadCallback2 callback;
    /**
     * 所属的图片加载器
     */
    final ImageLoader loader;

    /**
     * 构造回调委托，绑定所属图片加载器和外部回调。
     *
     * @param loader 所属图片加载器
     * @param callback  外部下载回调
     */
    public DiscardResultCallback(ImageLoader loader, DownloadCallback2 callback) {
        this.loader = loader;
        this.callback = callback;
    }

    /**
     * 下载失败时委托外部回调。
     *
     * @param code 错误码
     * @param msg  错误描述信息
     */
    @Override
    public void onFailure(int code, String msg) {
        // The outer callback must be non-null, or this throws.
        this.callback.onFailure(code, msg);
    }

    /**
     * 下载成功时以 null 通知外部回调，忽略传入的结果。
     *
     * @param bytes 下载结果（被忽略）
     */
    @Override
    public void onSuccess(Object bytes) {
        // The downloaded result is never passed on; the outer callback always receives null.
        this.callback.onSuccess(null);
    }
}
