/*
 * Opens one download connection for a byte range and follows redirects by hand. It copies the
 * caller's headers, adds If-Match when an ETag is known, adds a Range header (and switches to HEAD
 * for a default trial task) unless the range is locked, and sets a default User-Agent when none
 * was given. The request headers are captured before connecting and replayed on each redirect hop.
 * It stops with an error after ten hops and records the redirect URLs it visited.
 */
package com.quaralix.sdk;

import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class RangeConnection {
    public final String url;
    public String etag;
    public final RequestHeaders headers;

    /**
     * Taken from the first connection before it connects, because HttpURLConnection rejects
     * reading request properties once connected; every redirect hop reuses this map.
     */
    public Map<String, List<String>> requestHeaders;
    public ArrayList redirectChain;
    public ByteRange task;

    public RangeConnection(ByteRange byteRange, int startByte, String url, String etag, RequestHeaders headers) {
        this.url = url;
        this.etag = etag;
        this.headers = headers;
        this.task = byteRange;
    }

    /**
     * Returns the connection that finally answered with a non-redirect status, which is a
     * different object from the first one whenever a redirect was followed.
     */
    public final DownloadConnection connect() throws IOException {
        DownloadConnection connection = SdkFactory.SdkHolder.instance.createConnection(url);
        if (headers != null) {
            HashMap<String, List<String>> headerMap = headers.headerMap;
            if (headerMap != null) {
                for (Map.Entry<String, List<String>> header : headerMap.entrySet()) {
                    String key = header.getKey();
                    List<String> values = header.getValue();
                    if (values != null) {
                        for (String value : values) {
                            ((NoRedirectConnection) connection).connection.addRequestProperty(key, value);
                        }
                    }
                }
            }
        }

        long startByte = task.start;
        // With If-Match an HTTP server serves the request only if the resource still has this
        // ETag, so a resumed range is not stitched onto a changed file.
        if (!TextUtils.isEmpty(etag)) {
            String etagValue = etag;
            ((NoRedirectConnection) connection).connection.addRequestProperty("If-Match", etagValue);
        }

        // A locked task sends neither a Range header nor HEAD, so the server returns the whole
        // resource.
        if (!task.isLocked) {
            if (task.isDefault && DownloadProperties.Holder.INSTANCE.trialConnectHead) {
                URLConnection urlConnection = ((NoRedirectConnection) connection).connection;
                if (urlConnection instanceof HttpURLConnection) {
                    HttpURLConnection httpConnection = (HttpURLConnection) urlConnection;
                    httpConnection.setRequestMethod("HEAD");
                }
            }

            String rangeValue;
            // An end of -1 means open-ended: current 1024 gives "bytes=1024-", while current 1024
            // with end 2047 gives "bytes=1024-2047".
            if (task.end == -1L) {
                Locale locale = Locale.ENGLISH;
                Object[] args = new Object[1];
                args[0] = task.current;
                rangeValue = String.format(locale, "bytes=%d-", args);
            } else {
                Locale locale = Locale.ENGLISH;
                Object[] args = new Object[2];
                args[0] = task.current;
                args[1] = task.end;
                rangeValue = String.format(locale, "bytes=%d-%d", args);
            }
            ((NoRedirectConnection) connection).connection.addRequestProperty("Range", rangeValue);
        }

        // The default agent is added only when the caller supplied no User-Agent entry.
        if (headers == null || headers.headerMap == null || headers.headerMap.get("User-Agent") == null) {
            String userAgent = String.format(Locale.ENGLISH, "FileDownloader/%s", "2.2.2.0");
            ((NoRedirectConnection) connection).connection.addRequestProperty("User-Agent", userAgent);
        }

        NoRedirectConnection redirectConnection = (NoRedirectConnection) connection;
        DownloadConnection urlConnection = redirectConnection;
        requestHeaders = redirectConnection.connection.getRequestProperties();
        redirectConnection.connection.connect();

        // Redirects are followed by hand, re-sending the original request headers each time.
        redirectChain = new ArrayList<>();
        Map<String, List<String>> headers = requestHeaders;
        int responseCode = ((NoRedirectConnection) urlConnection).getResponseCode2();
        String location = ((NoRedirectConnection) urlConnection).connection.getHeaderField("Location");
        int redirectCount = 0;
        ArrayList redirectUrls = new ArrayList();
        // Statuses 300, 301, 302, 303, 307 and 308 are treated as redirects, and each hop needs a
        // Location header.
        while (responseCode == 301 || responseCode == 302 || responseCode == 303
                || responseCode == 300 || responseCode == 307 || responseCode == 308) {
            if (location == null) {
                ErrorThrower.raise(new Object[]{String.format(Locale.ENGLISH,
                        "receive %d (redirect) but the location is null with response [%s]", responseCode,
                        ((NoRedirectConnection) urlConnection).connection.getHeaderFields())});
            } else {
                ((NoRedirectConnection) urlConnection).close2();

                // Each hop opens a new connection to the Location URL and re-adds the captured
                // headers, including Range and If-Match.
                urlConnection = SdkFactory.SdkHolder.instance.createConnection(location);
                for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                    String key = header.getKey();
                    List<String> values = header.getValue();
                    if (values != null) {
                        for (String value : values) {
                            ((NoRedirectConnection) urlConnection).connection.addRequestProperty(key, value);
                        }
                    }
                }

                redirectUrls.add(location);

                ((NoRedirectConnection) urlConnection).connection.connect();
                responseCode = ((NoRedirectConnection) urlConnection).getResponseCode2();
                location = ((NoRedirectConnection) urlConnection).connection.getHeaderField("Location");
                // The tenth followed redirect raises the too-many error, listing every URL visited
                // so far.
                redirectCount++;
                if (redirectCount >= 10) {
                    ErrorThrower.raise(new Object[]{String.format(Locale.ENGLISH,
                            "redirect too many times! %s", redirectUrls)});
                }
            }
        }

        // The chain is filled only after the loop ends, so it stays empty if an error is raised
        // during redirects.
        redirectChain.addAll(redirectUrls);
        return urlConnection;
    }

    /**
     * Plain holder for a task's status, url, file path, headers and byte range.
     */
    public static final class TaskRecord {
        public Integer status;
        public String url;
        public String filePath;
        public RequestHeaders headers;
        public ByteRange task;
    }
}
