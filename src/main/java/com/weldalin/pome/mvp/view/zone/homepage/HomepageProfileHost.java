package com.weldalin.pome.mvp.view.zone.homepage;

import com.weldalin.pome.data.dto.SubscriptionConfigDto;
import com.weldalin.pome.data.vo.UserProfileVo;

/**
 * The homepage as its pages read it: HomepageAction for the pager, HomepageProfileView for the post and answer
 * lists. Declared here once for both, since a Kotlin class can't implement a Kotlin property and a Java getter
 * of the same name.
 */
interface HomepageProfileHost extends HomepageAction, HomepageProfileView {

    @Override
    String getUserId();

    @Override
    SubscriptionConfigDto getSubscriptionConfig();

    @Override
    UserProfileVo getUserProfile();
}
