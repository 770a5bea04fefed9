/*
 * Lazily creates one OkHttpClient on the first getClient call and returns that client afterwards.
 */
package app.network;

import okhttp3.OkHttpClient;

public class HttpClientHolder {
    public static final HttpClientHolder instance = new HttpClientHolder();
    public OkHttpClient client;
    public OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
