/*
 * Bridges a WebView page and native code. The page calls JsBridge.call with a method name and JSON
 * parameters, and the JSON is parsed into a map. dispatch then tries the built-in methods first
 * and after them any WebHandler registered under that name. The answer goes back as a Result
 * serialized to JSON. Answers that arrive later, such as dialog button clicks, are pushed to the
 * page by callResult, while callJs invokes the page's own call function.
 */
package com.weldalin.pome.data.doo.web

import android.graphics.Color
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView
import account.SessionManager
import app.init.AppInitializer
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.ProfileDto
import com.weldalin.pome.mvp.model.AppLifecycle
import com.weldalin.pome.mvp.view.common.WebActivity
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.dialog.PromptDialog
import com.weldalin.pome.util.DeviceInfoUtil
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.GsonUtil
import com.weldalin.pome.util.JsonUtils as JsonUtil
import com.weldalin.pome.util.StringUtils
import ui.util.Logger
import org.json.JSONObject

class WebInterface(val activity: WebActivity) {
    val bridge: JsBridge = JsBridge()
    /**
     * Keyed by WebHandler.method(), so adding a second handler with the same name replaces the
     * first. removeHandler drops whichever handler currently holds that name, even if it is a
     * different instance.
     */
    private val handlers = HashMap<String, WebHandler>()

    /**
     * Looked up on every access, so scripts always go to the activity's current WebView.
     */
    val webView: WebView
        get() = activity.getCurrentWebView()

    /**
     * For method open and paramJson {"a":1} the script is call("open","{\"a\":1}"). The page
     * therefore receives both values as strings and has to parse the JSON itself.
     */
    fun callJs(method: String, paramJson: String = "{}",
               callback: ValueCallback<String>? = null) {
        // 参数作为 JS 字符串字面量传入，避免引号破坏脚本
        webView.evaluateJavascript("javascript:call(${JSONObject.quote(method)},${JSONObject.quote(paramJson)})", callback)
    }

    fun addHandler(handler: WebHandler) {
        handlers[handler.method()] = handler
    }

    fun removeHandler(handler: WebHandler) {
        handlers.remove(handler.method())
    }

    /** Sends a handler's late result to the page (what callHandler returns, sent afterwards). */
    fun notifyResult(method: String, result: Any) = callResult(method, result)

    private fun callResult(method: String, result: Any) {
        // The Result JSON is inserted unquoted, so the page's callResult receives an object
        // literal carrying the method name and the result.
        val script = "javascript:callResult(${Result(method, result)})"
        // Posted to the UI thread because WebView must be driven from there, whichever thread
        // called notifyResult.
        activity.runOnUiThread {
            webView.evaluateJavascript(script, null)
        }
    }

    @Throws(Exception::class)
    private fun handleNative(method: String, data: Map<String, Any>): Any? {
        return when (method) {
            "getDeviceInfo" -> buildDeviceInfo()
            "getUserInfo" -> buildUserInfo()
            "setTitleBar" -> {
                // applyParams changes views, so it is posted to the UI thread instead of running
                // on the JavaScript-interface thread.
                activity.runOnUiThread { activity.applyParams(data) }
                return Unit
            }
            "finish" -> {
                activity.closePage()
                return Unit
            }
            "showPrompt" -> showPrompt(data)
            "showConfirm" -> showConfirm(data)
            "showError" -> activity.showToastIfNotNull(data["info"] as String)
            "showSuccess" -> activity.showToast(data["info"] as String)
            else -> throw Exception()
        }
    }

    private fun callHandler(method: String, data: Map<String, Any>): Any? {
        if (handlers.containsKey(method)) {
            val handler = handlers[method]!!
            return handler.handle(this, activity, webView, data)
        }
        return null
    }

    private fun buildDeviceInfo(): Any {
        val map = HashMap<String, Any>()
        map["clientType"] = "android"
        map["clientDevice"] = DeviceInfoUtil.deviceName()
        map["appChannel"] = AppInitializer.channel
        map["appVersion"] = "0.2.20"
        map["screenWidth"] = Dimens.screenWidth
        map["screenHeight"] = Dimens.screenHeight
        map["statusBarHeight"] = Dimens.statusBarHeight()
        map["titleBarHeight"] = activity.getResources().getDimensionPixelOffset(R.dimen.h1)
        map["serverHost"] = AppLifecycle.getBaseUrl()
        return map
    }

    private fun buildUserInfo(): Any {
        val dto = ProfileDto.from(SessionManager.getCurrentAccount())
        dto.badgeEntitlements = SessionManager.entitlements.toList()
        return dto
    }

    /**
     * Built-in methods take precedence over a handler with the same name. Any exception from a
     * built-in, such as a failed cast when a key like title is missing, also falls through to
     * callHandler. callHandler returns null when no handler is registered for that name.
     */
    fun dispatch(method: String, data: Map<String, Any>): Any? {
        return try {
            handleNative(method, data)
        } catch (e: Exception) {
            callHandler(method, data)
        }
    }

    private fun showPrompt(data: Map<String, Any>) {
        val title = data["title"] as String
        val content = data["content"] as String
        val btn = data["btn"] as String
        val cancelable = data["cancelable"] as Boolean
        PromptDialog.newInstanceWithButton(title, content, btn, cancelable)
                .setListener { callResult("showPrompt", mapOf("clickBtn" to true)) }
                .show(activity.getSupportFragmentManager())
    }

    private fun showConfirm(data: Map<String, Any>) {
        val title = data["title"] as String
        val content = data["content"] as String
        val btnLeft = data["btnLeft"] as String
        val btnRight = data["btnRight"] as String
        // parseColor accepts forms such as #RRGGBB or a color name, and it throws on anything
        // else.
        val btnRightColor = Color.parseColor(data["btnRightColor"] as String)
        val cancelable = data["cancelable"] as Boolean
        ConfirmDialog.newInstanceWithColor(title, content, btnLeft, btnRight, btnRightColor, cancelable)
                .setListener { _, result -> callResult("showConfirm", mapOf("clickBtnRight" to result)) }
                .show(activity.getSupportFragmentManager())
    }

    inner class JsBridge {
        @JavascriptInterface
        fun call(method: String, paramJson: String): String {
            Logger.log("method:$method paramJson:$paramJson")
            // An empty method or parameter string skips dispatch and returns a Result whose result
            // is null.
            if (StringUtils.isEmpty(method) || StringUtils.isEmpty(paramJson)) {
                return Result(method).toString()
            }

            // For example, call("getDeviceInfo","{}") gives an empty map, and dispatch returns the
            // device-info map. The page receives that map as JSON, wrapped together with the
            // method name.
            val data = JsonUtil.getMap(paramJson)
            val result = Result(method, dispatch(method, data))
            return result.toString()
        }
    }

    interface WebHandler {
        fun method(): String
        fun handle(jsBridge: WebInterface, activity: WebActivity, webView: WebView, data: Map<String, Any>): Any?
    }

    class Result(
            val method: String,
            val result: Any? = null
    ) {
        /**
         * This one JSON form is used both as call's return value and as the argument inside the
         * callResult script.
         */
        override fun toString(): String = GsonUtil.gson.toJson(this)
    }

    companion object
}
