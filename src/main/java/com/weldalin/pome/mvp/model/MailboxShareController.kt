/*
 * Runs a mailbox share from a fragment and reports the result through ShareCallback. share()
 * checks that the controller can share, then starts one coroutine in the fragment's lifecycleScope
 * that builds the share data, may try a mini-program share, then shares a link, reports a positive
 * count and calls back. A RequestTracker holds the active request id, and each step re-checks that
 * id and the account snapshot so a stale or replaced request stops without a callback. Pause may
 * cancel the request, resume schedules a one-second check, and destroy releases the controller and
 * unregisters the observer.
 */
package com.weldalin.pome.mvp.model

import account.SessionManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.weldalin.pome.kit.mob.ShareManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MailboxShareController(
    private val owner: Fragment,
    private val callback: ShareCallback,
) : DefaultLifecycleObserver {

    interface ShareCallback {
        fun onProgress(success: Boolean)
        fun onError(message: String)
    }

    /**
     * Account captured at construction; each matches() check against the current account stops
     * work and callbacks once the account changes.
     */
    private val shareState = AccountSession(SessionManager.currentAccount)
    private val mailboxTracker = RequestTracker()
    private var shareJob: Job? = null
    private var resumeJob: Job? = null
    private var enabled = true
    private var destroyed = false

    init {
        owner.lifecycle.addObserver(this)
    }

    /**
     * Sharing needs the controller to be live and enabled, the fragment resumed with a shown view,
     * and the account unchanged.
     */
    private fun canShare() = !destroyed && enabled && owner.isResumed && owner.view?.isShown == true &&
        shareState.matches(SessionManager.currentAccount)

    private fun cancelJobs() {
        // The active request is finished before the jobs are cancelled; shareJob is cleared before
        // cancel is called on its old value.
        mailboxTracker.activeId?.let(mailboxTracker::finish)
        shareJob.also { shareJob = null }?.cancel()
        resumeJob?.cancel()
        resumeJob = null
    }

    fun reset() = cancelJobs()

    fun release() {
        // Makes release idempotent, so onDestroy after a manual release does nothing more.
        if (destroyed) return
        destroyed = true
        cancelJobs()
        owner.lifecycle.removeObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) = release()

    override fun onPause(owner: LifecycleOwner) = pauseShare()

    override fun onResume(owner: LifecycleOwner) {
        // Only a request still awaiting acknowledgement gets the delayed check; any earlier check
        // is replaced.
        val requestId = mailboxTracker.activeId ?: return
        if (!mailboxTracker.isPendingAck(requestId)) return
        resumeJob?.cancel()
        resumeJob = this.owner.lifecycleScope.launch {
            delay(1_000L)
            // State is re-read after the delay because a pause, release or completion may have
            // happened meanwhile.
            if (this@MailboxShareController.owner.isResumed && mailboxTracker.isPendingAck(requestId)) {
                cancelJobs()
            }
        }
    }

    fun pauseShare() {
        // If markRequested() returns true the whole request is cancelled; otherwise only the
        // pending resume check is dropped.
        if (mailboxTracker.markRequested()) {
            cancelJobs()
        } else {
            resumeJob?.cancel()
            resumeJob = null
        }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (!enabled) pauseShare()
    }

    fun share(platform: Int) {
        if (!canShare()) return
        // A missing or blank mailbox code reports an error instead of sharing.
        if (SessionManager.currentAccount.mailboxCode.isNullOrBlank()) {
            return callback.onError("暂无信箱链接")
        }
        val active = mailboxTracker.activeId
        // A request still awaiting acknowledgement is cancelled before a new one starts; a null id
        // from start() aborts.
        if (active != null && mailboxTracker.isPendingAck(active)) {
            cancelJobs()
        }
        val requestId = mailboxTracker.start() ?: return
        // Started lazily so that shareJob is assigned before the body runs
        shareJob = this.owner.lifecycleScope.launch(start = CoroutineStart.LAZY) {
            try {
                val data = ShareHelper.getInstance().buildMailboxShare()
                // For platform 3 or 4, a mini-program share runs first behind a canShare-and-lock
                // gate; other platforms get ack 0. A negative ack ends quietly, a positive one
                // reports onProgress(false), and zero goes on to the link share.
                val shareAck = if (platform == 3 || platform == 4) {
                    ShareManager.shareMailboxMiniProgram(
                        platform, shareState.userId, shareState.profile.nickname, data.url,
                        AppConfig.wechatMiniProgramShare
                    ) { canShare() && mailboxTracker.lock(requestId) }
                } else 0
                if (!shareState.matches(SessionManager.currentAccount) || destroyed) return@launch
                if (mailboxTracker.activeId != requestId || shareAck < 0) return@launch
                if (shareAck > 0) {
                    callback.onProgress(false)
                    return@launch
                }
                // The request must be lockable again before the link share runs.
                if (!canShare() || !mailboxTracker.lock(requestId)) return@launch
                val sharedCount = ShareManager.shareLink(
                    platform, data.title, data.content, data.url, data.imageUrl, data.systemText
                )
                if (!mailboxTracker.markConfirmed(requestId)) return@launch
                if (!shareState.matches(SessionManager.currentAccount)) return@launch
                resumeJob?.cancel()
                resumeJob = null
                if (sharedCount > 0) {
                    // The share is reported off the main thread, only for a positive count, and
                    // only if the account is unchanged.
                    withContext(Dispatchers.IO) {
                        if (shareState.matches(SessionManager.currentAccount)) {
                            ShareHelper.getInstance().reportShare(platform)
                        }
                    }
                }
                if (!destroyed && mailboxTracker.activeId == requestId &&
                    shareState.matches(SessionManager.currentAccount)) {
                    callback.onProgress(sharedCount > 0)
                }
            } catch (e: TimeoutCancellationException) {
                // TimeoutCancellationException is a CancellationException subclass, so it must be
                // caught before the rethrowing clause below.
                if (this@MailboxShareController.owner.isResumed && !destroyed &&
                    mailboxTracker.activeId == requestId &&
                    shareState.matches(SessionManager.currentAccount)) {
                    callback.onError("分享未返回结果，请重试")
                }
            } catch (e: CancellationException) {
                // Rethrown so cancellation is not reported as a share error.
                throw e
            } catch (e: Exception) {
                if (this@MailboxShareController.owner.isResumed && !destroyed &&
                    mailboxTracker.activeId == requestId &&
                    shareState.matches(SessionManager.currentAccount)) {
                    callback.onError(e.message ?: "分享失败，请稍后重试")
                }
            } finally {
                // Only a job that finish() accepts for its request clears the shared job fields.
                if (mailboxTracker.finish(requestId)) {
                    shareJob = null
                    resumeJob?.cancel()
                    resumeJob = null
                }
            }
        }
        // The body is started only after shareJob is assigned, so its finally block sees the field
        // set.
        shareJob?.start()
    }
}
