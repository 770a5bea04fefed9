/*
 * Groups an ad's conversion links, from H5 page and APK download to deeplink, store link,
 * universal link and WeChat mini program target; Lombok @Data adds accessors and field-wise equals
 * and hashCode.
 */
package org.telrarix.ad.sdk.vo.mgo;

import lombok.Data;

/**
 * 广告转化链接信息
 *
 */
@Data
public class AdConversionInfoDTO {

    /**
     * h5落地页link
     */
    private String h5Url;

    /**
     * apk下载地址
     */
    private String appDownloadUrl;

    /**
     * 深度链接URL
     */
    private String deeplinkUrl;

    /**
     * 应用商店的链接地址
     */
    private String marketUrl;

    /**
     * universal link
     */
    private String universalLink;

    /**
     * 微信小程序AppID
     */
    private String wxAppid;

    /**
     * 微信小程序页面路径
     */
    private String wxPath;

    /**
     * Stands in for Lombok's own canEqual, which the generated equals calls on the other object.
     */
    public boolean canEqual(Object o) {
        return o instanceof AdConversionInfoDTO;
    }

}
