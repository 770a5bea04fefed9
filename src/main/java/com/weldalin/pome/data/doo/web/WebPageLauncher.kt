/*
 * Opens the app's web pages. Most pages are built by appending a fixed key to the configured web
 * host and then opened in WebActivity, or in WebActivity1 for the Alt variants. The two privacy
 * list pages fall back to bundled asset HTML when no URL is configured. The points page goes
 * through createPointIntent, which attaches a TordaTorHandler to the page's share data, and
 * several entry points reuse that one intent.
 */
package com.weldalin.pome.data.doo.web

import android.content.Context
import android.content.Intent
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.view.common.WebActivity
import com.weldalin.pome.mvp.view.common.WebActivity1
import tordator.TordaTorHandler
import webshare.WebShareData

object WebPageLauncher {

    private const val DEF_PERSONAL_INFO_LIST =
        "file:///android_asset/privacy/personal_information_list.html"

    private const val DEF_THIRD_PARTY_SDK_LIST =
        "file:///android_asset/privacy/third_party_sdk_list.html"

    private const val KEY_AGREEMENT = "agreement"
    private const val KEY_PRIVACY = "privacy"
    private const val KEY_STANDARD = "standard"
    private const val KEY_CONVENTION = "convention"
    private const val KEY_PROTOCOL = "protocol"
    private const val KEY_POINT = "point"
    private const val KEY_COPYRIGHT = "copyright"

    @JvmStatic
    fun openPrivacyPolicy(context: Context) {
        WebActivity.startUrl(context, buildUrl(KEY_PRIVACY))
    }

    @JvmStatic
    fun openPrivacyPolicyAlt(context: Context) {
        WebActivity1.startWithUrl(context, buildUrl(KEY_PRIVACY))
    }

    @JvmStatic
    fun openUserAgreement(context: Context) {
        WebActivity.startUrl(context, buildUrl(KEY_AGREEMENT))
    }

    @JvmStatic
    fun openUserAgreementAlt(context: Context) {
        WebActivity1.startWithUrl(context, buildUrl(KEY_AGREEMENT))
    }

    /**
     * 配置中的 web host 拼接页面 key
     */
    fun buildUrl(key: String): String {
        // No separator is added: a host of h/ and the key privacy give h/privacy. The configured
        // host therefore has to carry its own trailing slash.
        return "${AppConfig.config().style.webHost}$key"
    }

    fun createPointIntent(context: Context): Intent {
        val shareData = WebShareData(buildUrl(KEY_POINT))
        // The handler array travels with the share data into the intent for WebActivity.
        shareData.handlers = arrayOf(TordaTorHandler())
        return WebActivity.createIntent(context, shareData)
    }

    /** The name TordaTorDialog reaches this object by. */
    val instance: WebPageLauncher get() = this

    /** The points page, where points are earned and bought (TordaTorDialog, when the balance is short). */
    fun startIntegralTradeActivity(context: Context) {
        context.startActivity(createPointIntent(context))
    }

    /** The points page (MyIntegralHandler's name for createPointIntent). */
    fun createIntent(context: Context): Intent = createPointIntent(context)

    fun openConvention(context: Context) {
        WebActivity.startUrl(context, buildUrl(KEY_CONVENTION))
    }

    fun openCopyright(context: Context) {
        WebActivity.startUrl(context, buildUrl(KEY_COPYRIGHT))
    }

    fun openProtocol(context: Context) {
        WebActivity.startUrl(context, buildUrl(KEY_PROTOCOL))
    }

    fun startPoint(context: Context) {
        // Builds the same points intent as startIntegralTradeActivity and createIntent.
        context.startActivity(createPointIntent(context))
    }

    /**
     * 配置地址为空或空白时回退到本地页面
     */
    fun openPersonalInfoList(context: Context) {
        // A null URL and a blank URL both fall back, so "" or whitespace from the config still
        // opens the bundled page.
        val url = AppConfig.config().style.personalInfoListUrl
            ?.takeIf { it.isNotBlank() }
            ?: DEF_PERSONAL_INFO_LIST
        WebActivity.startUrl(context, url, "个人信息收集清单")
    }

    /**
     * 配置地址为空或空白时回退到本地页面
     */
    fun openThirdPartySdkList(context: Context) {
        // Uses the same blank-or-null fallback as openPersonalInfoList, this time to the bundled
        // SDK list.
        val url = AppConfig.config().style.thirdPartySdkListUrl
            ?.takeIf { it.isNotBlank() }
            ?: DEF_THIRD_PARTY_SDK_LIST
        WebActivity.startUrl(context, url, "第三方 SDK 共享清单")
    }

    fun openStandard(context: Context) {
        WebActivity.startUrl(context, buildUrl(KEY_STANDARD))
    }
}
