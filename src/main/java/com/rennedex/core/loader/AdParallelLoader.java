package com.rennedex.core.loader;

import com.rennedex.core.utils.CharsetUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报请求的表单参数
 */
public class AdParallelLoader {
    /** 日志内容（JSON）作为表单字段 content */
    public static Map<String, String> wrapParams(byte[] bytes) {
        Map<String, String> params = new HashMap<>();
        params.put("content", new String(bytes, CharsetUtil.DEFAULT_CHARSET));
        return params;
    }
}
