/*
 * Opens the post notice screen and passes the tab parameter to it as its type.
 */
package com.weldalin.pome.kit.route.handler

import com.weldalin.pome.mvp.view.launcher.RouteLinkActivity
import com.weldalin.pome.mvp.view.plaza.notice.PostNoticeActivity
import app.route.DeepLinkRouter

class PostNoticeHandler : DeepLinkRouter.RouteHandler {

    override fun getRoute(): String {
        return "post_notice"
    }

    override fun handle(activity: RouteLinkActivity, param: Map<String, Any?>) {
        // A missing tab, or one that is not a String, is passed on as null rather than rejected.
        val type = param["tab"] as? String
        activity.startRouteIntent(PostNoticeActivity.createIntent(activity, type))
    }
}
