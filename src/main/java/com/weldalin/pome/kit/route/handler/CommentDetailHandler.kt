/*
 * Opens the comment detail screen for the commentId route parameter.
 */
package com.weldalin.pome.kit.route.handler

import com.weldalin.pome.mvp.view.launcher.RouteLinkActivity
import com.weldalin.pome.mvp.view.plaza.post.detail.PostCommentDetailActivity
import app.route.DeepLinkRouter

class CommentDetailHandler : DeepLinkRouter.RouteHandler {

    override fun getRoute(): String {
        return "comment_detail"
    }

    override fun handle(activity: RouteLinkActivity, param: Map<String, Any?>) {
        // commentId must be a non-null String; otherwise the cast throws before any screen opens.
        val commentId: String = param["commentId"] as String
        activity.startRouteIntent(PostCommentDetailActivity.newIntent(activity, commentId))
    }
}
