/*
 * Membership purchase order record; time and status are nullable boxed numbers.
 */
package com.weldalin.pome.data.dto;

/**
 * 会员、购买会员订单
 */
public class MemberOrderDto {
    public String orderId;
    public Long time;
    public String name;      // 订单名称
    public String duration;  // 会员时长
    public Integer status;   // 订单状态
}
