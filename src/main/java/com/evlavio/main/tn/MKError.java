/*
 * Wraps an ad error either as a code and message string pair or as an SDK CSJAdError; getErrorCode
 * and getMessage prefer the strings and fall back to the wrapped error when they are empty.
 */
package com.evlavio.main.tn;

import com.bytedance.sdk.openadsdk.CSJAdError;

public class MKError {
    public CSJAdError mkError;
    public String code = "";
    public String message = "";

    public MKError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public MKError(CSJAdError mkError) {
        this.mkError = mkError;
    }

    public CSJAdError getMkError() {
        return mkError;
    }

    public void setMkError(CSJAdError mkError) {
        this.mkError = mkError;
    }

    @Override
    public String toString() {
        if (mkError != null) {
            return mkError.toString();
        } else {
            return "error code: " + code + "    error msg:" + message;
        }
    }

    public String getErrorCode() {
        // Built from a CSJAdError, code stays empty and the SDK error's code is used; an empty
        // code with no wrapped error throws a NullPointerException.
        return (code.isEmpty()) ? (this.mkError.getCode() + "") : code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return (message.isEmpty()) ? this.mkError.getMsg() : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
