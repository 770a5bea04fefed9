/*
 * Generic wrapper pairing a message with a typed data payload.
 */
package com.weldalin.pome.data.dto;

public class DouYinResponseDto<T> {
    public String message;
    public T data;
}
