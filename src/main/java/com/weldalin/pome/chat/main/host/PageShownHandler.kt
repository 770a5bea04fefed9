/*
 * Function object that passes each (fragment, pageData) pair straight to handlePageShown on the
 * held MixChatHostFragment.
 */
package com.weldalin.pome.chat.main.host

import androidx.fragment.app.Fragment
import com.weldalin.pome.chat.model.wrap.SwitchPageData

private class PageShownHandler(private val receiver: MixChatHostFragment) : (Fragment, SwitchPageData) -> Unit {
    override fun invoke(fragment: Fragment, pageData: SwitchPageData) {
        receiver.handlePageShown(fragment, pageData)
    }
}
