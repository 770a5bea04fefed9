/*
 * Maps a route string to an enum constant by exact, case-sensitive comparison with each constant's
 * path, and falls back to DEFAULT when nothing matches.
 */
package com.weldalin.pome.chat.biz.router

enum class AhhPath(private val path: String) {
    /**
     * 朋友圈
     */
    EDIT_TRENDS("/edit_trends"),

    /**
     * 分享社区用户
     */
    SHARE_CLUB("/share_club"),

    SHARE_PROFILE("/share_profile"),

    DEFAULT("defalut");

    companion object {

        @JvmStatic
        fun fromFullPath(fullPath: String): AhhPath {
            return values().find {
                it.path == fullPath
            } ?: DEFAULT
        }
    }
}
