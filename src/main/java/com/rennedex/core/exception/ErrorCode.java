package com.rennedex.core.exception;

/**
 * 加载与渲染的错误码
 */
public class ErrorCode {
    public static final Integer LOAD_FAILED = 30001;
    public static final Integer AD_LOAD_EMPTY = 30002;
    public static final Integer AD_DATA_ERROR = 30003;
    public static final Integer LOAD_TIMEOUT = 30004;
    public static final Integer RENDER_ERROR = 30005;
    public static final Integer PLAYER_ERROR = 30006;
}
