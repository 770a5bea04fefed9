/*
 * String keys for activity and fragment parameters, reachable without an instance.
 */
package net.lanrorel.mojito.tools

class MojitoConstant {
    companion object {
        const val KEY_ACTIVITY_PARAMS = "KEY_ACTIVITY_PARAMS"
        const val KEY_FRAGMENT_PARAMS = "KEY_FRAGMENT_PARAMS"
    }
}
