/*
 * Lists the home tabs with their route and title, and picks which one the app starts on.
 */
package com.weldalin.pome.config

enum class HomeStartPage(val route: String, val title: String) {
    PLAZA("plaza", "广场"),
    MESSAGE("message", "消息"),
    BOX("my", "箱子");

    companion object {
        /**
         * The preference lambda is called only when remembering is enabled, the startup redirect
         * was not skipped and the default may be stale. Every other combination yields PLAZA
         * without calling readPreference.
         */
        fun resolveStartPage(
            rememberDefaultEnabled: Boolean,
            startupRedirectSkipped: Boolean,
            defaultMightBeStale: Boolean,
            readPreference: () -> HomeStartPage
        ): HomeStartPage = if (rememberDefaultEnabled && !startupRedirectSkipped && defaultMightBeStale) {
            readPreference()
        } else {
            PLAZA
        }

        /**
         * Null or an unmatched route gives PLAZA. Note that BOX matches the route "my", not its
         * name.
         */
        fun fromRoute(route: String?): HomeStartPage = entries.firstOrNull { it.route == route } ?: PLAZA
    }
}
