/*
 * Keeps string sets in an MMKV store with ID "account", opened lazily on first use; a missing key
 * reads as an empty set.
 */
package com.weldalin.pome.kit.cache

import com.tencent.mmkv.MMKV

object TempCache {
    val mm: MMKV by lazy { MMKV.mmkvWithID("account") }

    fun getStringSet(key: String) = mm.getStringSet(key, HashSet())!!

    fun putStringSet(key: String, value: Set<String>) {
        mm.putStringSet(key, value)
    }

    @JvmStatic
    fun clearAll() = mm.clearAll()

}
