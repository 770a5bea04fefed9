/*
 * Reacts to a new-question push. It reads questionCode and the optional superQuestion flag from
 * the JSON payload, logs them and notifies QuestionCountUpdater. For a super question it shows a
 * two-button ConfirmDialog, and confirming opens QuestionDetailActivity for that question.
 */
package app.push.event

import app.init.AppInitializer
import com.weldalin.pome.kit.push.PushEventDispatcher
import com.weldalin.pome.mvp.model.QuestionCountUpdater
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.question.detail.QuestionDetailActivity
import com.weldalin.pome.util.JsonUtils as JsonUtil
import ui.util.Logger

/**
 * 收到新的提问
 */
class NewQuestionPush : PushEventDispatcher.PushEventHandler {
    override fun event(): String {
        return "NewQuestion"
    }

    override fun handleData(data: String) {
        val map = JsonUtil.getMap(data)
        // questionCode must be a string; a missing value throws here before the counter is
        // notified.
        val questionCode = map["questionCode"] as String
        // A missing flag defaults to false, so ordinary questions skip the dialog.
        val superQuestion = map["superQuestion"] as Boolean? ?: false
        Logger.log("收到新的提问 questionCode:${questionCode} userId:${map["userId"]} superQuestion:$superQuestion")
        QuestionCountUpdater.INSTANCE.onQuestionRemoved()
        if (superQuestion) {
            // Any exception while building or showing the dialog is printed and swallowed, so the
            // handler still returns normally.
            try {
                ConfirmDialog
                    .newInstanceWithButtons("收到超级提问", "您收到了一条新的超级提问，请尽快查看哦~", "稍后再说", "立即查看", true)
                    .setListener { text, confirmed -> openSuperQuestion(questionCode, text, confirmed) }
                    .show(AppInitializer.activity.supportFragmentManager)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun openSuperQuestion(questionCode: String, text: String?, confirmed: Boolean) {
        // The button text is ignored; only the confirmed flag decides.
        if (confirmed) {
            // 需要立即打开;
            QuestionDetailActivity.start(AppInitializer.activity, questionCode)
        }
    }
}
