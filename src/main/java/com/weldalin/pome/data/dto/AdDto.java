/*
 * Holds one advertisement's image reference as a single public field.
 */
package com.weldalin.pome.data.dto;

public class AdDto {
    public String image;   // 广告图片
}
