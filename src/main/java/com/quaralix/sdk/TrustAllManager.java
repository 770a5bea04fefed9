/*
 * X509 trust manager that delegates all three checks to the platform's default trust manager,
 * looked up again on each call. A chain is accepted only when the default trust store would accept
 * it.
 */
package com.quaralix.sdk;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {
    // Certificates are checked against the platform's default trust store.
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            // Initialising with a null KeyStore makes the factory use the system default trust
            // anchors; the first X509TrustManager it offers is used.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Lookup failures surface as CertificateException, so callers of the check methods see
            // a rejection rather than another exception type.
            throw new CertificateException(e);
        }
        // Reached only when the factory offers no X509TrustManager.
        throw new CertificateException("No default X509TrustManager");
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            // getAcceptedIssuers declares no checked exceptions, so a failed lookup reports an
            // empty issuer list instead.
            return new X509Certificate[0];
        }
    }
}
