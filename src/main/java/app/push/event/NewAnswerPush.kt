/*
 * Reacts to a new-answer push. It logs questionCode and userId from the payload, notifies
 * QuestionCountUpdater, and raises the cached account's answer count by one.
 */
package app.push.event

import account.SessionManager
import com.weldalin.pome.kit.push.PushEventDispatcher
import com.weldalin.pome.mvp.model.QuestionCountUpdater
import com.weldalin.pome.util.JsonUtils as JsonUtil
import ui.util.Logger

/**
 * 收到新的回答
 */
class NewAnswerPush : PushEventDispatcher.PushEventHandler {
    override fun event(): String {
        return "NewAnswer"
    }

    override fun handleData(data: String) {
        val map = JsonUtil.getMap(data)
        Logger.log("收到新的回答 questionCode:${map["questionCode"]} userId:${map["userId"]}")
        QuestionCountUpdater.INSTANCE.onQuestionDismissed()
        SessionManager.updateAccount({
            // A null answerCnt counts as 0, so the first push sets it to 1.
            it.answerCnt = (it.answerCnt ?: 0) + 1 // 增加统计数值;
        }, false)
    }
}
