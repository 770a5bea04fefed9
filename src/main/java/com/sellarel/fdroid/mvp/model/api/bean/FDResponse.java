package com.sellarel.fdroid.mvp.model.api.bean;

/**
 * 接口响应：业务码、提示信息和数据。
 */
public interface FDResponse<T> {

    T getData();

    int getCode();

    String getInfo();

    boolean isSuccess();
}
