/*
 * Opens the plaza search screen for the plaza_search route. The parameter map is never read, so
 * any values in the link are dropped.
 */
package com.weldalin.pome.kit.route.handler

import com.weldalin.pome.mvp.view.launcher.RouteLinkActivity
import com.weldalin.pome.mvp.view.plaza.search.PlazaSearchActivity
import app.route.DeepLinkRouter

class PlazaSearchHandler : DeepLinkRouter.RouteHandler {

    override fun getRoute(): String {
        return "plaza_search"
    }

    override fun handle(activity: RouteLinkActivity, param: Map<String, Any?>) {
        val searchIntent = PlazaSearchActivity.createIntent(activity)
        activity.startRouteIntent(searchIntent)
    }
}
