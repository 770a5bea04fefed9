/*
 * Error type for failed responses, passing either the NetworkResponse or a thrown cause to
 * AdError2.
 */
package com.qualavan;

public class ResponseException extends AdError2 {
    public ResponseException(NetworkResponse cause) {
        super(cause);
    }

    public ResponseException(Throwable cause) {
        super(cause);
    }
}
