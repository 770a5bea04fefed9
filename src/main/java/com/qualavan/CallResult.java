/*
 * Carries a request outcome: either a result object or an AdError2, with isSuccess true exactly
 * when no error is stored. cancelled is a separate mutable flag, and the two static factories
 * simply call the matching constructors.
 */
package com.qualavan;

public class CallResult {
    public final Object result;

    public final AdError2 error;

    public boolean cancelled = false;

    public CallResult(Object result, ResponseCallbacks.ResponseCallback callback) {
        this.result = result;
        this.error = null;
    }

    public CallResult(AdError2 error) {
        this.result = null;
        this.error = error;
    }

    public static CallResult ofError(AdError2 error) {
        return new CallResult(error);
    }

    public static CallResult ofResult(Object response, ResponseCallbacks.ResponseCallback callback) {
        return new CallResult(response, callback);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public interface ErrorCallback2 {
        void onError(AdError2 error);
    }

}
