/*
 * Stand-in for the app's XMPP chat server, which can't be had here: Apache Vysper (vysper-core, served)
 * on localhost at a free port, with in-memory accounts and STARTTLS from a test key store that this
 * class makes once with the JDK's keytool (target/pome-chat.p12, a self-signed certificate for the
 * chat domain). The app's TLS-required Smack connection trusts it through this machine's trust store
 * setting (javax.net.ssl.trustStore, set by the test harness or the README's start command), not
 * through a change to the app's security mode. PomeApiServer hands out its host, port, domain and a
 * per-login token as the account's password (GET /v3/api/xmpp/token).
 */
package server;

import org.apache.vysper.mina.TCPEndpoint;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.server.XMPPServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;

public final class PomeChatServer {

    public static final String DOMAIN = "pome.local";
    public static final String KEY_STORE_PASSWORD = "changeit";

    private final XMPPServer server;
    private final AccountManagement accounts;
    private final int port;

    private PomeChatServer(int port) throws Exception {
        this.port = port;
        MemoryStorageProviderRegistry storage = new MemoryStorageProviderRegistry();
        accounts = (AccountManagement) storage.retrieve(AccountManagement.class);
        server = new XMPPServer(DOMAIN);
        TCPEndpoint endpoint = new TCPEndpoint();
        endpoint.setPort(port);
        server.addEndpoint(endpoint);
        server.setStorageProviderRegistry(storage);
        // Vysper reads the key store when it starts, so it gets a stream that needs no closing.
        server.setTLSCertificateInfo(new ByteArrayInputStream(Files.readAllBytes(keyStore().toPath())), KEY_STORE_PASSWORD);
    }

    /** Starts a chat server on a free port of this machine. */
    public static PomeChatServer start() throws Exception {
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        PomeChatServer chat = new PomeChatServer(port);
        chat.server.start();
        return chat;
    }

    /** The test key store (PKCS12), made once with keytool; also the trust store that trusts this server. */
    public static synchronized File keyStore() throws IOException {
        File file = new File("target/pome-chat.p12");
        if (file.isFile()) return file;
        file.getParentFile().mkdirs();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "chat", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + DOMAIN,
                "-ext", "SAN=dns:" + DOMAIN + ",dns:localhost", "-storetype", "PKCS12",
                "-keystore", file.getPath(), "-storepass", KEY_STORE_PASSWORD, "-keypass", KEY_STORE_PASSWORD)
                .redirectErrorStream(true).start();
        try {
            process.getInputStream().readAllBytes();
            if (process.waitFor() != 0) throw new IOException("keytool failed");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        return file;
    }

    public int port() {
        return port;
    }

    /** Creates the account, or gives it a new password: the token of one XMPP log-in. */
    public synchronized void grant(String username, String token) throws Exception {
        EntityImpl jid = EntityImpl.parseUnchecked(username + "@" + DOMAIN);
        if (accounts.verifyAccountExists(jid)) {
            accounts.changePassword(jid, token);
        } else {
            accounts.addUser(jid, token);
        }
    }

    public void stop() {
        server.stop();
    }
}
