/*
 * Keeps a settings screen's notice toggles and WeChat push subscription in step with the server
 * and with the cached account. Every entry point and callback compares a snapshot of the account
 * taken at construction with the current one. Once another account is current, results are dropped
 * and cache writes are skipped. loadSettings pulls the profile into the account, and setSwitch
 * sends one toggle and writes it back after the server replies. setEnabled and saveSettings go
 * through updateWechatSubscription, which chains a profile fetch to fill in wxPush and uses
 * requestId to silence any request it replaces.
 */
package app.presenter2

import account.SessionManager
import com.weldalin.pome.data.dto.ProfileDto
import com.weldalin.pome.data.dto.WechatSubscriptionDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.model.AccountSession
import entity.Account
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import callback.ApiResult
import callback.ProgressCallback

class NoticeSwitchPresenter : SettingsPresenter() {

    /**
     * Captured once per presenter, so a logout or account switch makes every later isSameAccount
     * check fail, and this presenter then stops sending requests and updating the view.
     */
    private val loginState = AccountSession(SessionManager.currentAccount())
    // Bumped on every new WeChat subscription request so stale results are ignored
    private var requestId = 0L
    /**
     * True from the start of loadSettings until its callback's stop(); setSwitch ignores every
     * toggle during that time.
     */
    private var refreshing = false
    /**
     * Subscription of the latest updateWechatSubscription request, stored in doOnSubscribe so
     * resetDefaults can dispose it.
     */
    private var disposable: Disposable? = null
    /**
     * Targets with a setBlockStatus request in flight; add returning false blocks a second request
     * for the same target until stop() removes it.
     */
    private val pendingTargets = linkedSetOf<String>()
    /**
     * Item keys marked busy and idle around loadSettings; they match the strings setNoticeField
     * handles.
     */
    private val noticeTypes = listOf("systemNotice", "like", "comment", "follow", "question", "answer")

    /**
     * The cast is unchecked, so a wrong element type fails only where a ProfileDto member is first
     * read downstream.
     */
    @Suppress("UNCHECKED_CAST")
    private fun fetchProfile() = AppApiClient.getAppHttp().getProfile() as Observable<ProfileDto>

    /**
     * Takes the response of a subscription request, fetches the profile on io and emits a copy of
     * that response whose wxPush comes from the profile, or null when the profile has no
     * noticeSwitch.
     */
    private fun fetchWechatStatus(status: WechatSubscriptionDto) =
            fetchProfile()
                    .subscribeOn(Schedulers.io())
                    .map { profile -> status.copy(wxPush = profile.noticeSwitch?.wxPush) }

    /**
     * Runs on io inside loadSettings before the main-thread hop. A missing noticeSwitch throws, so
     * the stream errors and the view gets onError with a message instead of a success. The cache
     * is written only if the same account is still current.
     */
    private fun applyProfile(profile: ProfileDto) {
        val switch = profile.noticeSwitch
                ?: throw IllegalStateException("暂时无法获取通知设置，请稍后重试")
        if (loginState.isSameAccount(SessionManager.currentAccount())) {
            SessionManager.getInstance().updateAccount({ account ->
                applyNoticeSwitches(switch, account)
            }, notify = false)
        }
    }

    /**
     * A null systemNotice resets it to true, while a null on the other five keeps the cached
     * value. Example: systemNotice=null, like=false, comment=null gives systemNotice true,
     * noticeLike false and noticeComment unchanged.
     */
    private fun applyNoticeSwitches(switch: ProfileDto.NoticeSwitch, account: Account) {
        account.systemNotice = switch.systemNotice ?: true
        account.noticeLike = switch.like ?: account.noticeLike
        account.noticeComment = switch.comment ?: account.noticeComment
        account.noticeFollow = switch.follow ?: account.noticeFollow
        account.noticeQuestion = switch.question ?: account.noticeQuestion
        account.noticeAnswer = switch.answer ?: account.noticeAnswer
    }

    /**
     * defer delays the getProfile call until subscription, so the call is made on the io scheduler
     * rather than on the caller's thread.
     */
    override fun loadSettings() {
        if (!loginState.isSameAccount(SessionManager.currentAccount())) return
        refreshing = true
        bind(Observable.defer { fetchProfile() }
                .subscribeOn(Schedulers.io()))
                .observeOn(Schedulers.io())
                .doOnNext(this::applyProfile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AppApiClient.getInstance().wrap(object : ProgressCallback<ProfileDto>() {
                    // All six items are shown busy for the length of the load, because
                    // applyProfile may change any of them.
                    override fun start() {
                        if (isAttached) {
                            noticeTypes.forEach { view?.onItemSwitchChanged(it, true) }
                        }
                    }

                    // refreshing is cleared even when the view is detached; otherwise setSwitch
                    // would stay blocked for the life of this presenter.
                    override fun stop() {
                        refreshing = false
                        if (isAttached) {
                            noticeTypes.forEach { view?.onItemSwitchChanged(it, false) }
                        }
                    }

                    // A null message means success. The switch values themselves are already in
                    // the cached account by the time this runs.
                    override fun onNext(profile: ProfileDto) {
                        if (isAttached && loginState.isSameAccount(SessionManager.currentAccount())) {
                            view?.settingsResult(null)
                        }
                    }

                    override fun onError(e: Throwable, message: String) {
                        if (isAttached && loginState.isSameAccount(SessionManager.currentAccount())) {
                            view?.settingsResult(message)
                        }
                    }
                }))
    }

    /**
     * For example, two quick taps on "like": the first adds "like" and sends a request, the second
     * finds it already pending and returns, and a tap after stop() goes through again.
     */
    override fun setSwitch(target: String, value: Boolean) {
        if (refreshing || !loginState.isSameAccount(SessionManager.currentAccount())) return
        if (!pendingTargets.add(target)) return
        // The doOnNext write runs only after the server responds without error, so a failed
        // request leaves the cached account as it was.
        bind(AppApiClient.getAppHttp().setBlockStatus(target, value))
                .observeOn(Schedulers.io())
                .doOnNext { updateNoticeSwitch(target, value, it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AppApiClient.getInstance().wrap(object : ProgressCallback<ApiResult>() {
                    // The view shows the new value before the server answers. On failure,
                    // changeResult receives the message.
                    override fun start() {
                        if (isAttached && loginState.isSameAccount(SessionManager.currentAccount())) {
                            view?.onSwitchChanged(target, value)
                            view?.onItemSwitchChanged(target, true)
                        }
                    }

                    // The target is released even if the view is detached, so the next toggle for
                    // it is not blocked.
                    override fun stop() {
                        pendingTargets.remove(target)
                        if (isAttached) {
                            view?.onItemSwitchChanged(target, false)
                        }
                    }

                    override fun onNext(vos: ApiResult?) {
                        if (isAttached && loginState.isSameAccount(SessionManager.currentAccount())) {
                            view?.changeResult(target, null)
                        }
                    }

                    override fun onError(e: Throwable, message: String) {
                        if (isAttached && loginState.isSameAccount(SessionManager.currentAccount())) {
                            view?.changeResult(target, message)
                        }
                    }
                }))
    }

    /**
     * The requested value is passed on as refreshSync and reaches the view only with a successful
     * result.
     */
    override fun setEnabled(value: Boolean) {
        if (!loginState.isSameAccount(SessionManager.currentAccount())) return
        @Suppress("UNCHECKED_CAST")
        updateWechatSubscription(AppApiClient.getAppHttp().setPrivacy(value) as Observable<WechatSubscriptionDto>, value)
    }

    /**
     * Runs the subscription flow with refreshSync left false.
     */
    override fun saveSettings() {
        if (loginState.isSameAccount(SessionManager.currentAccount())) {
            @Suppress("UNCHECKED_CAST")
            updateWechatSubscription(AppApiClient.getAppHttp().getUserLevels() as Observable<WechatSubscriptionDto>)
        }
    }

    /**
     * Bumping requestId makes callbacks of any earlier subscription request see a stale id and do
     * nothing. Disposing also stops it from emitting further.
     */
    override fun resetDefaults() {
        requestId++
        disposable?.dispose()
        disposable = null
    }

    /**
     * The result is not read; reaching this point means the server accepted the change.
     */
    private fun updateNoticeSwitch(target: String, value: Boolean, result: ApiResult?) {
        if (loginState.isSameAccount(SessionManager.currentAccount())) {
            SessionManager.getInstance().updateAccount({ account ->
                setNoticeField(target, value, account)
            }, notify = false)
        }
    }

    /**
     * An unknown target matches no branch and leaves the account unchanged.
     */
    private fun setNoticeField(target: String, value: Boolean, account: Account) {
        when (target) {
            "like" -> account.noticeLike = value
            "comment" -> account.noticeComment = value
            "follow" -> account.noticeFollow = value
            "question" -> account.noticeQuestion = value
            "answer" -> account.noticeAnswer = value
            "systemNotice" -> account.systemNotice = value
        }
    }

    /**
     * Only the newest request reaches the view. For example, request A gets id 1, and request B
     * then makes requestId 2 and disposes A, so any late A callback sees 1 != 2 and stays silent.
     */
    fun updateWechatSubscription(source: Observable<WechatSubscriptionDto>,
                                 refreshSync: Boolean = false) {
        resetDefaults()
        val id = requestId
        // The source response is chained through fetchWechatStatus, so the view gets one object
        // holding both results.
        bind(source.flatMap(this::fetchWechatStatus))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposable = it }
                .subscribe(AppApiClient.getInstance().wrap(object : ProgressCallback<WechatSubscriptionDto>() {
                    override fun start() {
                        if (isAttached && id == requestId &&
                                loginState.isSameAccount(SessionManager.currentAccount())) {
                            view?.onGlobalSwitchChanged(true)
                        }
                    }

                    override fun stop() {
                        if (isAttached && id == requestId &&
                                loginState.isSameAccount(SessionManager.currentAccount())) {
                            view?.onGlobalSwitchChanged(false)
                        }
                    }

                    override fun onNext(value: WechatSubscriptionDto?) {
                        if (isAttached && id == requestId &&
                                loginState.isSameAccount(SessionManager.currentAccount())) {
                            view?.subscriptionResult(value, null, refreshSync)
                        }
                    }

                    // On failure refreshSync is always reported as false, whatever the caller
                    // passed.
                    override fun onError(e: Throwable, message: String) {
                        if (isAttached && id == requestId &&
                                loginState.isSameAccount(SessionManager.currentAccount())) {
                            view?.subscriptionResult(null, message, false)
                        }
                    }
                }))
    }
}
