/*
 * Turns badge DTOs from server responses into BadgeDisplay items, each pairing a badge definition
 * with the user's state for that badge. The homepage box path takes configured entries, removes
 * duplicates, keeps at most five and fills each one from lookup maps. The pool and my-badge paths
 * drop items that carry no badge, merge the giftable flag and set the tier from the badge type.
 * Both paths share the status and grant-time parsers, so every list ends up with the same numeric
 * status codes and epoch seconds. The object holds no state.
 */
package com.weldalin.pome.mvp.presenter.zone.badge

import badge2.BadgeDisplay
import com.weldalin.pome.data.dto.badge.BadgeDefinitionDto
import com.weldalin.pome.data.dto.badge.BadgePoolItemDto
import com.weldalin.pome.data.dto.badge.MyBadgeItemDto
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

object BadgeMapper {
    
    /**
     * DTO 中是否携带 badgeId。
     */
    fun hasBadgeId(definition: BadgeDefinitionDto): Boolean {
        return definition.badgeId.isNotBlank()
    }
    
    /**
     * 提取 badgeId。
     */
    fun extractBadgeId(definition: BadgeDefinitionDto): String = definition.badgeId
    
    /**
     * 构建盒子展示 badges：
     * - 仅使用 homepageDisplay（配置顺序），按 badgeId 去重
     * - 不足 5 个不补齐，超过 5 个截断，空数组则返回空列表
     */
    fun buildBoxBadges(
        dto: com.weldalin.pome.data.dto.badge.BadgeBoxConfigDto?,
        badgeMap: Map<String, BadgeDisplay>,
        definitionMap: Map<String, BadgeDefinitionDto>
    ): List<BadgeDisplay> {
        // Blank ids are filtered out before distinctBy, so blanks never share a dedupe slot.
        // Dedupe runs before take(5), so repeated ids use no slots: [A, A, B, C, D, E, F] becomes
        // [A, B, C, D, E], and the first occurrence of an id wins.
        val homepageBadges = (dto?.homepageDisplay ?: emptyList())
            .filter { hasBadgeId(it) }
            .distinctBy { extractBadgeId(it) }
            .take(5)
        if (homepageBadges.isEmpty()) {
            return emptyList()
        }
        
        return homepageBadges.map { item ->
            val definition = definitionMap[item.badgeId] ?: badgeMap[item.badgeId]?.definition ?: item
            val display = badgeMap[item.badgeId]
            // A badge already in badgeMap keeps its own userBadge and only takes the resolved
            // definition. An unknown badge gets a new userBadge with status 1 and no grant time.
            display?.copy(definition = definition)
                ?: BadgeDisplay(
                    definition = definition,
                    userBadge = com.weldalin.pome.data.dto.badge.UserBadgeDto(
                        badgeId = definition.badgeId,
                        status = 1, // 已获得
                        obtainedAt = null
                    )
                )
        }
    }
    
    /**
     * 将 MyBadgeItemDto 列表转换为 BadgeDisplay 列表。
     */
    fun toUserBadges(
        items: List<MyBadgeItemDto>
    ): List<BadgeDisplay> {
        // An item without a badge is dropped, so the result can be shorter than the input.
        return items.mapNotNull { item ->
            val badge = item.badge ?: return@mapNotNull null
            val userBadge = com.weldalin.pome.data.dto.badge.UserBadgeDto(
                badgeId = badge.badgeId,
                status = parseBadgeStatus(item.status, false),
                obtainedAt = parseEpochSeconds(item.grantedAt)
            )
            // The badge is giftable if either the definition or the owned item allows it.
            BadgeDisplay(definition = badge.copy(giftable = badge.giftable || item.canGift), userBadge = userBadge)
        }
    }

    /**
     * badge-v2 type → badge_type_id 映射：
     * 1 → 1
     * 2 → 0
     * 3 → 2
     * 4 → 3
     * 其余返回传入的 fallbackTier。
     */
    fun mapBadgeTier(type: Int, fallbackTier: Int): Int = when (type) {
        1 -> 1
        2 -> 0
        3 -> 2
        4 -> 3
        else -> fallbackTier
    }

    /**
     * 将通用 BadgePoolItemDto 列表转换为 BadgeDisplay 列表
     * @param tier type 无法映射时使用的 tier 等级
     */
    fun toPoolBadges(
        items: List<BadgePoolItemDto>,
        tier: Int
    ): List<BadgeDisplay> {
        return items.mapNotNull { item ->
            val badge = item.badge ?: return@mapNotNull null
            // The tier from the badge type overrides the group tier, which is used only for
            // unmapped types. A type 3 badge in the activity group gets tier 2, not 1.
            val mappedTier = mapBadgeTier(badge.type, tier)
            val definition = badge.copy(tier = mappedTier, giftable = badge.giftable || item.canGift)
            val userBadge = com.weldalin.pome.data.dto.badge.UserBadgeDto(
                badgeId = definition.badgeId,
                status = parseBadgeStatus(item.userBadgeStatus, item.isObtained),
                obtainedAt = parseEpochSeconds(item.grantedAt)
            )
            BadgeDisplay(definition = definition, userBadge = userBadge)
        }
    }

    /**
     * 解析 userBadgeStatus 为数字状态码
     */
    fun parseBadgeStatus(status: String?, isObtained: Boolean): Int {
        // Matching is exact and case-sensitive, so "Active" falls through to the isObtained
        // fallback.
        return when (status) {
            "active" -> 1
            "expired" -> 2
            "locked" -> 0
            else -> if (isObtained) 1 else 0
        }
    }

    /**
     * 解析授予时间字符串为秒级时间戳；无法解析返回 null（兼容 ISO_LOCAL_DATE_TIME 与 ISO-8601 Instant）。
     */
    fun parseEpochSeconds(text: String?): Long? {
        if (text.isNullOrBlank()) return null
        return runCatching {
            // Text without an offset is read in the device's default zone, so the same string can
            // give different seconds on devices set to different zones.
            LocalDateTime.parse(text, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                .atZone(ZoneId.systemDefault())
                .toEpochSecond()
        }.getOrElse {
            // Text with a zone designator or offset fails the first parse and is read as an
            // Instant. If both parses fail, the result is null rather than an exception.
            runCatching { Instant.parse(text).epochSecond }.getOrNull()
        }
    }
    
    /**
     * 构建徽章池展示列表。
     */
    fun buildPoolBadges(dto: com.weldalin.pome.data.dto.badge.BadgePoolResponseDto?): List<BadgeDisplay> {
        val allPoolItems = mutableListOf<BadgeDisplay>()
        // Groups are added in a fixed order (activity, exclusive, twin, userCustom) with fallback
        // tiers 1, 0, 2 and 3. A badge listed in more than one group appears more than once.
        allPoolItems.addAll(toPoolBadges(dto?.activity ?: emptyList(), 1))
        allPoolItems.addAll(toPoolBadges(dto?.exclusive ?: emptyList(), 0))
        allPoolItems.addAll(toPoolBadges(dto?.twin ?: emptyList(), 2))
        allPoolItems.addAll(toPoolBadges(dto?.userCustom ?: emptyList(), 3))
        return allPoolItems
    }
}
