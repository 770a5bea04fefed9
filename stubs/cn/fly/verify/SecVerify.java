/*
 * Stand-in for MobTech SecVerify one-tap phone verification (cn.fly.verify, Mob private maven, not
 * served). Plain: there is no operator gateway here, so every verification fails and nobody is
 * verified or signed in by it.
 */
package cn.fly.verify;

public final class SecVerify {
    private SecVerify() {
    }

    public static void verify(VerifyCallback callback) {
        callback.onFailure(new IllegalStateException("SecVerify is not available"));
    }

    public static void finishOAuthPage() {
    }
}
