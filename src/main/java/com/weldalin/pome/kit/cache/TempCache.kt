package com.weldalin.pome.kit.cache

import com.tencent.mmkv.MMKV

object TempCache {
    val mm: MMKV by lazy { MMKV.mmkvWithID("account") }

    /**
     * A missing key yields a new empty HashSet, so callers never receive null.
     */
    fun getStringSet2(key: String) = mm.getStringSet(key, HashSet())!!

    fun putStringSet2(key: String, value: Set<String>) {
        mm.putStringSet(key, value)
    }

    @JvmStatic
    fun clearAll2() = mm.clearAll()

}
