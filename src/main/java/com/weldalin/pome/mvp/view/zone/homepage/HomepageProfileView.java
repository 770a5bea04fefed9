/*
 * Homepage view contract that exposes the shown user profile.
 */
package com.weldalin.pome.mvp.view.zone.homepage;

import listcontract.ListStyleAction;
import contract.ProfileAction;

import com.weldalin.pome.data.vo.UserProfileVo;

public interface HomepageProfileView extends ListStyleAction, ProfileAction {
    UserProfileVo getUserProfile();
}
