package chatsetting

import app.lifecycle3.AdHost

/**
 * Screen of the chat settings presenter.
 */
interface ChatSettingView : AdHost {
    /** msg null: who may message me was saved as code. */
    fun onSaveResult(code: Int, msg: String?)
}
