/*
 * Opens the follow/fans screen for the my_follow route and ignores every parameter; it differs
 * from MyFansHandler only in passing 1 instead of 2.
 */
package com.weldalin.pome.kit.route.handler

import com.weldalin.pome.mvp.view.launcher.RouteLinkActivity
import com.weldalin.pome.mvp.view.zone.FollowFansActivity
import app.route.DeepLinkRouter

class MyFollowHandler : DeepLinkRouter.RouteHandler {

    override fun getRoute(): String {
        return "my_follow"
    }

    override fun handle(activity: RouteLinkActivity, param: Map<String, Any?>) {
        activity.startRouteIntent(FollowFansActivity.createIntent(activity, 1))
    }
}
