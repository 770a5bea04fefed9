/*
 * Turns an API reply into success or failure callbacks. Null JSON becomes failure 833, a nonzero
 * resultCode becomes a failure carrying resultInfo, and code 0 is parsed into strategy data for
 * the success callback.
 */
package com.quaralix.sdk;

import org.json.JSONObject;

public final class ResultCallback implements ApiCallback {
    /**
     * Set to false by the only constructor and passed through to AdRequestHelper with each
     * notification.
     */
    public final boolean dispatchFailure;
    public final FailureCallback failureCallback;
    public final SuccessCallback successCallback;

    public ResultCallback(FailureCallback failureCallback, SuccessCallback successCallback) {
        dispatchFailure = false;
        this.failureCallback = failureCallback;
        this.successCallback = successCallback;
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        AdRequestHelper.notifyFailure(dispatchFailure, failureCallback, errorCode, errorMsg);
    }

    @Override
    public final void onSuccess(Object response) {
        JSONObject json = (JSONObject) response;
        if (json == null) {
            AdRequestHelper.notifyFailure(dispatchFailure, failureCallback, 833, "接口返回JSON数据异常");
            return;
        }
        // optInt yields 0 when resultCode is absent, so a reply lacking it is treated as success.
        int resultCode = json.optInt("resultCode");
        if (resultCode != 0) {
            AdRequestHelper.notifyFailure(dispatchFailure, failureCallback, resultCode, json.optString("resultInfo"));
        } else if (successCallback != null) {
            AdStrategyData adSlots = AdConfigParser.parseConfig(json);
            AdRequestHelper.notifySuccess(dispatchFailure, successCallback, adSlots);
        }
    }
}
