// Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask), which no registry serves.
// It opens no payment: every order answers "6001" (not paid), unless a test's own call sets the
// status that the next payV2 returns.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus that the next payV2 answers once. */
    public static void setNextResultStatus(String status) {
        nextStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        String status = nextStatus != null ? nextStatus : "6001";
        nextStatus = null;
        result.put("resultStatus", status);
        result.put("memo", "9000".equals(status) ? "" : "支付未完成");
        result.put("result", "");
        return result;
    }
}
