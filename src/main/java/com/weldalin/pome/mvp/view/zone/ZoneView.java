/*
 * View contract for the zone screen, combining state, action, profile, refresh and list-style
 * roles.
 */
package com.weldalin.pome.mvp.view.zone;

import account.SessionManager;

import listcontract.ListStyleAction;
import contract.ProfileAction;
import listcontract.Refreshable;
import contract.ActionView;
import contract.StateView;

import com.weldalin.pome.data.dto.SubscriptionConfigDto;

public interface ZoneView extends StateView, ActionView, ProfileAction, Refreshable, ListStyleAction {

    /**
     * Static helpers that take the view but never read it. The user id and subscription config
     * come from SessionManager, and the guest-visibility and follow-button checks both return
     * true.
     */
    abstract class ZoneViewDefaults {
        public static String getUserId(ZoneView view) {
            return SessionManager.currentUserId();
        }

        public static SubscriptionConfigDto getSubscriptionConfig(ZoneView view) {
            return SessionManager.INSTANCE.loadSubscriptionConfig();
        }

        public static boolean isVisibleToGuests(ZoneView view) {
            return true;
        }

        public static boolean canShowFollowButton(ZoneView view) {
            return true;
        }
    }
}
