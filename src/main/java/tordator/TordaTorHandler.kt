/*
 * Handles the tordaTor web bridge method: it maps the page's target name to a type code and opens
 * a TordaTorDialog for that code. When the dialog later reports its result, the callback sends it
 * back to the page through notifyResult under the same method name, carrying the target and the
 * result.
 */
package tordator

import android.webkit.WebView
import com.weldalin.pome.data.doo.web.WebInterface
import com.weldalin.pome.mvp.view.common.TordaTorDialog
import com.weldalin.pome.mvp.view.common.WebActivity

class TordaTorHandler : WebInterface.WebHandler {
    override fun method(): String = "tordaTor"

    override fun handle(
        webInterface: WebInterface,
        activity: WebActivity,
        web: WebView,
        param: Map<String, Any>
    ): Any? {
        // A missing or non-String target throws here instead of returning false.
        val target = param["target"] as String
        val type = when (target) {
            "user_recommend" -> 5
            "custom_backimg" -> 1
            "share_style2" -> 3
            "dynamic_top" -> 2
            "comment_img" -> 4
            else -> return false
        }

        val dialog = TordaTorDialog.newInstance(
            type,
            BuyResultCallback(target, webInterface, this),
            true
        )
        dialog.show(activity.supportFragmentManager)

        // true only means the dialog was shown; the purchase outcome arrives later through
        // onResult.
        return true
    }

    private class BuyResultCallback(
        private val target: String,
        private val webInterface: WebInterface,
        private val handler: TordaTorHandler
    ) : TordaTorDialog.OnResultListener {
        override fun onResult(type: Int, result: Boolean) {
            val map = mapOf(
                "target" to target,
                "result" to result
            )
            webInterface.notifyResult(handler.method(), map)
        }
    }
}
