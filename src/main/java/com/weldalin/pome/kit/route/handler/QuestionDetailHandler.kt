/*
 * Opens the question detail screen for the questionCode parameter.
 */
package com.weldalin.pome.kit.route.handler

import com.weldalin.pome.mvp.view.launcher.RouteLinkActivity
import com.weldalin.pome.mvp.view.question.detail.QuestionDetailActivity
import app.route.DeepLinkRouter

class QuestionDetailHandler : DeepLinkRouter.RouteHandler {

    override fun getRoute(): String {
        return "question_detail"
    }

    override fun handle(activity: RouteLinkActivity, param: Map<String, Any?>) {
        // Unlike in HomeHandler, the code is neither trimmed nor checked; a missing value, or one
        // that is not a String, makes the cast throw.
        val questionCode: String = param["questionCode"] as String
        activity.startRouteIntent(QuestionDetailActivity.createIntent(activity, questionCode))
    }
}
