/*
 * Drives every sign-in path for a SignInPresenter: password, phone code, Alipay, ShareSDK
 * platforms, account binding and phone binding by token. Each path builds a request Observable,
 * wraps it with the presenter's lifecycle bindings and hands it to subscribeLogin. That method
 * saves the login, fetches and saves the profile, and reports the result to the view on the main
 * thread. The shared loginParams field is written by the third-party paths and read back when the
 * server answers with code 411, so the bind dialog can reuse the identity that was just tried.
 * Callbacks that can arrive on other threads are moved to the main thread with runOnMainThread.
 */
package com.weldalin.pome.mvp.model

import account.SessionManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import callback.ProgressCallback
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.sellarel.fdroid.exception.ApiException
import com.weldalin.pome.data.dto.LoginDto
import com.weldalin.pome.data.dto.ProfileDto
import com.weldalin.pome.data.vo.MobileArea
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.stat.AppAnalytics
import com.weldalin.pome.util.JsonUtils
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ui.util.Logger
import login.SignInPresenter

class LoginModel(val presenter: SignInPresenter) {
    /**
     * Bound to the main looper, so every posted action runs on the UI thread whatever thread posts
     * it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Checks before posting, so nothing is queued for a dead presenter, and checks again when the
     * action runs, because the presenter can die in between.
     */
    private fun runOnMainThread(action: () -> Unit) {
        if (!presenter.isAlive()) return
        mainHandler.post {
            if (!presenter.isAlive()) return@post
            action()
        }
    }

    private fun handleLogin(loginDto: LoginDto) {
        saveLogin(loginDto)
    }

    private fun handleProfile(profileDto: ProfileDto) {
        saveProfile(profileDto)
    }

    private fun fetchProfile(loginDto: LoginDto): Observable<ProfileDto> =
        AppApiClient.getAppHttp().getProfile() as Observable<ProfileDto>

    private fun bindPhone(alipayLoginResultDto: com.weldalin.pome.data.dto.AlipayLoginResultDto) {
        // A null bind token is passed on as an empty string, and nothing is passed once the
        // presenter is no longer alive.
        presenter.view?.takeIf { presenter.isAlive() }?.setBindToken(alipayLoginResultDto.bindToken.orEmpty())
    }

    /**
     * Has three outcomes. A login in the response is emitted directly. A bind_phone action with a
     * non-blank token posts the token to the view and completes empty, so subscribeLogin saves
     * nothing and fetches no profile. Anything else becomes an error that reaches the callback's
     * onError.
     */
    private fun applyAlipayFlatMap(alipayLoginResultDto: com.weldalin.pome.data.dto.AlipayLoginResultDto): Observable<LoginDto> {
        if (alipayLoginResultDto.login != null) return Observable.just(alipayLoginResultDto.login)
        if (alipayLoginResultDto.action == "bind_phone" && !alipayLoginResultDto.bindToken.isNullOrBlank()) {
            runOnMainThread { bindPhone(alipayLoginResultDto) }
            return Observable.empty()
        }
        return Observable.error(IllegalStateException("支付宝登录响应无效"))
    }

    fun loginWithAlipay(authCode: String) {
        // The lifecycle bindings wrap the raw request before flatMap, and the cast assumes the
        // request emits AlipayLoginResultDto.
        subscribeLogin(
            presenter.bindUntilDestroyView(
                presenter.bindLifecycle(
                    AppApiClient.getAppHttp().loginWithAlipay(
                        authCode, AppAnalytics.instance.installationId()
                    )
                )
            ).flatMap { applyAlipayFlatMap(it as com.weldalin.pome.data.dto.AlipayLoginResultDto) }
        )
    }

    /**
     * 账号、密码登录
     */
    fun loginWithPassword(mobileArea: MobileArea, password: String) {
        subscribeLogin(
            presenter.bindUntilDestroyView(
                presenter.bindLifecycle(
                    AppApiClient.getAppHttp().registerByPhone(
                        mobileArea, password, AppAnalytics.instance.installationId()
                    )
                )
            )
        )
    }

    /**
     * 手机号登录
     */
    fun loginWithMobileCode(mobileArea: MobileArea, authCode: String) {
        subscribeLogin(
            presenter.bindUntilDestroyView(
                presenter.bindLifecycle(
                    AppApiClient.getAppHttp().loginByPhoneCode(
                        mobileArea,
                        authCode,
                        AppAnalytics.instance.installationId()
                    )
                )
            )
        )
    }

    fun bindThirdPartyAccount(
        openId: String,
        avatar: String,
        nickname: String,
        phone: String
    ) {
        // Parsing uses CN as the default region, so a number starting "+44" gives "44", while a
        // number with no prefix is read as Chinese.
        val countryCode = getCountryCode2(phone)

        // Records platform 6 with gender 0, so a later 411 response re-opens the bind dialog with
        // this identity.
        loginParams = mapOf(
            "platform" to 6,
            "openId" to openId,
            "nickname" to nickname,
            "avatar" to avatar,
            "gender" to 0
        )

        subscribeLogin(
            presenter.bindUntilDestroyView(
                presenter.bindLifecycle(
                    AppApiClient.getAppHttp().bindWechat(openId, avatar, nickname, phone, countryCode)
                )
            )
        )
    }

    /**
     * The last third-party identity tried. It stays null until a third-party path runs, each such
     * path overwrites it, and it is read only when the server returns 411.
     */
    private var loginParams: Map<String, Any>? = null

    /**
     * 使用三方登录<br />
     * QQ NAME: QQ.NAME<br />
     * Wechat NAME: Wechat.NAME<br />
     * Weibo NAME: SinaWeibo.NAME
     * @param platformName 平台Name
     */
    fun loginByPlatform(platformName: String) {
        // Written inside onComplete before the request uses it. It stays 0 if no platform type
        // matches.
        var platformType = 0
        val platform = ShareSDK.getPlatform(platformName)
        // Any stored account for the platform is dropped before user info is requested. If
        // ShareSDK returns no platform, none of these calls run and the user sees no feedback.
        platform?.removeAccount(true)
        platform?.setPlatformActionListener(object: PlatformActionListener {
            override fun onCancel(p: Platform, i: Int) {
                Logger.log("userInfo -> onCancel")
            }
            override fun onComplete(p: Platform, i: Int, info: HashMap<String, Any>) {
                Log.i("loginByThird", info.toString())
                val db = p.db
                // QQ takes unionid from the JSON exported from the platform database, WeChat takes
                // it from the info map, and every other platform uses the database userId.
                val openId = when (p.name) {
                    QQ.NAME -> JsonUtils.toMap(db.exportData())["unionid"] as String
                    Wechat.NAME -> info.getValue("unionid") as String
                    else -> db.userId
                }
                val nickname = db.userName
                val avatar = db.userIcon
                // Maps "m" to 1, "f" to 2 and anything else, including null, to 0.
                val gender = when (db.userGender) {
                    "m" -> 1
                    "f" -> 2
                    else -> 0
                }
                Logger.log("userInfo -> id:$openId nickname:$nickname avatar:$avatar gender:$gender")

                // QQ, WeChat and Weibo map to 1, 2 and 3. Any other platform returns here, so
                // loginParams stays unchanged and no request is made.
                when (p.name) {
                    QQ.NAME -> {
                        platformType = 1
                    }
                    Wechat.NAME -> {
                        platformType = 2
                    }
                    SinaWeibo.NAME -> {
                        platformType = 3
                    }
                    else -> return
                }

                loginParams = mapOf(
                    "platform" to platformType,
                    "openId" to openId,
                    "nickname" to nickname,
                    "avatar" to avatar,
                    "gender" to gender
                )

                // The subscription is built on the main thread and skipped if the presenter has
                // died by then.
                runOnMainThread {
                    subscribeLogin(
                        presenter.bindUntilDestroyView(
                            presenter.bindLifecycle(
                                AppApiClient.getAppHttp().loginByThirdPartyProfile(platformType, openId, nickname, avatar, gender, AppAnalytics.instance.installationId())
                            )
                        )
                    )
                }
            }
            // Errors are shown to the user, while onCancel above only logs.
            override fun onError(p: Platform, i: Int, e: Throwable) {
                Logger.log("userInfo -> ${e.message}")
                runOnMainThread {
                    presenter.view?.takeIf { presenter.isAlive() }?.showError(e.message)
                }
            }
        })
        platform?.showUser(null)
    }

    /**
     * The unchecked cast assumes every caller's Observable emits LoginDto. The steps run in order:
     * save the login, request the profile, save the profile, then switch to the main thread for
     * the callbacks. A stream that completes empty, such as the Alipay bind_phone case, reaches
     * none of the profile steps.
     */
    fun subscribeLogin(observable: Observable<*>) {
        @Suppress("UNCHECKED_CAST")
        (observable as Observable<LoginDto>).doOnNext { loginDto: LoginDto -> handleLogin(loginDto) }
            .flatMap { loginDto: LoginDto -> fetchProfile(loginDto) }
            .doOnNext { profileDto: ProfileDto -> handleProfile(profileDto) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.getInstance().execute(object : ProgressCallback<ProfileDto>() {
                // The loading indicator is shown and hidden only while the presenter is alive.
                override fun start() {
                    if (presenter.isAlive()) presenter.showLoading()
                }
                override fun stop() {
                    if (presenter.isAlive()) presenter.hideLoading()
                }
                override fun onNext(data: ProfileDto) {
                    onProfileReceived(data)
                }
                override fun onApiError(exception: ApiException): Boolean =
                    if (exception.code == 411) {
                        loginParams?.let {
                            presenter.view?.takeIf { presenter.isAlive() }?.showBindDialog(it)
                        }
                        false
                    } else if (exception.code == 3009) {
                        presenter.view?.takeIf { presenter.isAlive() }?.showMessage(exception.message ?: "")
                        false
                    } else {
                        super.onApiError(exception)
                    }
                override fun onError(error: Throwable, info: String) {
                    // The error text is shown only while the view is alive. In that case, if a
                    // session exists despite the failure, it is logged out on a new thread, away
                    // from the main thread this callback runs on. When the view is gone, no logout
                    // happens.
                    presenter.view?.takeIf { presenter.isAlive() }?.let { view ->
                        view.showError(info)
                        if (SessionManager.instance.isLoggedIn()) {
                            Thread {
                                SessionManager.instance.logout(presenter.context)
                            }.start()
                        }
                    }
                }
                private fun onProfileReceived(data: ProfileDto) {
                    presenter.view?.takeIf { presenter.isAlive() }?.showError(null)
                }
            }))
    }

    fun saveLogin(loginDto: LoginDto) {
        SessionManager.instance.login(presenter.context, loginDto)
    }

    fun saveProfile(profileDto: ProfileDto) {
        SessionManager.instance.loginWithProfile(presenter.context, profileDto)
    }

    /**
     * 绑定手机号
     */
    fun bindPhoneWithToken(bindToken: String, mobileArea: MobileArea, authCode: String) {
        subscribeLogin(
            presenter.bindUntilDestroyView(
                presenter.bindLifecycle(
                    AppApiClient.getAppHttp().bindPhone(
                        bindToken, mobileArea, authCode, AppAnalytics.instance.installationId()
                    )
                )
            )
        )
    }

    /**
     * A number that cannot be parsed falls back to "86".
     */
    fun getCountryCode2(mobile: String): String =
        try {
            PhoneNumberUtil.createInstance(presenter.context.applicationContext)
                .parse(mobile, "CN")
                .countryCode.toString()
        } catch (e: NumberParseException) {
            "86"
        }
}
