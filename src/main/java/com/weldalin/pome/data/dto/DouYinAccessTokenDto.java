package com.weldalin.pome.data.dto;

import d.u.b.a.c_2;

/**
 * access_token的数据定义
 */
public class DouYinAccessTokenDto {
    @c_2("access_token")
    public String accessToken;
    @c_2("refreshToken")
    public String refresh_token;
    @c_2("log_id")
    public String logId;
    @c_2("error_code")
    public int errorCode;
    @c_2("expires_in")
    public long expiresIn;
    @c_2("refresh_expires_in")
    public long refreshExpiresIn;
    @c_2("open_id")
    public String openId;
    public String scope;


}
