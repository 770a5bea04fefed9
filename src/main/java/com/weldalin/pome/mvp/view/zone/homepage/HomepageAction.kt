package com.weldalin.pome.mvp.view.zone.homepage

import com.weldalin.pome.data.dto.SubscriptionConfigDto
import com.weldalin.pome.data.vo.UserProfileVo

/**
 * What the homepage pages read from their host: the user shown, the profile and the scroll state.
 */
interface HomepageAction {
    val userId: String
    val userProfile: UserProfileVo
    val subscriptionConfig: SubscriptionConfigDto

    fun canScrollUp(): Boolean

    fun canScrollDown(): Boolean

    fun refreshChildren()
}
