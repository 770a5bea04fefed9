/*
 * Handles the club_detail route: it checks the club id and the optional user fields, then opens
 * the club share screen, or shows an error toast and stops.
 */
package com.weldalin.pome.kit.route.handler

import com.weldalin.pome.mvp.model.ToastHelper
import com.weldalin.pome.mvp.view.club.ShareClubActivity
import com.weldalin.pome.mvp.view.launcher.RouteLinkActivity
import app.route.DeepLinkRouter

class ClubDetailHandler : DeepLinkRouter.RouteHandler {

    override fun getRoute(): String = "club_detail"

    override fun handle(activity: RouteLinkActivity, param: Map<String, Any?>) {
        val clubId = (param["club_id"] as? String)?.trim()
        val userCode = (param["user_code"] as? String)?.trim()?.takeIf { it.isNotEmpty() }
        val userId = (param["user_id"] as? String)?.trim()?.takeIf { it.isNotEmpty() }
        // This rejects an id that is missing or is not 1 to 128 ASCII letters or digits, so
        // "ab-12" fails on the hyphen. It also rejects any user field longer than 256 characters;
        // a blank one has already become null.
        if (clubId.isNullOrEmpty()
            || !clubId.matches(Regex("^[A-Za-z0-9]{1,128}$"))
            || userCode != null && userCode.length > 256
            || userId != null && userId.length > 256
        ) {
            ToastHelper.showToast(activity, "俱乐部邀请链接无效")
            return
        }
        ShareClubActivity.startClubFromHash(
            activity,
            clubId,
            userCode,
            userId,
            param["hash_encoded"] as? Boolean ?: true,
        )
    }
}
