package com.qualavan;

/**
 * The SDK's decryption of its hidden strings and its encrypted debug-log config. Hidden strings
 * are not decoded in this build (see README), so decryption always fails and callers take their
 * error path.
 */
public final class AesCrypto {
    private AesCrypto() {
    }

    public static String decrypt(String content, String key) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
