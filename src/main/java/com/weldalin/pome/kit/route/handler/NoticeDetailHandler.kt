/*
 * Opens a system notice's detail screen from its type and id.
 */
package com.weldalin.pome.kit.route.handler

import com.weldalin.pome.mvp.view.launcher.RouteLinkActivity
import com.weldalin.pome.mvp.view.zone.notice.SystemNoticeDetailActivity
import app.route.DeepLinkRouter

class NoticeDetailHandler : DeepLinkRouter.RouteHandler {

    override fun getRoute(): String {
        return "notice_detail"
    }

    override fun handle(activity: RouteLinkActivity, param: Map<String, Any?>) {
        // noticeType and noticeId must both be non-null Strings; if either is missing, a cast
        // throws and nothing opens.
        val noticeType: String = param["noticeType"] as String
        val noticeId: String = param["noticeId"] as String
        activity.startRouteIntent(SystemNoticeDetailActivity.createIntent(activity, noticeType, noticeId))
    }
}
