package com.rennedex.core.router.log.bean;

import com.rennedex.core.router.log.EventBean;

/**
 * 带类型的事件
 */
public class TypeMsg extends EventBean {
    public TypeMsg setData(int type) {
        put2Data("type", type);
        return this;
    }
}
