/*
 * Maps each HTTP header the code uses to its exact wire name, which getValue returns.
 */
package com.qualavan;

public enum HttpHeader
{
    LOCATION("Location"),
    USER_AGENT("User-Agent"),
    ACCEPT_LANGUAGE("Accept-Language");

    private final String value;

    private HttpHeader(final String val)
    {
        value = val;
    }

    public String getValue()
    {
        return value;
    }
}
