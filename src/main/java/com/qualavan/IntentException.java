package com.qualavan;

public class IntentException extends Exception {
    public IntentException(Throwable cause) {
        super(cause);
    }
}
