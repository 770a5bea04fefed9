package com.qualavan.api;

/**
 * An error reported to the SDK's listeners: a code and a message.
 */
public class AdError {
    public static final AdError ERROR_AD_NOT_INIT = new AdError(40001, "SDK not initialized");
    public static final AdError ERROR_AD_CODE_ID_EMPTY = new AdError(40002, "code id is empty");
    public static final AdError ERROR_AD_LOAD_FAIL_LOADING = new AdError(40003, "ad is loading");
    public static final AdError ERROR_AD_LOAD_FAIL_REQLIMIT = new AdError(40004, "request limit reached");
    public static final AdError ERROR_AD_NETWORK = new AdError(40005, "network error");
    public static final AdError ERROR_AD_BAD_REQUEST = new AdError(40006, "bad request");
    public static final AdError ERROR_AD_INFORMATION_LOSE = new AdError(40007, "no ad in response");
    public static final AdError ERROR_AD_EXCEPTION = new AdError(40008, "exception");
    public static final AdError ERROR_AD_CONTAINER_VISIBILITY = new AdError(40009, "container not visible");
    public static final AdError ERROR_FEEDBACK = new AdError(40010, "feedback");

    private final int errorCode;
    private String message;

    public AdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{" + errorCode + ", " + message + "}";
    }
}
