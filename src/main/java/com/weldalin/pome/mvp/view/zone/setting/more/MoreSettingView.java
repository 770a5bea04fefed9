/*
 * View contract that receives a user target item chosen as a more action.
 */
package com.weldalin.pome.mvp.view.zone.setting.more;

import contract.BaseView;

import app.feed.UserTargetItem;

public interface MoreSettingView extends BaseView {
    void onMoreAction(UserTargetItem item);
}
