package com.rennedex.core.router.log.bean;

import com.rennedex.core.router.log.EventBean;

import java.util.LinkedHashMap;

/**
 * 带错误码与信息的事件
 */
public class CodeMsg extends EventBean {
    @Override
    public CodeMsg init(String event, LinkedHashMap<String, Long> timeline) {
        super.init(event, timeline);
        return this;
    }

    public CodeMsg setData(int code, String msg) {
        put2Data("code", code);
        put2Data("msg", msg);
        return this;
    }
}
