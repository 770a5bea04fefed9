/*
 * Opens the tag screen for a tag and a tab value.
 */
package com.weldalin.pome.kit.route.handler

import com.weldalin.pome.mvp.view.launcher.RouteLinkActivity
import com.weldalin.pome.mvp.view.plaza.tag.TagActivity
import app.route.DeepLinkRouter

class TagHandler : DeepLinkRouter.RouteHandler {

    override fun getRoute(): String {
        return "tag"
    }

    override fun handle(activity: RouteLinkActivity, param: Map<String, Any?>) {
        val tag: String = param["tag"] as String
        // tag and tab must both be non-null Strings; a link missing either makes a cast throw
        // before the screen starts.
        val routeParam: String = param["tab"] as String
        val tagIntent = TagActivity.createIntent(activity, tag, routeParam)
        activity.startRouteIntent(tagIntent)
    }
}
