/*
 * Holds an HTTP response's status, body, headers, timing and not-modified flag in final fields.
 * The header list is wrapped in an unmodifiable view, while the header map and body are stored as
 * passed.
 */
package com.qualavan;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NetworkResponse {

    public final int statusCode;

    public final byte[] data;

    public final Map headers;

    public final List headerList;

    public final boolean notModified;

    public final long networkTimeMs;

    public NetworkResponse(int statusCode, byte[] data, Map headers,
                           List headerList, boolean notModified, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.headerList =
                headerList == null ? null : Collections.unmodifiableList(headerList);
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    public NetworkResponse(int statusCode, byte[] data, boolean notModified,
                           long networkTimeMs, List headerList) {
        this(statusCode, data, toHeaderMap(headerList), headerList, notModified,
                networkTimeMs);
    }

    /**
     * Null gives null and an empty list gives an empty map. Otherwise names are matched
     * case-insensitively and the last value wins: "Set-Cookie: a" followed by "set-cookie: b"
     * leaves one entry, Set-Cookie=b.
     */
    public static Map toHeaderMap(List headerList) {
        if (headerList == null) {
            return null;
        }
        if (headerList.isEmpty()) {
            return Collections.emptyMap();
        }

        Map headers = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        for (Object aHeaderList : headerList) {
            Header header = (Header) aHeaderList;
            headers.put(header.getName(), header.getValue());
        }
        return headers;
    }
}
