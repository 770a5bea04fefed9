package checker

import app.chat.pageswitch.NetworkChecker

/** 发起私聊或群聊前的检查：网络可用时才继续，否则提示无网络。 */
object ChatChecker {
    fun checkPrivateChat(action: () -> Unit) = NetworkChecker.checkNetworkThen(action)

    fun checkGroupChat(action: () -> Unit) = NetworkChecker.checkNetworkThen(action)
}
