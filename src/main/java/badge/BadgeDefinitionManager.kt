/*
 * Keeps an in-memory cache of badge definitions as a sorted list plus a badgeId lookup map, and
 * saveDefinitionsSync replaces both together. Empty input, or input whose entries all have an
 * empty badgeId, leaves the previous cache as it was.
 */
package badge

import com.weldalin.pome.data.dto.badge.BadgeDefinitionDto
import ui.util.Logger

object BadgeDefinitionManager {

    // 缓存所有挂件定义
    @Volatile
    var badgeDefinitions: List<BadgeDefinitionDto> = emptyList()
        private set

    // 缓存 badgeId -> BadgeDefinitionDto 的映射
    @Volatile
    private var badgeDefinitionMap: Map<String, BadgeDefinitionDto> = emptyMap()

    /**
     * 保存挂件定义列表
     */
    fun saveDefinitionsSync(definitions: List<BadgeDefinitionDto>) {
        if (definitions.isEmpty()) {
            Logger.d("BadgeDefinitionManager saveDefinitionsSync skip, definitions is empty")
            return
        }
        Logger.d("BadgeDefinitionManager saveDefinitionsSync start, inputCount=${definitions.size}, thread=${Thread.currentThread().name}")

        // Entries with an empty badgeId are dropped and the rest are ordered by sortOrder, so
        // sortOrder values 3, 1, 2 end up as 1, 2, 3.
        val list = definitions
            .filter { it.badgeId.isNotEmpty() }
            .sortedBy { it.sortOrder }
            .toList()

        if (list.isEmpty()) {
            Logger.d("BadgeDefinitionManager saveDefinitionsSync skip, mapped list is empty")
            return
        }
        Logger.d("BadgeDefinitionManager saveDefinitionsSync mapped, validCount=${list.size}")

        // Both fields are swapped inside one lock so concurrent savers cannot interleave, though a
        // reader still sees each volatile field on its own.
        synchronized(this) {
            badgeDefinitions = list
            // associateBy keeps the last entry for a repeated badgeId, so the map can hold fewer
            // entries than the list.
            badgeDefinitionMap = list.associateBy { it.badgeId }
        }
        Logger.d("BadgeDefinitionManager saveDefinitionsSync success, cacheCount=${badgeDefinitions.size}")
    }
}
