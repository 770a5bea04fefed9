/*
 * Function object that passes each (visible, fragment) call unchanged to handleFragmentVisible on
 * the held MixChatHostFragment.
 */
package com.weldalin.pome.chat.main.host

import androidx.fragment.app.Fragment

private class FragmentVisibleHandler(private val receiver: MixChatHostFragment) : (Boolean, Fragment) -> Unit {
    override fun invoke(visible: Boolean, fragment: Fragment) {
        receiver.handleFragmentVisible(visible, fragment)
    }
}
