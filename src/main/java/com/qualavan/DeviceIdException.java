package com.qualavan;

public class DeviceIdException extends Exception {
    public DeviceIdException(String message) {
        super(message);
    }
}
