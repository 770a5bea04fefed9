/*
 * Answers the my_integral route by starting the intent built by WebPageLauncher.createIntent,
 * without reading any route parameter.
 */
package com.weldalin.pome.kit.route.handler

import com.weldalin.pome.data.doo.web.WebPageLauncher
import com.weldalin.pome.mvp.view.launcher.RouteLinkActivity
import app.route.DeepLinkRouter

class MyIntegralHandler : DeepLinkRouter.RouteHandler {

    override fun getRoute(): String {
        return "my_integral"
    }

    override fun handle(activity: RouteLinkActivity, param: Map<String, Any?>) {
        activity.startRouteIntent(WebPageLauncher.createIntent(activity))
    }
}
