package com.weldalin.pome.kit.stat

import android.app.Application
import android.content.Context
import android.os.SystemClock
import com.weldalin.pome.util.DeviceInfoUtil
import ui.util.Logger

/**
 * 应用统计：启动、分享、浏览等事件写入统计日志；installationId 为本机安装标识。
 */
object AppAnalytics {

    private const val TAG = "AppAnalytics"

    @JvmStatic
    val instance: AppAnalytics
        get() = this

    private var application: Application? = null

    @JvmStatic
    fun init(application: Application) {
        this.application = application
        event("app_init")
    }

    @JvmStatic
    fun installationId(): String = DeviceInfoUtil.getInstallationId()

    private fun event(name: String, vararg params: Pair<String, Any?>) {
        Logger.info(TAG, name + params.joinToString(prefix = " ", separator = ", ") { "${it.first}=${it.second}" })
    }

    fun trackAppStart() = event("app_start")

    fun trackAppResume() = event("app_resume")

    fun track() = event("app_active")

    fun identifyUser(context: Context, loggedIn: Boolean) = event("identify", "loggedIn" to loggedIn)

    fun trackShareInbox(platform: Int) = event("share_inbox", "platform" to platform)

    fun trackPostShare(platform: Int, postId: Any?, extra: Any?, flag: Any?) =
        event("share_post", "platform" to platform, "postId" to postId, "extra" to extra, "flag" to flag)

    fun trackQuestionShare(platform: Int, questionId: Any?, extra: Any?, flag: Any?) =
        event("share_question", "platform" to platform, "questionId" to questionId, "extra" to extra, "flag" to flag)

    @JvmStatic
    fun trackLayoutToggle(list: Boolean) = event("layout_toggle", "list" to list)

    @JvmStatic
    fun trackFollowShow(hasItems: Boolean) = event("follow_show", "hasItems" to hasItems)

    @JvmStatic
    fun trackPostBrowse(postId: Any?, userId: Any?, imagePost: Boolean) =
        event("post_browse", "postId" to postId, "userId" to userId, "image" to imagePost)

    /** 帖子点击：打开时记录，离开时 send 记录停留时长 */
    @JvmStatic
    fun trackPostClick(postId: Any?, userId: Any?, imagePost: Boolean): PostStatTracker {
        event("post_click", "postId" to postId, "userId" to userId, "image" to imagePost)
        return PostStatTracker(postId)
    }

    /** 问答详情浏览：创建时开始计时，end 时记录停留时长 */
    fun create(code: Any?, questionUserId: Any?, fromVisible: Boolean): ProgressListener =
        ProgressListener(code, questionUserId, fromVisible)

    class PostStatTracker internal constructor(private val postId: Any?) {
        private val start = SystemClock.elapsedRealtime()
        private var sent = false

        fun send() {
            if (sent) return
            sent = true
            event("post_stay", "postId" to postId, "millis" to SystemClock.elapsedRealtime() - start)
        }
    }

    class ProgressListener internal constructor(
        private val code: Any?,
        private val questionUserId: Any?,
        private val fromVisible: Boolean,
    ) {
        private val start = SystemClock.elapsedRealtime()
        private var ended = false

        fun end() {
            if (ended) return
            ended = true
            event("question_stay", "code" to code, "userId" to questionUserId, "visible" to fromVisible,
                "millis" to SystemClock.elapsedRealtime() - start)
        }
    }
}
