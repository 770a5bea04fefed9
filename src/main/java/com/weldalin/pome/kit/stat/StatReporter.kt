package com.weldalin.pome.kit.stat

import ui.util.Logger

/** Plaza page statistics, written to the statistics log. */
object StatReporter {
    private const val TAG = "StatReporter"

    /** The plaza recommend page was shown, in card style or list style. */
    @JvmStatic
    fun reportPlazaRecommend(cardStyle: Boolean) {
        Logger.info(TAG, "plaza_recommend cardStyle=$cardStyle")
    }
}
