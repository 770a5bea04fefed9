/*
 * Returns the ID of the most recently granted badge. Entries with a blank ID, or a blank or
 * unparsable time, are skipped, and the result is null when none remain.
 */
package com.weldalin.pome.badge.ui

import com.weldalin.pome.data.dto.badge.MyBadgeItemDto
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId

/** 选择最近授予的勋章 ID。 */
fun latestGrantedBadgeId(items: List<MyBadgeItemDto>): String? =
    items.mapNotNull { item ->
        val badgeId = item.badge?.badgeId?.takeIf(String::isNotBlank) ?: return@mapNotNull null
        val grantedAt = item.grantedAt?.takeIf(String::isNotBlank) ?: return@mapNotNull null
        val instant = runCatching { OffsetDateTime.parse(grantedAt).toInstant() }.getOrNull()
            ?: runCatching {
                // A timestamp without an offset is read in the device's default zone, so how it
                // orders against offset timestamps depends on that zone.
                LocalDateTime.parse(grantedAt).atZone(ZoneId.systemDefault()).toInstant()
            }.getOrNull()
            ?: return@mapNotNull null
        badgeId to instant
    }.maxByOrNull(Pair<String, Instant>::second)?.first
