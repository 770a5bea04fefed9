/*
 * Maps a mailbox link onto the home route with the mailbox tab selected.
 */
package com.weldalin.pome.kit.route.handler

import com.weldalin.pome.data.type.LegacyMailboxTab
import com.weldalin.pome.mvp.view.launcher.RouteLinkActivity
import app.route.DeepLinkRouter

class MailboxHandler : DeepLinkRouter.RouteHandler {

    override fun getRoute(): String {
        return "mailbox"
    }

    override fun handle(activity: RouteLinkActivity, param: Map<String, Any?>) {
        // subTab wins over tab when both are Strings; a value that is not a String counts as
        // absent.
        val tabStr = (param["subTab"] as? String) ?: (param["tab"] as? String)
        val mailboxTab = LegacyMailboxTab.fromValue(tabStr)
        val homeParam = mapOf("tab" to "mailbox", "subTab" to mailboxTab.value)
        // The delegated map has no event key, so HomeHandler always takes its home-screen branch
        // here.
        HomeHandler().handle(activity, homeParam)
    }
}
