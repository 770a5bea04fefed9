/*
 * Links and unlinks third-party accounts for QQ, WeChat and Weibo, numbered 1, 2 and 3. bind asks
 * the ShareSDK platform for the signed-in user. Its listener hops to the UI thread and passes the
 * account id and nickname to bindThirdAccount, which sends them to the server and stores the
 * nickname in ProfileCache. unbind reuses the same request with empty strings.
 */
package com.weldalin.pome.mvp.presenter.zone.setting.more

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.sellarel.fdroid.mvp.model.api.bean.ApiFinish2
import com.sellarel.fdroid.mvp.model.api.bean.Optional
import com.weldalin.pome.kit.api.Api
import core.app.base.data.cache.profile.ProfileCache
import core.app.base.mvp.contract.zone.setting.more.AccountBindBasePresenter
import core.app.base.util.JsonUtils
import core.logging.base.Logger
import io.reactivex.android.schedulers.AndroidSchedulers

/**************************************************
 * 账号绑定
 */
class AccountBindPresenter : AccountBindBasePresenter() {

    /**
     * Shared by bind and unbind. The platform number selects which nickname field applyNickname
     * writes once the request emits, before results switch to the main thread.
     */
    private fun bindThirdAccount(platform: Int, openId: String, nickname: String) {
        compose(Api.app().bindThirdAccount(platform, openId, nickname))
                .doOnNext { applyNickname(platform, nickname, it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.get().subscriber(object : ApiFinish2<Optional<Void>>() {
                    override fun success(t: Optional<Void>) {
                        if (isAttached) {
                            mView.onBindSuccess(platform)
                        }
                    }

                    override fun fail(error: Throwable, info: String) {
                        if (isAttached) {
                            mView.showBindError(platform, info)
                        }
                    }

                    override fun start() = onStart()
                    override fun stop() = onStop()
                }))
    }

    override fun bind(platformType: Int) {
        // Any other platform number, or a null platform from ShareSDK, returns without a request
        // or any view callback.
        val platform = when(platformType) {
            1 -> ShareSDK.getPlatform(QQ.NAME)
            2 -> ShareSDK.getPlatform(Wechat.NAME)
            3 -> ShareSDK.getPlatform(SinaWeibo.NAME)
            else -> return
        } ?: return
        // Drops any account the platform already holds before the listener is set and the user is
        // requested.
        platform.removeAccount(true)
        platform.platformActionListener = object : PlatformActionListener {

            override fun onComplete(p: Platform, i: Int, info: HashMap<String, Any>) {
                val db = p.db
                // QQ and WeChat bind by unionid, other platforms by user id
                val openId = when (p.getName()) {
                    // For QQ the union id comes from the JSON exported by the platform database,
                    // and for WeChat it comes from the result map. A missing key throws here
                    // instead of binding.
                    QQ.NAME -> JsonUtils.toMap(db.exportData())["unionid"] as String
                    Wechat.NAME -> info.getValue("unionid") as String
                    else -> db.userId
                }
                val nickname = db.userName
                if (isAttached) {
                    // Listener callbacks are moved onto the activity's UI thread before the server
                    // request starts and the view is touched.
                    activity.runOnUiThread { completeBind(this@AccountBindPresenter, platformType, openId, nickname) }
                }
            }

            override fun onCancel(p: Platform, i: Int) {
                Logger.debug("userInfo -> onCancel")
            }

            override fun onError(p: Platform, i: Int, e: Throwable) {
                Logger.debug("userInfo -> " + e.message)
                if (isAttached) {
                    activity.runOnUiThread { reportBindError(this@AccountBindPresenter, platformType, e) }
                }
            }
        }
        // Starts the user request. The outcome arrives only through the listener set above, and a
        // cancel is only logged.
        platform.showUser(null)
    }

    override fun unbind(platform: Int) {
        // Sends the same bind request with an empty id and nickname. On success applyNickname
        // stores the empty nickname, so unbind(2) leaves wechatNickname as an empty string.
        bindThirdAccount(platform, "", "")
    }

    companion object {
        private fun applyNickname(
            platform: Int,
            nickname: String,
            optional: Optional<*>
        ) {
            ProfileCache.update({ profile ->
                when (platform) {
                    1 -> profile.qqNickname = nickname
                    2 -> profile.wechatNickname = nickname
                    3 -> profile.weiboNickname = nickname
                }
            }, async = false)
        }

        private fun completeBind(
            presenter: AccountBindPresenter,
            platform: Int,
            openId: String,
            nickname: String
        ) {
            presenter.bindThirdAccount(platform, openId, nickname)
        }

        private fun reportBindError(
            presenter: AccountBindPresenter,
            platform: Int,
            e: Throwable
        ) {
            presenter.mView.showBindError(platform, e.message)
        }
    }
}
