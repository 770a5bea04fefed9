// Stand-in for smack-android's AndroidSmackInitializer (smack-android 4.4.x is not served; Smack 4.4.8 core/tcp are).
// The real class installs Android's DNS resolver for XMPP SRV lookups. The chat always connects to the host and port
// that its token answer names, so no DNS lookup is needed and there is nothing to install here.
package org.jivesoftware.smack.android;

import android.content.Context;

public final class AndroidSmackInitializer {
    private AndroidSmackInitializer() {
    }

    public static void initialize(Context context) {
    }
}
