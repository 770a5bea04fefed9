/*
 * Payment order carrying either WeChat Pay request fields or an Alipay order string.
 */
package com.weldalin.pome.data.dto;

public class OrderPayDto {

    public String orderNo;
    public String goodsId;
    // <editor-fold desc="微信支付原文">
    public String appid;
    public String prepayid;
    public String partnerid;
    public String noncestr;
    public String timestamp;
    public String sign;
    // </editor-fold>

    public String orderString;   // 如果是支付宝，则为字符串订单，所以此类也可以作为微信支付宝通用的支付对象。
}
