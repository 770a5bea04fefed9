/*
 * Opens the post detail screen for the postId parameter.
 */
package com.weldalin.pome.kit.route.handler

import com.weldalin.pome.mvp.view.launcher.RouteLinkActivity
import com.weldalin.pome.mvp.view.plaza.post.detail.PostDetailActivity
import app.route.DeepLinkRouter
import route.asString

class PostDetailHandler : DeepLinkRouter.RouteHandler {

    override fun getRoute(): String {
        return "post_detail"
    }

    override fun handle(activity: RouteLinkActivity, param: Map<String, Any?>) {
        // When asString yields null, the handler returns quietly, with no toast and no screen.
        val postId = asString(param["postId"]) ?: return
        val intent = PostDetailActivity.buildIntent(activity, postId)
        activity.startRouteIntent(intent)
    }
}
