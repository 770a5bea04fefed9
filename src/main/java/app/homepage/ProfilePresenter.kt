/*
 * Drives a profile page. It builds the current user's own profile from session data and fetches
 * other users' profiles remotely. It also updates a remark, follows or unfollows, and forwards
 * subscription-change events to the view. A remote profile result is shown only while the view is
 * attached and the session still returns the account object captured when the request started. If
 * another user's profile request fails with HTTP 404 and the id is not an assistant id, the view
 * gets a placeholder profile built from the id alone instead of an error.
 */
package app.homepage

import account.SessionManager
import com.sellarel.fdroid.exception.ApiException
import com.weldalin.pome.data.dto.UserRemarkDto
import com.weldalin.pome.data.vo.UserProfileVo
import com.weldalin.pome.kit.api.AppApiClient
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.ObservableTransformer
import event.EventSubscriptionStateChange
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import callback.ApiCallback
import callback.ProgressCallback
import util.EventBusHelper
import app.prefs.LocalUserProvider

/** 个人主页 Presenter（远程请求）。 */
class ProfilePresenter : ProfileBase() {

    override fun loadProfile(userId: String) {
        // The user's own profile is assembled locally with no network request; every other id goes
        // to the remote load.
        if (SessionManager.isCurrentUser(userId)) {
            showCachedProfile()
        } else {
            loadRemoteProfile(userId)
        }
    }

    override fun updateRemark(userId: String, remark: String) {
        // start and stop show and hide the loading indicator around the request. On success the
        // view shows the remark title returned by the server, with null shown as an empty string.
        // On failure the view gets back the remark that was attempted, together with the message.
        track(AppApiClient.appHttp.updateRemark(userId, remark))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        AppApiClient.instance.wrap(
                                object : ProgressCallback<UserRemarkDto>() {
                                    override fun start() {
                                        showLoading()
                                    }

                                    override fun stop() {
                                        hideLoading()
                                    }

                                    override fun onError(error: Throwable, message: String) {
                                        if (isViewAttached) {
                                            (view as HomepageView).onRemarkError(remark, message)
                                        }
                                    }

                                    override fun onSuccess(data: UserRemarkDto) {
                                        if (isViewAttached) {
                                            (view as HomepageView).showRemark(data.title.orEmpty())
                                        }
                                    }
                                }
                        )
                )
    }

    override fun followUser(userId: String, follow: Boolean) {
        track(AppApiClient.appHttp.followUser(userId, follow))
                .subscribe(
                        AppApiClient.instance.wrap(
                                object : ApiCallback<Any?>() {
                                    override fun onError(error: Throwable, message: String) {
                                        if (isViewAttached) {
                                            (view as HomepageView).onFollowError(message)
                                        }
                                    }

                                    override fun onSuccess(result: Any?) {
                                        if (isViewAttached) {
                                            (view as HomepageView).toast(if (follow) "关注成功" else "已取消关注")
                                            // Both outcomes show a toast whose text depends on
                                            // follow, but only following updates the follow state;
                                            // unfollowing shows the toast alone.
                                            if (follow) {
                                                (view as HomepageView).showFollowState()
                                            }
                                        }
                                    }
                                }
                        )
                )
    }

    /**
     * Registers an event subscriber, with the presenter's lifecycle transformer applied and
     * delivery on the main thread, that passes each subscription change's target id and new state
     * to the view. flag is passed straight to the base implementation, and its result is returned.
     */
    override fun observeState(flag: Boolean): Any? {
        object :
                        EventBusHelper.EventSubscriber<EventSubscriptionStateChange>(
                                EventSubscriptionStateChange::class.java,
                                ObservableTransformer<EventSubscriptionStateChange, EventSubscriptionStateChange> { lifecycle(it) },
                                AndroidSchedulers.mainThread()
                        ) {
                    override fun accept(s: EventSubscriptionStateChange) {
                        if (isViewAttached) {
                            (view as HomepageView).updateSubscription(s.targetUserId, s.isSubscribed)
                        }
                    }
                }
                .subscribe()
        return super.observeState(flag)
    }

    /** 本人主页直接使用当前账号资料。 */
    private fun showCachedProfile() {
        // The profile is wrapped around the current account, and the stored subscription config is
        // attached afterwards.
        val profile = UserProfileVo(SessionManager.currentAccount())
        profile.subscriptionConfig = SessionManager.loadSubscriptionConfig()
        (view as HomepageView).showProfile(profile)
    }

    /** 加载他人资料；账号切换后返回的结果不再展示。 */
    private fun loadRemoteProfile(userId: String) {
        // The account is held by reference, and the later checks use ===, so any different account
        // object fails them and the result is dropped.
        val sessionSnapshot = SessionManager.currentAccount()
        track(
                        Observable.fromCallable {
                                    // The fetch runs inside fromCallable on the io scheduler, so
                                    // an exception it throws reaches the error callbacks.
                                    UserProfileVo(AppApiClient.appHttp.fetchUserProfile(userId))
                                }
                                .subscribeOn(Schedulers.io())
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        AppApiClient.instance.wrap(
                                object : ProgressCallback<UserProfileVo>() {
                                    override fun onSuccess(vo: UserProfileVo) {
                                        if (
                                                isViewAttached &&
                                                        sessionSnapshot ===
                                                                SessionManager.currentAccount()
                                        ) {
                                            (view as HomepageView).showProfile(vo)
                                        }
                                    }

                                    override fun onError(error: Throwable, description: String) {
                                        if (
                                                isViewAttached &&
                                                        sessionSnapshot ===
                                                                SessionManager.currentAccount()
                                        ) {
                                            // A 404 for a non-assistant id shows a placeholder
                                            // made from the id; every other failure shows a null
                                            // profile with the description.
                                            if (shouldFallback(userId, error)) {
                                                (view as HomepageView).showProfile(UserProfileVo.fromId(userId))
                                            } else {
                                                (view as HomepageView).showProfile(null, description)
                                            }
                                        }
                                    }

                                    // The 404 fallback is also checked here. On a match it shows
                                    // the placeholder if the view and account still qualify, then
                                    // returns false instead of the parent's answer. Any other API
                                    // error is handed to the parent's handling.
                                    override fun onApiError(e: ApiException): Boolean {
                                        if (shouldFallback(userId, e)) {
                                            if (
                                                    isViewAttached &&
                                                            sessionSnapshot ===
                                                                    SessionManager.currentAccount()
                                            ) {
                                                (view as HomepageView).showProfile(UserProfileVo.fromId(userId))
                                            }
                                            return false
                                        }
                                        return super.onApiError(e)
                                    }
                                }
                        )
                )
    }

    /** 非本地用户且请求返回 404 时，回退为仅含用户 ID 的资料。 */
    private fun shouldFallback(userId: String, error: Throwable): Boolean =
            !LocalUserProvider.isAssistantId(userId) && AppApiClient.hasErrorCode(error, 404)
}
