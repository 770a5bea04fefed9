package com.sellarel.fdroid.mvp.model.api.bean;

/**
 * 接口响应：业务码、提示信息和数据。
 */
public interface FDResponse<T> {

    T getData();

    int getCode();

    String getInfo();

    boolean isSuccess();

    /** The data of a successful answer; a refusal throws ApiException with its code and message. */
    default T dataOrThrow() {
        if (!isSuccess()) throw new com.sellarel.fdroid.exception.ApiException(this);
        return getData();
    }
}
