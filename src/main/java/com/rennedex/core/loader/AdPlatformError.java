package com.rennedex.core.loader;

import com.rennedex.core.utils.AdError;

/**
 * 平台返回的错误
 */
public class AdPlatformError extends AdError {

    public AdPlatformError(int code, String message) {
        super(code, message);
    }
}
