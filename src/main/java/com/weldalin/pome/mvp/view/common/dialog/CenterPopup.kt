/*
 * Supplies a centered XPopup view whose content comes from the popup_center layout, for subclasses
 * to extend.
 */
package com.weldalin.pome.mvp.view.common.dialog

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.weldalin.pome.R

open class CenterPopup(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popup_center
    }
}
