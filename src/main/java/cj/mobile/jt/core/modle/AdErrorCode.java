package cj.mobile.jt.core.modle;

/** The jt SDK's own errors. */
public enum AdErrorCode {
    INIT_FAIL(40001, "sdk not init"),
    TIMEOUT(40002, "fetch ad timeout"),
    NO_FILL(40003, "no ad fill"),
    PARSE_ERROR(40004, "parse response error"),
    AD_CONTENT_ERROR(40005, "ad content error"),
    S2S_REQUEST_ID_ERROR(40006, "request id mismatch"),
    NETWORK_ERROR(40007, "network error");

    public final int code;
    public final String message;

    AdErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
