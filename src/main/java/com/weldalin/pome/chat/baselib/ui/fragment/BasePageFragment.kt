/*
 * Records the last page-lifecycle callback the host delivered as a read-only state string.
 * Subclasses keep it accurate by calling super in their overrides.
 */
package com.weldalin.pome.chat.baselib.ui.fragment

import com.weldalin.pome.chat.model.wrap.SwitchPageData

/**
 * 记录页面切换状态的基类。
 */
open class BasePageFragment : BaseFragment() {
    /**
     * Only the callbacks below can change this value, so an override that skips super leaves it
     * stale.
     */
    var state = STATE_NONE
        private set
    
    open fun onPageCreated(page: SwitchPageData) {
        state = STATE_CREATE
    }
    
    open fun onPageDestroyed() {
        state = STATE_DESTROY
    }

    open fun onPagePaused() {
        state = STATE_PAUSE
    }
    
    open fun onPageRepeated(page: SwitchPageData) {
        state = STATE_REPEAT
    }
    
    open fun onPageResumed() {
        state = STATE_RESUME
    }
    
    /**
     * Unlike the other callbacks, this one leaves state unchanged.
     */
    open fun onPageReady() { }

    /**
     * Called by the host after a day/night switch, for pages that redraw their own colours.
     */
    open fun onThemeChanged() { }
    
    companion object {
        const val STATE_NONE = "none"
        const val STATE_CREATE = "create"
        const val STATE_DESTROY = "destroy"
        const val STATE_REPEAT = "repeat"
        const val STATE_PAUSE = "pause"
        const val STATE_RESUME = "resume"
    }
}
