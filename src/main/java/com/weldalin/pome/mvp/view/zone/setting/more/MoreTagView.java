/*
 * View contract that receives the tag a user selected.
 */
package com.weldalin.pome.mvp.view.zone.setting.more;

import contract.BaseView;

import com.weldalin.pome.data.dto.TagDto;

public interface MoreTagView extends BaseView {
    void onTagSelected(TagDto tag);
}
