/*
 * Routes the home link either straight to a question detail screen or to the home screen with an
 * optional tab and sub-tab.
 */
package com.weldalin.pome.kit.route.handler

import com.weldalin.pome.mvp.view.common.BlankActivity
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.launcher.RouteLinkActivity
import com.weldalin.pome.mvp.view.question.detail.QuestionDetailActivity
import app.route.DeepLinkRouter

class HomeHandler : DeepLinkRouter.RouteHandler {

    override fun getRoute(): String {
        return "home"
    }

    override fun handle(activity: RouteLinkActivity, param: Map<String, Any?>) {
        val questionCode: String? = (param["questionCode"] as? String)?.trim()
        // The shortcut needs all three: tab "mailbox", event "new_question" and a questionCode
        // that is not empty after trimming. A mailbox link without an event goes on to the home
        // screen.
        if (param["tab"] == "mailbox" && param["event"] == "new_question" && !questionCode.isNullOrEmpty()) {
            activity.startRouteIntent(QuestionDetailActivity.createIntent(activity, questionCode))
            return
        }
        val tab: String? = param["tab"] as? String
        val subTab: String? = param["subTab"] as? String
        val homeIntent = HomeActivity.createIntent(activity, tab, subTab)
        val blankIntent = BlankActivity.createIntent(activity)
        // startActivities stacks the intents in array order, so BlankActivity ends up on top of
        // HomeActivity.
        activity.startActivities(arrayOf(homeIntent, blankIntent))
    }
}
