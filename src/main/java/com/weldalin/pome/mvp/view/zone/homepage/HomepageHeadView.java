package com.weldalin.pome.mvp.view.zone.homepage;

import contract.ListController;
import contract.ListStyleAction;
import contract.Refreshable;

import com.weldalin.pome.data.adapt.delegate.HomepageListHeadDelegate;

/**
 * The type string feeds the homepage list head delegate.
 */
public interface HomepageHeadView extends Refreshable, ListController, ListStyleAction, HomepageListHeadDelegate.TypeProvider {

    @Override
    String getType();
}
