/*
 * Opens a post composer chosen by the type parameter: the image-text one or the daily one.
 */
package com.weldalin.pome.kit.route.handler

import com.weldalin.pome.mvp.view.launcher.RouteLinkActivity
import com.weldalin.pome.mvp.view.plaza.post.publish.PostDailyActivity
import com.weldalin.pome.mvp.view.plaza.post.publish.PostImageActivity
import app.route.DeepLinkRouter

class PostPublishHandler : DeepLinkRouter.RouteHandler {

    override fun getRoute(): String {
        return "post_publish"
    }

    override fun handle(activity: RouteLinkActivity, param: Map<String, Any?>) {
        // type must be a non-null String, or the cast throws.
        val type: String = param["type"] as String
        // Any other type value matches no branch, so the link opens nothing and gives no feedback.
        when (type) {
            "imageText" -> {
                val intent = PostImageActivity.createIntent(activity)
                activity.startRouteIntent(intent)
            }
            "daily" -> {
                val intent = PostDailyActivity.createIntent(activity)
                activity.startRouteIntent(intent)
            }
        }
    }
}
