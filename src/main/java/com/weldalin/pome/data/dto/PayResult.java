/*
 * Normalizes Alipay and WeChat Pay outcomes into one result code and error text. The factory
 * methods set payType to 2 for Alipay and 1 for WeChat. result becomes 1 after success and 2 after
 * failure, and it stays at its initial 3 when cancelled or when nothing was recorded.
 */
package com.weldalin.pome.data.dto;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.Map;

/**
 * 支付宝及微信通用支付结果
 *
 * 支付宝支付结果
 * resultStatus={9000}：支付成功
 * resultStatus={6001}：用户取消
 * resultStatus={其它}：支付失败
 *
 * String error 错误描述
 * int result 结果
 */
public class PayResult {
    private final int payType;
    private int result = 3;
    private String error;

    private PayResult(int payType) {
        this.payType = payType;
    }

    public int getPayType() {
        return payType;
    }

    /**
     * @param resp 支付结果原文
     */
    public static PayResult fromAlipay(Map<String, String> resp) {
        // A null response map records nothing, so the result stays 3 with no error.
        PayResult result = new PayResult(2);
        if (resp != null) {
            String status = resp.get("resultStatus");
            if ("9000".equals(status)) {
                result.success();
            } else if ("6001".equals(status)) {
                result.cancel();
            } else {
                // Any other status, null included, fails with the raw status in the message; for
                // example, 4000 gives 支付失败(4000).
                result.fail("支付失败(" + status + ")");
            }
        }
        return result;
    }

    public static PayResult fromWXPay(BaseResp resp) {
        PayResult result = new PayResult(1);
        // Only responses of type 5 are mapped by errCode; any other type is recorded as a failure.
        if (resp.getType() == 5) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result.success();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result.cancel();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    result.fail(resp.errStr == null ? "支付错误" : resp.errStr);
                    break;
                default:
                    result.fail("未知错误");
                    break;
            }
        } else {
            result.fail("无法识别支付响应");
        }
        return result;
    }

    public void success() {
        result = 1;
    }

    public void cancel() {
        // 取消时不改变结果状态
    }

    public void fail(String error) {
        this.result = 2;
        this.error = error;
    }

    public static PayResult withSuccess(int payType) {
        PayResult result = new PayResult(payType);
        result.success();
        return result;
    }

    /**
     * Sets the fields directly, recording the same values fail(message) would.
     */
    public static PayResult withError(int payType, String message) {
        PayResult result = new PayResult(payType);
        result.result = 2;
        result.error = message;
        return result;
    }

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }
}
