// Stand-in for smack-android's AndroidSmackInitializer (smack-android 4.4.x is not served; Smack 4.4.8 core/tcp are).
// The real class installs Android's DNS resolver, a hostname verifier for the server's TLS certificate and Android's
// Base64; here the served JVM flavour of each does that work (smack-resolver-javax, smack-java8).
package org.jivesoftware.smack.android;

import android.content.Context;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.java7.XmppHostnameVerifier;
import org.jivesoftware.smack.util.dns.javax.JavaxResolver;
import org.jivesoftware.smack.util.stringencoder.Base64;
import org.jivesoftware.smack.util.stringencoder.Base64UrlSafeEncoder;
import org.jivesoftware.smack.util.stringencoder.java7.Java7Base64Encoder;
import org.jivesoftware.smack.util.stringencoder.java7.Java7Base64UrlSafeEncoder;

public final class AndroidSmackInitializer {
    private AndroidSmackInitializer() {
    }

    public static void initialize(Context context) {
        SmackConfiguration.setDefaultHostnameVerifier(new XmppHostnameVerifier());
        Base64.setEncoder(Java7Base64Encoder.getInstance());
        Base64UrlSafeEncoder.setEncoder(Java7Base64UrlSafeEncoder.getInstance());
        JavaxResolver.setup();
    }
}
