/*
 * One VIP privilege entry with its display texts and images.
 */
package com.weldalin.pome.data.dto;

public class VipPrivilegeDto {
    /** 图标 */
    public String icon;
    /** 名称 */
    public String name;
    /** 简述 */
    public String intro;
    /** 限额 */
    public String quota;
    /** 介绍图 */
    public String introImage;
    /** 首页图 */
    public String image;

    public String interestsId;
}
