package com.quaralix.sdk.core.impl;

import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.scene.base.CommonInteractionListener;

/**
 * 传给广告页面的数据：数据代理及可选的额外交互回调
 */
public class YoChannelData {
    public final YoDataProxy data;
    public final CommonInteractionListener extraInteractionListener;

    public YoChannelData(YoDataProxy data, CommonInteractionListener extraInteractionListener) {
        this.data = data;
        this.extraInteractionListener = extraInteractionListener;
    }

    public YoDataProxy getData() {
        return data;
    }

    public CommonInteractionListener getExtraInteractionListener() {
        return extraInteractionListener;
    }
}
