package com.weldalin.pome.util

import android.content.Context

/**
 * The app's own version, as the package manager reports it.
 */
object VersionUtils {
    @JvmStatic
    fun versionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
