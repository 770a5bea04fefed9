package network

import android.content.Context
import android.net.ConnectivityManager

/**
 * Answers whether the device has a connected network.
 */
object NetworkChecker {

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isAvailable(context: Context): Boolean = isNetworkAvailable(context)
}
