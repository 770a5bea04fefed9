/*
 * Stand-in for Alipay SDK authorization (com.alipay.sdk, not served by any registry): there is no
 * Alipay client to authorize with, so every authorization answers no auth code and nobody is signed
 * in by it.
 */
package app.alipay

import android.app.Activity

object AlipayAuth {
    /** Asks Alipay for an auth code; the callback gets null when authorization did not happen. */
    fun authorize(activity: Activity, callback: (String?) -> Unit) {
        activity.runOnUiThread { callback(null) }
    }
}
