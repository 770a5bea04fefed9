package com.weldalin.pome.chat

import app.prefs.ChatSettings
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.utils.MessageCacheStore
import com.weldalin.pome.chat.main.xmpp.core.message.XmppMsgState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import hybrid.AppContextHolder

/** Chat: the mixed chat keeps the signed-in user's delivered messages for the next start, and only theirs. */
@RunWith(RobolectricTestRunner::class)
class ChatSnapshotTest {

    private fun message(id: String, from: String, body: String, state: XmppMsgState) = MessageTransformModel(
        type = "private", originId = id, toIds = mutableListOf("user-b"), fromId = from,
        body = body, timestamp = 1_700_000_000_000L, sendState = state.code
    )

    @Test
    fun deliveredMessagesAreRestoredForTheirOwnerOnly() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        ChatSettings.saveLoginUserId("user-a")
        MessageCacheStore.saveMessages(
            "user-a",
            listOf(message("1", "user-a", "hello", XmppMsgState.SUCCESS), message("2", "user-a", "lost", XmppMsgState.FAILED))
        )

        assertEquals(listOf("hello"), MessageCacheStore.loadMessages("user-a").map { it.body })
        assertTrue(MessageCacheStore.loadMessages("user-b").isEmpty())
    }
}
