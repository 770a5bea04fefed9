/*
 * Reads the platform SDK level once through reflection. It then uses the native
 * Throwable.addSuppressed on API 19 and above, and delegates to PlatformCompat otherwise.
 */
package app.compat

import app.platform.PlatformCompat

/**
 * Throwable suppression compat for legacy devices.
 */
abstract class ThrowableSuppressionCompat : PlatformCompat() {
    object SdkVersion {
        @JvmField
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null)
                ?.let { value -> (value as? Int)?.takeIf { version -> version > 0 } }
        } catch (e: Throwable) {
            null
        }
    }

    private fun isSdkAtLeast(sdkInt: Int): Boolean {
        // An unknown SDK level counts as new enough, so the native addSuppressed is used.
        val actualSdkInt = SdkVersion.sdkInt ?: return true
        return actualSdkInt >= sdkInt
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
            return
        }

        super.addSuppressed(cause, exception)
    }
}
