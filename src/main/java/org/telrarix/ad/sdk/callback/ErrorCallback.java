package org.telrarix.ad.sdk.callback;

public interface ErrorCallback {
    void exec(int code, String message);
}
