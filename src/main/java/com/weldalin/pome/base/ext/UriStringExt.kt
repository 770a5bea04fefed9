/*
 * Turns strings into Uris in two steps: a syntax check that needs a scheme or authority, then an
 * actual open through the content resolver, with false or null for each rejection.
 */
package com.weldalin.pome.base.ext

import android.content.Context
import android.net.Uri

/**
 * 辅助：判断字符串是否为合法的 Uri
 */
fun isValidUri(s: String?): Boolean {
    if (s.isNullOrBlank()) return false
    return try {
        val uri = Uri.parse(s)
        !uri.scheme.isNullOrEmpty() || !uri.authority.isNullOrEmpty()
    } catch (e: Exception) {
        false
    }
}

/**
 * 把字符串解析为可读的 Uri（若不可读则返回 null）
 */
fun parseReadableUri(s: String?, context: Context): Uri? {
    if (s == null || s.isEmpty()) return null
    if (!isValidUri(s)) return null
    val uri = Uri.parse(s)
    return if (context.canOpenUri(uri)) uri else null
}
