package com.weldalin.pome;

import android.app.Application;

import app.storage.KvStore;

import com.google.mlkit.common.internal.MlKitInitProvider;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

import server.PomeApiServer;
import server.PomeChatServer;

/**
 * Test harness for {@code @Config(shadows = ApiServerHook.class)}: Application.onCreate, which App.onCreate
 * calls first, starts the local API replacement (stubs/server, once per Robolectric sandbox) and points
 * the app at it through its own develop-host setting, before App builds its API client; the JVM's trust
 * store is pointed at the chat server's test key store (stubs/server/PomeChatServer). Android creates the manifest's
 * content providers before Application.onCreate, Robolectric only on their first use: ML Kit's init provider, which
 * nothing uses, is created here, so that it sets up MlKitContext as on a device (once per sandbox, as once per
 * process there: MlKitContext is static).
 */
@Implements(Application.class)
public class ApiServerHook extends ShadowApplication {

    private static PomeApiServer server;
    private static boolean mlKitStarted;

    public static synchronized PomeApiServer server() {
        if (server == null) {
            try {
                server = PomeApiServer.start();
                // This machine's trust store setting: trust the chat server's test key store.
                System.setProperty("javax.net.ssl.trustStore", PomeChatServer.keyStore().getAbsolutePath());
                System.setProperty("javax.net.ssl.trustStorePassword", PomeChatServer.KEY_STORE_PASSWORD);
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }

    @Implementation
    protected void onCreate() {
        KvStore.putBoolean("develop", true);
        KvStore.putString("develop_host", server().url());
        if (!mlKitStarted) {
            mlKitStarted = true;
            Robolectric.setupContentProvider(MlKitInitProvider.class);
        }
    }
}
