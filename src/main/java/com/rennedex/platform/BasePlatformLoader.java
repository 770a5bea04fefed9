package com.rennedex.platform;

import android.text.TextUtils;

import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.loader.AdLoader;
import com.rennedex.core.loader.ConcurrentListener;
import com.rennedex.platform.custom.CustomFactory;
import com.rennedex.platform.custom.CustomInitLoader;

/**
 * 平台来源的基类：先初始化来源所在的平台(ADN)，结果经加载器的 ConcurrentListener 报告
 */
public abstract class BasePlatformLoader<L extends AdLoader, T> extends AdDelegate<L> {

    public abstract String getPlatform();

    public boolean isMSPlatform() {
        return "MGMS".equals(getPlatform());
    }

    public ConcurrentListener getConCurrentListener() {
        return getAdLoader();
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getLoaderListener() {
        return (T) super.getLoaderListener();
    }

    /** 初始化来源的平台；没有初始化类时直接成功 */
    public void initADN(CustomInitLoader.InitCallback callback) {
        String initCls = getSdkAdInfo() == null ? null : getSdkAdInfo().getInitCls();
        CustomInitLoader initLoader = TextUtils.isEmpty(initCls) ? null : CustomFactory.getInitLoader(initCls);
        if (initLoader == null) {
            if (TextUtils.isEmpty(initCls)) {
                callback.succ();
            } else {
                callback.fail();
            }
            return;
        }
        initLoader.init(getContext(), getSdkAdInfo(), callback);
    }

    /** 竞价结果：赢了时 price 为第二高价；来源把它上报给其平台 */
    public void sendGdtWinResult(boolean isWin, int price) {
    }
}
