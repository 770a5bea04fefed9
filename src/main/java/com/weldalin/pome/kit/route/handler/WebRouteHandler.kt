package com.weldalin.pome.kit.route.handler

import app.route.DeepLinkRouter
import webshare.WebShareData
import com.weldalin.pome.mvp.view.common.WebActivity
import com.weldalin.pome.mvp.view.launcher.RouteLinkActivity
import route.asString

/**
 * pome://page?name=web&param={"url": "...", "title": "..."}：在应用内浏览器打开网页。
 */
class WebRouteHandler : DeepLinkRouter.RouteHandler {

    override fun getRoute(): String {
        return "web"
    }

    override fun handle(activity: RouteLinkActivity, param: Map<String, Any?>) {
        // Without a url the route does nothing.
        val url = asString(param["url"]) ?: return
        val config = WebShareData(url).apply { title = asString(param["title"]) }
        activity.startRouteIntent(WebActivity.createIntent(activity, config))
    }
}
