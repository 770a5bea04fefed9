package com.weldalin.pome.kit.api.bean;

import com.google.gson.annotations.SerializedName;
import com.sellarel.fdroid.mvp.model.api.bean.FDResponse;

/**
 * 应用接口的通用响应：{code, message|msg, data}，code 为 200 表示成功。
 */
public class Response<T> implements FDResponse<T> {

    private T data;
    private Integer code;

    @SerializedName(value = "message", alternate = {"msg"})
    private String message;

    public Response() {
    }

    public Response(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public int getCode() {
        return code != null ? code : 500;
    }

    @Override
    public String getInfo() {
        return message != null ? message : "";
    }

    /** 数据（可能为 null） */
    public T optData() {
        return data;
    }

    @Override
    public boolean isSuccess() {
        return code != null && code == 200;
    }
}
