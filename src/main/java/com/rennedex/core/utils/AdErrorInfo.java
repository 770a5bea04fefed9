package com.rennedex.core.utils;

/**
 * 回调给事件监听的错误：阶段、错误码、信息
 */
public class AdErrorInfo {
    public static final int LOAD_ERROR = 1;

    public final int type;
    public final int code;
    public final String message;

    public AdErrorInfo(int type, int code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }
}
