package com.quaralix.sdk;

/**
 * Hands the strategy reply JSON to the success callback as it is; failures go to the failure
 * callback on the UI thread.
 */
public final class StrategyResponseHandler implements ApiCallback<Object> {
    public final FailureCallback failureCallback;
    public final SuccessCallback successCallback;

    public StrategyResponseHandler(FailureCallback failureCallback, SuccessCallback successCallback) {
        this.failureCallback = failureCallback;
        this.successCallback = successCallback;
    }

    @Override
    public void onSuccess(Object result) {
        AdRequestHelper.notifySuccess(false, successCallback, result);
    }

    @Override
    public void onFailure(int code, String msg) {
        AdRequestHelper.notifyFailure(false, failureCallback, code, msg);
    }
}
