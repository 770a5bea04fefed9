/*
 * Holds the basic data of one ad as a plain mutable object: slot and content ids, display text,
 * app details, pricing, shake settings and a nested conversion-link object. Lombok's @Data
 * generates the getters, setters, toString, equals and hashCode over all fields, so two instances
 * are equal only when every field, including the nested convUrl, is equal.
 */
package org.telrarix.ad.sdk.vo.mgo;

import lombok.Data;

/**
 * 广告基础信息
 *
 */
@Data
public class AdBaseInfoDTO {

    /**
     * 广告位Id
     */
    private String cid;

    /**
     * 广告内容唯一id
     */
    private Integer adid;

    /**
     * 创意id
     */
    private Integer creativeId;

    /**
     * 物料id
     */
    private String materialId;

    /**
     * 广告标题
     */
    private String adTitle;

    /**
     * 广告描述
     */
    private String adDescription;

    /**
     * 广告操作类型
     */
    private Integer adOperationType;

    /**
     * 广告显示时长
     */
    private Integer adShowDuration;

    /**
     * 广告操作描述
     */
    private String adActionDescription;

    /**
     * app名称
     */
    private String appName;

    /**
     * app图标地址
     */
    private String appIconUrl;

    /**
     * app包名
     */
    private String appPackageName;

    /**
     * app版本号
     */
    private String appVersion;

    /**
     * 开发者名称
     */
    private String corporationName;

    /**
     * 个人信息保护协议H5地址
     */
    private String appPrivacyUrl;

    /**
     * 权限信息
     */
    private String permissionInfo;

    /**
     * app权限协议H5地址
     */
    private String appPermissionInfoUrl;

    /**
     * app功能介绍及使用说明
     */
    private String introductionInfo;

    /**
     * app功能介绍及使用说明H5地址
     */
    private String introductionInfoUrl;

    /**
     * 备案编号
     */
    private String recordNumber;

    /**
     * app评分
     */
    private Integer appScore;

    /**
     * app大小
     */
    private Integer appSize;

    /**
     * 广告转化链接信息
     */
    private ConvUrlDTO convUrl;

    /**
     * 过期时间
     */
    private Integer expirationTime;

    /**
     * 广告积分
     */
    private Double integral;

    /**
     * 出价方式
     */
    private Integer biddingType;

    /**
     * 出价
     */
    private Integer price;

    /**
     * 摇一摇开关
     */
    private Integer shake;

    /**
     * 摇一摇阈值
     */
    private Integer shakeGrade;

    /**
     * 倒计时样式
     */
    private Integer countDownStyle;

    /**
     * Carries no doc comment, but like every other field it gets Lombok accessors and counts in
     * equals and hashCode.
     */
    private Integer isJustClick;

    /**
     * Lombok's generated equals calls canEqual(this) on the other object; declaring it here makes
     * Lombok skip its own, and since it only checks instanceof, subclass instances still pass.
     */
    public boolean canEqual(Object o) {
        return o instanceof AdBaseInfoDTO;
    }

}
