/*
 * Gson mapping of an access token response, using snake_case JSON keys except for scope, which
 * uses its field name.
 */
package com.weldalin.pome.data.dto;

import com.google.gson.annotations.SerializedName;

/**
 * access_token的数据定义
 */
public class DouYinAccessTokenDto {
    @SerializedName("access_token")
    public String accessToken;
    /**
     * Either refreshToken or refresh_token fills this field when reading; refreshToken is used
     * when writing.
     */
    @SerializedName(value = "refreshToken", alternate = {"refresh_token"})
    public String refresh_token;
    @SerializedName("log_id")
    public String logId;
    @SerializedName("error_code")
    public int errorCode;
    @SerializedName("expires_in")
    public long expiresIn;
    @SerializedName("refresh_expires_in")
    public long refreshExpiresIn;
    @SerializedName("open_id")
    public String openId;
    public String scope;


}
