package chatsetting

import app.lifecycle3.RxPresenter

/**
 * Presenter of ChatSettingActivity: who may send private messages (1 all, 2 mutual follows, 3 nobody).
 */
abstract class ChatSettingPresenter : RxPresenter() {
    abstract fun setChatPermission(chatPermission: Int)
}
