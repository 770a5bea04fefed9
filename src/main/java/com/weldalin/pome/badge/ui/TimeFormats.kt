/*
 * Formats positive epoch seconds as a minute-precision date-time in the given zone, returning null
 * for null, zero or negative input.
 */
package com.weldalin.pome.badge.ui

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

fun formatEpochSeconds(epochSeconds: Long?, zone: ZoneId = ZoneId.systemDefault()): String? {
    if (epochSeconds == null || epochSeconds <= 0L) return null
    // runCatching turns formatting failures, such as seconds beyond Instant's range, into null.
    return runCatching {
        DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm", Locale.CHINA)
            .withZone(zone)
            .format(Instant.ofEpochSecond(epochSeconds))
    }.getOrNull()
}
