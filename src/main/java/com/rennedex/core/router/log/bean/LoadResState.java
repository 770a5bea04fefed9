package com.rennedex.core.router.log.bean;

import com.rennedex.core.router.log.EventBean;

/**
 * 素材加载事件：素材类型、是否命中缓存、结果
 */
public class LoadResState extends EventBean {
    public LoadResState setSuccess(int resType, int cacheType, int result) {
        put2Data("res_type", resType);
        put2Data("cache", cacheType);
        put2Data("result", result);
        return this;
    }

    public LoadResState setFail(int reason) {
        put2Data("fail", reason);
        return this;
    }
}
