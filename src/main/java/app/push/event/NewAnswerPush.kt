package app.push.event

import account.SessionManager
import com.weldalin.pome.kit.push.PushDispatcher
import com.weldalin.pome.mvp.model.QuestionCountUpdater
import com.weldalin.pome.util.JsonUtil
import logging.Logger2

/**
 * 收到新的回答
 */
class NewAnswerPush : PushDispatcher.PushHandler {
    /**
     * Event name used by the dispatcher to route answer pushes here.
     */
    override fun event(): String {
        return "NewAnswer"
    }

    override fun receive(data: String) {
        val map = JsonUtil.getMap(data)
        Logger2.log("收到新的回答 questionCode:${map["questionCode"]} userId:${map["userId"]}")
        QuestionCountUpdater.onQuestionDismissed()
        // The false argument is passed through with the increment; each push adds one to
        // answerCount, so a repeated push counts twice.
        SessionManager.updateAccount({
            it.answerCount++ // 增加统计数值;
        }, false)
    }
}
