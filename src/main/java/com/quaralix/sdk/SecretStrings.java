/*
 * Holds encrypted hex strings and decrypts each one the first time its getter is called, caching
 * the plain value in a static field. Every secret getter derives its key from the master key, and
 * the master key is itself decrypted with CryptoUtil.baseKey(), so reaching any secret triggers
 * the master-key decryption first. Getters check only for null and use no locking, so two threads
 * calling the same getter for the first time may each decrypt before one result wins.
 */
package com.quaralix.sdk;

/** Lazily decrypted secret strings. */
public final class SecretStrings {
    // Cached values
    public static String secret28F7;
    public static String cachedSecretAlpha;
    public static String cachedSecretBravo;
    public static String cachedSecretCharlie;
    public static String cachedSecretDelta;
    public static String cachedSecretEcho;
    public static String cachedSecretFoxtrot;
    public static String cachedSecretGolf;
    public static String secret132F;
    public static String secret839D;
    public static String secret771A;
    public static String secret69A7;
    public static String cachedSecretHotel;
    public static String cachedSecretIndia;
    public static String cachedSecretJuliett;
    public static String cachedSecretKilo;
    public static String cachedSecretLima;
    public static String cachedSecretMike;
    public static String cachedSecretNovember;
    public static String masterKey;
    public static String cachedSecretOscar;

    /**
     * Every secret getter follows this shape: on a null cache it decrypts a fixed hex string with
     * a key derived from getMasterKey(), and later calls return the cached string.
     */
    public static String getSecret132F() {
        if (secret132F == null) {
            String raw = "132FC2CE2BCA7F6C8591A2EAFA71DDFE";
            byte[] derived = CryptoUtil.deriveKey(getMasterKey());
            secret132F = CryptoUtil.decrypt(raw, derived);
        }
        return secret132F;
    }

    public static String getSecret839D() {
        if (secret839D == null) {
            String raw = "839D5F9EFD60DFB5ADE81831963A6643";
            byte[] derived = CryptoUtil.deriveKey(getMasterKey());
            secret839D = CryptoUtil.decrypt(raw, derived);
        }
        return secret839D;
    }

    public static String getSecret28F7() {
        if (secret28F7 == null) {
            String raw = "28F7179C14C9BE9956EE32ABA66EC154";
            byte[] derived = CryptoUtil.deriveKey(getMasterKey());
            secret28F7 = CryptoUtil.decrypt(raw, derived);
        }
        return secret28F7;
    }

    public static String getSecret69A7() {
        if (secret69A7 == null) {
            String raw = "69A72004D4CF2B2A5B71F716EDD22203";
            byte[] derived = CryptoUtil.deriveKey(getMasterKey());
            secret69A7 = CryptoUtil.decrypt(raw, derived);
        }
        return secret69A7;
    }

    public static String getSecret771A() {
        if (secret771A == null) {
            String raw = "771A710A158A25F7E551542625EF3B4D";
            byte[] derived = CryptoUtil.deriveKey(getMasterKey());
            secret771A = CryptoUtil.decrypt(raw, derived);
        }
        return secret771A;
    }

    // Key from which the other secrets are derived
    public static String getMasterKey() {
        // The master key is decrypted once and then reused by every derived-key getter.
        if (masterKey == null) {
            String raw = "C5AD20DBBF0B78D853DF7E116DF303A50177B6E3BB6790CF3105145A50DF3906";
            byte[] base = CryptoUtil.baseKey();
            masterKey = CryptoUtil.decrypt(raw, base);
        }
        return masterKey;
    }
}
