/*
 * Opens the system notice list for the system_notice route. It reads no parameters, so extra link
 * values have no effect.
 */
package com.weldalin.pome.kit.route.handler

import com.weldalin.pome.mvp.view.launcher.RouteLinkActivity
import com.weldalin.pome.mvp.view.zone.notice.SystemNoticeActivity
import app.route.DeepLinkRouter

class SystemNoticeHandler : DeepLinkRouter.RouteHandler {

    override fun getRoute(): String {
        return "system_notice"
    }

    override fun handle(activity: RouteLinkActivity, param: Map<String, Any?>) {
        activity.startRouteIntent(SystemNoticeActivity.createIntent(activity))
    }
}
