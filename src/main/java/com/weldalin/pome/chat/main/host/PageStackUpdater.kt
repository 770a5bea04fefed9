/*
 * Function object that passes each page list unchanged to updateEVMPageStack on the held
 * MixChatHostFragment.
 */
package com.weldalin.pome.chat.main.host

import com.weldalin.pome.chat.model.wrap.SwitchPageData

private class PageStackUpdater(private val receiver: MixChatHostFragment) : (List<SwitchPageData>) -> Unit {
    override fun invoke(pages: List<SwitchPageData>) {
        receiver.updateEVMPageStack(pages)
    }
}
