/*
 * Checked application exception that holds either a message or a cause, taking the cause's message
 * as its own; getMessage appends to an empty string, so a null message comes back as the text
 * "null".
 */
package com.weldalin.pome.kit.exception;

import androidx.annotation.NonNull;

/**
 * 应用级异常
 */
public class AppException extends Exception {

    public AppException(String message) {
        super(message);
    }

    public AppException(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    @NonNull
    @Override
    public String getMessage() {
        return "" + super.getMessage();
    }
}
