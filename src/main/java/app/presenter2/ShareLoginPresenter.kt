/*
 * Binds a QQ, Wechat or Sina Weibo account to the current user. setMode clears any stored
 * authorization for the chosen platform, then asks ShareSDK for the user's profile. On completion,
 * the listener extracts an id and user name and calls loadData on the UI thread. loadData sends
 * the bind request, updates the cached account name for that mode, and reports to ThirdAccountView
 * with a null message on success or the error text on failure.
 */
package app.presenter2

import account.SessionManager
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.util.JsonUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.HashMap
import ui.util.Logger
import net.ApiResult
import net.Callback

/**
 * 分享登录账号
 */
class ShareLoginPresenter : AccountPresenter() {

    // mode: 绑定模式
    public override fun setMode(mode: Int) {
        // Modes 1, 2 and 3 select QQ, Wechat and Sina Weibo; any other mode, or a platform
        // ShareSDK cannot supply, ends the call without a request.
        val sdk : Platform = when (mode) {
            1 -> ShareSDK.getPlatform(QQ.NAME)
            2 -> ShareSDK.getPlatform(Wechat.NAME)
            3 -> ShareSDK.getPlatform(SinaWeibo.NAME)
            else -> return
        } ?: return  // 获取不到平台时跳出函数
        // 先移除已授权的账号再重新授权
        sdk.removeAccount(true)
        // The listener has to be set before showUser, which starts the authorization whose outcome
        // it receives.
        sdk.setPlatformActionListener(object : PlatformActionListener {
            override fun onComplete(platform: Platform, action: Int, data: HashMap<String, Any>) {
                val db = platform.db
                // The id comes from a different source per platform: for QQ, the unionid in the
                // exported platform database JSON; for Wechat, the unionid in the callback data;
                // otherwise, the stored userId.
                val result = when (platform.name) {
                    QQ.NAME -> JsonUtils.toMap(db.exportData())["unionid"] as String
                    Wechat.NAME -> data.getValue("unionid") as String
                    else -> db.userId
                }
                val value = db.userName
                // The view is updated on the UI thread through runOnUiThread, and the update is
                // skipped when the view is detached.
                if (isViewAttached) {
                    (getMView() as android.app.Activity).runOnUiThread { loadData(mode, result!!, value!!) }
                }
            }

            override fun onError(platform: Platform, action: Int, t: Throwable) {
                Logger.debug("userInfo -> " + t.message)

                if (isViewAttached) {
                    (getMView() as android.app.Activity).runOnUiThread { (view as ThirdAccountView).bindThirdAccount(mode, t.message) }
                }
            }

            // Cancelling only logs; the view receives no bindThirdAccount call.
            override fun onCancel(platform: Platform, action: Int) {
                Logger.debug("userInfo -> onCancel")
            }
        })
        sdk.showUser(null)
    }

    /**
     * Reuses loadData with an empty id and name, so the same request, cache update and view
     * reporting run for that mode.
     */
    public override fun setLimit(mode: Int) {
        loadData(mode, "", "")
    }

    private fun loadData(mode: Int, id: String, value: String) {
        bindToLifecycle(AppApiClient.getAppHttp().bindThirdParty(mode, id, value))
                .doOnNext {
                    // doOnNext runs before observeOn, so the cache is written on the thread that
                    // emits the response, ahead of the main-thread callbacks. Modes outside 1 to 3
                    // change nothing here.
                    SessionManager.updateAccount({ cache ->
                        when (mode) {
                            1 -> cache.qqName = value
                            2 -> cache.wechatName = value
                            3 -> cache.weiboName = value
                        }
                    }, notify = false)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AppApiClient.getInstance().createObserver(object : Callback<ApiResult>() {

                    override fun start() {
                        showLoading()
                    }

                    override fun stop() {
                        hideLoading()
                    }

                    // A null message tells the view the binding succeeded; onError passes the
                    // error info instead.
                    override fun onSuccess(vos: ApiResult) {
                        if (isViewAttached) {
                            (view as ThirdAccountView).bindThirdAccount(mode, null)
                        }
                    }

                    override fun onError(error: Throwable, info: String) {
                        if (isViewAttached) {
                            (view as ThirdAccountView).bindThirdAccount(mode, info)
                        }
                    }
                }))
    }
}
