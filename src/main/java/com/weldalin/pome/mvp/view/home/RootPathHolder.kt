/*
 * updateRoot returns true only when the stored path actually changed, letting callers skip repeat
 * work.
 */
package com.weldalin.pome.mvp.view.home

/** 记录当前根页面标识,变化时才更新。 */
internal class RootPathHolder {
    var rootPath: String? = null

    fun updateRoot(root: String): Boolean {
        if (rootPath == root) return false
        rootPath = root
        return true
    }
}
