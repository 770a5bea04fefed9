package com.rennedex.core.exception;

/**
 * 自有广告的错误码
 */
public class AdErrorCode {
    public static final int LOAD_ERROR = 40001;
    public static final int INVALID_AD_DATA = 40002;
}
