/*
 * Maps message send and upload states to integer codes; fromCode scans every value and returns
 * null when no code matches.
 */
package com.weldalin.pome.chat.main.xmpp.core.message

enum class XmppMsgState(val code: Int) {
    NONE(-1),
    PENDING(0),
    SENDING(1),
    SUCCESS(2),
    FAILED(3),
    UPLOAD_PENDING(4),
    UPLOAD_SUCCESS(5),
    UPLOAD_FAIL(6);

    companion object {
        fun fromCode(code: Int): XmppMsgState? {
            for (state in values()) {
                if (state.code == code) {
                    return state
                }
            }
            return null
        }
    }
}
