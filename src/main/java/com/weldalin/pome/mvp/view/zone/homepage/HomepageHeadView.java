/*
 * Head view contract for the homepage list; it refreshes, controls the list and handles head
 * actions.
 */
package com.weldalin.pome.mvp.view.zone.homepage;

import controller.ListController;
import listcontract.ListStyleAction;
import listcontract.Refreshable;

import com.weldalin.pome.data.adapt.delegate.HomepageListHeadDelegate;

public interface HomepageHeadView extends Refreshable, ListController, ListStyleAction, HomepageListHeadDelegate.HomepageHeadAction {

    /**
     * Redeclared so all inherited getType declarations resolve to this one abstract method.
     */
    @Override
    String getType();
}
