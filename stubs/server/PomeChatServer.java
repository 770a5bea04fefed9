/*
 * Stand-in for the app's XMPP chat server, which can't be had here: Apache Vysper (vysper-core, served)
 * on localhost at a free port, with in-memory accounts and STARTTLS from a test key store that this
 * class makes once with the JDK's keytool (target/pome-chat.p12, a self-signed certificate for the
 * chat domain). The app's TLS-required Smack connection trusts it through this machine's trust store
 * setting (javax.net.ssl.trustStore, set by the test harness or the README's start command), not
 * through a change to the app's security mode. PomeApiServer hands out its host, port, domain and a
 * per-login token as the account's password (GET /v3/api/xmpp/token). It keeps a log of the chat
 * messages it delivers, which ChatApi reads for the sidebar's unread bars (GET /v3/api/bars) and the
 * message history (GET /v3/api/feeds/messages). Its
 * publish-subscribe service (pubsub.<domain>) has a node a club ("/club/<id>"): a chat message
 * published there goes to the club's other members (as PomeApiServer's ProfileApi keeps them), from
 * its sender, naming the club's node in a node element, as the app's MessageParser reads it.
 */
package server;

import org.apache.vysper.mina.TCPEndpoint;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xml.fragment.Attribute;
import org.apache.vysper.xml.fragment.Renderer;
import org.apache.vysper.xml.fragment.XMLElement;
import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.delivery.StanzaRelay;
import org.apache.vysper.xmpp.delivery.StanzaRelayBroker;
import org.apache.vysper.xmpp.delivery.failure.DeliveryException;
import org.apache.vysper.xmpp.delivery.failure.IgnoreFailureStrategy;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.protocol.StanzaProcessor;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.server.components.Component;
import org.apache.vysper.xmpp.server.XMPPServer;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

public final class PomeChatServer {

    public static final String DOMAIN = "pome.local";
    public static final String KEY_STORE_PASSWORD = "changeit";
    private static final String PUBSUB = "http://jabber.org/protocol/pubsub";

    private final XMPPServer server;
    private final AccountManagement accounts;
    private final int port;
    /** The chat messages delivered to this server's users, in the order they came. */
    private final List<Delivered> delivered = new ArrayList<>();
    /** A club's members (user ids) by club id. */
    private final Function<String, Set<String>> clubMembers;

    /** A chat message the server delivered: sender and recipient (user ids), its origin id, when (ms) and the stanza as XML. */
    public record Delivered(String from, String to, String id, long at, String payload) {}

    private PomeChatServer(int port, Function<String, Set<String>> clubMembers) throws Exception {
        this.port = port;
        this.clubMembers = clubMembers;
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

    /** Starts a chat server on a free port of this machine; [clubMembers] gives a club's members. */
    public static PomeChatServer start(Function<String, Set<String>> clubMembers) throws Exception {
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        PomeChatServer chat = new PomeChatServer(port, clubMembers);
        chat.server.start();
        chat.logDeliveries();
        chat.server.getServerRuntimeContext().registerComponent(chat.new ClubPubsub());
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

    /** Puts a step before the server's own delivery to its users that logs each chat message with a body. */
    private void logDeliveries() throws ReflectiveOperationException {
        StanzaRelayBroker broker = (StanzaRelayBroker) server.getServerRuntimeContext().getStanzaRelay();
        Field internal = StanzaRelayBroker.class.getDeclaredField("internalRelay");
        internal.setAccessible(true);
        StanzaRelay delivering = (StanzaRelay) internal.get(broker);
        broker.setInternalRelay((receiver, stanza, failure) -> {
            log(receiver, stanza);
            delivering.relay(receiver, stanza, failure);
        });
    }

    private void log(Entity receiver, Stanza stanza) {
        Entity from = stanza.getFrom();
        if (!"message".equals(stanza.getName()) || stanza.getInnerElementsNamed("body").isEmpty() || !stanza.getInnerElementsNamed("node").isEmpty()
                || receiver == null || receiver.getNode() == null || from == null || from.getNode() == null) return;
        List<XMLElement> origin = stanza.getInnerElementsNamed("origin-id");
        String id = origin.isEmpty() ? stanza.getAttributeValue("id") : origin.get(0).getAttributeValue("id");
        synchronized (delivered) {
            delivered.add(new Delivered(from.getNode(), receiver.getNode(), id, System.currentTimeMillis(), new Renderer(stanza).getComplete()));
        }
    }

    /** The publish elements of a message's pubsub element. */
    private static List<XMLElement> published(Stanza stanza) {
        List<XMLElement> pubsub = stanza.getInnerElementsNamed("pubsub");
        return pubsub.isEmpty() ? List.of() : pubsub.get(0).getInnerElementsNamed("publish");
    }

    /** The publish-subscribe service: hands a message published to a club's node to the club's other members. */
    private final class ClubPubsub implements Component, StanzaProcessor {

        @Override
        public String getSubdomain() {
            return "pubsub";
        }

        @Override
        public StanzaProcessor getStanzaProcessor() {
            return this;
        }

        @Override
        public void processStanza(ServerRuntimeContext context, SessionContext session, Stanza stanza, SessionStateHolder state) {
            List<XMLElement> publish = published(stanza);
            String node = publish.isEmpty() ? null : publish.get(0).getAttributeValue("node");
            Entity from = stanza.getFrom() != null ? stanza.getFrom() : session == null ? null : session.getInitiatingEntity();
            if (!"message".equals(stanza.getName()) || node == null || !node.startsWith("/club/") || from == null) return;
            Set<String> members = clubMembers.apply(node.substring("/club/".length()));
            if (!members.contains(from.getNode())) return;
            for (String member : members) {
                if (member.equals(from.getNode())) continue;
                Entity to = EntityImpl.parseUnchecked(member + "@" + DOMAIN);
                // The member's copy names the club's node in a node element, which MessageParser reads too.
                StanzaBuilder copy = new StanzaBuilder("message", stanza.getNamespaceURI());
                for (Attribute attribute : stanza.getAttributes()) {
                    if (!attribute.getName().equals("from") && !attribute.getName().equals("to")) copy.addAttribute(attribute);
                }
                copy.addAttribute("from", from.getFullQualifiedName()).addAttribute("to", to.getFullQualifiedName());
                for (XMLElement element : stanza.getInnerElements()) {
                    if (!element.getName().equals("pubsub")) copy.addPreparedElement(element);
                }
                copy.startInnerElement("node", PUBSUB).addText(node).endInnerElement();
                try {
                    context.getStanzaRelay().relay(to, copy.build(), IgnoreFailureStrategy.IGNORE_FAILURE_STRATEGY);
                } catch (DeliveryException e) {
                    // A member who can't be reached misses it, as with any chat message.
                }
            }
        }

        @Override
        public void processTLSEstablished(SessionContext session, SessionStateHolder state) {
        }
    }

    /** The chat messages delivered so far, oldest first. */
    public List<Delivered> delivered() {
        synchronized (delivered) {
            return new ArrayList<>(delivered);
        }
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
