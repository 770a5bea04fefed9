package com.sellarel.fdroid.exception;

import com.sellarel.fdroid.mvp.model.api.bean.FDResponse;

/**
 * 业务失败：响应码不是成功码时抛出，携带原响应。
 */
public class ApiException extends RuntimeException {

    private final int code;
    private final FDResponse<?> response;

    public ApiException(int code, String message) {
        this(code, message, null);
    }

    public ApiException(int code, String message, FDResponse<?> response) {
        super(message);
        this.code = code;
        this.response = response;
    }

    public ApiException(FDResponse<?> response) {
        this(response.getCode(), response.getInfo(), response);
    }

    public int getCode() {
        return code;
    }

    public FDResponse<?> getResponse() {
        return response;
    }
}
