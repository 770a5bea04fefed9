package com.quaralix.sdk;

import android.content.Context;

import com.quaralix.sdk.base.utils.ContextUtil;

/**
 * 初始化成功后准备SDK运行环境：保存应用上下文并开始监听前后台切换
 */
public final class ContextBootstrap {
    public static final class InstanceHolder {
        public static final ContextBootstrap INSTANCE = new ContextBootstrap();
    }

    public void initContext(Context context) {
        if (context == null) {
            return;
        }
        ContextUtil.setContext(context);
        AnalyticsRegistry.init(context, false);
    }
}
