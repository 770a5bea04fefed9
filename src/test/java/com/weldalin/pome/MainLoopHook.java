package com.weldalin.pome;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test harness, applied to every test through robolectric.properties: under Robolectric the test
 * drives the main looper itself, so crash.CrashHandler's nested main loop (which on a device keeps
 * the main thread looping after an uncaught exception) would never hand control back. Only that
 * loop is left out; the handler itself is installed as the app does.
 */
@Implements(className = "crash.CrashHandler", isInAndroidSdk = false)
public class MainLoopHook {

    @Implementation
    protected void loopMainLooper() {
    }
}
