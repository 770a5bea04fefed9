/*
 * Keeps a set of source names under the instance lock, and treats the entry as active while that
 * set is non-empty.
 */
package com.weldalin.pome.chat.main.host

/**
 * 集中维护主聊天入口的活跃来源，任一来源活跃即视为入口活跃。
 */
class ChatEntryTracker {
    private val sources = mutableSetOf<String>()

    @Synchronized
    fun update(source: String, active: Boolean): Boolean {
        if (active) {
            // Adding the same name twice has no extra effect, so a single inactive call removes
            // that source.
            sources.add(source)
        } else {
            sources.remove(source)
        }
        return sources.isNotEmpty()
    }

    @Synchronized
    fun hasSources(): Boolean = sources.isNotEmpty()

    @Synchronized
    fun clear() {
        sources.clear()
    }
}
