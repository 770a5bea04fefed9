/*
 * Wraps an SSLSocketFactory so that every socket it creates has only the non-SSL protocols it
 * supports enabled, in practice the TLS family. create builds the delegate from
 * SSLCertificateSocketFactory.getDefault with the given handshake timeout and a null session
 * cache. Each createSocket overload forwards to the delegate and then passes the result through
 * enableSupportedProtocols. Without a delegate the cipher-suite methods return empty arrays and
 * every createSocket throws SocketException.
 */
package com.qualavan;

import android.net.SSLCertificateSocketFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class ProtocolEnablingSocketFactory extends SSLSocketFactory {

    /**
     * Set only by create; an instance built with the plain constructor keeps it null.
     */
    public SSLSocketFactory delegate;

    public static ProtocolEnablingSocketFactory create(int timeout) {
        ProtocolEnablingSocketFactory protocolEnablingSocketFactory = new ProtocolEnablingSocketFactory();
        // timeout is the handshake timeout in milliseconds; the null argument means no SSL session
        // cache.
        protocolEnablingSocketFactory.delegate = SSLCertificateSocketFactory.getDefault(timeout, null);
        return protocolEnablingSocketFactory;

    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate == null
                ? new String[0]
                : delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate == null
                ? new String[0]
                : delegate.getSupportedCipherSuites();
    }

    /**
     * Each overload below forwards its arguments unchanged and adjusts protocols only on the
     * socket the delegate returns.
     */
    @Override
    public Socket createSocket() throws IOException {
        if (delegate != null) {
            Socket socket = delegate.createSocket();
            enableSupportedProtocols(socket);
            return socket;
        } else {
            throw new SocketException("SSLSocketFactory was null. Unable to create socket.");
        }
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        if (delegate != null) {
            Socket ssl = delegate.createSocket(socket, host, port, autoClose);
            enableSupportedProtocols(ssl);
            return ssl;
        } else {
            throw new SocketException("SSLSocketFactory was null. Unable to create socket.");
        }

    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        if (delegate != null) {
            Socket ssl = delegate.createSocket(host, port);
            enableSupportedProtocols(ssl);
            return ssl;
        } else {
            throw new SocketException("SSLSocketFactory was null. Unable to create socket.");
        }

    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        if (delegate != null) {
            Socket ssl = delegate.createSocket(host, port, localHost, localPort);
            enableSupportedProtocols(ssl);
            return ssl;
        } else {
            throw new SocketException("SSLSocketFactory was null. Unable to create socket.");
        }

    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        if (delegate != null) {
            Socket ssl = delegate.createSocket(host, port);
            enableSupportedProtocols(ssl);
            return ssl;
        } else {
            throw new SocketException("SSLSocketFactory was null. Unable to create socket.");
        }

    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        if (delegate != null) {
            Socket ssl = delegate.createSocket(address, port, localAddress, localPort);
            enableSupportedProtocols(ssl);
            return ssl;
        } else {
            throw new SocketException("SSLSocketFactory was null. Unable to create socket.");
        }

    }

    /**
     * Builds the enabled list from the supported protocols rather than the currently enabled ones,
     * so a supported protocol left off by default is turned on as well.
     */
    public final void enableSupportedProtocols(Socket socket) {
        // Plain sockets, such as an unconnected one that is not an SSLSocket, are returned
        // unchanged.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> protocols = new ArrayList<String>();
            for (String protocol : sslSocket.getSupportedProtocols()) {
                // Upper-casing first drops names like SSLv3 whatever their case; for supported
                // SSLv3, TLSv1, TLSv1.1 and TLSv1.2 the result is TLSv1, TLSv1.1 and TLSv1.2.
                if (protocol != null && !protocol.toUpperCase().startsWith("SSL")) {
                    protocols.add(protocol);
                }
            }
            // If every supported protocol was filtered out, the socket keeps its existing enabled
            // protocols.
            if (!protocols.isEmpty()) {
                sslSocket.setEnabledProtocols(protocols.toArray(new String[protocols.size()]));
            }
        }
    }
}
