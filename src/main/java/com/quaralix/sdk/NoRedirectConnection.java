/*
 * Wraps a URLConnection opened from a URL. For HTTP it turns off automatic redirect following, so
 * getResponseCode2 reports 3xx statuses as they are instead of the redirect target's status.
 */
package com.quaralix.sdk;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class NoRedirectConnection implements ConnectionHandle {

    public URLConnection connection;

    public NoRedirectConnection(URL url) throws IOException {
        connection = url.openConnection();
        if (connection instanceof HttpURLConnection) {
            // Do not follow redirects
            ((HttpURLConnection) connection).setInstanceFollowRedirects(false);
        }
    }

    @Override
    public final void close2() {
        try {
            // Fetching the input stream in order to close it may itself connect, and it throws
            // IOException for error statuses; both cases are swallowed.
            connection.getInputStream().close();
        } catch (IOException e) {
            // ignore
        }
    }

    @Override
    public final int getResponseCode2() throws IOException {
        if (connection instanceof HttpURLConnection) {
            return ((HttpURLConnection) connection).getResponseCode();
        } else {
            // Non-HTTP connections have no status code, so 0 is returned.
            return 0;
        }
    }

    public static final class Factory {
    }
}
