package com.weldalin.pome.mvp.view.launcher

import account.SessionManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.mob.moblink.MobLink
import com.mob.moblink.Scene
import com.mob.moblink.SceneRestorable
import com.weldalin.pome.app.BaseActivity
import callback.ApiCallback
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.push.PushManager
import com.weldalin.pome.mvp.model.ToastHelper
import com.weldalin.pome.mvp.view.zone.homepage.HomepageActivity
import com.weldalin.pome.util.JsonUtils as JsonUtil
import ui.util.Logger
import com.trello.rxlifecycle3.android.ActivityEvent
import org.json.JSONObject
import event.EventUserUpdated
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import app.route.DeepLinkRouter
import util.EventBusHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RouteLinkActivity : BaseActivity<AdHost, RxPresenter, Any>(), SceneRestorable {
    companion object {
        fun buildHomeIntent(context: Context, params: Map<String, Any>): Intent {
            return Intent(context, RouteLinkActivity::class.java).setData(
                Uri.Builder()
                    .scheme("pome")
                    .authority("page")
                    .appendQueryParameter("name", "homepage")
                    .appendQueryParameter("param", JSONObject(params).toString())
                    .build()
            )
        }

        /**
         * The extra key must match the one read in restoreAndRoute and onNewIntent.
         */
        fun buildQuestionIntent(context: Context, code: String): Intent {
            return Intent(context, RouteLinkActivity::class.java)
                .putExtra("external_question_code", code)
        }
    }

    //region Activity lifecycle
    private var timeoutJob: Job? = null

    //region onCreate onNewIntent
    override fun onCreate(savedInstanceState: Bundle?) {
        statusBarColor = Color.TRANSPARENT
        super.onCreate(savedInstanceState)
        restoreAndRoute(savedInstanceState)
    }

    /**
     * Bumped by every new intent and every question request, so a coroutine that captured an older
     * value skips its result handling and its finally cleanup.
     */
    private var requestVersion = 0
    /**
     * True once the activity has paused while a guest had a pending question, meaning the login
     * screen was shown over it.
     */
    private var loginPromptShown = false
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        timeoutJob?.cancel()
        timeoutJob = null
        // Invalidates any running question coroutine before its job is cancelled, so its finally
        // block neither clears the new state nor finishes.
        requestVersion++
        questionJob?.cancel()
        questionJob = null
        pendingQuestionCode = null
        loginPromptShown = false
        PushManager.handleIntent(intent)
        val questionCode = intent?.getStringExtra("external_question_code")
        if (questionCode != null) {
            openQuestionByCode(questionCode)
            return
        }
        // A URI with a name parameter is routed directly. Anything else is handed to MobLink,
        // which may answer through onReturnSceneData.
        val hasPageName = intent?.data?.getQueryParameter("name") != null
        if (hasPageName) {
            handleIntentRoute(intent)
        } else {
            MobLink.updateNewIntent(getIntent(), this)
        }
    }

    override fun onPause() {
        // Example: a guest opens a question link, requireLogin covers this screen, and the flag is
        // set here so onResume can tell the prompt was seen.
        if (pendingQuestionCode != null && SessionManager.instance.isGuest) loginPromptShown = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The prompt was shown and the user came back still a guest, so the login was abandoned
        // and the link is dropped.
        if (pendingQuestionCode != null && SessionManager.instance.isGuest && loginPromptShown) {
            pendingQuestionCode = null
            finish()
            return
        }
        // A parked club request takes precedence; the pending question is only tried when no club
        // navigation happened.
        if (!resumeClubIfLoggedIn()) openPendingQuestion()
    }
    //endregion

    //region MobLink::onReturnSceneData
    private var pendingClubParams: Map<String, Any?>? = null
    /**
     * Set together with pendingClubParams while a guest is being asked to log in before a club
     * page opens.
     */
    private var waitingClubLogin = false
    private var pendingQuestionCode: String? = null
    private var questionJob: Job? = null

    /**
     * MobLink callback; cancels the 10-second wait that handleIntentRoute started for links
     * without a page name.
     */
    override fun onReturnSceneData(scene: Scene) {
        timeoutJob?.cancel()
        timeoutJob = null
        if (isFinishing || isDestroyed) return
        // "/" maps to "home" and every slash is removed, so "/club_detail" becomes "club_detail"
        // and "/a/b" becomes "ab".
        val path = scene.path.let { if (it == "/") "home" else it.replace("/", "") }
        val param = scene.params
        // Called for every scene; the method itself only acts when sourceType is "gzh".
        fetchGzhUserInfo(path, param)
        // A gzh-sourced question_detail falls through to the generic router instead. A missing
        // questionCode becomes "", which openQuestionByCode rejects with a toast.
        if (path == "question_detail" && param["sourceType"] != "gzh") {
            openQuestionByCode(param["questionCode"] as? String ?: "")
            return
        }
        // Returns without finishing so the activity stays alive to resume the club page after
        // login.
        if (path == "club_detail" && requestClubLogin(param)) return
        navigateToPage(path, param)
        finish()
    }
    //endregion

    //region onSaveInstanceState
    override fun onSaveInstanceState(outState: Bundle) {
        // Stored as JSON because the map can't go in a Bundle directly; restoreAndRoute reads it
        // back under the same key.
        pendingClubParams?.let { outState.putString("pending_club", Gson().toJson(it)) }
        outState.putBoolean("waiting_club_login", waitingClubLogin)
        outState.putString("pending_question_code", pendingQuestionCode)
        outState.putBoolean("question_login_shown", loginPromptShown)
        super.onSaveInstanceState(outState)
    }
    //endregion
    //endregion

    //region 私有方法
    private fun resumeClubIfLoggedIn(): Boolean {
        // Returns true only when it actually navigated and finished, letting callers fall back to
        // the question path otherwise.
        if (!waitingClubLogin || SessionManager.instance.isGuest) return false
        val params = pendingClubParams ?: return false
        waitingClubLogin = false
        pendingClubParams = null
        navigateToPage("club_detail", params)
        finish()
        return true
    }

    private fun openPendingQuestion() {
        val code = pendingQuestionCode ?: return
        // Skips when not logged in, when a lookup is already running, or when finishing, so
        // repeated resumes and events don't start duplicate requests.
        if (!SessionManager.instance.isLoggedIn || questionJob?.isActive == true || isFinishing) return
        openQuestionByCode(code)
    }

    private fun requestClubLogin(clubParams: Map<String, Any?>): Boolean {
        val user = SessionManager.instance
        // Returns false for a logged-in user, so the caller navigates immediately.
        if (!user.isGuest) return false
        pendingClubParams = clubParams
        waitingClubLogin = true
        user.requireLogin(this)
        return true
    }

    private fun handleIntentRoute(intent: Intent?) {
        val uri = intent?.data
        val pageName = uri?.getQueryParameter("name")
        val pageParam = uri?.getQueryParameter("param")
        if (!pageName.isNullOrBlank() && !pageParam.isNullOrBlank()) {
            if (!pageName.isNullOrBlank() && !pageParam.isNullOrBlank()) try {
                val param = JsonUtil.toMap(pageParam)
                // Returning here skips finish(), keeping the activity waiting for the login
                // result.
                if (pageName == "club_detail" && requestClubLogin(param)) return
                navigateToPage(pageName, param)
            } catch (err: Exception) {
                Logger.tag("RouteLink").error(err)
            }
            // Reached on success and on a parse error alike, so a bad param still closes the
            // trampoline.
            finish()
        } else if (uri?.host == "page") {
            finish()
        } else {
            // A link with no page name, such as a MobLink launch URI, waits up to 10 seconds for a
            // scene. It then closes unless a question or club login is still pending.
            timeoutJob?.cancel()
            timeoutJob = lifecycleScope.launch {
                delay(10_000)
                if (pendingQuestionCode == null && !waitingClubLogin && !isFinishing) finish()
            }
        }
    }

    private fun observeLoginEvent() {
        // Subscribed until DESTROY on the main thread, so a login finishing while this activity is
        // in the back stack resumes parked work.
        object : EventBusHelper.EventSubscriber<EventUserUpdated>(
            EventUserUpdated::class.java,
            bindUntilEvent(ActivityEvent.DESTROY),
            AndroidSchedulers.mainThread()
        ) {
            override fun accept(event: EventUserUpdated) {
                if (!resumeClubIfLoggedIn()) openPendingQuestion()
            }
        }.subscribe()
    }

    private fun openQuestionByCode(questionCode: String) {
        val code = questionCode.trim()
        // Codes are trimmed first; empty or over-256-character codes close the activity with a
        // toast.
        if (code.isEmpty() || code.length > 256) {
            ToastHelper.showToast(this, "问答链接无效")
            finish()
            return
        }
        // The same code already loading is ignored rather than restarted.
        if (pendingQuestionCode == code && questionJob?.isActive == true) return
        // A question link replaces any parked club request.
        pendingClubParams = null
        waitingClubLogin = false
        val expectedVersion = ++requestVersion
        questionJob?.cancel()
        questionJob = null
        pendingQuestionCode = code
        val user = SessionManager.instance
        if (user.isGuest) {
            // Login is prompted only once; later resumes rely on onResume or the login event to
            // retry.
            if (!loginPromptShown) user.requireLogin(this)
            return
        }
        // Captured so a result fetched for one account is dropped if the session switched users
        // mid-request.
        val expectedUserId = SessionManager.currentUserId
        questionJob = lifecycleScope.launch {
            try {
                val detail = withContext(Dispatchers.IO) {
                    AppApiClient.getAppHttp().getQuestionAnswer(code)
                }
                if (requestVersion != expectedVersion || SessionManager.instance.isGuest
                    || SessionManager.currentUserId != expectedUserId || isFinishing || isDestroyed
                ) return@launch
                val answerUserId = detail.answerUser?.userId?.trim()
                if (answerUserId.isNullOrEmpty()) {
                    ToastHelper.showToast(this@RouteLinkActivity, "暂无答主信息，请稍后重试")
                } else {
                    startRouteIntent(HomepageActivity.createIntent(
                        this@RouteLinkActivity, answerUserId, "question"
                    ))
                }
            } catch (err: CancellationException) {
                // Rethrown so cancellation by onNewIntent or lifecycleScope isn't reported as a
                // load failure.
                throw err
            } catch (err: Exception) {
                if (requestVersion == expectedVersion && !isFinishing && !isDestroyed) {
                    ToastHelper.showToast(this@RouteLinkActivity, "暂时无法打开答主提问箱，请稍后重试")
                }
            } finally {
                // Cleanup runs only for the current request. On a configuration change
                // onSaveInstanceState already stored the code, so the recreated instance retries
                // it.
                if (requestVersion == expectedVersion) {
                    pendingQuestionCode = null
                    questionJob = null
                    if (!isChangingConfigurations && !isFinishing) finish()
                }
            }
        }
    }

    private fun restoreAndRoute(savedInstanceState: Bundle?) {
        PushManager.handleIntent(intent)
        observeLoginEvent()
        pendingClubParams = savedInstanceState?.getString("pending_club")
            ?.let { json -> JsonUtil.toMap(json) }
        waitingClubLogin = savedInstanceState?.getBoolean("waiting_club_login") ?: false
        // A saved code wins over the launch extra, and a pending question takes priority over club
        // or URI routing below.
        pendingQuestionCode = savedInstanceState?.getString("pending_question_code")
            ?: intent.getStringExtra("external_question_code")
        loginPromptShown = savedInstanceState?.getBoolean("question_login_shown") ?: false
        pendingQuestionCode?.let {
            openQuestionByCode(it)
            return
        }
        if (waitingClubLogin) {
            resumeClubIfLoggedIn()
        } else {
            handleIntentRoute(intent)
        }
    }

    private fun fetchGzhUserInfo(page: String, param: HashMap<String, Any>) {
        if (param.containsKey("sourceType") && param["sourceType"] == "gzh") {
            AppApiClient.getAppHttp().getGzhUserInfo(
                param["secret"] as String? ?: "",
                param["userId"] as String? ?: ""
            ).subscribe(AppApiClient.getInstance().observer(RouteLinkErrorCallback()))
        }
    }

    /** 跳转页面 */
    private fun navigateToPage(pageName: String, params: Map<String, Any?>) {
        try {
            Logger.log("page:$pageName param:$params")
            // Router failures are logged only; callers still finish afterwards.
            DeepLinkRouter.instance.dispatch(this, pageName, params)
        } catch (err: Exception) {
            Logger.tag("RouteLink").error(err)
        }
    }

    /**
     * Used by the question coroutine to open the answerer's homepage through the router.
     */
    fun startRouteIntent(intent: Intent) {
        DeepLinkRouter.instance.startActivity(this, intent)
    }
    //endregion

    class RouteLinkErrorCallback : ApiCallback<Any>() {
        /**
         * Errors from the gzh lookup are logged under the same RouteLink tag and otherwise
         * ignored.
         */
        override fun onError(error: Throwable, info: String) {
            Logger.tag("RouteLink").error(error)
        }
    }
}
