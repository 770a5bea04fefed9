/*
 * Opens the follow/fans screen for the my_fans route and ignores every parameter; it passes 2
 * where MyFollowHandler passes 1.
 */
package com.weldalin.pome.kit.route.handler

import com.weldalin.pome.mvp.view.launcher.RouteLinkActivity
import com.weldalin.pome.mvp.view.zone.FollowFansActivity
import app.route.DeepLinkRouter

class MyFansHandler : DeepLinkRouter.RouteHandler {

    override fun getRoute(): String {
        return "my_fans"
    }

    override fun handle(activity: RouteLinkActivity, param: Map<String, Any?>) {
        activity.startRouteIntent(FollowFansActivity.createIntent(activity, 2))
    }
}
