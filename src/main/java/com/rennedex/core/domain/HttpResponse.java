package com.rennedex.core.domain;

/**
 * HTTP 应答：状态码与应答体
 */
public class HttpResponse<T> {
    private final int errorCode;
    private final T responseBody;

    public HttpResponse(int errorCode, T responseBody) {
        this.errorCode = errorCode;
        this.responseBody = responseBody;
    }

    public boolean isSuccessful() {
        return errorCode >= 200 && errorCode < 300;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public T getResponseBody() {
        return responseBody;
    }
}
