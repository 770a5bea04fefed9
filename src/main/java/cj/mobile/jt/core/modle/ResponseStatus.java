/*
 * Plain holder for a response's numeric code, message and detail text.
 */
package cj.mobile.jt.core.modle;

public final class ResponseStatus {
    public String detail;
    public String message;
    public int code;
}
