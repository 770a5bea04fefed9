package com.rennedex.core.utils;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 网络信息
 */
public class NetworkUtil {
    /** 当前网络类型，未知为 null */
    public static String networkType;

    /** 以表单 POST 参数的请求 */
    public static Request buildRequest(String url, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }
}
