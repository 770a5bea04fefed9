/*
 * Response envelope holding a status code, a message and an array of AdPlatform.
 */
package com.elrinor.core.utils.model;

import java.util.Arrays;

public class AdRequestResult {

    /**
     * A boxed Integer, so code may be null and unboxing it would throw.
     */
    private Integer code;
    private String msg;
    private AdPlatform[] data;

    public Integer getCode() {
        return code;
    }

    public AdPlatform[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AdRequestResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + Arrays.toString(data) +
                '}';
    }
}
