/*
 * One splash ad entry: display window, image, target and countdown, which defaults to 5.
 */
package com.weldalin.pome.data.dto;

/**
 * 启动页广告的实体
 */
public class SplashDto {

    public String id;
    public Long start;
    public Long end;
    public String path;
    public String image;
    public String route;
    /** 倒计时 */
    public Integer countdown = 5;

}
