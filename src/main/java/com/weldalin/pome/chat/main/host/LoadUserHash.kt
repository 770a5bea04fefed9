/*
 * Decodes a hashed user id through the host's act ViewModel, then opens that user's chat only if
 * the request is still current.
 */
package com.weldalin.pome.chat.main.host

import com.weldalin.pome.chat.viewmodel.chat.MixChatActViewModel

suspend fun loadUserHash(
    fragment: MixChatHostFragment,
    userId: String,
    revision: Int,
    hideKeyboard: Boolean,
) {
    val viewModel: MixChatActViewModel = MixChatHostFragment.getActViewModelOf(fragment)
    val decodedUserId = viewModel.decodeHashId(userId)
    // A changed navigation revision or a null binding marks the request as stale, and then nothing
    // opens.
    fun currentRequestValid(): Boolean =
        revision == MixChatHostFragment.getNavigationRevisionOf(fragment) &&
            MixChatHostFragment.getBindingOf(fragment) != null
    if (currentRequestValid()) {
        MixChatHostFragment.openUserChatStatic(fragment, decodedUserId, hideKeyboard)
    }
}
