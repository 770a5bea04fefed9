/*
 * Wraps a network response by passing it straight to the AdError2 constructor, adding no behavior
 * of its own.
 */
package com.qualavan;

public class BaseAdWrapper extends AdError2 {

    public BaseAdWrapper(NetworkResponse response) {
        super(response);
    }
}
