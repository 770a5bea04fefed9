/*
 * Wraps a single mobile number string in one public field.
 */
package com.weldalin.pome.data.dto;

/**
 * 单字段对象
 */
public class MobileDto {
    public String mobile;
}
