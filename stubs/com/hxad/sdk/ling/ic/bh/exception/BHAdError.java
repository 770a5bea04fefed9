/*
 * Stand-in for the BH service-ad SDK bundled with the HX SDK (com.hxad.sdk.ling.ic.bh), which no
 * registry serves. Ad service: it is not rebuilt, and the base address the code sets is never called.
 * A request with an ad id renders one plain placeholder icon ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.hxad.sdk.ling.ic.bh.exception;

public class BHAdError {
    private final int code;
    private final String msg;

    public BHAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int errorCode() {
        return code;
    }

    public String errorMsg() {
        return msg;
    }
}
