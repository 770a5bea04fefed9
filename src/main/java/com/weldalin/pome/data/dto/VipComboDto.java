/*
 * A VIP purchase option: its length in months, prices as strings, and first-coupon flag.
 */
package com.weldalin.pome.data.dto;

public class VipComboDto {
    public Integer month;
    /** 原价 */
    public String costPrice;
    /** 折扣价 */
    public String discountPrice;
    public String id;
    public Boolean isFirstCoupon;
}
