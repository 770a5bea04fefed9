/*
 * Opens a user's homepage from the userId parameter, or shows an error toast when the id is
 * missing or blank.
 */
package com.weldalin.pome.kit.route.handler

import com.weldalin.pome.mvp.model.ToastHelper
import com.weldalin.pome.mvp.view.launcher.RouteLinkActivity
import com.weldalin.pome.mvp.view.zone.homepage.HomepageActivity
import app.route.DeepLinkRouter

class HomepageHandler : DeepLinkRouter.RouteHandler {

    override fun getRoute(): String {
        return "homepage"
    }

    override fun handle(activity: RouteLinkActivity, param: Map<String, Any?>) {
        val userId = (param["userId"] as? String)?.trim()
        if (userId.isNullOrEmpty()) {
            ToastHelper.showToast(activity, "个人二维码无效")
            return
        }
        // A blank tab becomes null, and a non-blank tab is passed without trimming, unlike userId.
        val tab = (param["tab"] as? String)?.takeIf { it.isNotBlank() }
        activity.startRouteIntent(
            HomepageActivity.createIntent(
                activity,
                userId,
                tab,
                activity.intent.getBooleanExtra("fromMixChat", false),
            )
        )
    }
}
